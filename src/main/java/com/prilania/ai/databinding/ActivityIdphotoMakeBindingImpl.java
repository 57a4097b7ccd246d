/*
 * Concrete binding that looks up the four id-bearing views when built and gives the save view the
 * bound click listener. A dirty mask links the steps: setOnClickListener and invalidateAll set
 * bits and call requestRebind, and executeBindings later resets the mask to zero and sets the
 * listener if any bit was set.
 */
package com.prilania.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.prilania.ai.BR;
import com.prilania.ai.R;
import com.prilania.ai.widget.view.make.ImageViewTouchBase;
import com.prilania.ai.widget.view.make.MakeBottom;
import com.xinlan.imageeditlibrary.editimage.view.StickerView;

public class ActivityIdphotoMakeBindingImpl extends ActivityIdphotoMakeBinding {
    /**
     * Maps ids to slots 1 to 4. The root takes slot 0 and is not stored in a field.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_main, 1);
        sViewsWithIds.put(R.id.sticker_panel, 2);
        sViewsWithIds.put(R.id.save, 3);
        sViewsWithIds.put(R.id.bottom_make, 4);
    }

    /**
     * Starts as all ones and is reset to 0x2 before the constructor returns.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityIdphotoMakeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ActivityIdphotoMakeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the table; for example, bottom_make is slot 4, so bindings[4] becomes
        // bottomMake.
        super(bindingComponent, root, 0, (MakeBottom) bindings[4], (ImageViewTouchBase) bindings[1], (TextView) bindings[3], (StickerView) bindings[2]);
        root.setTag(null);
        setRootTag(root);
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

    /**
     * Stores the listener first, then sets bit 0x1 under the lock, notifies observers of the
     * property and schedules the pass that applies it.
     */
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
        // The layout observes no fields, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            save.setOnClickListener(mOnClickListener);
        }
    }
}
