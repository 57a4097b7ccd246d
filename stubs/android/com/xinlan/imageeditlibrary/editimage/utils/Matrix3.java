// Stand-in for the image editing library (com.xinlan.imageeditlibrary): a 3x3 matrix, row-major like android.graphics.Matrix values.
package com.xinlan.imageeditlibrary.editimage.utils;

public class Matrix3 {
    private final float[] v;

    public Matrix3(float[] values) {
        v = values.clone();
    }

    public Matrix3 inverseMatrix() {
        float c0 = v[4] * v[8] - v[5] * v[7], c1 = v[5] * v[6] - v[3] * v[8], c2 = v[3] * v[7] - v[4] * v[6];
        float det = v[0] * c0 + v[1] * c1 + v[2] * c2;
        return new Matrix3(new float[]{
                c0 / det, (v[2] * v[7] - v[1] * v[8]) / det, (v[1] * v[5] - v[2] * v[4]) / det,
                c1 / det, (v[0] * v[8] - v[2] * v[6]) / det, (v[2] * v[3] - v[0] * v[5]) / det,
                c2 / det, (v[1] * v[6] - v[0] * v[7]) / det, (v[0] * v[4] - v[1] * v[3]) / det});
    }

    public float[] getValues() {
        return v.clone();
    }
}
