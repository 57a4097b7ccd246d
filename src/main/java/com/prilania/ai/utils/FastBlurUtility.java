/*
 * Blurs a copy of a bitmap with a running-sum box blur that runs four times, twice along each
 * axis. Each pass reads rows from one buffer and writes them as columns of the other. Two calls
 * with swapped sizes therefore blur both directions and return the pixels to their original w×h
 * layout.
 */
package com.prilania.ai.utils;

import android.graphics.Bitmap;

public class FastBlurUtility {

    // Two rounds of a horizontal and a vertical box blur, close to a Gaussian of the radius.
    public static Bitmap fastblur(Bitmap source, int radius) {
        // The copy is returned even when radius < 1, so the source bitmap is not modified here.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // In each round, the first call writes temp in an h×w layout. The second reads those rows
        // of length h and writes pixels back in the w×h layout.
        for (int i = 0; i < 2; i++) {
            boxBlurTransposed(pixels, temp, w, h, radius);
            boxBlurTransposed(temp, pixels, h, w, radius);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxBlurTransposed(int[] in, int[] out, int w, int h, int r) {
        // The window holds 2r+1 samples, and positions past either end repeat the edge pixel. For
        // example, with r=2 at x=0 the sum is in[0] three times plus in[1] and in[2].
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int c = in[row + Math.min(Math.max(i, 0), w - 1)];
                // The unsigned shift keeps alpha in 0..255; a signed shift would make opaque
                // pixels negative.
                a += c >>> 24;
                red += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            for (int x = 0; x < w; x++) {
                // Output index x*h+y transposes the result, and each channel sum is divided by div
                // with integer truncation.
                out[x * h + y] = (a / div) << 24 | (red / div) << 16 | (g / div) << 8 | (b / div);
                // Sliding the window adds the pixel entering at x+r+1 and removes the one leaving
                // at x-r. Both are clamped like the initial fill, so the sums stay consistent at
                // the edges.
                int in1 = in[row + Math.min(x + r + 1, w - 1)];
                int out1 = in[row + Math.max(x - r, 0)];
                a += (in1 >>> 24) - (out1 >>> 24);
                red += ((in1 >> 16) & 0xff) - ((out1 >> 16) & 0xff);
                g += ((in1 >> 8) & 0xff) - ((out1 >> 8) & 0xff);
                b += (in1 & 0xff) - (out1 & 0xff);
            }
        }
    }
}
