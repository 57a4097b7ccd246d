/*
 * Declares typed references to the ivWallpaper image view and the save text view of one layout,
 * plus a bindable click listener that the subclass attaches to save.
 */
package com.prilania.ai.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityWallpaperDetailBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivWallpaper;
    @NonNull
    public final TextView save;
    @Bindable
    protected View.OnClickListener mOnClickListener;

    protected ActivityWallpaperDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivWallpaper, TextView save) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivWallpaper = ivWallpaper;
        this.save = save;
    }

    /**
     * Implementations store the listener and schedule a rebind, and null is permitted.
     */
    public abstract void setOnClickListener(@Nullable View.OnClickListener OnClickListener);
}
