/*
 * Saves a bitmap as JPEG at quality 100, returning the file on success and null on failure.
 */
package com.prilania.ai.utils;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;

import java.io.File;

public class FileUtils {

    public static File saveBitmapFile(Bitmap bitmap, File file) {
        return ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG, 100) ? file : null;
    }
}
