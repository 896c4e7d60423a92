// Part of the backend replacement (stubs/server): the app's own backend cannot be had; this serves it on loopback.
package com.dorlara.duokala.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Base64;
import java.util.Map;

import static com.dorlara.duokala.server.State.map;

/**
 * 种子文件：把一次运行的起始状态（含已支付订单、审核结果等 app 自己做不到的状态）载入 State。格式（所有部分都可省略）：
 * <pre>
 * {
 *   "users": [{
 *     "mobile": "13800000001", "pwd": "123456",
 *     "role": 0,                              // 登录后的身份：0 司机，1 货主
 *     "avatar": "a.png", "integral": 500, "vip": 0, "balance": "100.00", "frozen": "0.00",
 *     "longitude": "116.40", "latitude": "39.90",       // 最近上报的位置
 *     "driver":  {"sh_status": 1, "refuse_reason": "", ...auth_post 的字段（true_name、car_number...）},
 *     "shipper": {"sh_status": -1},           // sh_status：-1 未提交，0 审核中，1 已通过，2 已拒绝
 *     "bank_cards": [{"bank_id": 1, "card_num": "6222020200112233445", "true_name": "张三"}]
 *   }],
 *   "goods": [{"shipper": "13800000002", "hidden": false, "create_time": 1700000000,
 *              ...goods/add 的表单字段（from_province、vehicle_usecount、deposit...）}],
 *   "orders": [{"goods": 0,                   // goods 数组里的下标
 *               "driver": "13800000001",
 *               "status": 1,                  // 1 待装车 2 装车中 3 已装车 4 运输中 5 已完成 6 取消中 7 已取消
 *               "cancel_remark": "", "transport_time": "", "done_time": "",
 *               "driver_score": 0, "shipper_score": 0}],   // 司机给货主 / 货主给司机的评分，0 未评价
 *   "notices": [{"mobile": "13800000001", "type": 1, "tag": "order", "biz_id": 0, "info": "..."}],
 *   "banners": [{"image": "banner.png", "url": "https://..."}],
 *   "news": [{"title": "...", "image": "news.png", "url": "https://...", "create_time": "05月16日 10:34"}],
 *   "sysnotice": {"title": "...", "content": "...", "is_close": 1},
 *   "sysconfig": {"upgrade_vip_money": "199", ...},         // 覆盖默认配置
 *   "app_version": {"version_name": "1.2.6", "version_code": 42, "min_version_code": 0,
 *                   "download_url": "", "version_desc": ""},  // 默认 version_code 0：不提示更新
 *   "files": {"banner.png": "&lt;base64&gt;"}                 // 预置文件，GET /files/&lt;key&gt;；invite_qrcode.png 是邀请二维码
 * }
 * </pre>
 * 图片字段写文件 key（或完整 URL）。
 */
final class SeedLoader {

    private final State st;

    SeedLoader(State st) {
        this.st = st;
    }

    void load(String json) {
        JsonObject root = new Gson().fromJson(json, JsonObject.class);
        for (Map.Entry<String, JsonElement> e : object(root, "files").entrySet()) {
            st.files.put(e.getKey(), Base64.getMimeDecoder().decode(e.getValue().getAsString()));
        }
        for (JsonElement e : array(root, "users")) {
            user(e.getAsJsonObject());
        }
        for (JsonElement e : array(root, "goods")) {
            JsonObject o = e.getAsJsonObject();
            State.Goods g = new State.Goods();
            g.id = st.newId();
            g.shipperId = st.userByMobile(str(o, "shipper", "")).id;
            g.hidden = o.has("hidden") && o.get("hidden").getAsBoolean();
            g.createTime = integer(o, "create_time", State.now());
            for (Map.Entry<String, JsonElement> f : o.entrySet()) {
                if (!f.getKey().equals("shipper") && !f.getKey().equals("hidden") && !f.getKey().equals("create_time")) {
                    g.f.put(f.getKey(), f.getValue().getAsString());
                }
            }
            st.goods.add(g);
        }
        for (JsonElement e : array(root, "orders")) {
            order(e.getAsJsonObject());
        }
        for (JsonElement e : array(root, "notices")) {
            JsonObject o = e.getAsJsonObject();
            st.notify(st.userByMobile(str(o, "mobile", "")).id, integer(o, "type", 0), str(o, "tag", ""),
                    integer(o, "biz_id", 0), str(o, "info", ""));
        }
        for (JsonElement e : array(root, "banners")) {
            JsonObject o = e.getAsJsonObject();
            st.banners.add(map("id", String.valueOf(st.newId()), "image", str(o, "image", ""), "url", str(o, "url", "")));
        }
        for (JsonElement e : array(root, "news")) {
            JsonObject o = e.getAsJsonObject();
            st.news.add(map("id", String.valueOf(st.newId()), "title", str(o, "title", ""),
                    "create_time", str(o, "create_time", State.shortTime(State.now())), "image", str(o, "image", ""),
                    "url", str(o, "url", "")));
        }
        if (root.has("sysnotice")) {
            JsonObject o = root.getAsJsonObject("sysnotice");
            st.sysNotice = map("id", st.newId(), "title", str(o, "title", ""), "content", str(o, "content", ""),
                    "is_close", integer(o, "is_close", 1));
        }
        for (Map.Entry<String, JsonElement> e : object(root, "sysconfig").entrySet()) {
            st.sysConfig.put(e.getKey(), e.getValue().getAsString());
        }
        for (Map.Entry<String, JsonElement> e : object(root, "app_version").entrySet()) {
            boolean code = e.getKey().endsWith("version_code");
            st.appVersion.put(e.getKey(), code ? (Object) e.getValue().getAsInt() : e.getValue().getAsString());
        }
    }

    private void user(JsonObject o) {
        State.User u = new State.User();
        u.id = st.newId();
        u.mobile = str(o, "mobile", "");
        u.pwd = str(o, "pwd", "");
        u.role = integer(o, "role", 0);
        u.avatar = str(o, "avatar", "");
        u.integral = integer(o, "integral", 0);
        u.vip = integer(o, "vip", 0);
        u.balance = new BigDecimal(str(o, "balance", "0"));
        u.frozen = new BigDecimal(str(o, "frozen", "0"));
        u.longitude = str(o, "longitude", "");
        u.latitude = str(o, "latitude", "");
        u.createTime = State.now();
        String[] roles = {"driver", "shipper"};
        for (int r = 0; r < 2; r++) {
            State.Auth a = u.auth[r];
            for (Map.Entry<String, JsonElement> e : object(o, roles[r]).entrySet()) {
                if (e.getKey().equals("sh_status")) {
                    a.status = e.getValue().getAsInt();
                } else if (e.getKey().equals("refuse_reason")) {
                    a.reason = e.getValue().getAsString();
                } else {
                    a.f.put(e.getKey(), e.getValue().getAsString());
                }
            }
            if (a.status != -1) {
                a.time = u.createTime;
                a.shTime = a.status == 1 || a.status == 2 ? u.createTime : 0;
            }
        }
        for (JsonElement e : array(o, "bank_cards")) {
            JsonObject c = e.getAsJsonObject();
            int bankId = integer(c, "bank_id", 1);
            u.cards.add(map("id", st.newId(), "bank_id", bankId, "bank_name", MoneyApi.BANKS[bankId - 1],
                    "card_num", str(c, "card_num", ""), "true_name", str(c, "true_name", "")));
        }
        st.users.add(u);
    }

    private void order(JsonObject o) {
        State.Order order = new State.Order();
        order.id = st.newId();
        State.Goods g = st.goods.get(integer(o, "goods", 0));
        order.goodsId = g.id;
        order.driverId = st.userByMobile(str(o, "driver", "")).id;
        order.status = integer(o, "status", 1);
        order.createTime = State.now();
        order.amount = State.money(new BigDecimal(g.f.get("deposit")));
        order.cancelRemark = str(o, "cancel_remark", "");
        String now = State.fullTime(State.now());
        order.transportTime = str(o, "transport_time", order.status >= 4 && order.status <= 5 ? now : "");
        order.doneTime = str(o, "done_time", order.status == 5 ? now : "");
        order.driverScore = integer(o, "driver_score", 0);
        order.shipperScore = integer(o, "shipper_score", 0);
        st.orders.add(order);
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject object(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonObject(key) : new JsonObject();
    }

    private static String str(JsonObject o, String key, String def) {
        return o.has(key) ? o.get(key).getAsString() : def;
    }

    private static int integer(JsonObject o, String key, int def) {
        return o.has(key) ? o.get(key).getAsInt() : def;
    }
}
