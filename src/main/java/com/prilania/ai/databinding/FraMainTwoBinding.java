/*
 * Abstract binding for a layout with a frame container and eight tool text views, exposed as final
 * fields. A single bindable click listener is stored here, and the subclass pushes it to the tool
 * views during binding.
 */
package com.prilania.ai.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FraMainTwoBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final TextView tool1;
    @NonNull
    public final TextView tool2;
    @NonNull
    public final TextView tool3;
    @NonNull
    public final TextView tool4;
    @NonNull
    public final TextView tool5;
    @NonNull
    public final TextView tool6;
    @NonNull
    public final TextView tool7;
    @NonNull
    public final TextView tool8;
    /**
     * Null until the subclass setter runs; read only when bindings execute.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    /**
     * Parameters tool1 to tool8 come from the subclass's binding slots 2 to 9, in the same order.
     */
    protected FraMainTwoBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, TextView tool1, TextView tool2, TextView tool3, TextView tool4, TextView tool5, TextView tool6, TextView tool7, TextView tool8) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.tool1 = tool1;
        this.tool2 = tool2;
        this.tool3 = tool3;
        this.tool4 = tool4;
        this.tool5 = tool5;
        this.tool6 = tool6;
        this.tool7 = tool7;
        this.tool8 = tool8;
    }

    /**
     * Implementations keep the listener and flag a rebind; it reaches the views only on the next
     * binding pass.
     */
    public abstract void setOnClickListener(@Nullable View.OnClickListener OnClickListener);
}
