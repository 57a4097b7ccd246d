/*
 * Abstract binding for a layout that holds a frame container, a title input, a title row, a filter
 * list and seven text views, all as final non-null references. One click listener is its only
 * bindable variable. Subclasses store that listener and give it to the views when bindings run.
 */
package com.prilania.ai.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FraMainOneBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container5;
    @NonNull
    public final EditText etTitle;
    @NonNull
    public final LinearLayout llTitles;
    @NonNull
    public final TextView pictureBianhuo;
    @NonNull
    public final TextView pictureDongman;
    @NonNull
    public final TextView pictureKatong;
    @NonNull
    public final TextView pictureStyle;
    @NonNull
    public final RecyclerView ryFilter;
    @NonNull
    public final TextView start;
    @NonNull
    public final TextView videoDongman;
    @NonNull
    public final TextView videoKoutu;
    /**
     * Written by the subclass setter and read only when bindings execute. Bindable, so
     * property-change notices fire under its BR id.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    /**
     * Receives views the subclass has already looked up. Parameter order differs from the
     * subclass's slot numbers, so each cast there must match its parameter.
     */
    protected FraMainOneBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container5, EditText etTitle, LinearLayout llTitles, TextView pictureBianhuo, TextView pictureDongman, TextView pictureKatong, TextView pictureStyle, RecyclerView ryFilter, TextView start, TextView videoDongman, TextView videoKoutu) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container5 = container5;
        this.etTitle = etTitle;
        this.llTitles = llTitles;
        this.pictureBianhuo = pictureBianhuo;
        this.pictureDongman = pictureDongman;
        this.pictureKatong = pictureKatong;
        this.pictureStyle = pictureStyle;
        this.ryFilter = ryFilter;
        this.start = start;
        this.videoDongman = videoDongman;
        this.videoKoutu = videoKoutu;
    }

    /**
     * Implementations store the listener, which may be null, and request a rebind so the views
     * pick it up on the next pass.
     */
    public abstract void setOnClickListener(@Nullable View.OnClickListener OnClickListener);
}
