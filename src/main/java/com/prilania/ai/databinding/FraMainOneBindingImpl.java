/*
 * Concrete binding that maps the layout's tagged views into numbered slots and sends one click
 * listener to seven text views. A 64-bit dirty mask records what changed: 0x1 for a new listener
 * and 0x2 for a full invalidate. Setters and invalidateAll mark bits and request a rebind.
 * executeBindings later takes and clears the mask under the object lock and, when either bit is
 * set, applies the current listener to every clickable view.
 */
package com.prilania.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.prilania.ai.BR;
import com.prilania.ai.R;

public class FraMainOneBindingImpl extends FraMainOneBinding {
    /**
     * Maps each view id to its slot in the bindings array. Slots run from 1 to 11, and the
     * constructor reads them by these numbers.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.container5, 1);
        sViewsWithIds.put(R.id.et_title, 2);
        sViewsWithIds.put(R.id.ll_titles, 3);
        sViewsWithIds.put(R.id.ry_filter, 4);
        sViewsWithIds.put(R.id.start, 5);
        sViewsWithIds.put(R.id.picture_katong, 6);
        sViewsWithIds.put(R.id.picture_style, 7);
        sViewsWithIds.put(R.id.picture_dongman, 8);
        sViewsWithIds.put(R.id.picture_bianhuo, 9);
        sViewsWithIds.put(R.id.video_dongman, 10);
        sViewsWithIds.put(R.id.video_koutu, 11);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x2 before any
     * binding runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FraMainOneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots cover indexes 0 to 11. No view is mapped to slot 0, and it is not read
        // here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private FraMainOneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: picture_bianhuo was given slot 9, so bindings[9] becomes pictureBianhuo, even
        // though it is the fourth text view parameter.
        super(bindingComponent, root, 0, (FrameLayout) bindings[1], (EditText) bindings[2], (LinearLayout) bindings[3], (TextView) bindings[9], (TextView) bindings[8], (TextView) bindings[6], (TextView) bindings[7], (RecyclerView) bindings[4], (TextView) bindings[5], (TextView) bindings[10], (TextView) bindings[11]);
        root.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass sets the listener, which is
        // null until one is supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is dropped. 0x2 still falls inside the 0x3
            // test, so the listener is reapplied anyway.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public synchronized boolean hasPendingBindings() {
        // True from construction until executeBindings clears the mask.
        return mDirtyFlags != 0;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the listener variable is accepted and any other id returns false. A value of
        // another type fails the cast with ClassCastException.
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
            // Example: after construction the mask is 0x2. This makes it 0x3, and the next pass
            // applies the listener once for both bits.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.OnClickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so a field change never
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The mask is copied and zeroed under one lock. A setter that runs during the view updates
        // sets a fresh bit and gets its own later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With 0x1 or 0x2 set, the same listener, possibly null, goes to all seven views and
        // replaces any earlier one.
        if ((dirtyFlags & 0x3L) != 0) {
            start.setOnClickListener(mOnClickListener);
            pictureKatong.setOnClickListener(mOnClickListener);
            pictureStyle.setOnClickListener(mOnClickListener);
            pictureDongman.setOnClickListener(mOnClickListener);
            pictureBianhuo.setOnClickListener(mOnClickListener);
            videoDongman.setOnClickListener(mOnClickListener);
            videoKoutu.setOnClickListener(mOnClickListener);
        }
    }
}
