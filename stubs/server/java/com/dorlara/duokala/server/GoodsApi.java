// Part of the backend replacement (stubs/server): the app's own backend cannot be had; this serves it on loopback.
package com.dorlara.duokala.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.dorlara.duokala.server.BackendServer.no;
import static com.dorlara.duokala.server.State.map;
import static com.dorlara.duokala.server.State.text;

/**
 * 货源接口：货主发布/下架/列表/常发货源、保险备案，司机找货（筛选、排序、分页）和货源详情。
 * 货源在发布列表和找货里出现的条件：未下架且还有空车位；下架或车位已满的进“已下架”列表。
 */
final class GoodsApi {

    static final String[][] USE_TYPES = {{"1", "整车"}, {"2", "零担"}};

    private final BackendServer s;
    private final State st;

    GoodsApi(BackendServer s) {
        this.s = s;
        this.st = s.state;
        s.on("api/shipper/goods/add", this::add);
        s.on("api/shipper/goods/publish_list", c -> list(c, false));
        s.on("api/shipper/goods/hidden_list", c -> list(c, true));
        s.on("api/shipper/goods/cancel_publish", this::cancelPublish);
        s.on("api/shipper/goods/often", this::often);
        s.on("api/shipper/insure/post_info", this::insure);
        s.on("api/driver/goods/search", this::search);
        s.on("api/driver/goods/info", this::info);
    }

    private Object add(BackendServer.Call c) {
        State.User u = c.shipper();
        if (u.auth[1].status != 1) {
            throw no("请先完成实名认证");
        }
        for (String key : new String[]{"from_province", "from_city", "to_province", "to_city", "goods_type",
                "vehicle_type", "vehicle_length", "freight_unit", "entrucking_date"}) {
            c.need(key, "请填写完整的货源信息");
        }
        c.num("weight", "请输入货物重量");
        BigDecimal freight = c.num("freight", "请输入运费");
        BigDecimal deposit = c.num("deposit", "请输入定金");
        if (deposit.signum() < 0 || freight.signum() <= 0) {
            throw no("请输入正确的运费和定金");
        }
        if (c.intOf("vehicle_usecount", 0) < 1) {
            throw no("请填写用车数量");
        }
        if (useTypeName(c.intOf("use_type", 0)) == null) {
            throw no("请选择用车要求");
        }
        String insureId = c.str("insure_id");
        if (!insureId.isEmpty() && !st.insures.containsKey(State.parseInt(insureId, 0))) {
            throw no("保险备案不存在");
        }
        State.Goods g = new State.Goods();
        g.id = st.newId();
        g.shipperId = u.id;
        g.createTime = State.now();
        g.f.putAll(c.p);
        st.goods.add(g);
        c.message = "发布成功";
        return null;
    }

    static String useTypeName(int id) {
        for (String[] t : USE_TYPES) {
            if (t[0].equals(String.valueOf(id))) {
                return t[1];
            }
        }
        return null;
    }

    /** 货主的货源：发布中（未下架且有空位）或已下架（下架或已满），新的在前。 */
    private Object list(BackendServer.Call c, boolean hidden) {
        State.User u = c.shipper();
        List<Object> out = new ArrayList<>();
        for (State.Goods g : newestFirst()) {
            if (g.shipperId == u.id && isOff(g) == hidden) {
                out.add(json(g, null));
            }
        }
        return c.page(out);
    }

    private boolean isOff(State.Goods g) {
        return g.hidden || st.leftSlots(g) <= 0;
    }

    private List<State.Goods> newestFirst() {
        List<State.Goods> all = new ArrayList<>(st.goods);
        Collections.reverse(all);
        all.sort(Comparator.comparingInt((State.Goods g) -> g.createTime).reversed());
        return all;
    }

    private State.Goods own(BackendServer.Call c, State.User u) {
        State.Goods g = st.goodsById(c.intOf("id", 0));
        if (g == null || g.shipperId != u.id) {
            throw no("货源不存在");
        }
        return g;
    }

    private Object cancelPublish(BackendServer.Call c) {
        State.Goods g = own(c, c.shipper());
        if (g.hidden) {
            throw no("该货源已下架");
        }
        g.hidden = true;
        c.message = "货源已下架";
        return null;
    }

    /** 常发货源：全部返回，不分页。 */
    private Object often(BackendServer.Call c) {
        State.User u = c.shipper();
        List<Object> out = new ArrayList<>();
        for (State.Goods g : newestFirst()) {
            if (g.shipperId == u.id && "1".equals(g.f.get("is_often"))) {
                out.add(json(g, null));
            }
        }
        return out;
    }

    private Object insure(BackendServer.Call c) {
        c.shipper();
        c.need("goods_name", "请输入货物名称");
        c.num("goods_price", "请输入货物价值");
        c.num("goods_weight", "请输入货物重量");
        c.need("goods_type", "请选择货物类型");
        c.need("from_city", "请选择始发地");
        c.need("to_city", "请选择目的地");
        c.need("transport_date", "请选择起运时间");
        int id = st.newId();
        st.insures.put(id, new HashMap<>(c.p));
        c.message = "保险备案成功";
        return map("id", String.valueOf(id));
    }

    /** 司机找货：发布中的货源按出发地/目的地、用车类型、车型、车长筛选；sort 0 最新发布，1 最早出发。 */
    private Object search(BackendServer.Call c) {
        State.User u = c.driver();
        List<State.Goods> found = new ArrayList<>();
        for (State.Goods g : newestFirst()) {
            if (!isOff(g) && same(c, g, "from_province") && same(c, g, "from_city") && same(c, g, "to_province")
                    && same(c, g, "to_city") && same(c, g, "use_type") && overlaps(c, g, "vehicle_type")
                    && overlaps(c, g, "vehicle_length")) {
                found.add(g);
            }
        }
        if (c.intOf("sort", 0) == 1) {
            found.sort(Comparator.comparing(g -> dateKey(g.f.get("entrucking_date"))));
        }
        List<Object> out = new ArrayList<>();
        for (State.Goods g : c.page(found)) {
            out.add(json(g, u));
        }
        return out;
    }

    private static boolean same(BackendServer.Call c, State.Goods g, String key) {
        String want = c.str(key);
        return want.isEmpty() || want.equals(g.f.get(key));
    }

    private static boolean overlaps(BackendServer.Call c, State.Goods g, String key) {
        String want = c.str(key);
        if (want.isEmpty()) {
            return true;
        }
        List<String> have = split(g.f.get(key));
        for (String w : split(want)) {
            if (have.contains(w)) {
                return true;
            }
        }
        return false;
    }

    /** "2024-3-5" -> "20240305"，用于按装车日期排序。 */
    private static String dateKey(String date) {
        String[] p = (date == null ? "" : date).split("\\D+");
        if (p.length < 3) {
            return "99999999";
        }
        return String.format("%04d%02d%02d", State.parseInt(p[0], 0), State.parseInt(p[1], 0), State.parseInt(p[2], 0));
    }

    static List<String> split(String joined) {
        List<String> out = new ArrayList<>();
        for (String part : (joined == null ? "" : joined).split(",")) {
            if (!part.trim().isEmpty()) {
                out.add(part.trim());
            }
        }
        return out;
    }

    /** 司机端货源详情：含货主信息和该司机在此货源上的订单。 */
    private Object info(BackendServer.Call c) {
        State.User u = c.driver();
        State.Goods g = st.goodsById(c.intOf("id", 0));
        if (g == null) {
            throw no("货源不存在");
        }
        return json(g, u);
    }

    /**
     * Order bean 的 JSON。driver 不为空时带上与该司机有关的字段（is_buyed、order_info、order_id）和货主信息。
     */
    Map<String, Object> json(State.Goods g, State.User driver) {
        Map<String, String> f = g.f;
        List<String> lengths = split(f.get("vehicle_length"));
        List<String> types = split(f.get("vehicle_type"));
        List<String> goodsTypes = split(f.get("goods_type"));
        int used = State.parseInt(f.get("vehicle_usecount"), 0);
        int left = st.leftSlots(g);
        State.User shipper = st.userById(g.shipperId);
        Map<String, Object> m = map("id", g.id, "shipper_id", g.shipperId);
        for (String key : new String[]{"mobile", "entrucking_date", "entrucking_time", "from_latitude", "from_longitude",
                "from_province", "from_city", "from_district", "from_address", "to_latitude", "to_longitude",
                "to_province", "to_city", "to_district", "to_address", "weight", "volume", "remark", "freight",
                "deposit", "freight_unit", "dock_type", "payment_type"}) {
            m.put(key, text(f, key));
        }
        m.put("length_min", lengths.isEmpty() ? "0" : lengths.get(0).replace("米", ""));
        m.put("length_max", lengths.size() < 2 ? "99.9" : lengths.get(lengths.size() - 1).replace("米", ""));
        m.put("length_showtxt", String.join(" 至 ", lengths));
        m.put("vehicle_type_arr", types);
        m.put("vehicle_type_showtxt", String.join("、", types));
        m.put("goods_type_arr", goodsTypes);
        m.put("goods_type_showtxt", String.join("、", goodsTypes));
        m.put("load_min", f.containsKey("load_min") && !f.get("load_min").isEmpty() ? f.get("load_min") : "0");
        m.put("load_max", f.containsKey("load_max") && !f.get("load_max").isEmpty() ? f.get("load_max") : text(f, "weight"));
        m.put("is_insure", text(f, "insure_id").isEmpty() ? 0 : 1);
        m.put("is_often", "1".equals(f.get("is_often")) ? 1 : 0);
        int useType = State.parseInt(f.get("use_type"), 0);
        m.put("use_type", useType);
        m.put("use_type_name", useTypeName(useType) == null ? "" : useTypeName(useType));
        m.put("is_finished", left <= 0 ? 1 : 0);
        m.put("vehicle_usecount", String.valueOf(used));
        m.put("vehicle_getedcount", String.valueOf(used - left));
        m.put("vehicle_leavecount", String.valueOf(Math.max(0, left)));
        try {
            m.put("mileage", Double.parseDouble(f.get("mileage")));
        } catch (NumberFormatException | NullPointerException e) {
            // "null" 或空：不返回里程
        }
        m.put("create_time", g.createTime);
        m.put("data_version", g.createTime);
        m.put("is_deleted", 0);
        m.put("shipper_score", st.score(shipper, 1));
        if (driver != null) {
            State.Order o = st.paidOrder(g, driver);
            m.put("is_buyed", o != null && o.status <= 5 ? 1 : 0);
            m.put("order_id", o == null ? 0 : o.id);
            if (o != null) {
                m.put("order_info", map("id", o.id, "status", o.status));
            }
            int count = 0;
            for (State.Goods other : st.goods) {
                if (other.shipperId == g.shipperId) {
                    count++;
                }
            }
            Map<String, String> a = shipper.auth[1].f;
            m.put("shipper_info", map("true_name", text(a, "true_name"), "avatar", s.url(shipper.avatar),
                    "score", st.score(shipper, 1), "company", text(a, "company"), "mobile", shipper.mobile,
                    "sh_status", String.valueOf(shipper.auth[1].status), "goods_count", String.valueOf(count)));
        }
        return m;
    }
}
