// Part of the backend replacement (stubs/server): the app's own backend cannot be had; this serves it on loopback.
package com.dorlara.duokala.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * 后端替身的内存状态：用户、会话、验证码、货源、订单、消息、配置和上传的文件。
 * 只在 BackendServer 的锁内读写。角色 0 = 司机，1 = 货主。
 */
final class State {

    /** 认证状态：-1 未提交，0 审核中，1 已通过，2 已拒绝。每个角色一份。 */
    static final class Auth {
        int status = -1;
        String reason = "";
        int time;
        int shTime;
        final Map<String, String> f = new HashMap<>();
    }

    static final class User {
        int id;
        String mobile;
        String pwd;
        int role;
        String avatar = "";
        int integral;
        int vip;
        BigDecimal balance = BigDecimal.ZERO;
        BigDecimal frozen = BigDecimal.ZERO;
        int createTime;
        final Auth[] auth = {new Auth(), new Auth()};
        // 最近一次上报的位置
        String longitude = "";
        String latitude = "";
        // 待审核的车牌变更
        Map<String, String> carChange;
        final List<Map<String, Object>> moneyLog = new ArrayList<>();
        final List<Map<String, Object>> integralLog = new ArrayList<>();
        final List<Map<String, Object>> cards = new ArrayList<>();
        final List<Map<String, Object>> routes = new ArrayList<>();

        String alias() {
            return "user_" + id;
        }
    }

    static final class Session {
        final User user;
        final int role;

        Session(User user, int role) {
            this.user = user;
            this.role = role;
        }
    }

    /** 货源：goods/add 提交的字段原样保存在 f 中。 */
    static final class Goods {
        int id;
        int shipperId;
        int createTime;
        boolean hidden;
        final Map<String, String> f = new LinkedHashMap<>();
    }

    /** 订单：一个司机占用货源的一个车位。0 待支付，1 待装车，2 装车中，3 已装车，4 运输中，5 已完成，6 取消中，7 已取消。 */
    static final class Order {
        int id;
        int goodsId;
        int driverId;
        int status;
        int createTime;
        long expireAt;
        String amount = "0";
        String cancelRemark = "";
        String transportTime = "";
        String doneTime = "";
        // 司机给货主的评分 / 货主给司机的评分，0 = 未评价
        int driverScore;
        int shipperScore;
        String driverPj = "";
        String shipperPj = "";
    }

    static final class Notice {
        int id;
        int userId;
        int type;
        int bizId;
        int looked;
        int time;
        String tag;
        String info;
    }

    static final String[] STATUS_TEXT = {"待支付", "待装车", "装车中", "已装车", "运输中", "已完成", "取消中", "已取消"};
    static final int EXPIRE_SECONDS = 900;

    final Random random = new SecureRandom();
    private int nextId = 1;
    final List<User> users = new ArrayList<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final List<Goods> goods = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final Map<Integer, Map<String, String>> insures = new HashMap<>();
    final List<Map<String, Object>> banners = new ArrayList<>();
    final List<Map<String, Object>> news = new ArrayList<>();
    Map<String, Object> sysNotice;
    final Map<String, String> sysConfig = new LinkedHashMap<>();
    final Map<String, Object> appVersion = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();

    State() {
        String[] config = {"min_exchange_integral_0", "100", "min_exchange_integral_1", "1000", "money_tointegral", "10",
                "kefu_tel", "400-000-0000", "invite_integral_0_0", "200", "invite_integral_1_0", "1000",
                "invite_integral_0_1", "500", "invite_integral_1_1", "2000", "vip_invite_integral_0", "3000",
                "vip_invite_integral_1", "5000", "vip_deliver_integral", "10000", "upgrade_vip_money", "199",
                "refund_deduct_ratio", "0.2", "commission", "10", "cash_money_min", "1", "cash_money_max", "50000",
                "cash_brokerage", "0", "deposit_min", "50", "deposit_brokerage", "0"};
        for (int i = 0; i < config.length; i += 2) {
            sysConfig.put(config[i], config[i + 1]);
        }
        appVersion.put("version_name", "1.0.0");
        appVersion.put("version_code", 0);
        appVersion.put("min_version_code", 0);
        appVersion.put("download_url", "");
        appVersion.put("version_desc", "");
    }

    int newId() {
        return nextId++;
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    String newToken() {
        return String.format("%016x%016x", random.nextLong(), random.nextLong());
    }

    /** 建立会话，返回 app 的 Token bean。 */
    Map<String, Object> login(User u, int role) {
        String token = newToken();
        u.role = role;
        sessions.put(token, new Session(u, role));
        return map("token", token, "user_role", String.valueOf(role), "push_token", u.alias());
    }

    User userByMobile(String mobile) {
        for (User u : users) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    User userById(int id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    Goods goodsById(int id) {
        for (Goods g : goods) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    Order orderById(int id) {
        for (Order o : orders) {
            if (o.id == id) {
                return o;
            }
        }
        return null;
    }

    /** 占用车位的订单：已支付且未取消，或未过期的待支付订单。 */
    boolean holdsSlot(Order o) {
        return (o.status >= 1 && o.status <= 5) || (o.status == 0 && o.expireAt > System.currentTimeMillis());
    }

    int takenSlots(Goods g) {
        int n = 0;
        for (Order o : orders) {
            if (o.goodsId == g.id && holdsSlot(o)) {
                n++;
            }
        }
        return n;
    }

    int leftSlots(Goods g) {
        return parseInt(g.f.get("vehicle_usecount"), 0) - takenSlots(g);
    }

    /** 司机在该货源上最近的已支付订单，没有则为 null。 */
    Order paidOrder(Goods g, User driver) {
        Order found = null;
        for (Order o : orders) {
            if (o.goodsId == g.id && o.driverId == driver.id && o.status >= 1) {
                found = o;
            }
        }
        return found;
    }

    /** 作为司机（被货主评价）或货主（被司机评价）的平均分，没有评价时 5.0。 */
    String score(User u, int role) {
        int sum = 0;
        int n = 0;
        for (Order o : orders) {
            Goods g = goodsById(o.goodsId);
            if (role == 0 && o.driverId == u.id && o.shipperScore > 0) {
                sum += o.shipperScore;
                n++;
            } else if (role == 1 && g != null && g.shipperId == u.id && o.driverScore > 0) {
                sum += o.driverScore;
                n++;
            }
        }
        return n == 0 ? "5.0" : String.format(Locale.ROOT, "%.1f", sum / (double) n);
    }

    void notify(int userId, int type, String tag, int bizId, String info) {
        Notice n = new Notice();
        n.id = newId();
        n.userId = userId;
        n.type = type;
        n.tag = tag;
        n.bizId = bizId;
        n.info = info;
        n.time = now();
        notices.add(n);
    }

    /** 钱包/积分流水一条。 */
    static Map<String, Object> logEntry(int id, String remark, BigDecimal money, int integral, int isIncome) {
        return map("id", id, "remark", remark, "money", money(money), "create_time", shortTime(now()),
                "type", isIncome, "is_income", isIncome, "integral", integral);
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** "05月16日 10:34" 形式的展示时间。 */
    static String shortTime(int seconds) {
        return new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(seconds * 1000L));
    }

    static String fullTime(int seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000L));
    }

    /** A form or profile field, "" when absent. */
    static String text(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v;
    }

    static int parseInt(String s, int def) {
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException | NullPointerException e) {
            return def;
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
