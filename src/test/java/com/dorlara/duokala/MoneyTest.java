/*
 * Exercises the wallet, withdrawal, bank card, points exchange, VIP purchase, sharing and About
 * screens as logged-in users under Robolectric. A class-level setup starts the backend from the
 * example seed plus one extra VIP user. It then publishes the backend's base URL in the
 * duokala.host property before any test runs. mine() logs in and opens the profile tab, and
 * wallet() opens the wallet once its balance has loaded. money() turns the shown balance into a
 * BigDecimal, so tests can compare balances across separate wallet visits.
 */
package com.dorlara.duokala;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.dorlara.duokala.activity.AboutActivity;
import com.dorlara.duokala.activity.BuyvipActivity;
import com.dorlara.duokala.activity.EditBankInfoActivity;
import com.dorlara.duokala.activity.HomeDriverActivity;
import com.dorlara.duokala.activity.ShearActivity;
import com.dorlara.duokala.activity.WalletActivity;
import com.dorlara.duokala.activity.WebViewActivity;
import com.dorlara.duokala.activity.WithdrawActivity;
import com.dorlara.duokala.activity.WithdrawSuccessActivity;
import com.dorlara.duokala.server.BackendServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 钱包、提现、银行卡、VIP、邀请和关于 (J42-J45, J47). */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest extends AppTestBase {

    /**
     * VIP_DRIVER exists only because startServer adds a user with that mobile to the seed.
     */
    private static final String DRIVER = "13800000001", SHIPPER = "13800000002", VIP_DRIVER = "13800000004";

    /** 种子加一个 VIP 司机 (J45 的 is_vip). */
    @BeforeClass
    public static void startServer() {
        JsonObject root = new Gson().fromJson(seed("seed-example.json"), JsonObject.class);
        JsonArray users = root.getAsJsonArray("users");
        // deepCopy keeps the first seeded user unchanged while the clone gets the new mobile and
        // vip flag, so both end up in the users array.
        JsonObject vip = users.get(0).getAsJsonObject().deepCopy();
        vip.addProperty("mobile", VIP_DRIVER);
        vip.addProperty("vip", 1);
        users.add(vip);
        // The edited seed goes to the server as a JSON string. The property is set right after
        // start, before any test opens the app that reads duokala.host.
        server = BackendServer.start(0, root.toString());
        System.setProperty("duokala.host", server.baseUrl());
    }

    @Test
    public void j42WalletShowsBalanceAndPoints() {
        Activity wallet = wallet(mine(SHIPPER));
        assertTrue(wallet instanceof WalletActivity);
        assertEquals("500.00元", text(wallet, R.id.txt_myMoney));
        assertEquals("2000", text(wallet, R.id.txt_myIntegral));
    }

    @Test
    public void j43WithdrawCash() {
        Activity home = mine(DRIVER);
        Activity wallet = wallet(home);
        // The balance is read before withdrawing, so the final check is relative to this starting
        // value rather than a fixed figure.
        BigDecimal balance = money(wallet);
        click(wallet, R.id.btn_withdraw);
        Activity withdraw = next(wallet);
        // The bank-info row turning visible means the saved card has loaded; the masked number
        // keeps only the last four digits.
        idleUntil(() -> withdraw.findViewById(R.id.rl_bankInfo).getVisibility() == View.VISIBLE);
        assertEquals("**** **** **** 4567", text(withdraw, R.id.txt_bankCardNum));
        type(withdraw, R.id.edit_withdrawMoney, "50");
        click(withdraw, R.id.btn_withdraw);
        idleUntil(() -> "提现成功".equals(toast(withdraw)));
        // After the success toast, one second of looper time passes before the success screen is
        // expected to have started.
        idleFor(1000);
        assertTrue(next(withdraw) instanceof WithdrawSuccessActivity);
        // A fresh wallet visit reads the new balance. BigDecimal.equals also compares scale, so
        // 500.00 − 50 gives 450.00, which only matches a wallet text with two decimals.
        assertEquals(balance.subtract(new BigDecimal(50)), money(wallet(home)));
    }

    @Test
    public void j43BankCardAddAndDeleteAndNoCardRefused() {
        Activity wallet = wallet(mine(SHIPPER));
        click(wallet, R.id.btn_withdraw);
        // The withdraw screen is built through a controller rather than next(), so the test can
        // drive its lifecycle by hand later.
        ActivityController<WithdrawActivity> ctl = Robolectric.buildActivity(WithdrawActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup();
        Activity withdraw = ctl.get();
        idleUntil(() -> withdraw.findViewById(R.id.rl_addBankCard).getVisibility() == View.VISIBLE);
        type(withdraw, R.id.edit_withdrawMoney, "10");
        click(withdraw, R.id.btn_withdraw);
        assertEquals("没有银行卡，不能提现", toast(withdraw));

        click(withdraw, R.id.rl_addBankCard);
        Activity edit = next(withdraw);
        assertTrue(edit instanceof EditBankInfoActivity);
        click(edit, R.id.txt_bankName);
        idleUntil(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, 3, 3);
        assertEquals("中国建设银行", text(edit, R.id.txt_bankName));
        type(edit, R.id.edit_trueName, "王经理");
        type(edit, R.id.edit_cardNum, "6222020200112233445");
        click(edit, R.id.btn_submit);
        idleUntil(() -> "添加成功".equals(toast(edit)));
        // One second of looper time lets the add-card screen finish after its success toast.
        idleFor(1000);
        assertTrue(edit.isFinishing());

        // 回到提现页: onStart 重新读卡
        ctl.pause().stop().restart().start().resume();
        idleUntil(() -> withdraw.findViewById(R.id.rl_bankInfo).getVisibility() == View.VISIBLE);
        assertEquals("中国建设银行", text(withdraw, R.id.txt_bankName));
        assertEquals("**** **** **** 3445", text(withdraw, R.id.txt_bankCardNum));
        click(withdraw, R.id.txt_deleteBankCard);
        // Confirming the delete dialog brings back the add-card row, and a new withdrawal is
        // refused again for lack of a card.
        AlertDialog confirm = (AlertDialog) latestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> withdraw.findViewById(R.id.rl_addBankCard).getVisibility() == View.VISIBLE);
        click(withdraw, R.id.btn_withdraw);
        assertEquals("没有银行卡，不能提现", toast(withdraw));
    }

    @Test
    public void withdrawMoreThanBalanceRefused() {
        Activity wallet = wallet(mine(DRIVER));
        click(wallet, R.id.btn_withdraw);
        Activity withdraw = next(wallet);
        idleUntil(() -> withdraw.findViewById(R.id.rl_bankInfo).getVisibility() == View.VISIBLE);
        // Asks for one more than the shown balance, e.g. 501.00 against 500.00, which must be
        // refused.
        type(withdraw, R.id.edit_withdrawMoney, money(wallet).add(BigDecimal.ONE).toString());
        click(withdraw, R.id.btn_withdraw);
        assertEquals("提现金额不足，请核对余额", toast(withdraw));
        // 只输入了小数点
        type(withdraw, R.id.edit_withdrawMoney, ".");
        click(withdraw, R.id.btn_withdraw);
        assertEquals("请输入正确的提现金额", toast(withdraw));
        // Neither refused attempt may start another screen.
        assertNull(shadowOf(withdraw).getNextStartedActivity());
    }

    /** 积分兑换: 页面按元计, 10 积分 = 1 元; 超过积分的金额被拒. */
    @Test
    public void pointsExchangeTenPointsPerYuan() {
        Activity home = mine(DRIVER);
        Activity wallet = wallet(home);
        BigDecimal balance = money(wallet);
        int points = Integer.parseInt(text(wallet, R.id.txt_myIntegral));
        click(wallet, R.id.ll_integral);
        Activity exchange = next(wallet);
        // Worked number: 2000 points show as 2000 / 10.0 = 200.0元, and 2000 / 10 + 1 = 201 is
        // refused as more than the points cover.
        assertEquals("提现余额：" + points / 10.0 + "元", text(exchange, R.id.txt_money));
        idleUntil(() -> exchange.findViewById(R.id.rl_bankInfo).getVisibility() == View.VISIBLE);
        type(exchange, R.id.edit_withdrawMoney, String.valueOf(points / 10 + 1));
        click(exchange, R.id.btn_withdraw);
        assertEquals("提现金额不足，请核对余额", toast(exchange));
        // 12.5 yuan costs 125 points. The wallet afterwards must show points − 125, a balance
        // raised by 12.5, and -125 in its newest log row.
        type(exchange, R.id.edit_withdrawMoney, "12.5");
        click(exchange, R.id.btn_withdraw);
        idleUntil(() -> "提现成功".equals(toast(exchange)));

        Activity after = wallet(home);
        assertEquals(String.valueOf(points - 125), text(after, R.id.txt_myIntegral));
        assertEquals(balance.add(new BigDecimal("12.5")), money(after));
        android.support.v7.widget.RecyclerView log = after.findViewById(R.id.recycler);
        // Waits until the first log row is laid out and has a money field before reading it.
        idleUntil(() -> log.getChildCount() > 0 && log.getChildAt(0).findViewById(R.id.txt_money) != null);
        assertEquals("-125", ((TextView) log.getChildAt(0).findViewById(R.id.txt_money)).getText().toString());
    }

    @Test
    public void j44BuyVipUnpaidThenPaidReturnsToMine() throws Exception {
        Activity home = mine(DRIVER);
        click(home, R.id.image_vip);
        Activity buy = next(home);
        assertTrue(buy instanceof BuyvipActivity);
        // The buy button's label carries the price once the page has loaded it.
        idleUntil(() -> text(buy, R.id.btn_buyvip).equals("开通会员199元"));
        // 微信: 没有微信 app, 请求发不出去, 停在本页
        click(buy, R.id.btn_buyvip);
        // With no app to take the first payment request, the page stays put; the wait only needs
        // the latest dialog to close.
        idleUntil(() -> !latestDialog().isShowing());
        // 支付宝替身回答未支付
        click(buy, R.id.img_check2);
        click(buy, R.id.btn_buyvip);
        idleUntil(() -> "支付失败".equals(toast(buy)));
        assertNull(shadowOf(buy).getNextStartedActivity());

        // 仅测试: 把支付宝的 "9000" 结果交给页面的 handler
        Field f = BuyvipActivity.class.getDeclaredField("aliHandler");
        f.setAccessible(true);
        Map<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        Handler handler = (Handler) f.get(buy);
        // The message carries what = 1 and the result map as obj; idle() then runs it on the main
        // looper.
        handler.sendMessage(handler.obtainMessage(1, paid));
        idle();
        assertEquals("支付成功", toast(buy));
        // A successful payment must lead back to the driver home with its wallet entry shown.
        Activity back = next(buy);
        assertTrue(back instanceof HomeDriverActivity);
        assertTrue(back.findViewById(R.id.ll_wallet).isShown());
    }

    @Test
    public void j45InviteAndShareAsVipDriver() {
        Activity home = mine(VIP_DRIVER);
        click(home, R.id.ll_sheare);
        Activity share = next(home);
        assertTrue(share instanceof ShearActivity);
        // A VIP user gets no buy-VIP button on the share page.
        assertEquals(View.GONE, share.findViewById(R.id.btn_vip).getVisibility());
        idleUntil(() -> text(share, R.id.shear_info).contains("定金的10"));
        // 没装微信: 分享失败; 装上后: 分享成功
        for (String answer : new String[]{"分享失败", "分享成功"}) {
            click(share, R.id.btn_shear);
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            popup.findViewById(R.id.ll_shareWx).performClick();
            assertEquals(answer, toast(share));
            installWeChat();
        }
    }

    @Test
    public void j47About() {
        Activity home = mine(DRIVER);
        click(home, R.id.ll_about);
        Activity about = next(home);
        assertTrue(about instanceof AboutActivity);
        assertEquals("v1.0", text(about, R.id.txt_versionName));
        click(about, R.id.rl_update);
        idleUntil(() -> "已是最新版本".equals(toast(about)));
        click(about, R.id.rl_falv);
        Intent legal = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), legal.getComponent().getClassName());
        // -1 as the default makes a missing int_index extra fail the check.
        assertEquals(0, legal.getIntExtra("int_index", -1));
    }

    /** 登录后打开 "我的" 页, 等个人信息读完. */
    private static Activity mine(String mobile) {
        Activity home = loginAs(mobile, "123456");
        click(home, R.id.ll_home_tabhost3);
        // Comparing txt_tel with the mobile ties the wait to this login's profile being shown.
        idleUntil(() -> mobile.equals(text(home, R.id.txt_tel)));
        return home;
    }

    private static Activity wallet(Activity home) {
        click(home, R.id.ll_wallet);
        Activity wallet = next(home);
        // Waits until the balance text ends with 元, the suffix money() strips.
        idleUntil(() -> text(wallet, R.id.txt_myMoney).endsWith("元"));
        return wallet;
    }

    private static BigDecimal money(Activity wallet) {
        String s = text(wallet, R.id.txt_myMoney);
        // Drops the last character, the currency suffix, e.g. "500.00元" becomes 500.00 with scale
        // 2; an empty text makes substring throw.
        return new BigDecimal(s.substring(0, s.length() - 1));
    }
}
