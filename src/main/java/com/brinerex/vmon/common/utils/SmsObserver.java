/*
 * On each change notification, reads the body of the newest inbox message and reports its first
 * run of four to six digits to the listener.
 */
package com.brinerex.vmon.common.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS inbox and passes the digits of the newest message's code to the listener.
 */
public class SmsObserver extends ContentObserver {
    private final Context context;
    private final SmsListener listener;

    public interface SmsListener {
        void onResult(String smsContent);
    }

    public SmsObserver(Context context, Handler handler, SmsListener listener) {
        super(handler);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Sorting by date descending puts the latest message first, so moveToFirst lands on it.
        // Only the body column is read.
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"),
                new String[]{"body"}, null, null, "date desc");
        if (cursor == null) {
            return;
        }
        if (cursor.moveToFirst()) {
            // find takes the first greedy match, so a body containing "1234567" yields "123456". A
            // body with no such run never reaches the listener.
            Matcher matcher = Pattern.compile("\\d{4,6}").matcher(cursor.getString(0));
            if (matcher.find()) {
                listener.onResult(matcher.group());
            }
        }
        cursor.close();
    }
}
