/*
 * Walks the shipper's flows end to end under Robolectric: publishing goods, frequent sources and
 * insurance, the five order tabs, transport steps, rating, and reuse of old orders. Driver actions
 * that would happen on another phone are replayed with api(), which posts a form straight to the
 * backend using a token from token(). Most tests start from orders() or fillForm(), then find rows
 * by text with row(). row() binds a fresh view holder instead of reading laid-out children, so it
 * finds a row however many fit on screen. The local click and type overloads take a View root, so
 * they work on fragment views and detached rows.
 */
package com.dorlara.duokala;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorlara.duokala.activity.ConsignerOrderActivity;
import com.dorlara.duokala.activity.CreateOrderSuccessActivity;
import com.dorlara.duokala.activity.MapShowPointActivity;
import com.dorlara.duokala.activity.OftenSourceAddActivity;
import com.dorlara.duokala.activity.SafeDefaultActivity;
import com.dorlara.duokala.activity.TalkDriverActivity;
import com.dorlara.duokala.activity.fragment.CreateOrderFragment;
import com.dorlara.duokala.view.wheel.WheelView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 货主: 发货、常发货源、保险 (J31-J33, J40, J41), 我的订单、运输、评价、再来一单 (J34-J36, J38, J39). */
@RunWith(RobolectricTestRunner.class)
public class ShipperTest extends AppTestBase {

    private static final String SHIPPER = "13800000002";
    private static final String DRIVER = "13800000001";

    @Test
    public void publishGoodsSource() {
        Activity home = loginAs(SHIPPER, "123456");
        View form = fillForm(home);
        // fillForm leaves the load time empty; pickLoadTime fills it with a date a year ahead, so
        // the time check passes.
        pickLoadTime(form);
        click(form, R.id.btn_ok);
        // The success screen is checked by class, and the publish form clears its phone field
        // after sending.
        assertEquals(CreateOrderSuccessActivity.class, started(home).getClass());
        assertEquals("", text(form, R.id.edit_phone));
        // 司机的找货能找到
        String found = api("api/driver/goods/search", token(DRIVER), "sort", "0", "page", "1", "pagesize", "10",
                "from_province", "上海市", "to_city", "郑州市").toString();
        assertTrue(found, found.contains("金水路1号"));
    }

    /** 发货页的视图重建后 (如从返回栈回来), 表单仍能选货物类型. */
    @Test
    public void formWorksAfterViewRecreated() {
        Activity home = loginAs(SHIPPER, "123456");
        click(home, R.id.ll_home_tabhost2);
        idle();
        Fragment page = fragment(home, CreateOrderFragment.class);
        FragmentManager manager = ((FragmentActivity) home).getSupportFragmentManager();
        // detach then attach, each with commitNow, tears down and rebuilds the fragment's view at
        // once, so page.getView() below returns the new view.
        manager.beginTransaction().detach(page).commitNow();
        manager.beginTransaction().attach(page).commitNow();
        click(page.getView(), R.id.rl_selectGoodsType);
        Activity goods = next(home);
        idleUntil(() -> goods.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        // Grid position 1 on the goods-type page is expected to give the type asserted below.
        pickGrid(goods, R.id.myGridView, 1);
        click(goods, R.id.btn_ok);
        assertEquals("钢材", text(page.getView(), R.id.txt_goodsType));
    }

    /** 发货表单的检查依次是: 定金最低 50 元, 元/立方 须填体积, 定金不大于运费, 装车时间不能早于现在. */
    @Test
    public void publishFormChecksInOrder() {
        Activity home = loginAs(SHIPPER, "123456");
        View form = fillForm(home);
        // Each step fixes the previous error before clicking again; e.g. freight 40 against bond
        // 100 trips the bond-above-freight check.
        type(form, R.id.edit_moneyBond, "30");
        click(form, R.id.btn_ok);
        assertEquals("定金最低为50元", toast(home));
        type(form, R.id.edit_moneyBond, "100");
        click(form, R.id.txt_moneyType);
        pickItem(2);
        click(form, R.id.btn_ok);
        assertEquals("计价单位为：元/立方。必须填写货物体积", toast(home));
        type(form, R.id.edit_goodsM3, "2");
        type(form, R.id.edit_moneyFreight, "40");
        click(form, R.id.btn_ok);
        assertEquals("定金不能大于运费", toast(home));
        // 今天 00:00 开始装车: 已过去
        type(form, R.id.edit_goodsM3, "3");
        // Accepting the date picker without changes keeps its initial date.
        click(form, R.id.txt_timeFillCar);
        ((DatePickerDialog) latestDialog()).getButton(BUTTON_POSITIVE).performClick();
        click(form, R.id.txt_timeFillCar2);
        pickItem(0);
        pickItem(2);
        click(form, R.id.btn_ok);
        assertEquals("装车时间不能早于当前时间", toast(home));
        // None of the refused attempts may start a screen.
        assertEquals(null, shadowOf(home).peekNextStartedActivity());
    }

    /** 发货页右上角进入常发货源, 等列表载入. */
    private static Activity frequentSources() {
        Activity home = loginAs(SHIPPER, "123456");
        click(home, R.id.ll_home_tabhost2);
        idle();
        // The entry is the header's right-hand text on the publish fragment's view, not on the
        // activity.
        fragment(home, CreateOrderFragment.class).getView().findViewById(R.id.txt_rightText).performClick();
        Activity list = next(home);
        idleUntil(() -> rows(list.findViewById(R.id.recycler)) > 0);
        return list;
    }

    @Test
    public void republishFrequentSourceWithInsurance() {
        Activity list = frequentSources();
        RecyclerView rows = list.findViewById(R.id.recycler);
        // 直接发布: 预填的常发货源只需选装车时间
        row(rows, R.id.txt_addressTo, "合肥市蜀山区").performClick();
        Activity edit = next(list);
        // substring(6) drops a six-character province-and-city prefix such as 江苏省南京市, leaving the
        // district and street.
        assertEquals("江宁区天元中路8号", text(edit, R.id.txt_locationStart).substring(6));
        pickLoadTime(edit.getWindow().getDecorView());
        click(edit, R.id.btn_ok);
        // The negative button of the insurance prompt publishes without insurance;
        // insureFrequentSource presses the positive one to reach the insurance list.
        press(BUTTON_NEGATIVE);
        idleUntil(() -> "发布成功".equals(toast(edit)));
        // 600 ms of looper time lets the edit screen finish after its toast.
        idleFor(600);
        assertTrue(edit.isFinishing());
        // 去选择: 普货险 -> 保险确认 -> 保险备案成功 -> 发布带保险的货源
        Activity[] steps = insureFrequentSource(list, rows, 0);
        // steps holds the edit, insurance detail and filing screens, in that order.
        Activity insuredEdit = steps[0];
        Activity detail = steps[1];
        Activity confirm = steps[2];
        type(confirm, R.id.edit_goodsMoney, "50000");
        click(confirm, R.id.txt_goodsBaozhuang);
        pickItem(0);
        click(confirm, R.id.txt_goodsType);
        pickItem(0);
        click(confirm, R.id.btn_ok);
        // Filing success closes the detail screen. Pressing OK then finishes the filing screen,
        // opens the success page and finishes the insured edit screen.
        idleUntil(() -> latestDialog().isShowing() && message().equals("保险备案成功"));
        assertTrue(detail.isFinishing());
        press(BUTTON_POSITIVE);
        idleUntil(confirm::isFinishing);
        assertEquals(CreateOrderSuccessActivity.class, next(confirm).getClass());
        assertTrue(insuredEdit.isFinishing());
        // The publish list is read as newest first, so data[0] must be the order just sent;
        // is_insure 1 marks it as insured.
        JsonObject newest = api("api/shipper/goods/publish_list", token(SHIPPER), "page", "1", "pagesize", "10")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("合肥市", newest.get("to_city").getAsString());
        assertEquals(1, newest.get("is_insure").getAsInt());
    }

    @Test
    public void coalSteelPolicyThenPublish() {
        // 煤炭/钢材险 (第二个产品): 货物类型是产品自带的, 无需选择
        Activity list = frequentSources();
        RecyclerView rows = list.findViewById(R.id.recycler);
        // Index 1 picks the second product, whose filing form has no goods-type choice, so only
        // value and packaging are filled.
        Activity confirm = insureFrequentSource(list, rows, 1)[2];
        type(confirm, R.id.edit_goodsMoney, "80000");
        click(confirm, R.id.txt_goodsBaozhuang);
        pickItem(0);
        click(confirm, R.id.btn_ok);
        idleUntil(() -> latestDialog().isShowing() && message().equals("保险备案成功"));
        press(BUTTON_POSITIVE);
        idleUntil(confirm::isFinishing);
        assertEquals(CreateOrderSuccessActivity.class, next(confirm).getClass());
    }

    /** 常发货源 -> 选装车时间 -> 发布 -> 去选择 -> 第 product 个保险 -> 下一步 -> 同意: 返回 {编辑页, 保险详情, 备案页}. */
    private Activity[] insureFrequentSource(Activity list, RecyclerView rows, int product) {
        row(rows, R.id.txt_addressTo, "合肥市蜀山区").performClick();
        Activity edit = next(list);
        pickLoadTime(edit.getWindow().getDecorView());
        click(edit, R.id.btn_ok);
        // Unlike the plain republish, the positive button here opens the insurance list.
        press(BUTTON_POSITIVE);
        Activity safeList = next(edit);
        // 1.1 s of looper time passes before openRow, which needs the row already laid out.
        idleFor(1100);
        Activity detail = openRow(safeList, safeList.findViewById(R.id.recycler), product);
        click(detail, R.id.btn_next);
        Activity confirm = next(detail);
        press(BUTTON_POSITIVE);
        return new Activity[]{edit, detail, confirm};
    }

    @Test
    public void myPoliciesOpenedDirectly() {
        Activity home = loginAs(SHIPPER, "123456");
        click(home, R.id.ll_home_tabhost3);
        idle();
        // 入口被 isTPhone 隐藏
        assertEquals(View.GONE, home.findViewById(R.id.ll_warranty).getVisibility());
        Activity policies = start(SafeDefaultActivity.class, new Intent(home, SafeDefaultActivity.class));
        RecyclerView rows = policies.findViewById(R.id.recycler);
        idleUntil(() -> rows(rows) > 0);
        // The policy number on the building-materials row must be all digits.
        assertTrue(text(row(rows, R.id.txt_goodsType, "建材"), R.id.txt_safenum).matches("\\d+"));
    }

    @Test
    public void insuranceDemoWithoutLogin() {
        Activity login = launch();
        // The screen launch() returns must carry the no-login insurance link that opens the
        // product list.
        click(login, R.id.txt_unLoginSafe);
        Activity list = next(login);
        idleFor(1100);
        Activity detail = openRow(list, list.findViewById(R.id.recycler), 0);
        click(detail, R.id.btn_next);
        Activity form = next(detail);
        // Submitting empty first trips the plate-number check. The eight text fields then get
        // "10", so the next missing item reported is packaging.
        click(form, R.id.btn_ok);
        assertEquals("请输入车牌号", toast(form));
        for (int id : new int[]{R.id.edit_carNumber, R.id.edit_goodsMoney, R.id.edit_goodsName, R.id.edit_goodsWeight,
                R.id.edit_insuredName, R.id.edit_insureTel, R.id.edit_saferName, R.id.edit_waybill}) {
            type(form, id, "10");
        }
        click(form, R.id.btn_ok);
        assertEquals("请选择包装类型", toast(form));
        click(form, R.id.txt_goodsBaozhuang);
        pickItem(0);
        pickRegion(form, R.id.txt_from, 1, 1);
        pickRegion(form, R.id.txt_to, 3, 0);
        click(form, R.id.txt_time);
        ((DatePickerDialog) latestDialog()).getButton(BUTTON_POSITIVE).performClick();
        click(form, R.id.txt_goodsType);
        pickItem(0);
        click(form, R.id.btn_ok);
        idle();
        // After every field check passes, the answer appears as the latest dialog's message, not a
        // toast.
        assertEquals("产品备案中，暂无法购买", message());
    }

    @Test
    public void myOrdersByState() {
        Activity orders = orders();
        // row() throws when the text is absent, so the calls without an assert still check each
        // tab shows its known order.
        row(tab(orders, 0), R.id.txt_goodsType, "机械设备");
        assertEquals("装车中", text(row(tab(orders, 1),
                R.id.txt_goodsType, "日用百货"), R.id.txt_status));
        assertTrue(text(row(tab(orders, 2),
                R.id.txt_goodsType, "普货"), R.id.txt_endTime).startsWith("20"));
        assertEquals("自身原因不能取货", text(row(tab(orders, 3),
                R.id.txt_goodsType, "木材"), R.id.txt_cancleinfo));
        row(tab(orders, 4), R.id.txt_icoh_locationFrom, "苏州市工业园区");
    }

    @Test
    public void withdrawOrEditPublishedSource() {
        Activity home = loginAs(SHIPPER, "123456");
        click(home, R.id.ll_home_tabhost3);
        idle();
        click(home, R.id.ll_mineOrder);
        Activity orders = next(home);
        RecyclerView wait = tab(orders, 0);
        // Cancelling a waiting order moves it to tab 4. That tab is never selected here, so its
        // list is polled through list() until the row appears.
        click(row(wait, R.id.txt_goodsType, "煤炭"), R.id.btn_cancel);
        assertEquals("订单取消后将无法恢复，是否确定取消订单？", message());
        press(BUTTON_POSITIVE);
        idleUntil(() -> !has(wait, R.id.txt_goodsType, "煤炭"));
        RecyclerView off = list(orders, 4);
        idleUntil(() -> has(off, R.id.txt_icoh_goodsType, "煤炭"));
        // 修改: 先下架, 再打开预填的货源表单
        click(row(wait, R.id.txt_goodsType, "木材"), R.id.btn_reset);
        assertEquals("是否取消当前订单，重新修改货源信息？", message());
        press(BUTTON_POSITIVE);
        // started waits for the edit form, which must be prefilled with the withdrawn order's
        // start address. The backend's hidden list with status 2 must then contain the order.
        Activity edit = started(orders);
        assertEquals(OftenSourceAddActivity.class, edit.getClass());
        assertEquals("浙江省杭州市西湖区文三路200号", text(edit, R.id.txt_locationStart));
        assertTrue(api("api/shipper/goods/hidden_list", token(SHIPPER), "status", "2").toString().contains("木材"));
    }

    @Test
    public void runTransportToReceipt() {
        Activity orders = orders();
        RecyclerView doing = tab(orders, 1);
        click(row(doing, R.id.txt_goodsType, "建材"), R.id.btn_startFillCar);
        press(BUTTON_POSITIVE);
        // Starting to load needs the driver's confirmation, so the toast asks to wait and the row
        // only shows the loading status.
        assertEquals("等待司机确认装车", toast(orders));
        idleUntil(() -> text(row(doing, R.id.txt_goodsType, "建材"), R.id.txt_status).equals("装车中"));
        // 司机在他的 app 里确认装车, 货主从 "进行中" 重新打开订单
        String driver = token(DRIVER);
        // Every order in the driver's status-0 list whose JSON text has the matching goods type is
        // confirmed through the backend, as the driver's app would.
        for (JsonElement o : api("api/driver/order/order_list", driver, "status", "0").getAsJsonArray("data")) {
            if (o.toString().contains("\"goods_type_showtxt\":\"建材\"")) {
                api("api/driver/order/entrucking_confirm", driver, "id", o.getAsJsonObject().get("id").getAsString());
            }
        }
        // A new order screen opened on the in-progress tab shows the confirmed state; its list
        // comes from list() because string_type already selected the tab.
        orders = orders("进行中");
        RecyclerView doing2 = list(orders, 1);
        idleUntil(() -> has(doing2, R.id.txt_goodsType, "建材"));
        click(row(doing2, R.id.txt_goodsType, "建材"), R.id.btn_startMoving);
        press(BUTTON_POSITIVE);
        View moving = row(doing2, R.id.txt_goodsType, "建材");
        assertEquals("运输中", text(moving, R.id.txt_status));
        // 打电话给司机, 看货车位置 (司机上报的位置)
        click(moving, R.id.btn_callDriver2);
        // The call button's intent carries a tel: URI with the driver's number.
        assertEquals("tel:" + DRIVER, shadowOf(orders).getNextStartedActivity().getDataString());
        click(moving, R.id.btn_carLocation);
        // waitStart returns the map intent without building the screen; the longitude extra is the
        // driver's reported value as a string.
        Intent map = waitStart(orders);
        assertEquals(MapShowPointActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("120.9000", map.getStringExtra("string_lng"));
        click(moving, R.id.btn_receiveGoods);
        assertEquals("为了您的货物安全，请提前确认收货方已经收到货物！", message());
        press(BUTTON_POSITIVE);
        idleUntil(() -> !has(doing2, R.id.txt_goodsType, "建材"));
        // Confirming receipt removes the row, opens the rating screen, and moves the order to the
        // finished tab.
        assertEquals(TalkDriverActivity.class, next(orders).getClass());
        RecyclerView finished = list(orders, 2);
        idleUntil(() -> has(finished, R.id.txt_goodsType, "建材"));
    }

    /** 已取消的订单多于一页: 下拉刷新失败后往下翻, 接着加载第二页, 不重复第一页. */
    @Test
    public void failedRefreshThenLoadMore() {
        // 12 cancelled order entries are built as a JSON array string and handed to seedWith under
        // the orders key; the tab must first show a page of 10.
        StringBuilder cancelled = new StringBuilder("[");
        for (int i = 0; i < 12; i++) {
            cancelled.append(i > 0 ? "," : "").append("{\"goods\":8,\"driver\":\"" + DRIVER + "\",\"status\":7}");
        }
        withServer(seedWith("orders", cancelled.append("]").toString()), () -> {
            Activity orders = orders();
            RecyclerView cancel = tab(orders, 3);
            assertEquals(10, rows(cancel));
            // Inside refused() the pull-to-refresh gets the busy toast, and the list must keep its
            // 10 rows rather than clear them.
            refused(() -> {
                pullToRefresh((SwipeRefreshLayout) cancel.getParent());
                idleUntil(() -> "系统繁忙".equals(toast(orders)));
            });
            assertEquals(10, rows(cancel));
            // Scrolling to the last adapter item, past the data rows, triggers loading of the next
            // page.
            cancel.smoothScrollToPosition(cancel.getAdapter().getItemCount() - 1);
            idleUntil(() -> {
                // idleFor(50) inside the condition advances the clock between checks, so the
                // smooth scroll can progress.
                idleFor(50);
                return rows(cancel) > 10;
            });
            idle();
            // 13 rows means the second page appended only the remaining 3 without repeating the
            // first 10.
            assertEquals(13, rows(cancel));
        });
    }

    @Test
    public void rateDriverThenShare() {
        Activity orders = orders();
        RecyclerView doing = tab(orders, 1);
        click(row(doing, R.id.txt_goodsType, "食品饮料"), R.id.btn_receiveGoods);
        press(BUTTON_POSITIVE);
        Activity talk = started(orders);
        ViewGroup tags = talk.findViewById(R.id.vg_selectTag);
        // Tag children 0 and 2 plus a 4-star rating; the driver's score read back over the API
        // must then be 4.0.
        tags.getChildAt(0).performClick();
        tags.getChildAt(2).performClick();
        ((RatingBar) talk.findViewById(R.id.ratingBar_talk)).setRating(4);
        click(talk, R.id.btn_ok);
        assertEquals("谢谢您的评价！", toast(talk));
        assertEquals("4.0", api("api/my/info", token(DRIVER)).getAsJsonObject("data").get("score").getAsString());
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        // The app is installed only after the share popup has opened, right before tapping, and
        // sharing then succeeds.
        installWeChat();
        share.getContentView().findViewById(R.id.ll_shareWx).performClick();
        assertEquals("分享成功", toast(talk));
    }

    @Test
    public void reuseFinishedAndCancelledOrders() {
        Activity orders = orders();
        View done = row(tab(orders, 2), R.id.txt_goodsType, "普货");
        // Setting a finished order as frequent must add a frequent source with the same
        // destination district.
        click(done, R.id.btn_setOften);
        idleUntil(() -> "设置成功".equals(toast(orders)));
        assertTrue(api("api/shipper/goods/often", token(SHIPPER)).toString().contains("\"to_district\":\"浦东新区\""));
        // Order-again opens a form prefilled with the order's start address, for both finished and
        // cancelled orders.
        click(done, R.id.btn_again);
        assertEquals("江苏省南京市江宁区天元中路8号", text(next(orders), R.id.txt_locationStart));
        click(row(tab(orders, 3), R.id.txt_goodsType, "木材"), R.id.btn_again);
        assertEquals("浙江省杭州市西湖区文三路200号", text(next(orders), R.id.txt_locationStart));
    }

    /** 每一步只能从它的状态走: 按钮按状态显示, 隐藏的按钮即使被按下, 后台也拒绝. */
    @Test
    public void transportStepsOnlyFromTheirState() {
        Activity orders = orders();
        RecyclerView doing = tab(orders, 1);
        View loading = row(doing, R.id.txt_goodsType, "日用百货");
        View loaded = row(doing, R.id.txt_goodsType, "机械设备");
        // On the row still loading, the no-load, start-moving and already-moving controls are all
        // hidden; on the loaded row only start-moving shows.
        for (int id : new int[]{R.id.ll_noFillCar, R.id.btn_startMoving, R.id.ll_alreadyMoving}) {
            assertEquals(View.GONE, loading.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, loaded.findViewById(R.id.btn_startMoving).getVisibility());
        assertEquals(View.GONE, loaded.findViewById(R.id.ll_alreadyMoving).getVisibility());
        // Hidden buttons can still be clicked in a test. The backend refuses each request with a
        // state-specific toast, and the status stays unchanged.
        click(loading, R.id.btn_startMoving);
        press(BUTTON_POSITIVE);
        idleUntil(() -> "司机确认装车后才能发车".equals(toast(orders)));
        click(loading, R.id.btn_startFillCar);
        press(BUTTON_POSITIVE);
        idleUntil(() -> "当前订单状态不能开始装车".equals(toast(orders)));
        click(loaded, R.id.btn_receiveGoods);
        press(BUTTON_POSITIVE);
        idleUntil(() -> "货物运输中才能确认收货".equals(toast(orders)));
        assertEquals("装车中", text(row(doing, R.id.txt_goodsType, "日用百货"), R.id.txt_status));
    }

    /** 从消息打开订单时按 string_type 选中对应的页, 并只加载这一页. */
    @Test
    public void orderTabChosenFromStringType() {
        loginAs(SHIPPER, "123456");
        String[] types = {null, "进行中", "已取消", "已下架"};
        int[] tabs = {0, 1, 3, 4};
        // string_type values null, 进行中, 已取消 and 已下架 must select tabs 0, 1, 3 and 4 respectively.
        for (int i = 0; i < types.length; i++) {
            assertEquals(tabs[i], ((ViewPager) orders(types[i]).findViewById(R.id.viewPager)).getCurrentItem());
        }
        Activity off = orders("已下架");
        RecyclerView offRows = list(off, 4);
        idleUntil(() -> rows(offRows) > 0);
        // Tab 0's list must have no data rows, since only the selected tab loads.
        assertEquals(0, rows(list(off, 0)));
    }

    // ---- helpers ----

    /** 等 activity 开启下一个界面. */
    private static <T extends Activity> T started(Activity activity) {
        // peekNextStartedActivity leaves the intent queued, so next() can take it.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return next(activity);
    }

    private static Intent waitStart(Activity activity) {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Consumes and returns the raw intent, for callers that only inspect extras and never
        // build the screen.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Activity orders(String type) {
        // Opens the order screen directly with string_type set; null selects the first tab.
        return start(ConsignerOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ConsignerOrderActivity.class).putExtra("string_type", type));
    }

    /** 首页 "订单" 进入我的订单. */
    private static Activity orders() {
        Activity home = loginAs(SHIPPER, "123456");
        click(home, R.id.ll_order);
        return next(home);
    }

    /** 发货页: 填好除装车时间外的全部内容 (上海浦东 -> 郑州中原, 元/车 1500, 定金 100). */
    private static View fillForm(Activity home) {
        click(home, R.id.ll_home_tabhost2);
        idle();
        View form = fragment(home, CreateOrderFragment.class).getView();
        type(form, R.id.edit_phone, SHIPPER);
        // Region indexes (1,1) and (3,0) with these streets give the Shanghai and Zhengzhou
        // addresses; the km field must then be filled from the two points.
        pickPlace(home, form.findViewById(R.id.txt_locationStart), 1, 1, "张江路100号");
        pickPlace(home, form.findViewById(R.id.txt_locationEnd), 3, 0, "金水路1号");
        assertTrue(text(form, R.id.edit_km).length() > 0);
        click(form, R.id.rl_selectCarType);
        Activity car = next(home);
        idleUntil(() -> car.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        // Car page: grids 1 and 2 at position 0, grid 3 at position 1, then weight 5–10 and 2
        // cars.
        pickGrid(car, R.id.myGridView1, 0);
        pickGrid(car, R.id.myGridView2, 0);
        pickGrid(car, R.id.myGridView3, 1);
        type(car, R.id.edit_carWeightMin, "5");
        type(car, R.id.edit_carWeightMax, "10");
        type(car, R.id.edit_carNumber, "2");
        click(car, R.id.btn_ok);
        click(form, R.id.rl_selectGoodsType);
        Activity goods = next(home);
        idleUntil(() -> goods.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        pickGrid(goods, R.id.myGridView, 0);
        click(goods, R.id.btn_ok);
        type(form, R.id.edit_goodsWeight, "10");
        type(form, R.id.edit_moneyFreight, "1500");
        click(form, R.id.txt_moneyType);
        pickItem(1);
        // The bond is set last, so callers can overwrite it for the bond checks.
        type(form, R.id.edit_moneyBond, "100");
        return form;
    }

    /** 订单页选第 index 页, 等它的列表加载出来. */
    private static RecyclerView tab(Activity orders, int index) {
        ((TabLayout) orders.findViewById(R.id.tabLayout)).getTabAt(index).select();
        RecyclerView rows = list(orders, index);
        // An empty tab never satisfies this wait, so tab() suits only tabs known to have orders.
        idleUntil(() -> rows(rows) > 0);
        return rows;
    }

    /** 订单页第 index 页的列表. */
    private static RecyclerView list(Activity orders, int index) {
        ViewPager pager = orders.findViewById(R.id.viewPager);
        // Asks the pager adapter for the fragment at index and reads its recyclerView; that
        // fragment must already have a view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.recyclerView);
    }

    /** 列表的数据行数 (不含底部的加载提示). */
    private static int rows(RecyclerView rows) {
        int n = 0;
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // View type 100 marks a data row; any other type is not counted.
            n += rows.getAdapter().getItemViewType(i) == 100 ? 1 : 0;
        }
        return n;
    }

    /** id 上的文字为 text 的那一行 (绑定到一个新的 holder 上, 不依赖屏幕上排得下几行). */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView rows, int id, String text) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rows.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == 100) {
                // A fresh holder is created and bound for each data position, so the returned view
                // is not attached to the list; its text and visibility come from binding alone.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, 100);
                adapter.bindViewHolder(holder, i);
                if (text.equals(text(holder.itemView, id))) {
                    return holder.itemView;
                }
            }
        }
        // Throwing AssertionError lets has() turn a miss into false.
        throw new AssertionError("no row with " + text);
    }

    private static boolean has(RecyclerView rows, int id, String text) {
        try {
            row(rows, id, text);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    private static String message() {
        // Reads the standard message view of the latest dialog.
        return ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** 点列表第 position 行, 返回打开的界面. */
    private static Activity openRow(Activity activity, RecyclerView rows, int position) {
        idle();
        // findViewHolderForAdapterPosition returns null for a row not laid out yet, which would
        // throw here.
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        return next(activity);
    }

    /**
     * These View-based overloads let fragment views and detached rows be driven the same way as
     * activities.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** 省市区弹窗: 选省 (下标) 和区县 (下标) 后确定. */
    private static void pickRegion(Activity activity, int opener, int province, int district) {
        // Same steps as MapsTest.pick, but without checking that the popup is showing.
        click(activity, opener);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) popup.findViewById(R.id.id_province)).setCurrentItem(province);
        ((WheelView) popup.findViewById(R.id.id_district)).setCurrentItem(district);
        popup.findViewById(R.id.btn_lp_confirm).performClick();
    }

    /** 地址信息: 弹窗选省市区 (城市下标, 区县下标), 填详细地址, 确定后经纬度查询完成回到表单. */
    private static void pickPlace(Activity from, View opener, int province, int district, String street) {
        opener.performClick();
        Activity input = next(from);
        pickRegion(input, R.id.txt_inputCity, province, district);
        type(input, R.id.edit_location, street);
        click(input, R.id.btn_ok);
        idleUntil(input::isFinishing);
    }

    private static void pickGrid(Activity activity, int id, int position) {
        AdapterView<?> grid = activity.findViewById(id);
        // Builds the item's view from the adapter and passes position as both position and id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** 按下当前对话框的按钮. */
    private static void press(int which) {
        ((AlertDialog) latestDialog()).getButton(which).performClick();
        // idle() after the press runs any work the button posted before the caller continues.
        idle();
    }

    /** 当前列表对话框选第 position 项. */
    private static void pickItem(int position) {
        ListView list = ((AlertDialog) latestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** 装车日期选明年今天, 时间段 08:00-10:00. */
    private static void pickLoadTime(View form) {
        click(form, R.id.txt_timeFillCar);
        DatePickerDialog date = (DatePickerDialog) latestDialog();
        // Year + 1, same month, day 1: the first day of the picker's month one year ahead, so it
        // is in the future.
        date.updateDate(date.getDatePicker().getYear() + 1, date.getDatePicker().getMonth(), 1);
        date.getButton(BUTTON_POSITIVE).performClick();
        click(form, R.id.txt_timeFillCar2);
        pickItem(8);
        pickItem(10);
    }

    /** 像另一台手机上的 app 那样登录, 返回 token. */
    private static String token(String mobile) {
        // Posts the login form without a token header and returns data.token from the reply.
        return api("api/user/user_login", null, "mobile", mobile, "pwd", "123456")
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** 直接向后台替身发一个表单请求. */
    private static JsonObject api(String path, String token, String... kv) {
        try {
            StringBuilder form = new StringBuilder();
            // Pairs are appended as &key=value with only the values URL-encoded, e.g. (page, 1,
            // pagesize, 10) gives "&page=1&pagesize=10"; an odd count throws
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < kv.length; i += 2) {
                form.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            // setDoOutput makes HttpURLConnection send a POST with the form as its body.
            c.setDoOutput(true);
            // A null token is sent as an empty header value.
            c.setRequestProperty("token", token == null ? "" : token);
            c.getOutputStream().write(form.toString().getBytes("UTF-8"));
            // The reply is parsed as a JSON object; an HTTP error status makes getInputStream
            // throw, which is rethrown unchecked.
            return new Gson().fromJson(new InputStreamReader(c.getInputStream(), "UTF-8"), JsonObject.class);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
