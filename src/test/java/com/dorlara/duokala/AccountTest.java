/*
 * Drives the account screens end to end under Robolectric, against a local backend restarted
 * before each test so every test sees the seed accounts. Each test types and clicks like a user,
 * reads SMS codes straight from the server, and follows screen changes through the intents each
 * activity starts. The private helpers chain these steps: submit and waitNext poll the main looper
 * until a screen is started, next builds that screen, and mineTab waits for the profile to load
 * before returning the tab's view.
 */
package com.dorlara.duokala;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import com.dorlara.duokala.activity.AuthConsignerActivity;
import com.dorlara.duokala.activity.BuyvipActivity;
import com.dorlara.duokala.activity.ChangeLoginPhoneActivity;
import com.dorlara.duokala.activity.ChangePasswordActivity;
import com.dorlara.duokala.activity.ForgetActivity;
import com.dorlara.duokala.activity.HomeConsignerActivity;
import com.dorlara.duokala.activity.HomeDriverActivity;
import com.dorlara.duokala.activity.LoginActivity;
import com.dorlara.duokala.activity.RegisterActivity;
import com.dorlara.duokala.activity.ShearActivity;
import com.dorlara.duokala.activity.UserInfoActivity;
import com.dorlara.duokala.activity.WebViewActivity;
import com.dorlara.duokala.app.App;
import com.dorlara.duokala.bean.AuthStatus;
import com.dorlara.duokala.manager.SpManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 账号相关的工作 (J02-J13). 每个测试从种子状态的新后台开始. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {

    /**
     * Restarting here, after the class-level start in the base, undoes whatever the previous test
     * changed on the server, such as a registered number or a new password.
     */
    @Before
    public void freshServer() {
        stopServer();
        startServer();
        // 认证界面的 AllFileAccess 读 Environment.isExternalStorageManager(), 它要一个外部存储目录
        ShadowEnvironment.addExternalDir("sdcard");
    }

    @Test
    public void loginWithPassword() {
        // The seeded account for this number is a driver, so a password login lands on the driver
        // home screen.
        assertEquals(HomeDriverActivity.class, loginAs("13800000001", "123456").getClass());
    }

    @Test
    public void loginWithSmsCode() {
        Activity login = launch();
        // Switches to code login first; the code is then requested from this same screen.
        click(login, R.id.ll_checkCodeLogin);
        type(login, R.id.edit_phone, "13800000002");
        type(login, R.id.edit_checkCode, code(login, "13800000002"));
        assertEquals(HomeConsignerActivity.class, submit(login, R.id.btn_login).getClass());
    }

    @Test
    public void registerDriverThenShipper() {
        // Registering as a driver ends back on the login screen, while registering as a shipper
        // goes straight to shipper authentication.
        Activity login = register(launch(), "13900000002", R.id.checkbox_driver);
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals(AuthConsignerActivity.class, register(login, "13900000001", R.id.checkbox_consigner).getClass());
        // Identity type 1 is the shipper; staleTokenAsksToLogIn saves "0" and reaches the driver
        // home.
        assertEquals(1, SpManager.getLoginIdentityType(prefs()));
    }

    @Test
    public void resetForgottenPassword() {
        Activity login = launch();
        click(login, R.id.txt_forgetPassword);
        Activity forget = next(login);
        assertEquals(ForgetActivity.class, forget.getClass());
        type(forget, R.id.edit_phone, "13800000003");
        type(forget, R.id.edit_password, "654321");
        type(forget, R.id.edit_password2, "654321");
        type(forget, R.id.edit_checkCode, code(forget, "13800000003"));
        Activity again = submit(forget, R.id.btn_ok);
        // The success message is read from the forget screen itself, after the next screen has
        // already been started.
        assertEquals("修改密码成功", toast(forget));
        // Logging in with the new password shows the server stored it.
        assertEquals(HomeDriverActivity.class, login(again, "13800000003", "654321").getClass());
    }

    @Test
    public void readAgreements() {
        // withClick returns the same screen, so each next call picks up the screen its click
        // started.
        Activity register = next(withClick(launch(), R.id.txt_register));
        Activity web = next(withClick(register, R.id.txt_xieyi2));
        assertEquals(WebViewActivity.class, web.getClass());
        assertEquals("用户隐私协议", ((TextView) web.findViewById(R.id.txt_headTitle)).getText().toString());
        // Robolectric's WebView shadow records the last loaded URL, so only the page file name is
        // checked, not the host it came from.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("yinsi.html"));
    }

    @Test
    public void switchRole() {
        Activity home = loginAs("13800000001", "123456");
        View mine = mineTab(home);
        assertEquals("切换为货主", ((TextView) mine.findViewById(R.id.btn_changeLogin)).getText().toString());
        // Switching role asks for confirmation first, and confirm presses that dialog's positive
        // button.
        mine.findViewById(R.id.btn_changeLogin).performClick();
        confirm();
        Activity shipperHome = waitNext(home);
        assertEquals(HomeConsignerActivity.class, shipperHome.getClass());
        // After the switch the saved identity type is 1, the same value a shipper registration
        // stores.
        assertEquals(1, SpManager.getLoginIdentityType(prefs()));
        // 这个司机还没有货主认证: 货主的 "我的" 不显示已认证
        idleUntil(() -> ((AuthStatus) App.getInstance().getParam("Domain_AuthStatus")).sh_status == -1);
        View shipperMine = mineTab(shipperHome);
        assertEquals("切换为司机", ((TextView) shipperMine.findViewById(R.id.btn_changeLogin)).getText().toString());
        assertFalse(shipperMine.findViewById(R.id.img_authOk).isShown());
    }

    @Test
    public void logoutThenStartAgain() {
        Activity home = loginAs("13800000002", "123456");
        mineTab(home).findViewById(R.id.btn_logout).performClick();
        confirm();
        // Polled because the logout message only appears after its request returns.
        idleUntil(() -> "已退出".equals(toast(home)));
        assertEquals(LoginActivity.class, waitNext(home).getClass());
        assertFalse(SpManager.isLogin(prefs()));
        // With the login flag cleared, a fresh launch from the splash screen opens the login
        // screen instead of a home screen.
        assertEquals(LoginActivity.class, launch().getClass());
    }

    @Test
    public void pushSwitch() {
        Activity home = loginAs("13800000001", "123456");
        Switch push = mineTab(home).findViewById(R.id.sw_push_switch);
        assertTrue(push.isChecked());
        push.performClick();
        assertFalse(SpManager.pushSwitch(prefs(), 0));
        // The two getBoolean calls use opposite defaults, so each check passes only if the flag
        // was really written: true after switching off, false after switching back on.
        assertTrue(home.getSharedPreferences("jpush_stand_in", 0).getBoolean("push_stopped", false));
        push.performClick();
        assertFalse(home.getSharedPreferences("jpush_stand_in", 0).getBoolean("push_stopped", true));
    }

    @Test
    public void profileSummary() {
        View mine = mineTab(loginAs("13800000001", "123456"));
        assertEquals("李师傅", ((TextView) mine.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("13800000001", ((TextView) mine.findViewById(R.id.txt_tel)).getText().toString());
        assertEquals("积分:1200", ((TextView) mine.findViewById(R.id.txt_integral)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_changeUserInfo).getVisibility());
        // The float rating is compared with a 0.01 tolerance.
        assertEquals(5.0f, ((RatingBar) mine.findViewById(R.id.ratingBar)).getRating(), 0.01f);
        Activity home = (Activity) mine.getContext();
        mine.findViewById(R.id.image_vip).performClick();
        // Only the started intent is inspected, not built into a screen, because the test just
        // checks which screen the VIP badge opens.
        assertEquals(BuyvipActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** 个人信息没能载入 (后台拒绝) 时点 "分享": 按非会员打开分享页. */
    @Test
    public void shareBeforeProfileLoads() {
        Activity home = loginAs("13800000001", "123456");
        // Every request inside the block gets the busy answer, so the profile never loads before
        // the share click.
        refused(() -> {
            View mine = openMineTab(home);
            idleUntil(() -> "系统繁忙".equals(toast(home)));
            mine.findViewById(R.id.ll_sheare).performClick();
        });
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(ShearActivity.class.getName(), share.getComponent().getClassName());
        // With a default of true, the check fails if the extra is missing, so it proves is_vip was
        // sent and was false.
        assertFalse(share.getBooleanExtra("is_vip", true));
    }

    @Test
    public void changeLoginPhone() {
        Activity home = loginAs("13800000001", "123456");
        mineTab(home).findViewById(R.id.btn_changeUserInfo).performClick();
        Activity info = next(home);
        Activity change = next(withClick(info, R.id.txt_changeLoginNumber));
        assertEquals(ChangeLoginPhoneActivity.class, change.getClass());
        type(change, R.id.edit_newPhone, "13900000003");
        type(change, R.id.edit_checkCode, code(change, "13900000003"));
        Activity login = submit(change, R.id.btn_ok);
        // The change screen reports success with this message and then opens the login screen,
        // where the new number logs in with the unchanged password.
        assertEquals("注册成功", toast(change));
        assertEquals(HomeDriverActivity.class, login(login, "13900000003", "123456").getClass());
    }

    @Test
    public void changeLoginPassword() {
        Activity home = loginAs("13800000001", "123456");
        mineTab(home).findViewById(R.id.btn_changeUserInfo).performClick();
        Activity info = next(home);
        assertEquals(UserInfoActivity.class, info.getClass());
        Activity change = next(withClick(info, R.id.txt_changeLoginPassword));
        assertEquals(ChangePasswordActivity.class, change.getClass());
        type(change, R.id.edit_psw1, "123456");
        type(change, R.id.edit_psw2, "654321");
        type(change, R.id.edit_psw3, "654321");
        click(change, R.id.btn_ok);
        idleUntil(() -> "修改成功".equals(toast(change)));
        // The screen finishes some time after its message, so the loop advances the clock 100 ms
        // per round until it is finishing.
        idleUntil(() -> {
            idleFor(100);
            return change.isFinishing();
        });
        // Clearing the saved login makes the next launch open the login screen that loginAs
        // expects, instead of the home screen a saved session leads to.
        SpManager.removeLoginInfo(prefs());
        assertEquals(HomeDriverActivity.class, loginAs("13800000001", "654321").getClass());
    }

    /** 后台拒绝时显示后台的提示: 密码错、验证码错. */
    @Test
    public void wrongPasswordOrCodeRefused() {
        Activity login = launch();
        type(login, R.id.edit_phone, "13800000001");
        type(login, R.id.edit_password, "000000");
        click(login, R.id.btn_login);
        // A wrong password shows the server's message and stays on the login screen.
        idleUntil(() -> "密码错误".equals(toast(login)));
        click(login, R.id.ll_checkCodeLogin);
        String code = code(login, "13800000001");
        // The typed code must differ from the real one: if the server sent 000000 the test types
        // 111111, otherwise 000000.
        type(login, R.id.edit_checkCode, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_login);
        idleUntil(() -> "验证码错误".equals(toast(login)));
        // peek does not consume intents; null means neither refused attempt started a screen.
        assertEquals(null, shadowOf(login).peekNextStartedActivity());
    }

    /** 失效的 token: 首页的请求得到 -100, 弹出登录超时对话框, 去登录. */
    @Test
    public void staleTokenAsksToLogIn() {
        // A saved token with identity "0" makes launch skip the login screen and open the driver
        // home, whose first request with this token is refused.
        SpManager.saveLoginToken(prefs(), "stale-token");
        SpManager.saveLoginIdentityType(prefs(), "0");
        Activity home = launch();
        assertEquals(HomeDriverActivity.class, home.getClass());
        openMineTab(home);
        idleUntil(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertEquals("登录超时，为了您的账户安全，请重新登录",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the screen time to start the login screen after the dialog's button is pressed.
        idle();
        assertEquals(LoginActivity.class, next(home).getClass());
    }

    /** 各界面自己的输入检查: 空手机号、手机号格式、两次密码不一致. */
    @Test
    public void inputChecks() {
        Activity login = launch();
        click(login, R.id.btn_login);
        // With an empty phone the login screen stops before sending anything.
        assertEquals("请输入手机号", toast(login));
        type(login, R.id.edit_phone, "12345");
        click(login, R.id.btn_getCheckCode);
        // Five digits fail the phone format check when a code is requested.
        assertEquals("请输入正确的手机号", toast(login));
        Activity register = next(withClick(login, R.id.txt_register));
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        type(register, R.id.edit_phone, "13900000001");
        type(register, R.id.edit_password, "123456");
        // The two passwords differ only in the last digit.
        type(register, R.id.edit_password2, "123457");
        click(register, R.id.btn_ok);
        assertEquals("两次输入的密码不一致，请重新输入", toast(register));
        // After the mismatch the first password field is cleared for re-entry.
        assertEquals("", ((TextView) register.findViewById(R.id.edit_password)).getText().toString());
        // lastSmsCode is null: no code was sent to this number during the test.
        assertEquals(null, server.lastSmsCode("13900000001"));
    }

    // ---- 帮助方法 ----

    private Activity register(Activity login, String mobile, int role) {
        // Opens registration from the login screen, fills both passwords the same and a fresh
        // code, ticks the role given as a view id (the driver or shipper checkbox), then submits
        // and accepts the confirmation dialog before waiting for the next screen.
        Activity register = next(withClick(login, R.id.txt_register));
        assertEquals(RegisterActivity.class, register.getClass());
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        type(register, R.id.edit_phone, mobile);
        type(register, R.id.edit_password, "123456");
        type(register, R.id.edit_password2, "123456");
        type(register, R.id.edit_checkCode, code(register, mobile));
        click(register, role);
        click(register, R.id.btn_ok);
        confirm();
        return waitNext(register);
    }

    /** 点 "获取验证码", 读出后台 (短信网关替身) 发出的验证码. */
    private static String code(Activity screen, String mobile) {
        click(screen, R.id.btn_getCheckCode);
        // The code is sent by a request on another thread, so it is polled and then read again
        // once present.
        idleUntil(() -> server.lastSmsCode(mobile) != null);
        return server.lastSmsCode(mobile);
    }

    private static Activity login(Activity login, String mobile, String password) {
        // Fails early when the screen given is not the login screen, before any field lookup.
        assertEquals(LoginActivity.class, login.getClass());
        type(login, R.id.edit_phone, mobile);
        type(login, R.id.edit_password, password);
        return submit(login, R.id.btn_login);
    }

    /** 点提交按钮, 等待 (延时后) 打开的下一个界面. */
    private static Activity submit(Activity screen, int button) {
        click(screen, button);
        return waitNext(screen);
    }

    /**
     * These screens open after a delay, so each round advances the main looper clock by 100 ms;
     * peek leaves the intent queued so next can consume it and build the screen.
     */
    private static Activity waitNext(Activity from) {
        idleUntil(() -> {
            idleFor(100);
            return shadowOf(from).peekNextStartedActivity() != null;
        });
        return next(from);
    }

    private static Activity withClick(Activity screen, int id) {
        click(screen, id);
        return screen;
    }

    /** 首页的 "我的" 标签, 等个人信息载入. */
    private static View mineTab(Activity home) {
        View mine = openMineTab(home);
        // The phone field is filled from the profile response, so non-empty text marks the profile
        // as loaded.
        idleUntil(() -> ((TextView) mine.findViewById(R.id.txt_tel)).length() > 0);
        return mine;
    }

    private static View openMineTab(Activity home) {
        click(home, R.id.ll_home_tabhost3);
        idle();
        // Matched by simple-name prefix rather than by class, so the helper is not tied to one
        // home screen's fragment class.
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().startsWith("Mine")) {
                return f.getView();
            }
        }
        // Fails the test when no added fragment matches.
        throw new AssertionError("no Mine tab");
    }

    /** 点确认对话框的确定按钮. */
    private static void confirm() {
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
