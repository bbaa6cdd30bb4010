/*
 * Robolectric tests that drive the account screens end to end against the server field inherited
 * from ScreenTest: entering a phone number, registering, logging in, resetting and changing a
 * password, the account centre, and late replies. Each test seeds server state through account,
 * points or authCodes, acts by typing and clicking, and asserts on visible messages, started
 * screens, the server's stored accounts and the login flags in SharedPreferenceUtil. Local input
 * checks are asserted at once, while messages wrapped in await come from later replies.
 */
package com.brinerex.vmon;

import android.os.Looper;

import com.brinerex.vmon.common.utils.SharedPreferenceUtil;
import com.brinerex.vmon.modules.account.AccountCenterActivity;
import com.brinerex.vmon.modules.account.ForgetPasswordActivity;
import com.brinerex.vmon.modules.account.LoginActivity;
import com.brinerex.vmon.modules.account.ModifyPasswordActivity;
import com.brinerex.vmon.modules.account.PointActivity;
import com.brinerex.vmon.modules.account.RegisterActivity;
import com.brinerex.vmon.modules.account.ResetPasswordActivity;
import com.brinerex.vmon.modules.account.SignInActivity;
import com.brinerex.vmon.modules.launch.EnterActivity;
import com.brinerex.vmon.modules.main.ui.FeedbackActivity;
import com.brinerex.vmon.modules.main.ui.HelpActivity;
import com.brinerex.vmon.modules.main.ui.MainActivity;
import com.brinerex.vmon.modules.main.ui.OrderListActivityForAccountCenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends ScreenTest {
    /**
     * Two distinct numbers let the reset test check that a code issued for one number cannot
     * change the other number's account.
     */
    private static final String NUMBER = "13123456789";
    private static final String OTHER = "13300000000";

    /**
     * Reaches EnterActivity from MainActivity and submits the number with sb_next; the caller
     * decides which screen should follow.
     */
    private EnterActivity enter(String number) {
        EnterActivity enter = follow(start(MainActivity.class), EnterActivity.class);
        type(enter, R.id.met_phone, number);
        click(enter, R.id.sb_next);
        return enter;
    }

    /**
     * Presses the confirm button of the latest SweetAlert dialog, the step the reset and change
     * flows need before moving to the login screen.
     */
    private static void confirmDialog() {
        click(ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
    }

    @Test
    public void enterChecksTheNumber() {
        // Checks run in order: empty input, a too-short number, then a valid number, which the
        // field shows grouped as 3, 4 and 4 digits.
        EnterActivity enter = enter("");
        assertTrue(shows(enter, "请输入手机号码"));
        type(enter, R.id.met_phone, "1234");
        click(enter, R.id.sb_next);
        assertTrue(shows(enter, "请输入正确的手机号码"));
        type(enter, R.id.met_phone, NUMBER);
        assertTrue(shows(enter, "131 2345 6789"));
    }

    @Test
    public void registerNewNumber() {
        EnterActivity enter = enter(NUMBER);
        RegisterActivity register = follow(enter, RegisterActivity.class);
        // The code must not be left in shared preferences; the test reads it from the server's
        // authCodes instead, as a user would from the SMS.
        assertNull("the code reaches the phone by SMS only", SharedPreferenceUtil.getInstance().getString("authCode", null));
        type(register, R.id.met_authCode, server.authCodes.get(NUMBER));
        type(register, R.id.pet_password, "secret1");
        click(register, R.id.sb_register);
        follow(register, MainActivity.class);
        // Registration is checked on the server's stored password and on isLogin, so the new user
        // ends up signed in.
        assertEquals("secret1", server.accounts.get(NUMBER).get("password"));
        assertTrue(SharedPreferenceUtil.getInstance().getBoolean("isLogin", false));
    }

    @Test
    public void registerChecksInOrderAndCodeExpires() {
        EnterActivity enter = enter(NUMBER);
        RegisterActivity register = follow(enter, RegisterActivity.class);
        String code = server.authCodes.get(NUMBER);
        // Validation order: missing code, missing password, a password under six characters; only
        // after these pass is the wrong code refused by the reply.
        click(register, R.id.sb_register);
        assertTrue(shows(register, "请输入短信验证码"));
        // Picks a code sure to differ from the issued one: 111111 if the issued code is 000000,
        // otherwise 000000.
        type(register, R.id.met_authCode, "000000".equals(code) ? "111111" : "000000");
        click(register, R.id.sb_register);
        assertTrue(shows(register, "请设置您的登录密码"));
        type(register, R.id.pet_password, "12345");
        click(register, R.id.sb_register);
        assertTrue(shows(register, "登录密码不能小于6位数"));
        type(register, R.id.pet_password, "123456");
        click(register, R.id.sb_register);
        await(() -> shows(register, "验证码错误"));
        // 116 one-second steps of the main looper move simulated time forward without a real wait,
        // after which the correct code is reported as expired.
        for (int second = 0; second <= 115; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        type(register, R.id.met_authCode, code);
        click(register, R.id.sb_register);
        assertTrue(shows(register, "验证码已失效，请重新获取"));
        // Asking again must set isAuthCodeAviable and replace the server's code, and no account
        // may have been created along the way.
        click(register, R.id.tv_counter);
        await(() -> SharedPreferenceUtil.getInstance().getBoolean("isAuthCodeAviable", false));
        assertNotEquals(code, server.authCodes.get(NUMBER));
        assertTrue(server.accounts.isEmpty());
    }

    @Test
    public void logIn() {
        account(NUMBER, "secret1");
        EnterActivity enter = enter(NUMBER);
        LoginActivity login = follow(enter, LoginActivity.class);
        // An empty password is caught locally; a wrong one waits for the refusal and leaves
        // isLogin false; the right one reaches MainActivity and stores the number as userAccount.
        click(login, R.id.sb_login);
        assertTrue(shows(login, "请输入登录密码"));
        type(login, R.id.pet_password, "wrong12");
        click(login, R.id.sb_login);
        await(() -> shows(login, "密码错误"));
        assertFalse(SharedPreferenceUtil.getInstance().getBoolean("isLogin", false));
        type(login, R.id.pet_password, "secret1");
        click(login, R.id.sb_login);
        follow(login, MainActivity.class);
        assertEquals(NUMBER, SharedPreferenceUtil.getInstance().getString("userAccount", ""));
    }

    @Test
    public void forgottenPasswordIsReset() {
        account(NUMBER, "secret1");
        account(OTHER, "other12");
        EnterActivity enter = enter(NUMBER);
        LoginActivity login = follow(enter, LoginActivity.class);
        click(login, R.id.tv_forgetPassword);
        ForgetPasswordActivity forget = follow(login, ForgetPasswordActivity.class);
        // The code is requested for NUMBER, then the phone field is switched to OTHER, so NUMBER's
        // code is submitted for OTHER; the reset must be refused and OTHER's password left as it
        // was.
        type(forget, R.id.met_phone, NUMBER);
        click(forget, R.id.tv_counter);
        await(() -> SharedPreferenceUtil.getInstance().getBoolean("isAuthCodeAviable", false));
        type(forget, R.id.met_phone, OTHER);
        type(forget, R.id.met_authCode, server.authCodes.get(NUMBER));
        click(forget, R.id.sb_next);
        ResetPasswordActivity refused = follow(forget, ResetPasswordActivity.class);
        type(refused, R.id.pet_passwordNew, "newpass1");
        type(refused, R.id.pet_passwordNewConfirm, "newpass1");
        click(refused, R.id.sb_submit);
        await(() -> shows(refused, "验证码错误"));
        assertEquals("other12", server.accounts.get(OTHER).get("password"));

        // Second pass from the same login screen: a mismatched confirmation is caught locally
        // before the real reset goes through.
        click(login, R.id.tv_forgetPassword);
        forget = follow(login, ForgetPasswordActivity.class);
        type(forget, R.id.met_phone, NUMBER);
        type(forget, R.id.met_authCode, server.authCodes.get(NUMBER));
        click(forget, R.id.sb_next);
        ResetPasswordActivity reset = follow(forget, ResetPasswordActivity.class);
        type(reset, R.id.pet_passwordNew, "newpass1");
        type(reset, R.id.pet_passwordNewConfirm, "newpass2");
        click(reset, R.id.sb_submit);
        assertTrue(shows(reset, "两次密码输入不一致"));
        type(reset, R.id.pet_passwordNewConfirm, "newpass1");
        click(reset, R.id.sb_submit);
        awaitAlert();
        confirmDialog();
        LoginActivity again = follow(reset, LoginActivity.class);
        // After the reset the old password is refused and the new one signs in.
        type(again, R.id.pet_password, "secret1");
        click(again, R.id.sb_login);
        await(() -> shows(again, "密码错误"));
        type(again, R.id.pet_password, "newpass1");
        click(again, R.id.sb_login);
        follow(again, MainActivity.class);
    }

    @Test
    public void accountCentreShowsAccountAndOpensEachEntry() {
        account(NUMBER, "secret1");
        // Seeds 42 points, which the centre must show once its request returns, next to the number
        // it shows at once.
        server.points.put(NUMBER, 42);
        signIn(NUMBER);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_account);
        AccountCenterActivity centre = follow(main, AccountCenterActivity.class);
        assertTrue(shows(centre, NUMBER));
        await(() -> shows(centre, "42"));
        // Parallel arrays: entries[i] is the view clicked and screens[i] the activity it must
        // start, so both must keep the same length and order.
        int[] entries = {R.id.ll_order, R.id.ll_point, R.id.rl_gotoSignIn, R.id.rl_gotoHelp, R.id.rl_gotoFeedback,
                R.id.rl_gotoModifyPassword};
        Class<?>[] screens = {OrderListActivityForAccountCenter.class, PointActivity.class, SignInActivity.class,
                HelpActivity.class, FeedbackActivity.class, ModifyPasswordActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(centre, entries[i]);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // activity its own click started.
            assertEquals(screens[i].getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        }
        // The card entry opens no screen and only shows a toast.
        click(centre, R.id.ll_card);
        assertEquals("即将开放，敬请期待！", ShadowToast.getTextOfLatestToast());
        // Logging out must open EnterActivity, finish both the centre and the main screen under
        // it, and clear isLogin; the default true makes a missing flag fail.
        click(centre, R.id.sb_logout);
        follow(centre, EnterActivity.class);
        assertTrue(centre.isFinishing());
        assertTrue(main.isFinishing());
        assertFalse(SharedPreferenceUtil.getInstance().getBoolean("isLogin", true));
    }

    @Test
    public void changePassword() {
        account(NUMBER, "secret1");
        signIn(NUMBER);
        ModifyPasswordActivity modify = start(ModifyPasswordActivity.class);
        // Each submit reveals the next missing field: current, new, confirmation, then a mismatch;
        // a wrong current password passes all of these and is refused later in an alert.
        click(modify, R.id.sb_submit);
        assertTrue(shows(modify, "请输入当前登录密码"));
        type(modify, R.id.pet_passwordCurr, "wrong12");
        click(modify, R.id.sb_submit);
        assertTrue(shows(modify, "请输入新登录密码"));
        type(modify, R.id.pet_passwordNew, "newpass1");
        click(modify, R.id.sb_submit);
        assertTrue(shows(modify, "请输入确认新登录密码"));
        type(modify, R.id.pet_passwordNewConfirm, "newpass2");
        click(modify, R.id.sb_submit);
        assertTrue(shows(modify, "两次密码输入不一致"));
        type(modify, R.id.pet_passwordNewConfirm, "newpass1");
        click(modify, R.id.sb_submit);
        // The refusal arrives in an alert dialog, so its text is searched in the dialog's decor
        // view; the stored password must be unchanged, and the dialog is dismissed before the next
        // try.
        assertTrue(shows(awaitAlert().getWindow().getDecorView(), "当前输入的登录密码错误！"));
        assertEquals("secret1", server.accounts.get(NUMBER).get("password"));
        ShadowDialog.getLatestDialog().dismiss();
        type(modify, R.id.pet_passwordCurr, "secret1");
        click(modify, R.id.sb_submit);
        awaitAlert();
        confirmDialog();
        // A successful change signs the user out and leads to LoginActivity with the new password
        // stored.
        follow(modify, LoginActivity.class);
        assertEquals("newpass1", server.accounts.get(NUMBER).get("password"));
        assertFalse(SharedPreferenceUtil.getInstance().getBoolean("isLogin", true));
    }

    @Test
    public void launchHelpersOpenUsableScreens() {
        account(NUMBER, "secret1");
        EnterActivity from = start(EnterActivity.class);
        // Each static launch helper is started from the same EnterActivity and must give a working
        // screen: login shows the number passed in, register can request a code, reset can change
        // the password.
        LoginActivity.launch(from, NUMBER);
        LoginActivity login = follow(from, LoginActivity.class);
        assertFalse(login.isFinishing());
        assertEquals(NUMBER, text(login, R.id.tv_account));
        RegisterActivity.launch(from, OTHER);
        RegisterActivity register = follow(from, RegisterActivity.class);
        // Moves simulated time forward 120 seconds, so any countdown started when the screen
        // opened has run out before the counter is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        click(register, R.id.tv_counter);
        await(() -> server.authCodes.containsKey(OTHER));
        // A known code is planted for NUMBER so the reset screen, launched with that code, can
        // change the password.
        server.authCodes.put(NUMBER, "123456");
        ResetPasswordActivity.launch(from, NUMBER, "123456");
        ResetPasswordActivity reset = follow(from, ResetPasswordActivity.class);
        type(reset, R.id.pet_passwordNew, "newpass1");
        type(reset, R.id.pet_passwordNewConfirm, "newpass1");
        click(reset, R.id.sb_submit);
        await(() -> "newpass1".equals(server.accounts.get(NUMBER).get("password")));
    }

    @Test
    public void repliesAfterTheScreenIsGoneChangeNothing() throws Exception {
        account(NUMBER, "secret1");
        signIn(NUMBER);
        // Each case starts a request and then leaves the screen; the late reply must start no
        // activity, open no SweetAlert and fill nothing into the sign-in counter.
        ActivityController<EnterActivity> enter = Robolectric.buildActivity(EnterActivity.class).setup();
        enter.get().findViewById(R.id.sb_next).performClick();
        assertNull(shadowOf(leave(enter)).getNextStartedActivity());

        ActivityController<ModifyPasswordActivity> modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup();
        type(modify.get(), R.id.pet_passwordCurr, "secret1");
        type(modify.get(), R.id.pet_passwordNew, "newpass1");
        type(modify.get(), R.id.pet_passwordNewConfirm, "newpass1");
        modify.get().findViewById(R.id.sb_submit).performClick();
        leave(modify);
        assertFalse(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);

        // Only create() is run here, not setup(), so the screen is left straight after creation
        // without being resumed.
        SignInActivity signInScreen = leave(Robolectric.buildActivity(SignInActivity.class).create());
        assertFalse(text(signInScreen, R.id.tvSignInCounter).contains("已经累计签到"));
    }

    @Test
    public void serverDownShowsAlertAndHidesSpinner() {
        // With the server stopped, the same error text that ErrorAction uses must appear, the
        // spinner must stop, and the phone field must stay on screen.
        server.stop();
        EnterActivity enter = enter(NUMBER);
        await(() -> shows(enter, "服务器异常，请稍后重试！"));
        assertFalse(spinning(enter));
        assertNotEquals(null, enter.findViewById(R.id.met_phone));
    }
}
