/*
 * Shows an empty-message screen whose title comes from the "action" extra; launch only builds the
 * Intent with that extra, and the caller must start it.
 */
package com.brinerex.vmon.modules.main.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.brinerex.vmon.R;
import com.brinerex.vmon.base.BaseActivity;
import com.brinerex.vmon.common.utils.ActivityContainer;

public class MessageEmptyActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The key must match the one written in launch; without that extra the value is null.
        String action = getIntent().getStringExtra("action");

        setTitle(action);
        setContentView(R.layout.activity_message_empty);
        ButterKnife.bind(this);

        ActivityContainer.getInstance().AddActivity(this);
    }

    public static Intent launch(Context context, String action) {
        Intent i = new Intent(context, MessageEmptyActivity.class);
        i.putExtra("action", action);
        return i;
    }

}
