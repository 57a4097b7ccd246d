/*
 * Resolves the layout's eight views by id into slots and passes them to the parent in the parent's
 * own parameter order. No variables or observed fields exist, so there is nothing to track, and
 * the state-related overrides are empty or return false.
 */
package com.prilania.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.prilania.ai.R;

public class FraMainMyBindingImpl extends FraMainMyBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers follow this map, not the parent's argument order. The constructor's casts
        // rely on each id naming a LinearLayout, Switch or TextView as it is used there.
        sViewsWithIds.put(R.id.ll_mine_clear, 1);
        sViewsWithIds.put(R.id.tv_cache, 2);
        sViewsWithIds.put(R.id.ll_gxh, 3);
        sViewsWithIds.put(R.id.st_gxh, 4);
        sViewsWithIds.put(R.id.ll_mine_message, 5);
        sViewsWithIds.put(R.id.ll_mine_about_us, 6);
        sViewsWithIds.put(R.id.ll_mine_yinsi, 7);
        sViewsWithIds.put(R.id.ll_mine_tiaokuan, 8);
    }

    public FraMainMyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses nine slots, and the eight mapped ids fill slots 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private FraMainMyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[3], (TextView) bindings[6], (LinearLayout) bindings[1], (TextView) bindings[5], (TextView) bindings[8], (TextView) bindings[7], (Switch) bindings[4], (TextView) bindings[2]);
        root.setTag(null);
        // No invalidateAll follows here, since this binding has no listener or variable to apply.
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
