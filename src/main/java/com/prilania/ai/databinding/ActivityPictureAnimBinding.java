/*
 * Holds typed references to five views of one layout (iv1, ry, t1, t2 and upPicture) and one
 * bindable click listener. The concrete subclass fills these fields and decides which views
 * receive the listener.
 */
package com.prilania.ai.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityPictureAnimBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iv1;
    @NonNull
    public final RecyclerView ry;
    @NonNull
    public final TextView t1;
    @NonNull
    public final TextView t2;
    @NonNull
    public final TextView upPicture;
    @Bindable
    protected View.OnClickListener mOnClickListener;

    /**
     * All five views are final and assigned once here, so the references stay fixed for the life
     * of the binding.
     */
    protected ActivityPictureAnimBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iv1, RecyclerView ry, TextView t1, TextView t2, TextView upPicture) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iv1 = iv1;
        this.ry = ry;
        this.t1 = t1;
        this.t2 = t2;
        this.upPicture = upPicture;
    }

    public abstract void setOnClickListener(@Nullable View.OnClickListener OnClickListener);
}
