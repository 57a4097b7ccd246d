/*
 * Abstract binding that exposes eight views of its layout, among them a RecyclerView and a
 * LinearLayout, plus one bindable click listener. The subclass supplies the views from its slot
 * table and chooses which views get the listener.
 */
package com.prilania.ai.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityIdphotoBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout clSize;
    @NonNull
    public final ImageView iv1;
    @NonNull
    public final RecyclerView ryColor;
    @NonNull
    public final TextView sizeSelect;
    @NonNull
    public final TextView start;
    @NonNull
    public final TextView t1;
    @NonNull
    public final TextView t2;
    @NonNull
    public final TextView t3;
    /**
     * Changed only through setOnClickListener. The subclass applies it to iv1, sizeSelect and
     * start and leaves the other views without it.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    protected ActivityIdphotoBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout clSize, ImageView iv1, RecyclerView ryColor, TextView sizeSelect, TextView start, TextView t1, TextView t2, TextView t3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clSize = clSize;
        this.iv1 = iv1;
        this.ryColor = ryColor;
        this.sizeSelect = sizeSelect;
        this.start = start;
        this.t1 = t1;
        this.t2 = t2;
        this.t3 = t3;
    }

    /**
     * Takes effect on the next binding pass, not during this call.
     */
    public abstract void setOnClickListener(@Nullable View.OnClickListener OnClickListener);
}
