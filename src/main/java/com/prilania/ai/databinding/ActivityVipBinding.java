/*
 * Base binding for a layout with no id-referenced views or variables; its constructor only passes
 * its arguments to ViewDataBinding.
 */
package com.prilania.ai.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityVipBinding extends ViewDataBinding {
    protected ActivityVipBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
