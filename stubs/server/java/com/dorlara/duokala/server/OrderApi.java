// Part of the backend replacement (stubs/server): the app's own backend cannot be had; this serves it on loopback.
package com.dorlara.duokala.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.dorlara.duokala.server.BackendServer.no;
import static com.dorlara.duokala.server.State.map;

/**
 * 订单接口（api/driver/order/*、api/shipper/order/*、api/driver/oftenroute/*）。
 * 流程：order_confirm 锁定车位生成待支付订单(0) -> 支付成功(1，本服务不完成支付，已支付订单只来自种子文件)
 * -> 货主装车(2) -> 司机确认装车(3) -> 货主发车(4) -> 货主确认收货(5)；司机在 1 时取消 -> 取消中(6) -> 客服审核后已取消(7)。
 * 列表筛选 status：0 进行中 {1,2,3,4,6}，1 已完成 {5}，2 已取消 {7}，-1 全部已支付订单。
 */
final class OrderApi {

    private final BackendServer s;
    private final State st;

    OrderApi(BackendServer s) {
        this.s = s;
        this.st = s.state;
        s.on("api/driver/order/order_confirm", this::confirm);
        s.on("api/driver/order/order_pay", this::pay);
        s.on("api/driver/order/order_list", c -> list(c, c.driver(), 0));
        s.on("api/driver/order/entrucking_confirm", c -> driverStep(c, 2, 3, "当前订单状态不能确认装车",
                "司机已确认装车，可以发车了"));
        s.on("api/driver/order/cancel", this::cancel);
        s.on("api/driver/order/evaluate", c -> evaluate(c, mine(c, c.driver()), 0));
        s.on("api/driver/order/report_location", this::reportLocation);
        s.on("api/driver/oftenroute/add", this::addRoute);
        s.on("api/driver/oftenroute/often_list", c -> c.driver().routes);
        s.on("api/shipper/order/order_list", c -> list(c, c.shipper(), 1));
        s.on("api/shipper/order/entrucking", c -> shipperStep(c, 1, 2, "当前订单状态不能开始装车", "货主已开始装车，请确认装车"));
        s.on("api/shipper/order/transport", c -> shipperStep(c, 3, 4, "司机确认装车后才能发车", "货物已发车，运输中"));
        s.on("api/shipper/order/done", c -> shipperStep(c, 4, 5, "货物运输中才能确认收货", "货主已确认收货，快去评价吧"));
        s.on("api/shipper/order/evaluate", c -> evaluate(c, theirs(c, c.shipper()), 1));
        s.on("api/shipper/order/save_often", this::saveOften);
    }

    /** 司机在该货源上未过期的待支付订单。 */
    private State.Order unpaid(State.Goods g, State.User u) {
        for (State.Order o : st.orders) {
            if (o.goodsId == g.id && o.driverId == u.id && o.status == 0 && st.holdsSlot(o)) {
                return o;
            }
        }
        return null;
    }

    private State.Goods goods(BackendServer.Call c) {
        State.Goods g = st.goodsById(c.intOf("id", 0));
        if (g == null) {
            throw no("货源不存在");
        }
        return g;
    }

    /** 司机接单：锁定一个车位，生成待支付订单，返回要支付的定金。 */
    private Object confirm(BackendServer.Call c) {
        State.User u = c.driver();
        if (u.auth[0].status != 1) {
            throw no("请先完成实名认证");
        }
        State.Goods g = goods(c);
        if (g.shipperId == u.id) {
            throw no("不能预定自己发布的货源");
        }
        if (g.hidden) {
            throw no("该货源已下架");
        }
        State.Order paid = st.paidOrder(g, u);
        if (paid != null && paid.status <= 5) {
            throw no("您已预定过该货源");
        }
        State.Order o = unpaid(g, u);
        if (o == null) {
            if (st.leftSlots(g) <= 0) {
                throw no("该货源车辆已满");
            }
            o = new State.Order();
            o.id = st.newId();
            o.goodsId = g.id;
            o.driverId = u.id;
            o.createTime = State.now();
            o.expireAt = System.currentTimeMillis() + State.EXPIRE_SECONDS * 1000L;
            o.amount = State.money(new BigDecimal(g.f.get("deposit")));
            st.orders.add(o);
        }
        Map<String, Object> info = s.goods.json(g, u);
        info.put("order_id", o.id);
        info.put("order_amount", o.amount);
        info.put("order_expire_second", String.valueOf((o.expireAt - System.currentTimeMillis()) / 1000));
        return map("info", info);
    }

    /** 订单支付：按所选方式生成支付参数（可用积分抵扣，10 积分 = 1 元），不完成支付。 */
    private Object pay(BackendServer.Call c) {
        State.User u = c.driver();
        State.Order o = unpaid(goods(c), u);
        if (o == null) {
            throw no("订单已过期，请重新下单");
        }
        String payment = c.str("payment");
        if (!payment.equals("1") && !payment.equals("2")) {
            throw no("请选择支付方式");
        }
        BigDecimal amount = new BigDecimal(o.amount);
        // 可抵积分：不论是否选择抵扣都返回（app 的积分勾选框据此显示），选择抵扣时才从应付中扣除
        int deduct = Math.min(u.integral, amount.multiply(BigDecimal.TEN).intValue());
        BigDecimal deductMoney = new BigDecimal(deduct).divide(BigDecimal.TEN);
        BigDecimal payAmount = "1".equals(c.str("is_deduction_integral")) ? amount.subtract(deductMoney) : amount;
        return map("pay_amount", new BigDecimal(State.money(payAmount)), "deduction_amount", State.money(deductMoney),
                "deduction_integral", deduct, "pay_data", s.money.payInfo(payment, "订单定金", payAmount, "order_" + o.id));
    }

    private static boolean inFilter(int status, int filter) {
        switch (filter) {
            case 0:
                return (status >= 1 && status <= 4) || status == 6;
            case 1:
                return status == 5;
            case 2:
                return status == 7;
            default:
                return status >= 1;
        }
    }

    /** 订单列表：司机看自己的订单，货主看自己货源上的订单，新的在前。 */
    private Object list(BackendServer.Call c, State.User u, int role) {
        int filter = c.intOf("status", -1);
        List<State.Order> found = new ArrayList<>();
        for (int i = st.orders.size() - 1; i >= 0; i--) {
            State.Order o = st.orders.get(i);
            State.Goods g = st.goodsById(o.goodsId);
            boolean mine = role == 0 ? o.driverId == u.id : g.shipperId == u.id;
            if (mine && inFilter(o.status, filter)) {
                found.add(o);
            }
        }
        List<Object> out = new ArrayList<>();
        for (State.Order o : c.page(found)) {
            out.add(json(o, role));
        }
        return out;
    }

    /** OrderDo bean 的 JSON；score 是查看者自己给出的评分（0 = 未评价）。 */
    private Map<String, Object> json(State.Order o, int role) {
        State.Goods g = st.goodsById(o.goodsId);
        State.User d = st.userById(o.driverId);
        boolean moving = (o.status >= 1 && o.status <= 4) || o.status == 6;
        String car = d.auth[0].f.get("car_number");
        String mobile = g.f.get("mobile");
        return map("id", o.id, "goods_id", o.goodsId, "goods_info", s.goods.json(g, d), "status", o.status,
                "status_showtxt", State.STATUS_TEXT[o.status], "car_number", car == null ? "" : car,
                "driver_mobile", d.mobile,
                "shipper_mobile", mobile == null || mobile.isEmpty() ? st.userById(g.shipperId).mobile : mobile,
                "weight", g.f.get("weight"), "transport_longitude", moving ? d.longitude : "",
                "transport_latitude", moving ? d.latitude : "", "transport_time", o.transportTime,
                "done_time", o.doneTime, "cancel_remark", o.cancelRemark,
                "score", role == 0 ? o.driverScore : o.shipperScore, "entrucking_confirm_show", o.status == 2);
    }

    private State.Order mine(BackendServer.Call c, State.User driver) {
        State.Order o = st.orderById(c.intOf("id", 0));
        if (o == null || o.driverId != driver.id || o.status == 0) {
            throw no("订单不存在");
        }
        return o;
    }

    private State.Order theirs(BackendServer.Call c, State.User shipper) {
        State.Order o = st.orderById(c.intOf("id", 0));
        if (o == null || st.goodsById(o.goodsId).shipperId != shipper.id || o.status == 0) {
            throw no("订单不存在");
        }
        return o;
    }

    private Object step(State.Order o, int from, int to, String refusal, int notifyUser, String info) {
        if (o.status != from) {
            throw no(refusal);
        }
        o.status = to;
        if (to == 4) {
            o.transportTime = State.fullTime(State.now());
        } else if (to == 5) {
            o.doneTime = State.fullTime(State.now());
        }
        st.notify(notifyUser, 1, to == 5 ? "order_pj" : "order", o.id, info);
        return map("id", o.id, "status", o.status);
    }

    private Object driverStep(BackendServer.Call c, int from, int to, String refusal, String info) {
        State.Order o = mine(c, c.driver());
        return step(o, from, to, refusal, st.goodsById(o.goodsId).shipperId, info);
    }

    private Object shipperStep(BackendServer.Call c, int from, int to, String refusal, String info) {
        State.Order o = theirs(c, c.shipper());
        return step(o, from, to, refusal, o.driverId, info);
    }

    /** 司机取消：只在待装车(1)时可以，进入取消中(6)等待客服审核，车位释放。 */
    private Object cancel(BackendServer.Call c) {
        State.Order o = mine(c, c.driver());
        if (o.status != 1) {
            throw no("当前订单状态不能取消");
        }
        o.cancelRemark = c.need("cancel_remark", "请选择取消原因");
        o.status = 6;
        st.notify(st.goodsById(o.goodsId).shipperId, 1, "shipper_order_cancel", o.id, "司机取消了订单：" + o.cancelRemark);
        c.message = "取消订单成功";
        return map("id", o.id, "status", o.status);
    }

    /** 评价对方：订单完成后每方一次，评分 1-5。 */
    private Object evaluate(BackendServer.Call c, State.Order o, int role) {
        if (o.status != 5) {
            throw no("订单完成后才能评价");
        }
        if ((role == 0 ? o.driverScore : o.shipperScore) > 0) {
            throw no("您已评价过该订单");
        }
        int score = c.intOf("score", 0);
        if (score < 1 || score > 5) {
            throw no("请选择评分");
        }
        if (role == 0) {
            o.driverScore = score;
            o.driverPj = c.str("pj_content");
        } else {
            o.shipperScore = score;
            o.shipperPj = c.str("pj_content");
        }
        c.message = "评价成功";
        return map("share_data", s.money.shareData(c.user(), "我在平台完成了一单运输，一起来用吧"));
    }

    /** 保存位置：货主的订单行里显示这个司机的位置。不限角色。 */
    private Object reportLocation(BackendServer.Call c) {
        State.User u = c.user();
        String lng = c.str("longitude");
        String lat = c.str("latitude");
        if (lng.isEmpty() || lat.isEmpty()) {
            throw no("位置无效");
        }
        u.longitude = lng;
        u.latitude = lat;
        c.message = "上报成功";
        return null;
    }

    private Object addRoute(BackendServer.Call c) {
        State.User u = c.driver();
        c.need("from_city", "请选择始发地");
        c.need("to_city", "请选择目的地");
        String[] keys = {"from_province", "from_city", "from_district", "to_province", "to_city", "to_district"};
        Map<String, Object> r = map("id", st.newId(), "driver_id", u.id);
        StringBuilder keyName = new StringBuilder();
        for (String key : keys) {
            r.put(key, c.str(key));
            keyName.append(keyName.length() == 0 ? "" : "_").append(c.str(key));
        }
        r.put("create_time", State.now());
        r.put("key_name", keyName.toString());
        u.routes.add(r);
        c.message = "添加常跑路线成功";
        return null;
    }

    private Object saveOften(BackendServer.Call c) {
        State.Order o = theirs(c, c.shipper());
        st.goodsById(o.goodsId).f.put("is_often", "1");
        c.message = "设置成功";
        return null;
    }
}
