/*
 * Declares typed references to the ivJump image view, the rvJump RectangleView and the save and
 * tvNext text views of one layout, plus a bindable click listener that the subclass attaches
 * during rebinding.
 */
package com.prilania.ai.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.prilania.ai.widget.view.RectangleView;

public abstract class ActivityRepairBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivJump;
    @NonNull
    public final RectangleView rvJump;
    @NonNull
    public final TextView save;
    @NonNull
    public final TextView tvNext;
    @Bindable
    protected View.OnClickListener mOnClickListener;

    /**
     * Each view is final and assigned once, so callers can keep these references for the binding's
     * lifetime.
     */
    protected ActivityRepairBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivJump, RectangleView rvJump, TextView save, TextView tvNext) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivJump = ivJump;
        this.rvJump = rvJump;
        this.save = save;
        this.tvNext = tvNext;
    }

    public abstract void setOnClickListener(@Nullable View.OnClickListener OnClickListener);
}
