// Stand-in for the image editing library (com.xinlan.imageeditlibrary): the sticker layer drawn over the picture.
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashMap;

/**
 * Only draws the stickers; the library's sticker view also moves and rotates them by touch.
 */
public class StickerView extends View {
    private final LinkedHashMap<Integer, StickerItem> bank = new LinkedHashMap<>();

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkedHashMap<Integer, StickerItem> getBank() {
        return bank;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (StickerItem item : bank.values()) {
            canvas.drawBitmap(item.bitmap, item.matrix, null);
        }
    }
}
