/*
 * Attaches a watcher to an EditText that regroups its text into 3-4-4 blocks after every edit.
 */
package com.brinerex.vmon.common.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class PhoneNumFormatUtil {

    /**
     * Groups the digits as "131 2345 6789" while typing; callers strip the spaces.
     */
    public static void phoneNumFormat(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // All whitespace is stripped first, so spaces typed by the user or inserted by an
                // earlier pass never pile up. Only the remaining characters are regrouped.
                String digits = s.toString().replaceAll("\\s", "");
                StringBuilder formatted = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // A space goes before the fourth and the eighth character, so "13123456789"
                    // becomes "131 2345 6789".
                    if (i == 3 || i == 7) {
                        formatted.append(' ');
                    }
                    formatted.append(digits.charAt(i));
                }
                // Replacing the text fires afterTextChanged again. This comparison ends that
                // second pass, because the text is already formatted by then.
                if (!formatted.toString().equals(s.toString())) {
                    s.replace(0, s.length(), formatted);
                }
            }
        });
    }
}
