/*
 * Abstract binding that holds four views of its layout (a MakeBottom, an ImageViewTouchBase, a
 * save TextView and a StickerView) together with one bindable click listener.
 */
package com.prilania.ai.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.prilania.ai.widget.view.make.ImageViewTouchBase;
import com.prilania.ai.widget.view.make.MakeBottom;
import com.xinlan.imageeditlibrary.editimage.view.StickerView;

public abstract class ActivityImageMakeBinding extends ViewDataBinding {
    @NonNull
    public final MakeBottom bottomMake;
    @NonNull
    public final ImageViewTouchBase ivMain;
    @NonNull
    public final TextView save;
    @NonNull
    public final StickerView stickerPanel;
    /**
     * Written only through setOnClickListener and read by the subclass's binding pass, which hands
     * it to save.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    protected ActivityImageMakeBinding(Object _bindingComponent, View _root, int _localFieldCount, MakeBottom bottomMake, ImageViewTouchBase ivMain, TextView save, StickerView stickerPanel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomMake = bottomMake;
        this.ivMain = ivMain;
        this.save = save;
        this.stickerPanel = stickerPanel;
    }

    /**
     * The call records the listener and defers applying it; null is allowed.
     */
    public abstract void setOnClickListener(@Nullable View.OnClickListener OnClickListener);
}
