/*
 * Declares typed references to five views of one layout: the GPUImageView ivMain, the llFilter
 * LinearLayout, the ryFilter RecyclerView, the saveContainer text view and a material TabLayout.
 * It also declares a bindable click listener that the subclass applies during rebinding.
 */
package com.prilania.ai.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public abstract class ActivityPrepareBinding extends ViewDataBinding {
    @NonNull
    public final GPUImageView ivMain;
    @NonNull
    public final LinearLayout llFilter;
    @NonNull
    public final RecyclerView ryFilter;
    @NonNull
    public final TextView saveContainer;
    @NonNull
    public final TabLayout tab;
    /**
     * Read by the subclass when it rebinds. Changing it through the setter, not directly, is what
     * marks the binding dirty and schedules that rebind.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    protected ActivityPrepareBinding(Object _bindingComponent, View _root, int _localFieldCount, GPUImageView ivMain, LinearLayout llFilter, RecyclerView ryFilter, TextView saveContainer, TabLayout tab) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivMain = ivMain;
        this.llFilter = llFilter;
        this.ryFilter = ryFilter;
        this.saveContainer = saveContainer;
        this.tab = tab;
    }

    public abstract void setOnClickListener(@Nullable View.OnClickListener OnClickListener);
}
