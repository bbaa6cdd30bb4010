/*
 * Tests the account-centre screens: the point total and history, the daily check-in, feedback
 * submission, and the help and about pages. Each test seeds the server data it needs: log() for
 * point records, or nothing for feedback. It then reaches AccountCenterActivity through center(),
 * which signs in, opens MainActivity and follows the activity started by the account entry.
 * Replies arrive asynchronously, so assertions on loaded data sit behind await(), which idles the
 * main looper until the condition holds.
 */
package com.brinerex.vmon;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinerex.vmon.modules.account.AccountCenterActivity;
import com.brinerex.vmon.modules.account.PointActivity;
import com.brinerex.vmon.modules.account.SignInActivity;
import com.brinerex.vmon.modules.main.ui.FeedbackActivity;
import com.brinerex.vmon.modules.main.ui.HelpActivity;
import com.brinerex.vmon.modules.main.ui.MainActivity;
import com.brinerex.vmon.modules.main.ui.ServiceWebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PointsAndFeedbackTest extends ScreenTest {
    /**
     * All seeded logs, point totals and expected feedback rows are keyed by this account.
     */
    private static final String ME = "13100000001";

    /**
     * Signing in has to come first, because a signed-out MainActivity finishes and hands on to
     * EnterActivity (see StartTest) instead of showing the account entry.
     */
    private AccountCenterActivity center() {
        signIn(ME);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_account);
        return follow(main, AccountCenterActivity.class);
    }

    /**
     * Adds a log row and also merges its points into the account's total, so the total always
     * equals the sum of the seeded logs; merge inserts the first value, then adds, so 5 then 10
     * gives 15.
     */
    private void log(String description, String day, int point) {
        Map<String, Object> l = new HashMap<>();
        l.put("account", ME);
        l.put("description", description);
        l.put("optTime", day);
        l.put("point", point);
        server.pointLogs.add(l);
        server.points.merge(ME, point, Integer::sum);
    }

    @Test
    public void pointsShowTotalAndLogNewestFirst() {
        // The second entry has the later day, so the list is expected to show it first.
        log("每日签到领积分", "2024-05-01", 5);
        log("充值赠送积分", "2024-05-02", 10);
        AccountCenterActivity center = center();
        // The total comes from the server, so the test waits for it rather than asserting right
        // after the screen starts.
        await(() -> text(center, R.id.tv_point).equals("15"));
        click(center, R.id.ll_point);
        PointActivity points = follow(center, PointActivity.class);
        ListView list = points.findViewById(R.id.lv_pointRecords);
        // Both conditions are awaited together; once the rows are in, the loading view (lvcs) and
        // the empty view must both be gone.
        await(() -> list.getChildCount() == 2 && text(points, R.id.tv_totalPoint).equals("15"));
        assertEquals(View.GONE, points.findViewById(R.id.lvcs_pointRecords).getVisibility());
        assertEquals(View.GONE, points.findViewById(R.id.rl_pointList_empty).getVisibility());
        // Child 0 is the later-dated entry, and its points are shown with a leading plus sign.
        View newest = list.getChildAt(0);
        assertEquals("充值赠送积分", ((TextView) newest.findViewById(R.id.tv_description)).getText().toString());
        assertEquals("2024-05-02", ((TextView) newest.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("+10", ((TextView) newest.findViewById(R.id.tv_point)).getText().toString());
        assertTrue(shows(points, "2024-05-01"));

        // A second account with no logs is opened straight into PointActivity; the empty view
        // shows, the total reads zero and the loading view is hidden.
        signIn("13100000002");
        PointActivity empty = start(PointActivity.class);
        await(() -> empty.findViewById(R.id.rl_pointList_empty).isShown() && text(empty, R.id.tv_totalPoint).equals("0"));
        assertEquals(View.GONE, empty.findViewById(R.id.lvcs_pointRecords).getVisibility());
    }

    @Test
    public void checkInOncePerDayAddsFivePointsAndARecord() {
        // A non-check-in record is seeded so the test can show that the check-in screen counts and
        // lists only check-in records: it starts at zero days and stays hidden later.
        log("充值赠送积分", "2024-05-02", 10);
        AccountCenterActivity center = center();
        click(center, R.id.rl_gotoSignIn);
        SignInActivity first = follow(center, SignInActivity.class);
        View button = first.findViewById(R.id.sb_signIn);
        // The button only becomes usable once the screen has loaded its state.
        await(button::isEnabled);
        assertEquals("签到", ((TextView) button).getText().toString());
        await(() -> shows(first, "已经累计签到：0天") && first.findViewById(R.id.rl_signinList_empty).isShown());

        // Checking in finishes this screen and starts a fresh SignInActivity, which is followed
        // from it below; the total becomes 10 + 5 = 15, and the new log sits at index 1 behind the
        // seeded one.
        click(button);
        await(first::isFinishing);
        assertEquals("签到成功，获得了5积分！", ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(15), server.points.get(ME));
        assertEquals("每日签到领积分", server.pointLogs.get(1).get("description"));

        SignInActivity again = follow(first, SignInActivity.class);
        ListView list = again.findViewById(R.id.lv_signRecords);
        await(() -> list.getChildCount() == 1 && shows(again, "已经累计签到：1天"));
        assertTrue(shows(again, "每日签到领积分"));
        // The record's date is expected to be today's date, so this relies on the app and the test
        // reading the same clock.
        assertTrue(shows(again, LocalDate.now().toString()));
        assertTrue(shows(again, "+5"));
        assertFalse(shows(again, "充值赠送积分"));
        assertEquals(View.GONE, again.findViewById(R.id.rl_signinList_empty).getVisibility());
        // After a check-in the button stays disabled and its label changes, so a second check-in
        // on the same day is refused.
        assertFalse(again.findViewById(R.id.sb_signIn).isEnabled());
        assertEquals("今日已签到", text(again, R.id.sb_signIn));
    }

    @Test
    public void feedbackChecksThenStoresAndCloses() {
        AccountCenterActivity center = center();
        click(center, R.id.rl_gotoFeedback);
        FeedbackActivity feedback = follow(center, FeedbackActivity.class);
        click(feedback, R.id.sb_submit);
        assertTrue(shows(feedback, "请输入反馈意见或问题描述"));
        type(feedback, R.id.met_content, "充值很慢");
        // Typing content reveals the clear icon for that field.
        assertTrue(feedback.findViewById(R.id.iv_contentClean).isShown());
        click(feedback, R.id.sb_submit);
        assertTrue(shows(feedback, "请输入您的联系方式"));
        assertTrue(server.feedback.isEmpty());

        type(feedback, R.id.met_contact, "me@mail.example");
        click(feedback, R.id.sb_submit);
        // The success dialog opens, yet the screen stays open until its confirm button is pressed.
        Dialog done = awaitAlert();
        assertEquals(1, server.feedback.size());
        Map<String, Object> sent = server.feedback.get(0);
        assertEquals(ME, sent.get("account"));
        assertEquals("充值很慢", sent.get("content"));
        assertEquals("me@mail.example", sent.get("contact"));
        assertFalse(feedback.isFinishing());
        click(done.findViewById(R.id.confirm_button));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void helpAndAboutUsOpen() {
        AccountCenterActivity center = center();
        click(center, R.id.rl_gotoHelp);
        HelpActivity help = follow(center, HelpActivity.class);
        assertEquals("帮助", help.getTitle().toString());
        assertTrue(shows(help, "积分与签到"));

        click(center, R.id.rl_gotoAboutUs);
        ServiceWebViewActivity about = follow(center, ServiceWebViewActivity.class);
        // The about page shows its URL as its title and loads that same URL into the WebView, read
        // back through its shadow.
        assertEquals("http://www.company.example/", text(about, R.id.tv_title));
        assertEquals("http://www.company.example/",
                shadowOf((WebView) about.findViewById(R.id.wv_content)).getLastLoadedUrl());
    }
}
