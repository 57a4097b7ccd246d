/*
 * Formats a command with US-locale numbers and splits it on whitespace runs into arguments.
 */
package com.prilania.ai.utils;

import java.util.Locale;

public class VTBStringUtils {

    public static String[] getFFmpegCmd(String format, Object... args) {
        return String.format(Locale.US, format, args).trim().split("\\s+");
    }
}
