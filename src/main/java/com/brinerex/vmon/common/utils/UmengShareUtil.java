/*
 * Sends a plain-text share intent through the system chooser.
 */
package com.brinerex.vmon.common.utils;

import android.app.Activity;
import android.content.Intent;

public class UmengShareUtil {

    /**
     * Shares the title, description and url through Android's share sheet.
     */
    public static void share(Activity activity, String url, String title, String description) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The body puts the title, description and url on separate lines. The subject and the
        // chooser's heading carry the title alone.
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + description + "\n" + url);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
