/*
 * Returns the current local time as a yyyyMMdd_HHmmssSSS stamp with US-locale digits.
 */
package com.prilania.ai.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VTBTimeUtils {

    public static String getNowDate() {
        return new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
    }
}
