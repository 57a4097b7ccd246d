/*
 * Holds typed references to eight views of one layout: the llGxh and llMineClear linear layouts,
 * the stGxh switch, and the tvCache, llMineAboutUs, llMineMessage, llMineTiaokuan and llMineYinsi
 * text views. It declares no bindable variables, so callers work with these views directly.
 */
package com.prilania.ai.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FraMainMyBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llGxh;
    @NonNull
    public final TextView llMineAboutUs;
    @NonNull
    public final LinearLayout llMineClear;
    @NonNull
    public final TextView llMineMessage;
    @NonNull
    public final TextView llMineTiaokuan;
    @NonNull
    public final TextView llMineYinsi;
    @NonNull
    public final Switch stGxh;
    @NonNull
    public final TextView tvCache;

    /**
     * Several ll-prefixed parameters are TextView, not LinearLayout, so the declared type, not the
     * name, decides which methods are available.
     */
    protected FraMainMyBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llGxh, TextView llMineAboutUs, LinearLayout llMineClear, TextView llMineMessage, TextView llMineTiaokuan, TextView llMineYinsi, Switch stGxh, TextView tvCache) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llGxh = llGxh;
        this.llMineAboutUs = llMineAboutUs;
        this.llMineClear = llMineClear;
        this.llMineMessage = llMineMessage;
        this.llMineTiaokuan = llMineTiaokuan;
        this.llMineYinsi = llMineYinsi;
        this.stGxh = stGxh;
        this.tvCache = tvCache;
    }
}
