/*
 * Concrete binding that looks up four tagged views and passes one click listener to the two text
 * views. Changes are tracked in a dirty mask: 0x1 when a listener is set, 0x2 on invalidate.
 * Setters mark the mask and ask for a rebind. executeBindings clears it under the lock and
 * reapplies the listener when either bit is present.
 */
package com.prilania.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.prilania.ai.BR;
import com.prilania.ai.R;

public class FraMainThreeBindingImpl extends FraMainThreeBinding {
    /**
     * Maps view id to slot number; slots 1 to 4 are the indexes cast in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.container5, 1);
        sViewsWithIds.put(R.id.iv_id, 2);
        sViewsWithIds.put(R.id.iv_image, 3);
        sViewsWithIds.put(R.id.ry_wallpaper, 4);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public FraMainThreeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover indexes 0 to 4; slot 0 is not read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FraMainThreeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes ivId and slot 3 becomes ivImage, matching the id map above. Changing one
        // without the other assigns the wrong views.
        super(bindingComponent, root, 0, (FrameLayout) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (RecyclerView) bindings[4]);
        root.setTag(null);
        setRootTag(root);
        // Forces the first pass to push the current listener, which starts as null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the mask with 0x2, which the 0x3 test in executeBindings still catches.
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
        // Unknown ids return false so the caller knows the variable is not part of this layout.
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
            // Example: a mask of 0 after a pass becomes 0x1, so hasPendingBindings returns true
            // until the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.OnClickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so field changes never ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes a snapshot and zeroes the mask inside the lock so a concurrent setter's bit is not
        // lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both text views get the same listener; passing null removes their listener.
        if ((dirtyFlags & 0x3L) != 0) {
            ivId.setOnClickListener(mOnClickListener);
            ivImage.setOnClickListener(mOnClickListener);
        }
    }
}
