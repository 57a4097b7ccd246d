/*
 * Abstract binding for a layout with a frame container, two text views and a wallpaper list. A
 * click listener is its single bindable variable; it is stored here and applied by the subclass.
 */
package com.prilania.ai.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FraMainThreeBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container5;
    @NonNull
    public final TextView ivId;
    @NonNull
    public final TextView ivImage;
    @NonNull
    public final RecyclerView ryWallpaper;
    /**
     * Set by the subclass setter and read when bindings execute.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    /**
     * Keeps the views the subclass has resolved; the fields are final and never reassigned.
     */
    protected FraMainThreeBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container5, TextView ivId, TextView ivImage, RecyclerView ryWallpaper) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container5 = container5;
        this.ivId = ivId;
        this.ivImage = ivImage;
        this.ryWallpaper = ryWallpaper;
    }

    public abstract void setOnClickListener(@Nullable View.OnClickListener OnClickListener);
}
