// Part of the backend replacement (stubs/server): the app's own backend cannot be had; this serves it on loopback.
package com.dorlara.duokala.server;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import static com.dorlara.duokala.server.BackendServer.no;
import static com.dorlara.duokala.server.State.map;
import static com.dorlara.duokala.server.State.text;

/**
 * 账号与认证接口（api/sms/*、api/user/*、api/my/* 的账号部分、api/driver|shipper/auth/*）。
 * 验证码随机 6 位，打印到标准输出（短信网关的替身），只有最近一次发送的验证码有效，用过即失效。
 */
final class AccountApi {

    private static final String[] DRIVER_FIELDS = {"id_card_front", "id_card_behind", "drivers_license", "driving_license",
            "id_card_num", "true_name", "car_number", "length", "width", "load", "vehicle_type"};
    private static final String[] SHIPPER_FIELDS = {"subject_type", "company", "business_license", "id_card_front",
            "id_card_behind", "true_name", "lp_mobile", "id_card_num"};

    private final BackendServer s;
    private final State st;

    AccountApi(BackendServer s) {
        this.s = s;
        this.st = s.state;
        s.on("api/sms/get_yzcode", this::codeForRegister);
        s.on("api/sms/get_yzcode_exist", this::codeForExisting);
        s.on("api/user/register", this::register);
        s.on("api/user/user_login", this::loginWithPassword);
        s.on("api/user/mobile_login", this::loginWithCode);
        s.on("api/user/find_pwd", this::findPassword);
        s.on("api/my/modify_pwd", this::modifyPassword);
        s.on("api/my/modify_mobile", this::modifyMobile);
        s.on("api/my/logout", this::logout);
        s.on("api/my/toggle_role", this::toggleRole);
        s.on("api/my/info", this::info);
        s.on("api/my/auth_state", this::authState);
        s.on("api/my/modify_avatar", this::modifyAvatar);
        s.on("api/driver/auth/auth_post", c -> authPost(c, 0, DRIVER_FIELDS));
        s.on("api/shipper/auth/auth_post", c -> authPost(c, 1, SHIPPER_FIELDS));
        s.on("api/driver/auth/car_number_post", this::carNumberPost);
    }

    private String mobile(BackendServer.Call c) {
        String mobile = c.need("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw no("请输入正确的手机号");
        }
        return mobile;
    }

    private Object sendCode(String mobile) {
        String code = String.format(Locale.ROOT, "%06d", st.random.nextInt(1000000));
        st.smsCodes.put(mobile, code);
        System.out.println("[sms] " + mobile + " -> " + code);
        return null;
    }

    /** 只接受最近一次发给该手机号的验证码，成功后作废。 */
    private void checkCode(String mobile, BackendServer.Call c) {
        String code = c.need("yz_code", "请输入验证码");
        if (!code.equals(st.smsCodes.get(mobile))) {
            throw no("验证码错误");
        }
        st.smsCodes.remove(mobile);
    }

    private State.User existing(String mobile) {
        State.User u = st.userByMobile(mobile);
        if (u == null) {
            throw no("该手机号未注册");
        }
        return u;
    }

    private Object codeForRegister(BackendServer.Call c) {
        String mobile = mobile(c);
        if (st.userByMobile(mobile) != null) {
            throw no("该手机号已注册");
        }
        c.message = "验证码已发送";
        return sendCode(mobile);
    }

    /** 登录、找回密码用；已登录时（更换手机号）新号码也可以。 */
    private Object codeForExisting(BackendServer.Call c) {
        String mobile = mobile(c);
        if (c.session() == null) {
            existing(mobile);
        }
        c.message = "验证码已发送";
        return sendCode(mobile);
    }

    private Object register(BackendServer.Call c) {
        String mobile = mobile(c);
        if (st.userByMobile(mobile) != null) {
            throw no("该手机号已注册");
        }
        String pwd = c.need("pwd", "请输入登录密码");
        String role = c.str("user_role");
        if (!role.equals("0") && !role.equals("1")) {
            throw no("请选择注册的身份");
        }
        checkCode(mobile, c);
        State.User u = new State.User();
        u.id = st.newId();
        u.mobile = mobile;
        u.pwd = pwd;
        u.role = Integer.parseInt(role);
        u.createTime = State.now();
        st.users.add(u);
        c.message = "注册成功";
        return null;
    }

    private Object loginWithPassword(BackendServer.Call c) {
        State.User u = existing(mobile(c));
        if (!u.pwd.equals(c.need("pwd", "请输入登录密码"))) {
            throw no("密码错误");
        }
        c.message = "登录成功";
        return st.login(u, u.role);
    }

    private Object loginWithCode(BackendServer.Call c) {
        State.User u = existing(mobile(c));
        checkCode(u.mobile, c);
        c.message = "登录成功";
        return st.login(u, u.role);
    }

    private Object findPassword(BackendServer.Call c) {
        State.User u = existing(mobile(c));
        String pwd = c.need("pwd", "请输入新密码");
        checkCode(u.mobile, c);
        u.pwd = pwd;
        c.message = "修改密码成功";
        return null;
    }

    private Object modifyPassword(BackendServer.Call c) {
        State.User u = c.user();
        if (!u.pwd.equals(c.str("pwd"))) {
            throw no("原密码错误");
        }
        u.pwd = c.need("new_pwd", "请输入新密码");
        c.message = "修改成功";
        return null;
    }

    private Object modifyMobile(BackendServer.Call c) {
        State.User u = c.user();
        String mobile = mobile(c);
        State.User other = st.userByMobile(mobile);
        if (other != null && other != u) {
            throw no("该手机号已被其他账号使用");
        }
        checkCode(mobile, c);
        u.mobile = mobile;
        c.message = "修改成功";
        return null;
    }

    private Object logout(BackendServer.Call c) {
        c.user();
        st.sessions.remove(c.token);
        c.message = "已退出";
        return null;
    }

    /** 换成另一个角色：旧 token 失效，发新 token。 */
    private Object toggleRole(BackendServer.Call c) {
        State.User u = c.user();
        int role = 1 - c.role();
        st.sessions.remove(c.token);
        c.message = "切换成功";
        return st.login(u, role);
    }

    /** AppUser：账号数据加当前角色的认证资料。 */
    private Object info(BackendServer.Call c) {
        State.User u = c.user();
        int role = c.role();
        State.Auth a = u.auth[role];
        Map<String, String> f = a.f;
        return map("id", u.id, "user_id", u.id, "mobile", u.mobile, "score", st.score(u, role),
                "true_name", text(f, "true_name"), "driving_license", s.url(f.get("driving_license")),
                "business_license", s.url(f.get("business_license")), "id_card_front", s.url(f.get("id_card_front")),
                "id_card_behind", s.url(f.get("id_card_behind")), "drivers_license", s.url(f.get("drivers_license")),
                "vehicle_type_id", 0, "vehicle_type", text(f, "vehicle_type"), "length", text(f, "length"),
                "load", text(f, "load"), "width", text(f, "width"), "avatar", s.url(u.avatar),
                "id_card_num", text(f, "id_card_num"), "integral", u.integral,
                "account_balance", State.money(u.balance), "frozen_balance", State.money(u.frozen),
                "company", text(f, "company"), "is_vip", u.vip, "subject_type", State.parseInt(f.get("subject_type"), 0),
                "auth_time", a.time, "create_time", u.createTime, "data_version", u.createTime,
                "sh_status", a.status, "sh_time", a.shTime, "refuse_reason", a.reason);
    }

    private Object authState(BackendServer.Call c) {
        State.Auth a = c.user().auth[c.role()];
        return map("sh_status", a.status, "auth_time", a.time, "refuse_reason", a.reason);
    }

    private Object modifyAvatar(BackendServer.Call c) {
        c.user().avatar = c.need("avatar", "请上传头像");
        c.message = "修改成功";
        return null;
    }

    /** 提交认证资料：保存字段，状态置为审核中（0）。 */
    private Object authPost(BackendServer.Call c, int role, String[] fields) {
        State.User u = role == 0 ? c.driver() : c.shipper();
        State.Auth a = u.auth[role];
        if (a.status == 1) {
            throw no("您已通过实名认证，无需重复提交");
        }
        c.need("id_card_front", "请上传身份证正面");
        c.need("id_card_behind", "请上传身份证背面");
        c.need("true_name", "请填写真实姓名");
        c.need("id_card_num", "请填写身份证号");
        if (role == 0) {
            c.need("drivers_license", "请上传驾驶证");
            c.need("driving_license", "请上传行驶证");
            if (c.need("car_number", "请填写车牌号").length() != 7) {
                throw no("请填写正确的车牌号");
            }
            c.need("length", "请填写车长");
            c.need("width", "请填写车宽");
            c.need("load", "请填写车辆载重");
            c.need("vehicle_type", "请选择车辆类型");
        } else {
            String type = c.str("subject_type");
            if (!type.equals("0") && !type.equals("1") && !type.equals("2")) {
                throw no("请选择认证类型");
            }
            if (!type.equals("2")) {
                c.need("business_license", "请上传营业执照");
                c.need("company", "请填写企业名称");
            }
        }
        a.f.clear();
        for (String key : fields) {
            a.f.put(key, c.str(key));
        }
        a.status = 0;
        a.reason = "";
        a.time = State.now();
        c.message = "提交成功，请等待审核";
        return null;
    }

    /** 司机修改车牌：记下待审核的变更，认证状态不变。 */
    private Object carNumberPost(BackendServer.Call c) {
        State.User u = c.driver();
        if (u.auth[0].status == -1) {
            throw no("请先完成实名认证");
        }
        if (c.need("car_number", "车牌号码不能为空").length() != 7) {
            throw no("请填写正确的车牌号");
        }
        u.carChange = new HashMap<>();
        for (String key : new String[]{"car_number", "drivers_license", "driving_license"}) {
            u.carChange.put(key, c.str(key));
        }
        c.message = "提交成功，请等待系统审核";
        return map();
    }
}
