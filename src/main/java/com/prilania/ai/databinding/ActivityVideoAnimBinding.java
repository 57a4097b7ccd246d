/*
 * Declares typed references to five views of one layout (iv1, t1, t2, t3 and upVideo) and a
 * bindable click listener that the subclass applies to upVideo.
 */
package com.prilania.ai.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityVideoAnimBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iv1;
    @NonNull
    public final TextView t1;
    @NonNull
    public final TextView t2;
    @NonNull
    public final TextView t3;
    @NonNull
    public final TextView upVideo;
    @Bindable
    protected View.OnClickListener mOnClickListener;

    protected ActivityVideoAnimBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iv1, TextView t1, TextView t2, TextView t3, TextView upVideo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iv1 = iv1;
        this.t1 = t1;
        this.t2 = t2;
        this.t3 = t3;
        this.upVideo = upVideo;
    }

    /**
     * Implementations store the listener and schedule a rebind rather than touching the views
     * directly.
     */
    public abstract void setOnClickListener(@Nullable View.OnClickListener OnClickListener);
}
