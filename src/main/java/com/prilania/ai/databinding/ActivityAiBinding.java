/*
 * Abstract binding that exposes eight views of its layout and one bindable click listener. The
 * subclass fills the view fields in its constructor and decides which views receive the listener,
 * here save and update.
 */
package com.prilania.ai.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAiBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clMain;
    @NonNull
    public final LinearLayout clProgress;
    @NonNull
    public final ImageView ivProgress;
    @NonNull
    public final ImageView ivResult;
    @NonNull
    public final TextView save;
    @NonNull
    public final TextView tvDescribe;
    @NonNull
    public final TextView tvFengge;
    @NonNull
    public final TextView update;
    /**
     * Written only through setOnClickListener, which marks it dirty so that the next binding pass
     * hands it to the views.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    protected ActivityAiBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clMain, LinearLayout clProgress, ImageView ivProgress, ImageView ivResult, TextView save, TextView tvDescribe, TextView tvFengge, TextView update) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clMain = clMain;
        this.clProgress = clProgress;
        this.ivProgress = ivProgress;
        this.ivResult = ivResult;
        this.save = save;
        this.tvDescribe = tvDescribe;
        this.tvFengge = tvFengge;
        this.update = update;
    }

    /**
     * Implemented by the subclass. A null listener is accepted and clears the click handlers on
     * the next pass.
     */
    public abstract void setOnClickListener(@Nullable View.OnClickListener OnClickListener);
}
