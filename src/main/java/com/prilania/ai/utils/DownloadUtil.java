/*
 * Singleton that downloads a URL into a download folder inside the app's files directory and
 * reports to a listener on the main thread. Each request runs asynchronously through one shared
 * OkHttp client. The response body is streamed to disk in 8 KB chunks, and integer progress is
 * posted whenever it changes. Any HTTP error status or I/O error ends in onDownloadFailed, and a
 * completed copy posts the file's absolute path.
 */
package com.prilania.ai.utils;

import android.os.Handler;
import android.os.Looper;

import com.prilania.ai.common.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadUtil {
    private static DownloadUtil instance;
    /**
     * Reused for every download so connections and threads are shared.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Every listener call is posted onto the main looper, because OkHttp callbacks arrive on a
     * background thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized DownloadUtil get() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    public void download(String url, String relativePath, OnDownloadListener listener) {
        // relativePath may include subfolders; it is resolved under the download folder inside
        // getFilesDir().
        File file = new File(App.getInstance().getFilesDir(), "download" + File.separator + relativePath);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(listener::onDownloadFailed);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the body here also releases the connection, including on the error path.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // A non-2xx status becomes an IOException so it takes the same failure
                        // path as network errors.
                        throw new IOException("HTTP " + response.code());
                    }
                    // Creates any missing folders for nested relative paths; an existing file is
                    // overwritten by the stream below.
                    file.getParentFile().mkdirs();
                    long total = body.contentLength();
                    long done = 0;
                    int percent = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // An unknown length (contentLength -1) reports 0 throughout. Example:
                            // 8192 of 200000 bytes gives 819200 / 200000 = 4.
                            int now = total > 0 ? (int) (done * 100 / total) : 0;
                            // Posts one update per new percent rather than one per chunk.
                            if (now != percent) {
                                percent = now;
                                main.post(() -> listener.onDownloading(now));
                            }
                        }
                    }
                    // Posted only after both streams are closed, so the file is complete when the
                    // listener reads it.
                    main.post(() -> listener.onDownloadSuccess(file.getAbsolutePath()));
                } catch (IOException e) {
                    main.post(listener::onDownloadFailed);
                }
            }
        });
    }

    /**
     * All of these callbacks run on the main thread through the handler above.
     */
    public interface OnDownloadListener {
        void onDownloadSuccess(String path);

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
