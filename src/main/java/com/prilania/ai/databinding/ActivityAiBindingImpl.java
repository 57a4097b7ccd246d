/*
 * Concrete binding that finds the layout's views by id at construction and sets the single click
 * listener on save and update. A dirty mask connects the steps: the setter and invalidateAll set
 * bits and request a rebind, then executeBindings clears the mask and applies the listener.
 */
package com.prilania.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.prilania.ai.BR;
import com.prilania.ai.R;

public class ActivityAiBindingImpl extends ActivityAiBinding {
    /**
     * Maps view ids to slots in the bindings array; slot 0 is reserved for the root view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_describe, 1);
        sViewsWithIds.put(R.id.tv_fengge, 2);
        sViewsWithIds.put(R.id.iv_result, 3);
        sViewsWithIds.put(R.id.update, 4);
        sViewsWithIds.put(R.id.save, 5);
        sViewsWithIds.put(R.id.cl_progress, 6);
        sViewsWithIds.put(R.id.iv_progress, 7);
    }

    /**
     * Bit 0x1 means the listener changed and bit 0x2 means rebind everything. The all-ones start
     * keeps hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityAiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ActivityAiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast follows the slot table; for example, cl_progress is in slot 6 and becomes
        // clProgress.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (LinearLayout) bindings[6], (ImageView) bindings[7], (ImageView) bindings[3], (TextView) bindings[5], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[4]);
        root.setTag(null);
        setRootTag(root);
        // Sets only bit 0x2, so the first pass runs even if setOnClickListener is never called,
        // and in that case it binds a null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public synchronized boolean hasPendingBindings() {
        return mDirtyFlags != 0;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.OnClickListener == variableId) {
            setOnClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.OnClickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Either bit is enough: a mask of 0x1, 0x2 or 0x3 reaches the same two setters.
        if ((dirtyFlags & 0x3L) != 0) {
            save.setOnClickListener(mOnClickListener);
            update.setOnClickListener(mOnClickListener);
        }
    }
}
