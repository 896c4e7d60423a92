/*
 * Drives the map, place-search, geocoding, freight-calculator and location-reporting screens end
 * to end under Robolectric, through helpers inherited from AppTestBase. Location is faked by
 * granting or denying the fine-location permission and by planting a last known GPS fix with
 * fix(), which runs before the screen that asks for it opens. Map checks read markers and camera
 * from the AMap behind R.id.mapView. truckOnMap() is shared by two tests to reach the shipper's
 * truck map. driverReportsLocation counts fixes through the LocationOnceService log tag with
 * fixes().
 */
package com.dorlara.duokala;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.dorlara.duokala.activity.CaleActivity;
import com.dorlara.duokala.activity.ConsignerOrderActivity;
import com.dorlara.duokala.activity.InputLocationActivity;
import com.dorlara.duokala.activity.InputLocationActivity2;
import com.dorlara.duokala.activity.MapShowPointActivity;
import com.dorlara.duokala.activity.NearbyActivity;
import com.dorlara.duokala.activity.fragment.ConsignerOrderListDoingFragment;
import com.dorlara.duokala.manager.SpManager;
import com.dorlara.duokala.service.LocationService;
import com.dorlara.duokala.view.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 地图、地点与定位 (J21, J37, J46, J49, 地址输入页与省市区选择). */
@RunWith(RobolectricTestRunner.class)
public class MapsTest extends AppTestBase {

    /** 北京朝阳区建国路附近 */
    private static final double LAT = 39.9087, LNG = 116.4700;

    @Test
    public void nearbyStationsOnTheMap() {
        // fix() runs before login, so the planted GPS point already exists when any later screen
        // asks for a location.
        fix(LAT, LNG);
        Activity home = loginAs("13800000001", "123456");
        // Denying the permission first makes the gas-station button show the rationale dialog
        // checked below instead of opening the map.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(home, R.id.ll_jiayou);
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertEquals("获取加油站需要定位权限", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The grant happens before the positive button is pressed, so the permission check made
        // after the dialog passes and NearbyActivity opens.
        grantLocation();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        NearbyActivity nearby = next(home);
        AMap map = map(nearby);
        // Two station markers are expected around the planted point, and the camera centre must
        // match its latitude within 1e-6.
        idleUntil(() -> map.getMarkers().size() == 2);
        assertEquals(LAT, map.getCameraTarget().latitude, 1e-6);
        map.clickMarker(map.getMarkers().get(0));
        assertEquals("中国石化建国路加油站", text(nearby, R.id.txt_poiTitle));
        assertEquals("北京市北京市朝阳区建国路88号", text(nearby, R.id.txt_poiAddress));
        // Switching to logistics parks replaces the markers: one is expected, and the header title
        // changes with the category.
        click(nearby, R.id.ll_wuliu);
        idleUntil(() -> map.getMarkers().size() == 1);
        map.clickMarker(map.getMarkers().get(0));
        assertEquals("朝阳东南物流园", text(nearby, R.id.txt_poiTitle));
        assertEquals("物流园", text(nearby, R.id.txt_headTitle));
    }

    @Test
    public void freightCalculator() {
        Activity home = loginAs("13800000001", "123456");
        click(home, R.id.ll_home_tabhost3);
        idle();
        click(home, R.id.ll_moneyCalc);
        CaleActivity cale = next(home);
        // Province index 0 with district 1 gives the Chaoyang string asserted next; pick never
        // moves the city wheel, so the city stays the province's first.
        pick(cale, R.id.txt_addressFrom, 0, 1);
        assertEquals("北京市 北京市 朝阳区", text(cale, R.id.txt_addressFrom));
        pick(cale, R.id.txt_addressTo, 2, 1);
        assertEquals("广东省 广州市 天河区", text(cale, R.id.txt_addressTo));
        type(cale, R.id.edit_gaosuMoney, "200");
        type(cale, R.id.edit_youjia, "7");
        type(cale, R.id.edit_youhao, "30");
        click(cale, R.id.btn_cale);
        // 两区中心直线距离 1889.9 km: 200 + 1889.9 / 100 * 30 * 7
        idleUntil(() -> "4168.8元".equals(text(cale, R.id.txt_myMoney)));
    }

    @Test
    public void shipperSeesTheTruckOnTheMap() {
        // 司机最近上报的位置 (种子里的, 或 driverReportsLocation 上报的): 一个货车标记, 镜头对准它
        MapShowPointActivity truck = truckOnMap();
        AMap map = map(truck);
        assertEquals("货车位置", text(truck, R.id.txt_headTitle));
        assertEquals(1, map.getMarkers().size());
        // A zero delta means the camera target must equal the single marker's position exactly;
        // the zoom must be exactly 15.
        assertEquals(map.getCameraTarget().latitude, map.getMarkers().get(0).getPosition().latitude, 0);
        assertEquals(map.getCameraTarget().longitude, map.getMarkers().get(0).getPosition().longitude, 0);
        assertEquals(15, map.getCameraZoom(), 0);
    }

    @Test
    public void driverReportsLocation() {
        fix(LAT, LNG);
        Activity home = loginAs("13800000001", "123456");
        // 已认证的司机: 首页开启 LocationService
        Intent[] started = new Intent[1];
        // started is a one-element array because the lambda can only capture effectively final
        // locals, yet it must record the found intent.
        idleUntil(() -> {
            // Each poll drains every service start recorded on the home shadow and keeps the one
            // aimed at LocationService, so unrelated starts are discarded.
            for (Intent i; (i = shadowOf(home).getNextStartedService()) != null; ) {
                if (i.getComponent().getClassName().equals(LocationService.class.getName())) started[0] = i;
            }
            return started[0] != null;
        });
        // The service is built by hand from the captured intent because Robolectric only records
        // service starts; startCommand(0, 1) delivers flags 0 and start id 1.
        LocationService service = Robolectric.buildService(LocationService.class, started[0]).create().startCommand(0, 1).get();
        assertEquals("持续为货主提供您的位置，请不要关闭",
                shadowOf(shadowOf(service).getLastForegroundNotification()).getContentText());
        // Element 4 of the saved location turning non-empty is the readiness signal; elements 0 to
        // 2 are then joined and compared with the Beijing Chaoyang region.
        idleUntil(() -> !SpManager.getLocation(prefs())[4].isEmpty());
        String[] loc = SpManager.getLocation(prefs());
        assertEquals("北京市 北京市 朝阳区", loc[0] + " " + loc[1] + " " + loc[2]);
        idleUntil(() -> ShadowLog.getLogsForTag("LocationOnceService").stream().anyMatch(l -> l.msg.contains("上报地理位置成功")));
        // 服务再次启动 (首页再次打开): 之后仍是每 10 分钟定位一次
        service.onStartCommand(started[0], 0, 2);
        idle();
        // The count is taken after the second start. Advancing 10 minutes must add exactly one
        // fix, so a repeated start that scheduled a second timer would give two.
        long fixes = fixes();
        idleFor(10 * 60 * 1000);
        assertEquals(fixes + 1, fixes());
        // 货主在进行中的订单上看到这个位置
        SpManager.removeLoginInfo(prefs());
        // Dropping the driver's login lets truckOnMap log in as the shipper; the truck must sit on
        // the planted point within 1e-9.
        AMap map = map(truckOnMap());
        assertEquals(LAT, map.getCameraTarget().latitude, 1e-9);
        assertEquals(LNG, map.getMarkers().get(0).getPosition().longitude, 1e-9);
    }

    @Test
    public void inputLocationGeocodesTheAddress() {
        Activity home = loginAs("13800000002", "123456");
        click(home, R.id.ll_home_tabhost2);
        idle();
        click(home, R.id.txt_locationStart);
        InputLocationActivity input = next(home);
        // 还没有定位过 (省市区为空), 地址在地图上找不到: 提示, 对话框关闭
        type(input, R.id.edit_location, "不存在的路");
        click(input, R.id.btn_ok);
        // input is reassigned later in this test, so this effectively final copy is what the
        // lambda captures.
        InputLocationActivity unknown = input;
        idleUntil(() -> "未搜索到指定地点".equals(toast(unknown)));
        // A failed geocode must also leave the latest dialog closed.
        assertFalse(latestDialog().isShowing());
        // Once a region is picked, the street resolves, the input screen finishes, and the full
        // address lands in the start field.
        pick(input, R.id.txt_inputCity, 0, 1);
        type(input, R.id.edit_location, "建国路88号");
        click(input, R.id.btn_ok);
        idleUntil(input::isFinishing);
        assertEquals("北京市北京市朝阳区建国路88号", text(home, R.id.txt_locationStart));
        click(home, R.id.txt_locationEnd);
        input = next(home);
        pick(input, R.id.txt_inputCity, 0, 2);
        type(input, R.id.edit_location, "学院路30号");
        click(input, R.id.btn_ok);
        // 两个加油站之间的直线距离 13.45 km
        idleUntil(() -> !text(home, R.id.edit_km).isEmpty());
        // The km text is parsed as a double and checked within 0.01, so small rounding in the
        // shown distance still passes.
        assertEquals(13.45, Double.parseDouble(text(home, R.id.edit_km)), 0.01);
    }

    @Test
    public void placeSearchListsPois() {
        // 应用中没有地方打开这个页面, 直接启动
        InputLocationActivity2 search = start(InputLocationActivity2.class,
                new Intent().putExtra("string_event_bus_key", "k"));
        // Searching before any region is picked is refused with a toast.
        click(search, R.id.txt_rightText);
        assertEquals("请选择省市区", toast(search));
        pick(search, R.id.txt_inputCity, 0, 1);
        type(search, R.id.edit_location, "不存在的路");
        click(search, R.id.txt_rightText);
        assertEquals("未获取到有效地址，请确认地址是否有误", toast(search));
        type(search, R.id.edit_location, "加油站");
        click(search, R.id.txt_rightText);
        ViewGroup rows = search.findViewById(R.id.ll_addressContainer);
        // Two children are expected in the container; the named station is read from child 1, and
        // clicking that row finishes the screen.
        idleUntil(() -> rows.getChildCount() == 2);
        assertEquals("中国石油东三环加油站", ((TextView) rows.getChildAt(1).findViewById(R.id.txt_addressTitle)).getText().toString());
        rows.getChildAt(1).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void calculatorChecksItsInputs() {
        CaleActivity cale = start(CaleActivity.class, new Intent());
        // Each click fixes only the previous complaint, so the toast sequence pins the order in
        // which the calculator validates its fields.
        click(cale, R.id.btn_cale);
        assertEquals("请选择始发地", toast(cale));
        pick(cale, R.id.txt_addressFrom, 3, 1);
        click(cale, R.id.btn_cale);
        assertEquals("请选择目的地", toast(cale));
        // The same province and district indexes as the origin make both ends one place, so the
        // distance is zero.
        pick(cale, R.id.txt_addressTo, 3, 1);
        click(cale, R.id.btn_cale);
        assertEquals("请填写高速过路费", toast(cale));
        type(cale, R.id.edit_gaosuMoney, "50");
        click(cale, R.id.btn_cale);
        assertEquals("请填写油价", toast(cale));
        type(cale, R.id.edit_youjia, "7");
        click(cale, R.id.btn_cale);
        assertEquals("请填写油耗", toast(cale));
        // 只输入了小数点
        type(cale, R.id.edit_youhao, ".");
        click(cale, R.id.btn_cale);
        assertEquals("请填写油耗", toast(cale));
        type(cale, R.id.edit_youhao, "30");
        click(cale, R.id.btn_cale);
        // 同一地点: 只有过路费
        idleUntil(() -> "50.0元".equals(text(cale, R.id.txt_myMoney)));
        assertEquals("河南省 郑州市 金水区", text(cale, R.id.txt_addressTo));
    }

    @Test
    public void locationRefusedOrMissing() {
        // No permission is granted and nothing is planted here. Confirming the repair-shop
        // rationale dialog without a grant ends in a toast, and no screen starts.
        Activity home = loginAs("13800000001", "123456");
        click(home, R.id.ll_qixiu);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("权限不足,无法使用此功能", toast(home));
        assertNull(shadowOf(home).getNextStartedActivity());
        // 有权限但没有任何定位结果
        grantLocation();
        click(home, R.id.ll_qixiu);
        NearbyActivity nearby = next(home);
        assertEquals("定位失败，设备没有可用的位置（GPS和网络都没有定位结果）", toast(nearby));
        assertEquals(0, map(nearby).getMarkers().size());
    }

    /** 货主登录, 打开我的订单 "进行中", 点第一行的货车位置. */
    private static MapShowPointActivity truckOnMap() {
        // Logs in as the shipper and selects tab 1 of the order screen, the in-progress list,
        // before looking for its fragment.
        Activity home = loginAs("13800000002", "123456");
        click(home, R.id.ll_order);
        ConsignerOrderActivity orders = next(home);
        ((TabLayout) orders.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // list is assigned inside the loop, so it is copied into the effectively final rows for
        // the lambda below.
        RecyclerView list = null;
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConsignerOrderListDoingFragment) list = f.getView().findViewById(R.id.recyclerView);
        }
        RecyclerView rows = list;
        // Waits for more than one adapter item and at least one laid-out child, because
        // getChildAt(0) needs a bound row on screen.
        idleUntil(() -> rows.getAdapter().getItemCount() > 1 && rows.getChildCount() > 0);
        rows.getChildAt(0).findViewById(R.id.btn_location).performClick();
        // peekNextStartedActivity leaves the intent queued, so next() can still consume it.
        idleUntil(() -> shadowOf(orders).peekNextStartedActivity() != null);
        return next(orders);
    }

    /**
     * Grants the permission, then plants a GPS fix stamped with the current time as the shadow
     * LocationManager's last known location. Screens opened afterwards can get this point from
     * getLastKnownLocation.
     */
    private static void fix(double lat, double lng) {
        grantLocation();
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** 定位服务至今收到的定位次数. */
    private static long fixes() {
        // Counts LocationOnceService log lines with that prefix. ShadowLog keeps them for the
        // whole test, so callers compare counts taken before and after.
        return ShadowLog.getLogsForTag("LocationOnceService").stream().filter(l -> l.msg.startsWith("经纬度")).count();
    }

    private static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Takes the AMap from the MapView with id mapView; the activity passed in must contain that
     * view or this throws.
     */
    private static AMap map(Activity activity) {
        return ((MapView) activity.findViewById(R.id.mapView)).getMap();
    }

    /** 点开省市区弹窗, 转动滚轮选省(市取第一个)和区县, 确定. */
    private static void pick(Activity activity, int id, int province, int district) {
        // Clicking the field opens the region popup. The latest popup is taken from the
        // application shadow and must be showing before its wheels are turned.
        click(activity, id);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View root = popup.getContentView();
        ((WheelView) root.findViewById(R.id.id_province)).setCurrentItem(province);
        ((WheelView) root.findViewById(R.id.id_district)).setCurrentItem(district);
        root.findViewById(R.id.btn_lp_confirm).performClick();
    }
}
