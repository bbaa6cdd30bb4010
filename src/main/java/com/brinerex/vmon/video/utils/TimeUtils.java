/*
 * Formats seconds as zero-padded minutes:seconds; minutes are not capped, so 3725 gives 62:05.
 */
package com.brinerex.vmon.video.utils;

import java.util.Locale;

public class TimeUtils {
    /** Seconds as "mm:ss". */
    public static String secToTime(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
