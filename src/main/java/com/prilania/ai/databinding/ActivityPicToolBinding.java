/*
 * Abstract binding that exposes an ImageView and two TextViews of its layout plus one bindable
 * click listener, which the subclass gives to tvNext and save but not to ivShow.
 */
package com.prilania.ai.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPicToolBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivShow;
    @NonNull
    public final TextView save;
    @NonNull
    public final TextView tvNext;
    @Bindable
    protected View.OnClickListener mOnClickListener;

    protected ActivityPicToolBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivShow, TextView save, TextView tvNext) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivShow = ivShow;
        this.save = save;
        this.tvNext = tvNext;
    }

    /**
     * The listener is stored now and applied on the following binding pass.
     */
    public abstract void setOnClickListener(@Nullable View.OnClickListener OnClickListener);
}
