/*
 * Declares typed references to the result image view and the save and update text views of one
 * layout, plus a bindable click listener that the subclass applies during rebinding.
 */
package com.prilania.ai.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPictureShowBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivResult;
    @NonNull
    public final TextView save;
    @NonNull
    public final TextView update;
    @Bindable
    protected View.OnClickListener mOnClickListener;

    protected ActivityPictureShowBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivResult, TextView save, TextView update) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivResult = ivResult;
        this.save = save;
        this.update = update;
    }

    /**
     * Implementations store the listener and schedule a rebind, and the annotation allows null.
     */
    public abstract void setOnClickListener(@Nullable View.OnClickListener OnClickListener);
}
