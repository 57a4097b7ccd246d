// Stand-in for the EasyPhotos picker library (com.huantansheng.easyphotos): the album builder, opening PickerActivity.
package com.huantansheng.easyphotos;

import android.content.Context;
import android.content.Intent;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {
    static EasyPhotos current;

    private final Context context;
    final ImageEngine imageEngine;
    boolean onlyVideo;
    boolean gif;
    int videoMaxSecond = Integer.MAX_VALUE;
    SelectCallback callback;

    private EasyPhotos(Context context, ImageEngine imageEngine) {
        this.context = context;
        this.imageEngine = imageEngine;
    }

    /**
     * isShowCamera is ignored here, unlike EasyPhotos, where it adds a camera entry.
     */
    public static EasyPhotos createAlbum(Context context, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        return new EasyPhotos(context, imageEngine);
    }

    /**
     * The count is ignored here; EasyPhotos uses it to cap the selection.
     */
    public EasyPhotos setCount(int count) {
        return this;
    }

    public EasyPhotos setFileProviderAuthority(String authority) {
        return this;
    }

    public EasyPhotos onlyVideo() {
        onlyVideo = true;
        return this;
    }

    public EasyPhotos setVideoMaxSecond(int second) {
        videoMaxSecond = second;
        return this;
    }

    public EasyPhotos setGif(boolean gif) {
        this.gif = gif;
        return this;
    }

    public void start(SelectCallback callback) {
        this.callback = callback;
        current = this;
        context.startActivity(new Intent(context, PickerActivity.class));
    }
}
