/*
 * Keeps its own copy of the display matrix and recomputes it when a bitmap is set or the view is
 * resized. It hands out only copies, so callers cannot alter the shown transform through them.
 */
package com.prilania.ai.widget.view.make;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a bitmap fitted and centred in the view; getImageViewMatrix maps bitmap pixels to view
 * pixels, which the make screens invert to place stickers on the bitmap.
 */
public class ImageViewTouchBase extends AppCompatImageView {
    private final Matrix displayMatrix = new Matrix();
    private Bitmap bitmap;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        setImageBitmap(bm, null);
    }

    public void setImageBitmap(Bitmap bm, CallBack callBack) {
        bitmap = bm;
        // Targeting the bitmap's own density keeps the drawable's intrinsic size equal to the
        // bitmap's pixel size, matching the source rectangle used in fit.
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bm);
        drawable.setTargetDensity(bm.getDensity());
        super.setImageDrawable(drawable);
        // fit does nothing before layout, and onSizeChanged repeats it later. The callback still
        // runs at once, so a caller may read the matrix before it is final.
        fit();
        if (callBack != null) {
            callBack.onSucc();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        // Without a bitmap or before layout there is no valid rectangle to fit into.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // CENTER keeps the aspect ratio. For example, a 200×100 bitmap in a 400×400 view scales by
        // 2 to 400×200 and shifts down by 100.
        displayMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(displayMatrix);
    }

    public Matrix getImageViewMatrix() {
        return new Matrix(displayMatrix);
    }

    public interface CallBack {
        void onSucc();
    }
}
