/*
 * Exercises the driver side: the goods list with its sort, place and vehicle filters and paging,
 * goods details and booking with payment, and the order list with loading, cancelling, rating and
 * frequent routes. Each test starts from a freshly seeded backend and logs in through the screens.
 * Lists are read by binding rows through the app's own adapters, so assertions see every row
 * whether on screen or not; popups are reached through the latest popup window and dialogs through
 * the latest dialog. Fixed positions follow the seed order, e.g. row 4 of the in-progress page is
 * the order waiting to load.
 */
package com.dorlara.duokala;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlara.duokala.activity.DriverOrderActivity;
import com.dorlara.duokala.activity.fragment.DriverOrderListCancelFragment;
import com.dorlara.duokala.activity.fragment.DriverOrderListDoingFragment;
import com.dorlara.duokala.activity.fragment.DriverOrderListFinishFragment;
import com.dorlara.duokala.activity.fragment.FindOrderFragment;
import com.dorlara.duokala.activity.fragment.HomeDriverFragment;
import com.dorlara.duokala.activity.fragment.MineDriverFragment;
import com.dorlara.duokala.bean.PayInfo;
import com.dorlara.duokala.server.BackendServer;
import com.dorlara.duokala.view.recyclerview.RecyclerViewConfig;
import com.dorlara.duokala.view.recyclerview.RecyclerViewConfigAdapter;
import com.dorlara.duokala.view.wheel.WheelView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 司机: 找货、详情、预定支付 (J23-J25), 我的订单、装车、取消、评价、常跑路线 (J26-J30). */
@RunWith(RobolectricTestRunner.class)
public class DriverTest extends AppTestBase {

    @Before
    public void freshServer() {
        // 每个测试从种子状态开始 (种子里的订单: 待装车、装车中、已装车、运输中、已完成、取消中、已取消各一)
        stopServer();
        // Restarted per test because tests change orders, routes and goods on the server.
        startServer();
    }

    /** 司机登录后打开 "找货" 页, 等列表加载. */
    private static Activity findGoods() {
        Activity home = loginAs("13800000001", "123456");
        // The second tab holds the goods list; polled until at least one row is bound.
        click(home, R.id.ll_home_tabhost2);
        idleUntil(() -> rows(home).size() > 0);
        return home;
    }

    /** 首页底部第 i 个页签的 fragment (首页/找货/我的). */
    private static Fragment tab(Activity home, int i) {
        // Index 0, 1 and 2 pick the home, goods and mine fragments; the fragment must already be
        // added, since fragment throws otherwise.
        return fragment(home, new Class[]{HomeDriverFragment.class, FindOrderFragment.class, MineDriverFragment.class}[i]);
    }

    private static RecyclerView goodsList(Activity home) {
        return tab(home, 1).getView().findViewById(R.id.recycler);
    }

    /** 找货列表每行的 "始发>目的". */
    private static List<String> rows(Activity home) {
        RecyclerView list = goodsList(home);
        List<String> out = new ArrayList<>();
        // The adapter's last item is the footer, so itemCount - 1 rows are read; an adapter
        // holding only the footer gives an empty list.
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            View row = row(list, i);
            out.add(text(row, R.id.txt_locationFrom) + ">" + text(row, R.id.txt_locationTo));
        }
        return out;
    }

    /** 列表第 i 行: 由 app 自己的 adapter 建立并绑定 (屏幕外的行也一样). */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A fresh holder is created and bound on every call, so tests can click into it, but
        // changes made to it never reach the list on screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    private static PopupWindow popup() {
        // Robolectric's application shadow keeps the most recently shown popup window.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** 我的订单: 首页 "订单" 进入, 等 "进行中" 加载. */
    private static Activity openOrders() {
        Activity home = loginAs("13800000001", "123456");
        click(home, R.id.ll_order);
        Activity orders = next(home);
        // The seed has five in-progress orders, so five statuses mean the first page has loaded.
        idleUntil(() -> statuses(orders(orders, 0)).size() == 5);
        return orders;
    }

    /** 我的订单第 page 页 (进行中/已完成/已取消) 的列表. */
    private static RecyclerView orders(Activity a, int page) {
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(page);
        // The pager is switched first so the page's fragment is added before fragment looks it up.
        return fragment(a, new Class[]{DriverOrderListDoingFragment.class, DriverOrderListFinishFragment.class,
                DriverOrderListCancelFragment.class}[page]).getView().findViewById(R.id.recyclerView);
    }

    private static List<String> statuses(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Same footer rule as rows: the last adapter item is skipped.
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            out.add(text(row(list, i), R.id.txt_status));
        }
        return out;
    }

    /** 找货列表里第 i 行的 "购买" -> 购买订单页, 等定金显示. */
    private static Activity buy(Activity home, int i, String deposit) {
        // The buy button inside the bound row starts the buy screen from the home screen.
        row(goodsList(home), i).findViewById(R.id.btn_buyOrder).performClick();
        Activity buy = next(home);
        idleUntil(() -> text(buy, R.id.txt_deposit).equals(deposit));
        // 支付信息 (可抵积分) 在订单之后才请求, 它不改变界面: 等它回来
        idleUntil(() -> ReflectionHelpers.getField(buy, "payInfo") != null);
        return buy;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) latestDialog();
    }

    @Test
    public void browseAndFilterGoods() {
        Activity home = findGoods();
        List<String> all = rows(home);
        // All eight seeded goods are visible to the driver in the default order.
        assertEquals(8, all.size());
        assertEquals("上海市浦东新区>杭州市西湖区", all.get(7));
        // 排序: 最早出发
        click(home, R.id.ll_topView);
        ((ViewGroup) popup().getContentView().findViewById(R.id.ll_itemContainer)).getChildAt(1).performClick();
        // Choosing the second sort item reorders the list, so a different route ends up last.
        idleUntil(() -> rows(home).get(7).equals("南京市江宁区>合肥市蜀山区"));
        // 始发地: 上海市 上海市 (第 0 项是全国)
        click(home, R.id.ll_location1);
        View root = popup().getContentView();
        ((WheelView) root.findViewById(R.id.id_province)).setCurrentItem(2);
        root.findViewById(R.id.btn_lp_confirm).performClick();
        // Only three goods start in Shanghai.
        idleUntil(() -> rows(home).size() == 3);
        assertEquals("上海市", text(tab(home, 1).getView(), R.id.txt_location1));
        // 筛选: 车型 厢式车
        click(home, R.id.ll_selection);
        Activity limits = next(home);
        ((GridView) limits.findViewById(R.id.myGridView2)).performItemClick(null, 2, 0);
        click(limits, R.id.btn_ok);
        // Together with the Shanghai origin, the van filter leaves one row.
        idleUntil(() -> rows(home).equals(Collections.singletonList("上海市浦东新区>杭州市西湖区")));
        // 始发地: 全国 (不限)
        click(home, R.id.ll_location1);
        // Confirming the untouched popup selects the whole country, as the label check shows; the
        // van filter still applies, so two rows remain rather than eight.
        popup().getContentView().findViewById(R.id.btn_lp_confirm).performClick();
        idleUntil(() -> rows(home).size() == 2);
        assertEquals("全国", text(tab(home, 1).getView(), R.id.txt_location1));
    }

    /** 列表拉到底停下时载入下一页; 载入失败时底部不再转圈, 显示 "加载失败", 再停下重载这一页; 载入中再停下不重复载入 (J23). */
    @Test
    public void goodsListLoadsNextPageOnce() {
        // 再加 4 条货源: 司机可见 12 条, 第 1 页满 10 条
        JsonObject root = new Gson().fromJson(seed("seed-example.json"), JsonObject.class);
        JsonArray goods = root.getAsJsonArray("goods");
        // Four copies of the first good bring the driver's goods to 12: page one is full at 10 and
        // page two holds 2.
        for (int i = 0; i < 4; i++) {
            goods.add(goods.get(0).deepCopy());
        }
        // Replaces the class server with one seeded from the edited JSON and publishes its host
        // the same way startServer does.
        stopServer();
        server = BackendServer.start(0, root.toString());
        System.setProperty("duokala.host", server.baseUrl());
        Activity home = findGoods();
        assertEquals(10, rows(home).size());
        RecyclerView list = goodsList(home);
        // The footer holder is private to the adapter and read by reflection; its view shows the
        // load state.
        View footer = ReflectionHelpers.<RecyclerView.ViewHolder>getField(list.getAdapter(), "footerHolder").itemView;
        // A very large scroll puts the list at its end, so the next stop counts as reaching the
        // bottom.
        list.scrollBy(0, 100000);
        refused(() -> {
            // This stop requests page two from the refusing server, so that load fails.
            stopScroll(list);
            idleUntil(() -> "加载失败".equals(text(footer, R.id.txt_footerTips)));
        });
        // After a failed load the footer spinner is hidden and no rows are added.
        assertEquals(View.GONE, footer.findViewById(R.id.progressBar).getVisibility());
        assertEquals(10, rows(home).size());
        // Back on the real server, stopping again retries page two.
        stopScroll(list);
        // 第 2 页回来前又停下
        stopScroll(list);
        // Once page two starts arriving, idle lets any second load finish; exactly 12 rows means
        // page two was appended once.
        idleUntil(() -> rows(home).size() > 10);
        idle();
        assertEquals(12, rows(home).size());
    }

    /** 瀑布流 (StaggeredGridLayoutManager) 的列表拉到底停下时也载入下一页. */
    @Test
    public void staggeredListLoadsNextPage() {
        // The launched screen only hosts a list built by this test.
        Activity home = launch();
        RecyclerView list = new RecyclerView(home);
        home.addContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Twenty items with a page size of 10 give the list a full first page.
        List<String> data = new ArrayList<>(Collections.nCopies(20, "货源"));
        // Held in an array so the anonymous listener can increment it.
        int[] loads = {0};
        RecyclerViewConfig config = new RecyclerViewConfig(home).addLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
                .addRecyclerView(list).addDataList(data).isShowDivider(false).addPageCount(10)
                .addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {
                    public void onItemClick(View itemView, int position) { }
                    public boolean onItemLongClick(View itemView, int position) { return false; }
                    public void onFooterItemClick() { }
                    public void onLoadingMore() { loads[0]++; }
                    public void onRefresh() { }
                });
        // The subclass supplies plain TextView rows and reports every position as a normal item.
        RecyclerViewConfigAdapter adapter = new RecyclerViewConfigAdapter(home) {
            public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }
            public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int pos) {
                ((TextView) holder.itemView).setText(data.get(pos));
                return holder;
            }
            public int getVisibleItemType(int realPos) {
                return VIEW_ITEM;
            }
        };
        adapter.setConfig(config);
        adapter.showList();
        adapter.changeFooterStatus(RecyclerViewConfigAdapter.FooterViewStatus.MORE);
        idle();
        list.scrollBy(0, 100000);
        stopScroll(list);
        // One scroll to the end followed by one stop must call onLoadingMore exactly once.
        assertEquals(1, loads[0]);
    }

    /** 用户滑动后停下 (列表回到静止状态). */
    private static void stopScroll(RecyclerView list) {
        // smoothScrollBy puts the list into a moving state and stopScroll returns it to idle,
        // which scroll listeners see as a scroll that has come to rest.
        list.smoothScrollBy(0, 1);
        list.stopScroll();
    }

    @Test
    public void detailCallAndNavigate() throws Exception {
        // 装了高德地图
        ComponentName gaode = new ComponentName("com.autonavi.minimap", "Route");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registers an activity under the map app's package with a VIEW filter for the androidamap
        // scheme, so intent queries for that scheme find it.
        pm.addActivityIfNotPresent(gaode);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("androidamap");
        pm.addIntentFilterForActivity(gaode, filter);

        Activity orders = openOrders();
        // Row 4 is the order still waiting to load, which the detail shows as accepted.
        row(orders(orders, 0), 4).performClick();
        Activity detail = next(orders);
        idleUntil(() -> text(detail, R.id.txt_status).equals("已接单"));
        assertEquals("王经理", text(detail, R.id.txt_shipperName));
        // 带本司机订单 (order_info) 的货源能像在界面之间传递时那样序列化
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(ReflectionHelpers.getField(detail, "itemData"));
        click(detail, R.id.btn_callShipper);
        // The call button starts a dial intent with the shipper's number.
        assertEquals("tel:13800000002", shadowOf(detail).getNextStartedActivity().getData().toString());
        // 已接单: 导航到装货地
        click(detail, R.id.btn_carNavPath);
        popup().getContentView().findViewById(R.id.ll_openGaode).performClick();
        String uri = shadowOf(detail).getNextStartedActivity().getData().toString();
        // For an accepted order the route goes to the loading place, so the URI carries its
        // coordinates as dlat and dlon.
        assertTrue(uri, uri.startsWith("androidamap://route?") && uri.contains("dlat=31.204&dlon=121.5906"));
    }

    @Test
    public void bookAndPayUnpaid() {
        // 未预定的货源详情 -> 预定
        Activity home = findGoods();
        // Row 7 is a good this driver has not booked, so the detail shows the buy button once
        // loaded.
        row(goodsList(home), 7).performClick();
        Activity detail = next(home);
        idleUntil(() -> detail.findViewById(R.id.btn_buyOrder).getVisibility() == View.VISIBLE);
        click(detail, R.id.btn_buyOrder);
        Activity buy = next(detail);
        idleUntil(() -> text(buy, R.id.txt_deposit).equals("100.0元"));
        // 未勾选积分也有付款倒计时 (15 分钟)
        idleUntil(() -> text(buy, R.id.txt_countDown).matches("等待付款（剩14:5\\d自动关闭）"));
        // The countdown above reading 14:5x means less than ten seconds of its 15 minutes have
        // passed; the second payment option is then chosen and paying it is reported as failed.
        click(buy, R.id.img_check2);
        click(buy, R.id.txt_pay);
        idleUntil(() -> "支付失败".equals(toast(buy)));
    }

    @Test
    public void pointsDeductionAndUnpaidResults() {
        // 定金 200 元, 司机有 1200 积分: 可抵 120 元
        Activity buy = buy(findGoods(), 6, "200.0元");
        // Without points the total equals the 200 deposit.
        assertEquals("合计：200元", text(buy, R.id.txt_payMoney));
        // Kept to notice, by reference, the new payInfo requested after the points toggle.
        Object fullPay = ReflectionHelpers.getField(buy, "payInfo");
        click(buy, R.id.radio_integral);
        // The 1200 points count as 120 yuan here, so the total drops to 200 - 120 = 80.
        assertEquals("-120元(1200积分)", text(buy, R.id.txt_integralNumber));
        assertEquals("合计：80元", text(buy, R.id.txt_payMoney));
        // 微信要付的是抵扣后的 80 元
        idleUntil(() -> ReflectionHelpers.getField(buy, "payInfo") != fullPay);
        PayInfo pay = ReflectionHelpers.getField(buy, "payInfo");
        // The server records the amount of the WeChat prepay order, 80.00 after the deduction.
        assertEquals("80.00", server.wxPayAmount(pay.prepayid));
        click(buy, R.id.radio_integral);
        idle();
        // Turning points off shows zero points and restores the full total.
        assertEquals("-0积分", text(buy, R.id.txt_integralNumber));
        assertEquals("合计：200元", text(buy, R.id.txt_payMoney));
        // 微信: 找不到微信, 没有支付结果; 支付宝: 未支付. 都不进入我的订单, 页面不关闭
        click(buy, R.id.txt_pay);
        idle();
        click(buy, R.id.img_check2);
        click(buy, R.id.txt_pay);
        idleUntil(() -> "支付失败".equals(toast(buy)));
        // Neither attempt opens another screen or closes the buy screen.
        assertNull(shadowOf(buy).getNextStartedActivity());
        assertFalse(buy.isFinishing());
    }

    @Test
    public void filterLimits() {
        Activity home = findGoods();
        click(home, R.id.ll_selection);
        Activity limits = next(home);
        GridView useTypes = limits.findViewById(R.id.myGridView1);
        GridView types = limits.findViewById(R.id.myGridView2);
        GridView lengths = limits.findViewById(R.id.myGridView3);
        useTypes.performItemClick(null, 0, 0);
        useTypes.performItemClick(null, 1, 0);
        // Only one use type may be chosen, so the second tap is refused with this message.
        assertEquals("最多选择1条", toast(limits));
        // 车型最多 2 个, 再选替换最早的: 平板车, 高栏车, 厢式车 -> 高栏车, 厢式车
        for (int i = 0; i < 3; i++) {
            types.performItemClick(null, i, 0);
        }
        // 车长最多 2 个, 再选被拒: 4.2, 5.2, 6.8 -> 4.2, 5.2
        for (int i = 0; i < 3; i++) {
            lengths.performItemClick(null, i, 0);
        }
        assertEquals("最多选择2条", toast(limits));
        click(limits, R.id.btn_ok);
        // These vehicle and length picks match no good, so the list empties.
        idleUntil(() -> rows(home).isEmpty());
        // 重置: 全部货源
        click(home, R.id.ll_selection);
        // Reset clears every limit and brings back all eight goods.
        click(next(home), R.id.btn_reset);
        idleUntil(() -> rows(home).size() == 8);
        // 高栏车/厢式车 且 车长 6.8/7.6
        click(home, R.id.ll_selection);
        limits = next(home);
        types = limits.findViewById(R.id.myGridView2);
        lengths = limits.findViewById(R.id.myGridView3);
        types.performItemClick(null, 1, 0);
        types.performItemClick(null, 2, 0);
        lengths.performItemClick(null, 2, 0);
        lengths.performItemClick(null, 3, 0);
        click(limits, R.id.btn_ok);
        // The two matching goods run in opposite directions between the same two cities.
        idleUntil(() -> rows(home).equals(Arrays.asList("杭州市西湖区>上海市浦东新区", "上海市浦东新区>杭州市西湖区")));
    }

    @Test
    public void myOrders() {
        Activity orders = openOrders();
        assertEquals(DriverOrderActivity.class, orders.getClass());
        // The five in-progress orders appear in this order.
        assertEquals(Arrays.asList("取消中", "运输中", "已装车", "装车中", "待装车"), statuses(orders(orders, 0)));
        // 详情页的状态与列表一致
        row(orders(orders, 0), 3).performClick();
        Activity detail = next(orders);
        idleUntil(() -> text(detail, R.id.txt_shipperName).equals("王经理"));
        assertEquals("装车中", text(detail, R.id.txt_status));
        // An item count of 2 on the finished and cancelled pages is one order plus the footer.
        idleUntil(() -> orders(orders, 1).getAdapter().getItemCount() == 2);
        assertEquals("南京市江宁区", text(row(orders(orders, 1), 0), R.id.txt_locationFrom));
        idleUntil(() -> orders(orders, 2).getAdapter().getItemCount() == 2);
        assertEquals("杭州市西湖区", text(row(orders(orders, 2), 0), R.id.txt_locationFrom));
    }

    /** 下拉刷新失败: 已有的订单留在列表上, 分割线不叠加; 再次刷新仍是同样的订单. */
    @Test
    public void failedRefreshKeepsOrders() {
        Activity orders = openOrders();
        List<String> shown = statuses(orders(orders, 0));
        // The list's parent is the refresh layout.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) orders(orders, 0).getParent();
        refused(() -> {
            // This refresh goes to the refusing server and fails with its message.
            pullToRefresh(swipe);
            idleUntil(() -> "系统繁忙".equals(toast(orders)));
        });
        // The failed refresh leaves the rows already shown.
        assertEquals(shown, statuses(orders(orders, 0)));
        pullToRefresh(swipe);
        // A successful refresh ends with the spinner stopped.
        idleUntil(() -> !swipe.isRefreshing());
        assertEquals(shown, statuses(orders(orders, 0)));
        // One decoration after two refreshes shows the divider is not added again on each load.
        assertEquals(1, orders(orders, 0).getItemDecorationCount());
    }

    @Test
    public void confirmLoading() {
        Activity orders = openOrders();
        // Row 3 is the order being loaded; confirming moves it to loaded.
        row(orders(orders, 0), 3).findViewById(R.id.btn_confirmFillCar).performClick();
        assertEquals("货已装好，准备出发了？", text(dialog().getWindow().getDecorView(), android.R.id.message));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> statuses(orders(orders, 0)).get(3).equals("已装车"));
    }

    @Test
    public void loadingOnlyWhenShipperStartedIt() {
        // 待装车 (货主还没开始装车) 的 "确认装车" 被拒
        Activity orders = openOrders();
        // Row 4 has not been started by the shipper, so the server refuses and the status stays.
        row(orders(orders, 0), 4).findViewById(R.id.btn_confirmFillCar).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "当前订单状态不能确认装车".equals(toast(orders)));
        assertEquals("待装车", statuses(orders(orders, 0)).get(4));
    }

    @Test
    public void cancelAccepted() {
        Activity orders = openOrders();
        row(orders(orders, 0), 4).findViewById(R.id.btn_cancel).performClick();
        // The cancel dialog offers six reasons; picking the second sends the cancel and the row
        // becomes cancelling.
        assertEquals(6, dialog().getListView().getCount());
        dialog().getListView().performItemClick(null, 1, 0);
        idleUntil(() -> "取消订单成功".equals(toast(orders)));
        assertEquals("取消中", statuses(orders(orders, 0)).get(4));
    }

    @Test
    public void cancelOnlyWhenAccepted() {
        Activity orders = openOrders();
        // 列表里只有待装车的一行有取消按钮
        RecyclerView doing = orders(orders, 0);
        // Only row 4, the order waiting to load, shows the cancel area.
        for (int i = 0; i < 5; i++) {
            assertEquals(i == 4, row(doing, i).findViewById(R.id.ll_noFillCar).getVisibility() == View.VISIBLE);
        }
        // 详情页: 已接单时取消一次成功, 再取消被拒
        row(doing, 4).performClick();
        Activity detail = next(orders);
        idleUntil(() -> text(detail, R.id.txt_status).equals("已接单"));
        // The same cancel is sent twice: the first succeeds, the second is refused because the
        // order is already cancelling, and the status reads cancelling after both.
        for (String answer : new String[]{"取消订单成功", "当前订单状态不能取消"}) {
            click(detail, R.id.btn_cancelOrder);
            dialog().getListView().performItemClick(null, 0, 0);
            idleUntil(() -> answer.equals(toast(detail)));
            assertEquals("取消中", text(detail, R.id.txt_status));
        }
    }

    @Test
    public void rateShipperAndShare() {
        Activity orders = openOrders();
        idleUntil(() -> orders(orders, 1).getAdapter().getItemCount() == 2);
        // The finished page's single order offers the rating button.
        row(orders(orders, 1), 0).findViewById(R.id.btn_talkOrder).performClick();
        Activity talk = next(orders);
        ((ViewGroup) talk.findViewById(R.id.vg_selectTag)).getChildAt(2).performClick();
        click(talk, R.id.btn_ok);
        idleUntil(() -> "谢谢您的评价！".equals(toast(talk)));
        // WeChat is installed before the share click so the share target is found.
        installWeChat();
        popup().getContentView().findViewById(R.id.ll_shareWx).performClick();
        assertEquals("分享成功", toast(talk));
        // After rating, the order row's bottom buttons are hidden.
        assertEquals(View.GONE, row(orders(orders, 1), 0).findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void frequentRoutes() {
        Activity home = loginAs("13800000001", "123456");
        click(home, R.id.ll_home_tabhost3);
        idle();
        tab(home, 2).getView().findViewById(R.id.ll_oftenDriverLine).performClick();
        Activity list = next(home);
        // The seeded driver has no frequent routes yet, so the empty card shows.
        idleUntil(() -> list.findViewById(R.id.cardView_noData).getVisibility() == View.VISIBLE);
        click(list, R.id.btn_add);
        Activity add = next(list);
        // 始发地和目的地都必须选
        click(add, R.id.btn_ok);
        // Saving with nothing chosen is refused for the missing origin first.
        assertEquals("请选择始发地", toast(add));
        click(add, R.id.txt_inputCityFrom);
        View root = popup().getContentView();
        ((WheelView) root.findViewById(R.id.id_province)).setCurrentItem(1);
        // The origin is confirmed with wheel item 1 chosen.
        root.findViewById(R.id.btn_lp_confirm).performClick();
        click(add, R.id.btn_ok);
        assertEquals("请选择目的地", toast(add));
        click(add, R.id.txt_inputCityTo);
        // The destination is confirmed without moving its wheel.
        popup().getContentView().findViewById(R.id.btn_lp_confirm).performClick();
        click(add, R.id.btn_ok);
        idleUntil(() -> "添加常跑路线成功".equals(toast(add)));
        // 再次打开列表
        tab(home, 2).getView().findViewById(R.id.ll_oftenDriverLine).performClick();
        Activity again = next(home);
        RecyclerView routes = again.findViewById(R.id.recycler);
        idleUntil(() -> routes.getAdapter().getItemCount() == 1);
        View route = row(routes, 0);
        // The saved route combines the origin picked at item 1 with the destination's untouched
        // wheel.
        assertEquals("上海市黄浦区>北京市东城区", text(route, R.id.txt_addressFrom) + ">" + text(route, R.id.txt_addressTo));
    }
}
