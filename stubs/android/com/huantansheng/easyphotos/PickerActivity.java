// Stand-in for the EasyPhotos picker library (com.huantansheng.easyphotos): the album screen, one tap picks one file.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PickerActivity extends Activity {
    private static final List<String> PICTURES = Arrays.asList(".jpg", ".jpeg", ".png", ".webp", ".bmp", ".heic");
    private static final List<String> VIDEOS = Arrays.asList(".mp4", ".3gp", ".mkv", ".webm", ".mov");

    private EasyPhotos album;
    private final List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        album = EasyPhotos.current;
        setTitle(album.onlyVideo ? "选择视频" : "选择图片");
        // Only these public folders are walked, unlike EasyPhotos, which lists media through the
        // MediaStore, so files stored elsewhere never appear.
        for (String type : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM, Environment.DIRECTORY_MOVIES}) {
            scan(Environment.getExternalStoragePublicDirectory(type));
        }
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        int side = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return files.size();
            }

            @Override
            public Object getItem(int position) {
                return files.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = (ImageView) convertView;
                if (iv == null) {
                    iv = new ImageView(PickerActivity.this);
                    iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                album.imageEngine.loadPhoto(PickerActivity.this, Uri.fromFile(files.get(position)), iv);
                return iv;
            }
        });
        // One tap returns exactly one file, with isOriginal always false, whatever count the
        // builder was given; EasyPhotos lets the user pick up to that count and then confirm.
        grid.setOnItemClickListener((parent, view, position, id) -> {
            File file = files.get(position);
            ArrayList<Photo> photos = new ArrayList<>();
            photos.add(new Photo(file.getAbsolutePath(), file.length()));
            finish();
            album.callback.onResult(photos, false);
        });
        setContentView(grid);
    }

    private void scan(File dir) {
        File[] list = dir.listFiles();
        if (list == null) {
            return;
        }
        for (File f : list) {
            String name = f.getName().toLowerCase();
            if (name.startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                scan(f);
            } else if (name.contains(".") && accept(f, name.substring(name.lastIndexOf('.')))) {
                files.add(f);
            }
        }
    }

    private boolean accept(File f, String ext) {
        if (!album.onlyVideo) {
            return PICTURES.contains(ext) || album.gif && ext.equals(".gif");
        }
        if (!VIDEOS.contains(ext)) {
            return false;
        }
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(f.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null || Long.parseLong(duration) <= album.videoMaxSecond * 1000L;
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        album.callback.onCancel();
    }
}
