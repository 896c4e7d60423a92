/*
 * Robolectric tests that log in as a driver or a shipper and check the home screens. They cover
 * tab switching and the double-back exit, banner and news links, pull-to-refresh, the
 * customer-service dialog, message and push routing, and start-up checks for updates, notices and
 * verification. Each test logs in with the base-class helpers, clicks views by id and runs the
 * main looper with idle or idleUntil. It then asserts on the next started activity or service, the
 * latest toast or the dialogs shown. Several tests wrap their steps in withServer with seeded
 * entries such as banners, notices, app_version or users. Private helpers at the end send pushes,
 * find list rows and dialogs, and check routes.
 */
package com.dorlara.duokala;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlara.duokala.activity.AuthDriverActivity;
import com.dorlara.duokala.activity.ConsignerOrderActivity;
import com.dorlara.duokala.activity.DriverOrderActivity;
import com.dorlara.duokala.activity.HomeDriverActivity;
import com.dorlara.duokala.activity.MessageListActivity;
import com.dorlara.duokala.activity.WebNewsActivity;
import com.dorlara.duokala.activity.fragment.CreateOrderFragment;
import com.dorlara.duokala.activity.fragment.FindOrderFragment;
import com.dorlara.duokala.activity.fragment.HomeDriverFragment;
import com.dorlara.duokala.activity.fragment.MineDriverFragment;
import com.dorlara.duokala.app.App;
import com.dorlara.duokala.bean.AuthStatus;
import com.dorlara.duokala.manager.SpManager;
import com.dorlara.duokala.service.AppDownloadService;
import com.dorlara.duokala.service.LocationOnceService;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18 首页切换与退出, J19 轮播与资讯, J20 客服, J22 消息中心, J48 首页启动检查, J50 推送跳转. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {

    /**
     * Account mobiles and password used throughout; DRIVER leads to the driver home and SHIPPER to
     * the shipper home, as the DriverOrderActivity and ConsignerOrderActivity assertions show.
     */
    private static final String DRIVER = "13800000001", SHIPPER = "13800000002", PWD = "123456";

    @Test
    public void driverHomeTabsOrderTileAndDoubleBackExit() {
        Activity home = loginAs(DRIVER, PWD);
        // Tab handling is exercised only after the verification status is in the app params; the
        // unverified-driver test shows the second tab depends on it.
        idleUntil(() -> App.getInstance().getParam("Domain_AuthStatus") != null);
        click(home, R.id.ll_home_tabhost3);
        idle();
        assertTrue(fragment(home, MineDriverFragment.class).isVisible());
        click(home, R.id.ll_home_tabhost1);
        idle();
        // On the driver home ll_fahuo shows FindOrderFragment, while the same id on the shipper
        // home shows CreateOrderFragment.
        click(home, R.id.ll_fahuo);
        idle();
        assertTrue(fragment(home, FindOrderFragment.class).isVisible());
        click(home, R.id.ll_order);
        assertTrue(next(home) instanceof DriverOrderActivity);
        // The first back press only shows the toast and leaves the activity running; the second
        // press finishes it.
        back(home);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        back(home);
        idle();
        assertTrue(home.isFinishing());
    }

    /** 首页里 Fragment 请求的结果回到这个 Fragment; 首页销毁时, 界面与页签容器中的请求被释放. */
    @Test
    public void homeReturnsFragmentResultsAndReleasesRequests() {
        Activity home = loginAs(DRIVER, PWD);
        // Added without a view and committed with commitNow so it is attached before
        // startActivityForResult, which a detached support Fragment refuses.
        ResultFragment asker = new ResultFragment();
        ((FragmentActivity) home).getSupportFragmentManager().beginTransaction().add(asker, "asker").commitNow();
        Intent ask = new Intent(home, MessageListActivity.class);
        asker.startActivityForResult(ask, 5);
        // The support FragmentActivity packs the fragment's index into the request code's upper
        // bits, so the fragment sees 5 only if the home activity hands the result on to its
        // fragment manager.
        shadowOf(home).receiveResult(ask, Activity.RESULT_OK, new Intent());
        assertEquals(5, asker.requestCode);
        // never() neither completes nor errors, so these disposables become disposed only when the
        // composites they are added to dispose them.
        Disposable screen = Observable.never().subscribe();
        Disposable tab = Observable.never().subscribe();
        // Fields are reached by reflection, so renaming mCompositeDisposable in the activity or in
        // HomeDriverFragment breaks these lines.
        ReflectionHelpers.<CompositeDisposable>getField(home, "mCompositeDisposable").add(screen);
        ReflectionHelpers.<CompositeDisposable>getField(fragment(home, HomeDriverFragment.class), "mCompositeDisposable").add(tab);
        // Runs onDestroy directly; in a FragmentActivity this also dispatches destroy to the
        // attached fragments, so both composites are cleared by this one call.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(home);
        assertTrue(screen.isDisposed());
        assertTrue(tab.isDisposed());
    }

    /** 记下收到的请求结果. */
    public static class ResultFragment extends Fragment {
        /**
         * -1 means no result has arrived yet.
         */
        int requestCode = -1;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only the request code is kept; the result code and data are ignored.
            this.requestCode = requestCode;
        }
    }

    @Test
    public void shipperHomeTabsOrderTileAndDoubleBackExit() {
        Activity home = loginAs(SHIPPER, PWD);
        idleUntil(() -> App.getInstance().getParam("Domain_AuthStatus") != null);
        click(home, R.id.ll_fahuo);
        idle();
        assertTrue(fragment(home, CreateOrderFragment.class).isVisible());
        click(home, R.id.ll_home_tabhost1);
        idle();
        // Here ll_order opens ConsignerOrderActivity, where the driver home opens
        // DriverOrderActivity.
        click(home, R.id.ll_order);
        assertTrue(next(home) instanceof ConsignerOrderActivity);
        back(home);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        back(home);
        idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void bannerAndNewsOpenTheirPagesOnBothHomes() {
        // Stored login info is cleared before each login so each pass starts logged out.
        for (String mobile : new String[]{DRIVER, SHIPPER}) {
            SpManager.removeLoginInfo(prefs());
            Activity home = loginAs(mobile, PWD);
            RecyclerView news = home.findViewById(R.id.recycler);
            // The news list is read only after it becomes visible.
            idleUntil(() -> news.getVisibility() == View.VISIBLE);
            ImageView banner = ((ViewPager) home.findViewById(R.id.viewPager)).getChildAt(0).findViewById(R.id.img_vp_pic);
            // 图片地址能加载
            idleUntil(() -> banner.getDrawable() != null);
            banner.performClick();
            // pageUrl checks that the page is WebNewsActivity and returns the URL its web view
            // last loaded.
            assertEquals("https://www.example.com/activity", pageUrl(next(home)));
            row(news, 0).performClick();
            assertEquals("https://www.example.com/news/1", pageUrl(next(home)));
        }
    }

    /** 下拉刷新: 轮播变少时换成新的几页; 后台拒绝轮播时转圈停下. */
    @Test
    public void refreshReplacesFewerBannersAndStopsWhenRefused() {
        // The same banner entry is seeded twice, and with it the pager is expected to hold 3 child
        // views.
        String banner = "{\"image\":\"banner.png\",\"url\":\"https://www.example.com/activity\"}";
        for (String mobile : new String[]{DRIVER, SHIPPER}) {
            withServer(seedWith("banners", "[" + banner + "," + banner + "]"), () -> {
                SpManager.removeLoginInfo(prefs());
                Activity home = loginAs(mobile, PWD);
                ViewPager banners = home.findViewById(R.id.viewPager);
                SwipeRefreshLayout swipe = home.findViewById(R.id.swipeRefreshLayout);
                // Waits for the first load to end with 3 pager children, the state the smaller
                // refresh must replace.
                idleUntil(() -> !swipe.isRefreshing() && banners.getChildCount() == 3);
                // 种子后台只有一张轮播图
                withServer(seed("seed-example.json"), () -> {
                    pullToRefresh(swipe);
                    idleUntil(() -> !swipe.isRefreshing());
                });
                // Going from 3 children to 1 shows the old pages are dropped, not kept alongside
                // the new one.
                assertEquals(1, banners.getChildCount());
                // The refresh inside refused is expected to end with the busy toast, and the
                // spinner must stop even then.
                refused(() -> {
                    pullToRefresh(swipe);
                    idleUntil(() -> "系统繁忙".equals(toast(home)));
                });
                assertFalse(swipe.isRefreshing());
            });
        }
    }

    @Test
    public void customerServiceDialogCopiesWechatAndDials() {
        Activity home = loginAs(DRIVER, PWD);
        // The copy button must put the service WeChat text on the clipboard and show a toast.
        kefu(home).findViewById(R.id.txt_copy).performClick();
        assertEquals("客服微信已复制到粘贴板!", toast(home));
        ClipboardManager cm = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13800000000", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // Clearing login info lets the shipper log in within the same test, where the dial button
        // is checked.
        SpManager.removeLoginInfo(prefs());
        home = loginAs(SHIPPER, PWD);
        kefu(home).findViewById(R.id.txt_callPhone2).performClick();
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission,
        // unlike ACTION_CALL.
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void messageCentreOpensTheNoticesScreen() {
        Activity home = loginAs(DRIVER, PWD);
        click(home, R.id.img_right1);
        Activity list = next(home);
        RecyclerView recycler = list.findViewById(R.id.recycler);
        // More than one item is awaited because rowWith skips the adapter's last position, so at
        // least one searchable row is needed.
        idleUntil(() -> recycler.getAdapter().getItemCount() > 1);
        rowWith(recycler, "货主已开始装车，请确认装车").performClick();
        assertTrue(next(list) instanceof DriverOrderActivity);
    }

    /** 消息的每个 tag 按身份跳到各自的界面; 推送点开走同样的路线. */
    @Test
    public void eachTagRoutesToItsScreenFromListAndPush() {
        // Each route is identity, tag, the expected activity's simple name (null means nothing
        // starts) and one expected extra written as key=value.
        String[][] routes = {
                // 身份, tag, 界面, 附加参数
                {DRIVER, "order", "DriverOrderActivity", null},
                {DRIVER, "order_pj", "TalkShipperActivity", "string_id=7"},
                {DRIVER, "find_goods", "HomeDriverActivity", "int_index=1"},
                {DRIVER, "auth_refuse", "AuthStatusActivity", "boolean_is_request_server=true"},
                {DRIVER, "cash_refuse", "WithdrawActivity", "string_money=0"},
                {DRIVER, "location_change", null, null},
                {DRIVER, "other", "MessageListActivity", null},
                {SHIPPER, "order", "ConsignerOrderActivity", "string_type=进行中"},
                {SHIPPER, "order_pj", "TalkDriverActivity", "string_id=7"},
                {SHIPPER, "add_goods", "HomeConsignerActivity", "int_index=1"},
                {SHIPPER, "shipper_order_cancel", "ConsignerOrderActivity", "string_type=已取消"},
                {SHIPPER, "goods_hidden", "ConsignerOrderActivity", "string_type=已下架"},
                {SHIPPER, "goods_auto_hidden", "ConsignerOrderActivity", "string_type=已下架"},
        };
        // Builds a JSON array with one notice per route; the comma goes before every entry but the
        // first, found by the builder holding only "[". The tag is also the info text so rowWith
        // can find the row, and every biz_id is 7, which is why the order_pj routes expect
        // string_id=7.
        StringBuilder notices = new StringBuilder("[");
        for (String[] r : routes) {
            notices.append(notices.length() > 1 ? "," : "").append("{\"mobile\":\"").append(r[0])
                    .append("\",\"type\":0,\"biz_id\":7,\"tag\":\"").append(r[1]).append("\",\"info\":\"").append(r[1]).append("\"}");
        }
        withServer(seedWith("notices", notices.append("]").toString()), () -> {
            for (String mobile : new String[]{DRIVER, SHIPPER}) {
                SpManager.removeLoginInfo(prefs());
                Activity home = loginAs(mobile, PWD);
                click(home, R.id.img_right1);
                Activity list = next(home);
                RecyclerView recycler = list.findViewById(R.id.recycler);
                idleUntil(() -> recycler.getAdapter().getItemCount() > 1);
                for (String[] r : routes) {
                    // Notices of the other identity are skipped; all are seeded, but each is
                    // clicked only under its own login.
                    if (!r[0].equals(mobile)) {
                        continue;
                    }
                    rowWith(recycler, r[1]).performClick();
                    // getNextStartedActivity consumes the recorded intent, so the push check that
                    // follows sees only what the push started.
                    assertRoute(r, shadowOf(list).getNextStartedActivity());
                    // The push carries data 7 to match biz_id 7 and uses the tag as its type, so
                    // the list and the push must give the same route.
                    push("{\"data\":\"7\",\"id\":\"99\",\"type\":\"" + r[1] + "\"}");
                    assertRoute(r, shadowOf(list).getNextStartedActivity());
                }
            }
        });
    }

    @Test
    public void homeChecksShowNoticeAndOptionalUpdateAndKeepAuthState() {
        // Seeds a newer version whose min_version_code is 0, an update the user may skip, together
        // with a system notice; both dialogs are expected to show.
        withServer(seedWith("app_version", "{\"version_name\":\"2.0.0\",\"version_code\":2,\"min_version_code\":0,"
                + "\"download_url\":\"https://www.example.com/duokala-2.0.0.apk\",\"version_desc\":\"修复问题\"}", "sysnotice",
                "{\"title\":\"停运通知\",\"content\":\"春节期间暂停\",\"is_close\":1}"), () -> {
            ShadowEnvironment.addExternalDir("sdcard"); // 下载到外部存储
            Activity home = loginAs(DRIVER, PWD);
            idleUntil(() -> App.getInstance().getParam("Domain_AuthStatus") != null);
            // The seeded driver has sh_status 1; the unverified-driver test seeds -1 instead.
            assertEquals(1, ((AuthStatus) App.getInstance().getParam("Domain_AuthStatus")).sh_status);
            AlertDialog update = dialogTitled("新版本v2.0.0");
            assertTrue(dialogTitled("停运通知").isShowing());
            update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            Intent download = shadowOf(home).getNextStartedService();
            // Other services may be started before the download one, so their intents are skipped
            // until AppDownloadService.
            while (download != null && !AppDownloadService.class.getName().equals(download.getComponent().getClassName())) {
                download = shadowOf(home).getNextStartedService();
            }
            // Robolectric records service starts without running them, so the intent is replayed
            // into a service built here with flags 0 and start id 1.
            AppDownloadService service = Robolectric.buildService(AppDownloadService.class, download).create().startCommand(0, 1).get();
            DownloadManager dm = (DownloadManager) service.getSystemService(Context.DOWNLOAD_SERVICE);
            // An empty query returns every download; the first row's URI must be the apk URL, so
            // the service enqueued it with DownloadManager.
            Cursor queued = dm.query(new DownloadManager.Query());
            assertTrue(queued.moveToFirst());
            assertEquals("https://www.example.com/duokala-2.0.0.apk", queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
        });
    }

    @Test
    public void cancellingAForcedUpdateExitsAfterThreeSeconds() {
        withServer(seedWith("app_version", "{\"version_name\":\"v2.0.0\",\"version_code\":3,\"min_version_code\":2}"), () -> {
            Activity home = loginAs(SHIPPER, PWD);
            AlertDialog update = dialogTitled("新版本v2.0.0");
            update.onBackPressed(); // 强制更新: 返回键关不掉
            assertTrue(update.isShowing());
            // Cancelling a forced update only shows the toast; the activity must still run until
            // 3100 ms pass, just over three seconds.
            update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            idle();
            assertEquals("3秒后程序自动退出", toast(home));
            assertFalse(home.isFinishing());
            idleFor(3100);
            assertTrue(home.isFinishing());
        });
    }

    @Test
    public void unverifiedDriverIsSentToVerificationAndRemindedOnReopen() {
        // Seeds a role-0 user whose driver sh_status is -1.
        withServer(seedWith("users", "[{\"mobile\":\"13800000004\",\"pwd\":\"123456\",\"role\":0,\"driver\":{\"sh_status\":-1}}]"), () -> {
            ShadowEnvironment.addExternalDir("sdcard"); // 认证界面要读外部存储
            Activity home = loginAs("13800000004", PWD);
            idleUntil(() -> App.getInstance().getParam("Domain_AuthStatus") != null);
            // For this driver the second tab must open AuthDriverActivity.
            click(home, R.id.ll_home_tabhost2);
            assertTrue(next(home) instanceof AuthDriverActivity);
            // The reminder toast is expected on the screen that launch() opens.
            assertEquals("您还未实名认证，点击找货提交资料即可购买订单！", toast(launch()));
        });
    }

    @Test
    public void pushConfirmsAliasOpensOrdersAndALoneMessageListGoesHome() {
        Activity home = loginAs(DRIVER, PWD);
        idle();
        // The alias status in preferences must be true after login and one idle.
        assertTrue(SpManager.getAliasStatus(prefs()));
        home.finish(); // 用户离开了应用
        // An order push with the home finished must start DriverOrderActivity and also
        // LocationOnceService.
        push("{\"data\":\"12\",\"id\":\"48\",\"type\":\"order\"}");
        assertEquals(DriverOrderActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        boolean located = false;
        // Drains every recorded service start, since other services may be started before or after
        // the location one.
        for (Intent s; (s = shadowOf(home).getNextStartedService()) != null; ) {
            located |= LocationOnceService.class.getName().equals(s.getComponent().getClassName());
        }
        assertTrue(located);
        // A notice push with empty data opens the message list; finishing that list, with no home
        // left, must start HomeDriverActivity.
        push("{\"data\":\"\",\"id\":\"49\",\"type\":\"notice\"}");
        Activity list = next(home);
        assertTrue(list instanceof MessageListActivity);
        list.finish();
        assertEquals(HomeDriverActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** 推送: 用户点开了通知. */
    private static void push(String extra) {
        // Sends the notification-opened broadcast to the app's own package with the payload as
        // extra, then idles the main looper so the receiver and anything it starts have run before
        // the caller checks.
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        push.setPackage(app.getPackageName());
        push.putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertRoute(String[] route, Intent started) {
        // Identity and tag form the failure message, so a failing route names itself.
        String what = route[0] + " " + route[1];
        if (route[2] == null) {
            assertNull(what, started);
            return;
        }
        assertEquals(what, "com.dorlara.duokala.activity." + route[2], started.getComponent().getClassName());
        if (route[3] != null) {
            // 附加参数的类型看键名前缀: string_ / int_ / boolean_
            String[] kv = route[3].split("=");
            // The key's prefix picks the boxed type the bundle holds: int_index=1 gives Integer 1,
            // boolean_is_request_server=true gives Boolean true, and string_money=0 stays the
            // String "0", so equals compares like with like.
            Object value = kv[0].startsWith("int_") ? (Object) Integer.valueOf(kv[1])
                    : kv[0].startsWith("boolean_") ? (Object) Boolean.valueOf(kv[1]) : kv[1];
            assertEquals(what, value, started.getExtras().get(kv[0]));
        }
    }

    private static void back(Activity home) {
        // Calls onKeyDown directly, so the activity's own back-key handling for the double press
        // runs.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static String pageUrl(Activity page) {
        assertTrue(page instanceof WebNewsActivity);
        // getLastLoadedUrl gives the URL the page passed to loadUrl.
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** 列表的第 position 行 (先排版). */
    private static View row(RecyclerView recycler, int position) {
        // RecyclerView binds view holders only after measure and layout, so without this
        // findViewHolderForAdapterPosition returns null; rows below the 1080 by 4000 px area stay
        // unbound and also give null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static View rowWith(RecyclerView recycler, String content) {
        // Stops before the adapter's last position, so that item is never searched.
        for (int i = 0; i < recycler.getAdapter().getItemCount() - 1; i++) {
            View row = row(recycler, i);
            if (content.equals(((TextView) row.findViewById(R.id.txt_content)).getText().toString())) {
                return row;
            }
        }
        // Fails the test when no row's txt_content equals the text.
        throw new AssertionError("no message " + content);
    }

    /** 等到标题为 title 的对话框显示出来. */
    private static AlertDialog dialogTitled(String title) {
        // A one-element array lets the lambda keep the match.
        AlertDialog[] found = new AlertDialog[1];
        idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // alertTitle is the support AlertDialog's title view; dialogs without it are
                // skipped, and when several titles match, the last shown one is kept.
                TextView t = d.findViewById(android.support.v7.appcompat.R.id.alertTitle);
                if (t != null && title.equals(t.getText().toString())) {
                    found[0] = (AlertDialog) d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** 点首页左上角的客服图标, 返回客服对话框. */
    private static Dialog kefu(Activity home) {
        click(home, R.id.img_back);
        idle();
        // The dialog fragment is found by its kefu_dialog tag; getDialog stays null until the
        // fragment has created its dialog, hence the idle before.
        return ((DialogFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("kefu_dialog")).getDialog();
    }
}
