/*
 * Saves a video into the device's public Movies collection on an RxJava IO thread. The video is
 * read from a local path or fetched over HTTP. open chooses the source and copy streams it through
 * an 8 KB buffer. saveVideoToAlbum inserts through MediaStore on Android 10 and later, and writes
 * a file then requests a media scan below that. Failures are only printed, never reported to the
 * caller.
 */
package com.prilania.ai.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MyFileUtil {

    public static void saveVideoToAlbum(Context context, String source) {
        // The background task uses the application context instead of the passed one, which may be
        // an activity.
        Context app = context.getApplicationContext();
        Schedulers.io().scheduleDirect(() -> {
            // The name carries a timestamp down to milliseconds from getNowDate, keeping saves in
            // quick succession apart.
            String name = "VID_" + VTBTimeUtils.getNowDate() + ".mp4";
            // try-with-resources closes the input, including an HTTP body stream, after the copy
            // or on error.
            try (InputStream in = open(source)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentResolver resolver = app.getContentResolver();
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
                    values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                    values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
                    // On Q and later, RELATIVE_PATH places the new row under Movies, and the
                    // returned URI is opened for writing.
                    Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                    try (OutputStream out = resolver.openOutputStream(uri)) {
                        copy(in, out);
                    }
                } else {
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
                    dir.mkdirs();
                    File file = new File(dir, name);
                    try (OutputStream out = new FileOutputStream(file)) {
                        copy(in, out);
                    }
                    // Older releases need the scan so the new file shows up in media queries.
                    MediaScannerConnection.scanFile(app, new String[]{file.getAbsolutePath()}, new String[]{"video/mp4"}, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private static InputStream open(String source) throws IOException {
        // A path that exists as a file is read directly. Anything else is handed to OkHttp as a
        // URL, so a missing local path becomes a request, and a malformed one throws into the
        // catch above.
        if (new File(source).exists()) {
            return new FileInputStream(source);
        }
        Response response = new OkHttpClient().newCall(new Request.Builder().url(source).build()).execute();
        // A non-2xx response is closed here because the caller never receives it.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code());
        }
        // Only the body stream is returned; the caller's try-with-resources closes it, which
        // releases the response.
        return response.body().byteStream();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 only at end of stream, and each chunk writes just the n bytes read.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
