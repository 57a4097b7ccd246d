// Stand-in for the maker's base library com.viterbi.common: the app's own working folders.
package com.viterbi.common.utils;

import android.content.Context;

import java.io.File;

public class VtbFileUtil {

    public static String getBaseFilePath(Context context, String folder) {
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), folder);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
