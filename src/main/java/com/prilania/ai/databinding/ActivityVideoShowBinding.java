/*
 * Declares typed references to an ExoPlayer PlayerView and a save text view of one layout, plus a
 * bindable click listener that the subclass attaches to save.
 */
package com.prilania.ai.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

public abstract class ActivityVideoShowBinding extends ViewDataBinding {
    @NonNull
    public final PlayerView player;
    @NonNull
    public final TextView save;
    @Bindable
    protected View.OnClickListener mOnClickListener;

    /**
     * Both views are final and assigned once from the subclass's id lookup.
     */
    protected ActivityVideoShowBinding(Object _bindingComponent, View _root, int _localFieldCount, PlayerView player, TextView save) {
        super(_bindingComponent, _root, _localFieldCount);
        this.player = player;
        this.save = save;
    }

    public abstract void setOnClickListener(@Nullable View.OnClickListener OnClickListener);
}
