// Stand-in for the image editing library (com.xinlan.imageeditlibrary): one sticker, its picture and placement.
package com.xinlan.imageeditlibrary.editimage.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class StickerItem {
    public Bitmap bitmap;
    public Matrix matrix = new Matrix();
}
