package com.dorlara.duokala;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlara.duokala.activity.CreateOrderSuccessActivity;
import com.dorlara.duokala.activity.SafeDefaultActivity;
import com.dorlara.duokala.activity.fragment.CreateOrderFragment;
import com.dorlara.duokala.view.wheel.WheelView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 货主: 发货、常发货源、保险 (J31-J33, J40, J41), 我的订单、运输、评价、再来一单 (J34-J36, J38, J39). */
@RunWith(RobolectricTestRunner.class)
public class ShipperTest extends AppTestBase {

    private static final String SHIPPER = "13800000002";

    @Test
    public void publishGoodsSource() {
        Activity home = loginAs(SHIPPER, "123456");
        click(home, R.id.ll_home_tabhost2);
        idle();
        View form = fragment(home, CreateOrderFragment.class).getView();
        type(form, R.id.edit_phone, SHIPPER);
        pickPlace(home, form.findViewById(R.id.txt_locationStart), 1, 1, "张江路100号");
        pickPlace(home, form.findViewById(R.id.txt_locationEnd), 3, 0, "金水路1号");
        assertTrue(text(form, R.id.edit_km).length() > 0);
        form.findViewById(R.id.rl_selectCarType).performClick();
        Activity car = next(home);
        idleUntil(() -> car.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        pickGrid(car, R.id.myGridView1, 0);
        pickGrid(car, R.id.myGridView2, 0);
        pickGrid(car, R.id.myGridView3, 1);
        type(car, R.id.edit_carWeightMin, "5");
        type(car, R.id.edit_carWeightMax, "10");
        type(car, R.id.edit_carNumber, "2");
        click(car, R.id.btn_ok);
        form.findViewById(R.id.rl_selectGoodsType).performClick();
        Activity goods = next(home);
        idleUntil(() -> goods.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        pickGrid(goods, R.id.myGridView, 0);
        click(goods, R.id.btn_ok);
        type(form, R.id.edit_goodsWeight, "10");
        type(form, R.id.edit_moneyFreight, "1500");
        form.findViewById(R.id.txt_moneyType).performClick();
        pickItem(1);
        type(form, R.id.edit_moneyBond, "100");
        pickLoadTime(form, R.id.txt_timeFillCar, R.id.txt_timeFillCar2);
        form.findViewById(R.id.btn_ok).performClick();
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(CreateOrderSuccessActivity.class, next(home).getClass());
        assertEquals("", text(form, R.id.edit_phone));
        // 司机的找货能找到
        String driver = token("13800000001");
        String found = api("api/driver/goods/search", driver, "sort", "0", "page", "1", "pagesize", "10",
                "from_province", "上海市", "to_city", "郑州市").toString();
        assertTrue(found, found.contains("金水路1号"));
    }

    @Test
    public void republishFrequentSourceWithInsurance() {
        Activity home = loginAs(SHIPPER, "123456");
        click(home, R.id.ll_home_tabhost2);
        idle();
        fragment(home, CreateOrderFragment.class).getView().findViewById(R.id.txt_rightText).performClick();
        Activity list = next(home);
        RecyclerView rows = list.findViewById(R.id.recycler);
        idleUntil(() -> rows.getAdapter().getItemCount() >= 2);
        // 直接发布: 预填的常发货源只需选装车时间
        Activity edit = openRow(list, rows, 0);
        assertEquals("江宁区天元中路8号", text(edit, R.id.txt_locationStart).substring(6));
        pickLoadTime(edit.getWindow().getDecorView(), R.id.txt_timeFillCar, R.id.txt_timeFillCar2);
        click(edit, R.id.btn_ok);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("发布成功", toast(edit));
        idleFor(600);
        assertTrue(edit.isFinishing());
        // 去选择: 普货险 -> 保险确认 -> 保险备案成功 -> 发布带保险的货源
        edit = openRow(list, rows, 1);
        pickLoadTime(edit.getWindow().getDecorView(), R.id.txt_timeFillCar, R.id.txt_timeFillCar2);
        click(edit, R.id.btn_ok);
        press(DialogInterface.BUTTON_POSITIVE);
        Activity safeList = next(edit);
        idleFor(1100);
        Activity detail = openRow(safeList, safeList.findViewById(R.id.recycler), 0);
        click(detail, R.id.btn_next);
        Activity confirm = next(detail);
        press(DialogInterface.BUTTON_POSITIVE);
        type(confirm, R.id.edit_goodsMoney, "50000");
        click(confirm, R.id.txt_goodsBaozhuang);
        pickItem(0);
        click(confirm, R.id.txt_goodsType);
        pickItem(0);
        click(confirm, R.id.btn_ok);
        idleUntil(() -> latestDialog().isShowing() && ((TextView) latestDialog().findViewById(android.R.id.message))
                .getText().toString().equals("保险备案成功"));
        assertTrue(detail.isFinishing());
        press(DialogInterface.BUTTON_POSITIVE);
        idleUntil(confirm::isFinishing);
        assertEquals(CreateOrderSuccessActivity.class, next(confirm).getClass());
        assertTrue(edit.isFinishing());
        JsonObject newest = api("api/shipper/goods/publish_list", token(SHIPPER), "page", "1", "pagesize", "10")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("合肥市", newest.get("to_city").getAsString());
        assertEquals(1, newest.get("is_insure").getAsInt());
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
        idleUntil(() -> rows.getAdapter().getItemCount() > 1);
        idle();
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(text(row, R.id.txt_safenum).matches("\\d+"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.safe_num_ll).getVisibility());
    }

    @Test
    public void insuranceDemoWithoutLogin() {
        Activity login = launch();
        click(login, R.id.txt_unLoginSafe);
        Activity list = next(login);
        idleFor(1100);
        Activity detail = openRow(list, list.findViewById(R.id.recycler), 0);
        click(detail, R.id.btn_next);
        Activity form = next(detail);
        click(form, R.id.btn_ok);
        assertEquals("请输入车牌号", toast(form));
        String[][] fields = {{"车牌号", "沪A12345"}, {"货物价值", "50000"}, {"货物名称", "日用品"}, {"货物重量", "10"},
                {"被保险人姓名", "王经理"}, {"被保险人电话", "13800000002"}, {"保险人姓名", "王经理"}, {"运单号", "YD001"}};
        int[] ids = {R.id.edit_carNumber, R.id.edit_goodsMoney, R.id.edit_goodsName, R.id.edit_goodsWeight,
                R.id.edit_insuredName, R.id.edit_insureTel, R.id.edit_saferName, R.id.edit_waybill};
        for (int i = 0; i < ids.length; i++) {
            type(form, ids[i], fields[i][1]);
        }
        click(form, R.id.btn_ok);
        assertEquals("请选择包装类型", toast(form));
        click(form, R.id.txt_goodsBaozhuang);
        pickItem(0);
        pickRegion(form, R.id.txt_from, 1, 1);
        pickRegion(form, R.id.txt_to, 3, 0);
        assertEquals("河南省 郑州市 中原区", text(form, R.id.txt_to));
        click(form, R.id.txt_time);
        DatePickerDialog date = (DatePickerDialog) latestDialog();
        date.updateDate(date.getDatePicker().getYear() + 1, 0, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(form, R.id.txt_goodsType);
        pickItem(0);
        click(form, R.id.btn_ok);
        idle();
        assertEquals("产品备案中，暂无法购买",
                ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    // ---- helpers ----

    private static Fragment fragment(Activity activity, Class<? extends Fragment> cls) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** 点列表第 position 行, 返回打开的界面. */
    private static Activity openRow(Activity activity, RecyclerView rows, int position) {
        idle();
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        return next(activity);
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** 省市区弹窗: 选省 (下标) 和区县 (下标) 后确定. */
    private static void pickRegion(Activity activity, int opener, int province, int district) {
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
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** 按下当前对话框的按钮. */
    private static void press(int which) {
        ((AlertDialog) latestDialog()).getButton(which).performClick();
        idle();
    }

    /** 当前列表对话框选第 position 项. */
    private static void pickItem(int position) {
        ListView list = ((AlertDialog) latestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** 装车日期选明年今天, 时间段 08:00-10:00. */
    private static void pickLoadTime(View form, int dateId, int hoursId) {
        form.findViewById(dateId).performClick();
        DatePickerDialog date = (DatePickerDialog) latestDialog();
        date.updateDate(date.getDatePicker().getYear() + 1, date.getDatePicker().getMonth(), 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        form.findViewById(hoursId).performClick();
        pickItem(8);
        pickItem(10);
    }

    /** 像另一台手机上的 app 那样登录, 返回 token. */
    private static String token(String mobile) {
        return api("api/user/user_login", null, "mobile", mobile, "pwd", "123456")
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** 直接向后台替身发一个表单请求. */
    private static JsonObject api(String path, String token, String... kv) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return new Gson().fromJson(s.next(), JsonObject.class);
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
