package com.prilania.ai.utils;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;

import java.text.DecimalFormat;

/**
 * Adds up the internal and external cache directories for display, and empties both on request.
 */
public class CacheUtils {
    private static final String[] UNITS = {"KB", "MB", "GB", "TB"};

    public static String getTotalCacheSize(Context context) {
        // Bytes are converted to KB first, so the smallest unit shown is KB.
        double size = (FileUtils.getLength(context.getCacheDir()) + FileUtils.getLength(context.getExternalCacheDir())) / 1024.0;
        int unit = 0;
        // Divides until the value is below 1024 or the unit reaches TB. Example: 3145728 bytes is
        // 3072 KB, then 3 MB, shown as "3MB".
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return new DecimalFormat("0.##").format(size) + UNITS[unit];
    }

    public static void clearAllCache(Context context) {
        FileUtils.deleteAllInDir(context.getCacheDir());
        FileUtils.deleteAllInDir(context.getExternalCacheDir());
    }
}
