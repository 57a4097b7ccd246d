// Stand-in for the image editing library (com.xinlan.imageeditlibrary): skin smoothing and whitening in Java.
package com.xinlan.imageeditlibrary.editimage.fliter;

import android.graphics.Bitmap;

public class PhotoProcessing {

    public static void handleSmoothAndWhiteSkin(Bitmap bitmap, int smooth, int white) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        if (smooth > 0) {
            int[] tmp = new int[px.length], blur = new int[px.length];
            int r = Math.max(1, Math.min(w, h) / 100);
            boxBlur(px, tmp, w, h, r, 1, w);
            boxBlur(tmp, blur, h, w, r, w, 1);
            float a = smooth / 100f;
            for (int i = 0; i < px.length; i++) {
                int o = px[i], b = blur[i];
                px[i] = (o & 0xff000000) | mix(o >> 16, b >> 16, a) << 16 | mix(o >> 8, b >> 8, a) << 8 | mix(o, b, a);
            }
        }
        if (white > 0) {
            double k = white / 20.0, norm = Math.log(1 + k);
            int[] curve = new int[256];
            for (int v = 0; v < 256; v++) {
                curve[v] = (int) Math.round(255 * Math.log(1 + k * v / 255.0) / norm);
            }
            for (int i = 0; i < px.length; i++) {
                int p = px[i];
                px[i] = (p & 0xff000000) | curve[p >> 16 & 255] << 16 | curve[p >> 8 & 255] << 8 | curve[p & 255];
            }
        }
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
    }

    private static int mix(int o, int b, float a) {
        o &= 255;
        return Math.round(o + ((b & 255) - o) * a);
    }

    // Running-sum box blur along `lines` lines of `len` pixels; `step` walks a line, `stride` moves to the next one.
    private static void boxBlur(int[] in, int[] out, int len, int lines, int r, int step, int stride) {
        int n = 2 * r + 1;
        for (int l = 0; l < lines; l++) {
            int base = l * stride, sr = 0, sg = 0, sb = 0;
            for (int k = -r; k <= r; k++) {
                int p = in[base + Math.min(Math.max(k, 0), len - 1) * step];
                sr += p >> 16 & 255;
                sg += p >> 8 & 255;
                sb += p & 255;
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = (in[base + i * step] & 0xff000000) | (sr + r) / n << 16 | (sg + r) / n << 8 | (sb + r) / n;
                int add = in[base + Math.min(i + r + 1, len - 1) * step], sub = in[base + Math.max(i - r, 0) * step];
                sr += (add >> 16 & 255) - (sub >> 16 & 255);
                sg += (add >> 8 & 255) - (sub >> 8 & 255);
                sb += (add & 255) - (sub & 255);
            }
        }
    }
}
