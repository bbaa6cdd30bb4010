/*
 * Checks start-up routing. A signed-out start finishes MainActivity and hands on to EnterActivity
 * with its phone field. A signed-in start shows four tabs, each bringing up exactly one visible
 * fragment of the expected class. The message entry opens the empty message centre.
 */
package com.brinerex.vmon;

import android.view.View;

import com.brinerex.vmon.modules.launch.EnterActivity;
import com.brinerex.vmon.modules.main.ui.MainActivity;
import com.brinerex.vmon.modules.main.ui.MessageEmptyActivity;
import com.brinerex.vmon.modules.main.ui.fragment.FlowFragment;
import com.brinerex.vmon.modules.main.ui.fragment.ServiceFragment;
import com.brinerex.vmon.modules.main.ui.fragment.VideoFragment;
import com.brinerex.vmon.modules.main.ui.fragment.VideoFragmentV2;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends ScreenTest {

    @Test
    public void signedOutUserLandsOnEnter() {
        MainActivity main = start(MainActivity.class);
        assertTrue(main.isFinishing());
        EnterActivity enter = follow(main, EnterActivity.class);
        assertNotNull(enter.findViewById(R.id.met_phone));
    }

    @Test
    public void signedInUserSeesTheFourTabs() {
        signIn("13123456789");
        MainActivity main = start(MainActivity.class);
        // The arrays run in parallel: tab i must show fragments[i]; the video tab maps to
        // VideoFragmentV2 and the discover tab to VideoFragment.
        int[] tabs = {R.id.tab_flow, R.id.tab_service, R.id.tab_video, R.id.tab_discover};
        Class<?>[] fragments = {FlowFragment.class, ServiceFragment.class, VideoFragmentV2.class, VideoFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            // Counting visible fragments ensures that switching tabs hides the previous one, so
            // exactly one is visible after each tap.
            int shown = 0;
            for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    shown++;
                    assertEquals(fragments[i], f.getClass());
                    assertEquals(View.VISIBLE, f.getView().getVisibility());
                }
            }
            assertEquals(1, shown);
        }
    }

    @Test
    public void messagesEntryOpensTheEmptyMessageCentre() {
        signIn("13123456789");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_message);
        MessageEmptyActivity messages = follow(main, MessageEmptyActivity.class);
        assertEquals("消息中心", messages.getTitle());
        assertTrue(shows(messages, "暂无消息"));
    }
}
