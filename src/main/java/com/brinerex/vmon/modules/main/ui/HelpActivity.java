/*
 * Static help screen. It sets its title and layout and registers with ActivityContainer, so a
 * later exit finishes it too.
 */
package com.brinerex.vmon.modules.main.ui;

import android.os.Bundle;

import com.brinerex.vmon.R;
import com.brinerex.vmon.base.BaseActivity;
import com.brinerex.vmon.common.utils.ActivityContainer;

public class HelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("帮助");
        setContentView(R.layout.activity_help);
        ActivityContainer.getInstance().AddActivity(this);
    }
}
