/*
 * Concrete binding that resolves the container and eight tool views from tags and gives all the
 * tool views one shared click listener. A dirty mask tracks pending work: setOnClickListener ORs
 * in 0x1, invalidateAll writes 0x2, and each write is followed by a rebind request.
 * executeBindings swaps the mask to zero under the object lock. It then reapplies the listener to
 * tool1 through tool8 if bit 0x1 or 0x2 was set.
 */
package com.prilania.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.prilania.ai.BR;
import com.prilania.ai.R;

public class FraMainTwoBindingImpl extends FraMainTwoBinding {
    /**
     * Id-to-slot table: container is slot 1, and tool1 to tool8 follow in slots 2 to 9.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.tool1, 2);
        sViewsWithIds.put(R.id.tool2, 3);
        sViewsWithIds.put(R.id.tool3, 4);
        sViewsWithIds.put(R.id.tool4, 5);
        sViewsWithIds.put(R.id.tool5, 6);
        sViewsWithIds.put(R.id.tool6, 7);
        sViewsWithIds.put(R.id.tool7, 8);
        sViewsWithIds.put(R.id.tool8, 9);
    }

    /**
     * Stays all ones only until the constructor's invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FraMainTwoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indexes 0 to 9; slot 0 has no mapped view here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private FraMainTwoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot index is the tool number plus one; for example, bindings[5] is tool4.
        super(bindingComponent, root, 0, (FrameLayout) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9]);
        root.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the tool views receive the listener, which is null if none
        // was set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR, so any earlier bit is replaced. 0x2 alone still passes the
            // 0x3 check.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public synchronized boolean hasPendingBindings() {
        // Reads the mask under the same lock the writers use.
        return mDirtyFlags != 0;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for ids other than the listener so generic callers can tell the variable
        // was not taken.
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
            // Example: a mask of 0x2 left pending by invalidateAll becomes 0x3, and one pass then
            // handles both bits.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.OnClickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local observable fields exist, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing in one step keeps any bits set during the view updates for a
            // later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each tool view gets the same listener instance, so one handler serves all eight.
        if ((dirtyFlags & 0x3L) != 0) {
            tool1.setOnClickListener(mOnClickListener);
            tool2.setOnClickListener(mOnClickListener);
            tool3.setOnClickListener(mOnClickListener);
            tool4.setOnClickListener(mOnClickListener);
            tool5.setOnClickListener(mOnClickListener);
            tool6.setOnClickListener(mOnClickListener);
            tool7.setOnClickListener(mOnClickListener);
            tool8.setOnClickListener(mOnClickListener);
        }
    }
}
