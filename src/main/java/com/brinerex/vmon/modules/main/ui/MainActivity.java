/*
 * Entry screen that routes by login state and, for a signed-in user, hosts four tab fragments in
 * one container. Tab fragments are created the first time their tab is chosen. After that they are
 * hidden and shown rather than replaced, so each one keeps its state.
 */
package com.brinerex.vmon.modules.main.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.brinerex.vmon.R;
import com.brinerex.vmon.base.BaseActivity;
import com.brinerex.vmon.common.utils.ActivityContainer;
import com.brinerex.vmon.common.utils.SharedPreferenceUtil;
import com.brinerex.vmon.modules.account.AccountCenterActivity;
import com.brinerex.vmon.modules.launch.EnterActivity;
import com.brinerex.vmon.modules.main.ui.fragment.FlowFragment;
import com.brinerex.vmon.modules.main.ui.fragment.ServiceFragment;
import com.brinerex.vmon.modules.main.ui.fragment.VideoFragment;
import com.brinerex.vmon.modules.main.ui.fragment.VideoFragmentV2;

/**
 * The launcher: a signed-out user goes to EnterActivity, a signed-in one gets the four tabs.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tab view ids in tab order. An index here is also the fragments slot and the case number in
     * newTab.
     */
    private static final int[] TABS = {R.id.tab_flow, R.id.tab_service, R.id.tab_video, R.id.tab_discover};
    private final Fragment[] fragments = new Fragment[TABS.length];
    /**
     * -1 until the first tab is shown, so showTab knows there is nothing to hide yet.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag defaults to false, so a device with no stored flag goes to EnterActivity.
        if (!SharedPreferenceUtil.getInstance().getBoolean("isLogin", false)) {
            EnterActivity.launch(this);
            finish();
            // Returning after finish keeps the rest of onCreate from looking up views in a layout
            // that was never set.
            return;
        }
        setContentView(R.layout.activity_main);
        for (int id : TABS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.tv_account).setOnClickListener(this);
        findViewById(R.id.tv_message).setOnClickListener(this);
        showTab(0);
        ActivityContainer.getInstance().AddActivity(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_account) {
            startActivity(new Intent(this, AccountCenterActivity.class));
        } else if (view.getId() == R.id.tv_message) {
            startActivity(MessageEmptyActivity.launch(this, "消息中心"));
        } else {
            // Any other click is matched against TABS to find its index. Tapping the current tab
            // does nothing, because showTab returns early.
            for (int i = 0; i < TABS.length; i++) {
                if (TABS[i] == view.getId()) {
                    showTab(i);
                }
            }
        }
    }

    private void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            // Hiding rather than removing keeps the previous fragment's view and state for when
            // its tab comes back.
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            transaction.add(R.id.fl_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        for (int i = 0; i < TABS.length; i++) {
            // Marks exactly one tab selected. For example, showTab(2) selects the third id and
            // clears the other three.
            findViewById(TABS[i]).setSelected(i == index);
        }
        current = index;
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new FlowFragment();
            case 1:
                return new ServiceFragment();
            case 2:
                return new VideoFragmentV2();
            default:
                // Index 3 and any higher index fall through to the default.
                return new VideoFragment();
        }
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }
}
