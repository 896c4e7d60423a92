// Part of the backend replacement (stubs/server): the app's own backend cannot be had; this serves it on loopback.
package com.dorlara.duokala.server;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.dorlara.duokala.server.BackendServer.no;
import static com.dorlara.duokala.server.State.map;

/**
 * 钱包、积分、银行卡、提现、VIP 和邀请接口。
 * 支付参数按微信 APP 支付（MD5 签名）和支付宝 APP 支付（RSA2 签名的 order string）的格式生成，但没有支付网关：
 * 本服务从不完成支付。积分兑换按 app 的算法：10 积分 = 1 元。
 */
final class MoneyApi {

    // 与 app 里 registerApp 的占位 appid 一致
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String WX_MCH_ID = "1900000109";
    private static final String ALIPAY_APP_ID = "2021000000000000";
    static final String[] BANKS = {"中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "交通银行",
            "招商银行", "中国邮政储蓄银行", "兴业银行", "中信银行", "浦发银行"};
    // 邀请二维码图片：种子文件 files 里同名的文件
    static final String INVITE_QRCODE_KEY = "invite_qrcode.png";

    private final BackendServer s;
    private final State st;
    private final String wxKey;
    private KeyPair alipayKeys;
    // 微信那边按预支付单记下的应付金额（微信支付页显示的金额）
    final Map<String, BigDecimal> wxPrepayAmounts = new HashMap<>();

    MoneyApi(BackendServer s) {
        this.s = s;
        this.st = s.state;
        // WeChat Pay checks the sign with the merchant's API key set in its merchant platform;
        // this key is a random token made per process, so WeChat would not accept these
        // signatures.
        this.wxKey = st.newToken();
        s.on("api/my/wallet_info", c -> wallet(c, c.user().moneyLog));
        s.on("api/my/integral_log", c -> wallet(c, c.user().integralLog));
        s.on("api/index/bank", this::banks);
        s.on("api/bankcard/add", this::addCard);
        s.on("api/bankcard/card_list", c -> c.user().cards);
        s.on("api/bankcard/del", this::deleteCard);
        s.on("api/cash/apply", this::cashApply);
        s.on("api/cash/exchange_integral", this::exchangeIntegral);
        s.on("api/my/upgrade_vip", this::upgradeVip);
        s.on("api/my/invite_info", c -> map("share_data", shareData(c.user(), "【邀请好友】注册就送积分")));
    }

    /** Wallet bean：余额、积分和流水（新的在前）。 */
    private Object wallet(BackendServer.Call c, List<Map<String, Object>> log) {
        State.User u = c.user();
        List<Map<String, Object>> list = new ArrayList<>(log);
        Collections.reverse(list);
        return map("account_balance", State.money(u.balance), "integral", u.integral, "list", c.page(list));
    }

    private Object banks(BackendServer.Call c) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < BANKS.length; i++) {
            out.add(map("id", i + 1, "name", BANKS[i]));
        }
        return out;
    }

    private Object addCard(BackendServer.Call c) {
        State.User u = c.user();
        int bankId = c.intOf("bank_id", 0);
        if (bankId < 1 || bankId > BANKS.length) {
            throw no("请选择开户银行");
        }
        String cardNum = c.str("card_num");
        if (!cardNum.matches("\\d{12,19}")) {
            throw no("请输入正确的银行卡号");
        }
        String name = c.need("true_name", "请输入持卡人姓名");
        u.cards.add(map("id", st.newId(), "bank_id", bankId, "bank_name", BANKS[bankId - 1], "card_num", cardNum,
                "true_name", name));
        c.message = "添加成功";
        return null;
    }

    private Object deleteCard(BackendServer.Call c) {
        State.User u = c.user();
        int id = c.intOf("id", 0);
        for (Iterator<Map<String, Object>> it = u.cards.iterator(); it.hasNext(); ) {
            if (it.next().get("id").equals(id)) {
                it.remove();
                c.message = "删除成功";
                return null;
            }
        }
        throw no("银行卡不存在");
    }

    /** 提现申请：金额从余额转入冻结资金，等待打款。 */
    private Object cashApply(BackendServer.Call c) {
        State.User u = c.user();
        if (u.cards.isEmpty()) {
            throw no("没有银行卡，不能提现");
        }
        BigDecimal money = c.num("money", "请输入提现金额");
        if (money.signum() <= 0) {
            throw no("请输入提现金额");
        }
        if (money.compareTo(new BigDecimal(st.sysConfig.get("cash_money_min"))) < 0) {
            throw no("单笔提现最低" + st.sysConfig.get("cash_money_min") + "元");
        }
        if (money.compareTo(u.balance) > 0) {
            throw no("提现金额不足，请核对余额");
        }
        u.balance = u.balance.subtract(money);
        u.frozen = u.frozen.add(money);
        u.moneyLog.add(State.logEntry(st.newId(), "提现申请", money, 0, 2));
        c.message = "提现申请已提交";
        return null;
    }

    /** 积分兑换现金：10 积分 = 1 元。 */
    private Object exchangeIntegral(BackendServer.Call c) {
        State.User u = c.user();
        int points = (int) c.num("integral", "请输入兑换积分").doubleValue();
        if (points <= 0) {
            throw no("请输入兑换积分");
        }
        if (points > u.integral) {
            throw no("积分不足");
        }
        String min = st.sysConfig.get("min_exchange_integral_" + c.role());
        if (points < State.parseInt(min, 0)) {
            throw no("最少兑换" + min + "积分");
        }
        BigDecimal money = new BigDecimal(points).divide(BigDecimal.TEN);
        u.integral -= points;
        u.balance = u.balance.add(money);
        u.integralLog.add(State.logEntry(st.newId(), "积分兑换", money, points, 2));
        u.moneyLog.add(State.logEntry(st.newId(), "积分兑换", money, points, 1));
        c.message = "兑换成功";
        return map();
    }

    private Object upgradeVip(BackendServer.Call c) {
        State.User u = c.user();
        if (u.vip != 0) {
            throw no("您已是VIP会员");
        }
        String payment = c.str("payment");
        if (!payment.equals("1") && !payment.equals("2")) {
            throw no("请选择支付方式");
        }
        return payInfo(payment, "VIP会员升级", new BigDecimal(st.sysConfig.get("upgrade_vip_money")), "vip_" + u.id);
    }

    /** Talk.share_data：邀请链接、二维码、分享标题和佣金比例。 */
    Map<String, Object> shareData(State.User u, String title) {
        return map("title", title, "img", s.url(u.avatar), "url", s.baseUrl() + "invite?code=" + u.id,
                "qrcode", s.url(INVITE_QRCODE_KEY), "commission", st.sysConfig.get("commission"));
    }

    /** PayInfo：payment 1 = 微信 APP 支付参数，2 = 支付宝 pay_str。 */
    Map<String, Object> payInfo(String payment, String subject, BigDecimal amount, String tradeNo) {
        String outTradeNo = tradeNo + "_" + System.currentTimeMillis();
        String now = String.valueOf(State.now());
        if (payment.equals("1")) {
            Map<String, String> p = new TreeMap<>();
            p.put("appid", WX_APP_ID);
            p.put("partnerid", WX_MCH_ID);
            // Real WeChat Pay issues the prepayid from its unified order call; here it is built
            // locally from the clock and a random token, so no WeChat order stands behind it.
            p.put("prepayid", "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + st.newToken().substring(0, 18));
            p.put("noncestr", st.newToken());
            p.put("timestamp", now);
            p.put("package", "Sign=WXPay");
            String sign = hex(digest("MD5", join(p, false) + "&key=" + wxKey)).toUpperCase();
            Map<String, Object> out = map();
            out.putAll(p);
            out.put("sign", sign);
            wxPrepayAmounts.put(p.get("prepayid"), amount);
            return out;
        }
        Map<String, String> p = new TreeMap<>();
        p.put("app_id", ALIPAY_APP_ID);
        p.put("biz_content", s.gson.toJson(map("out_trade_no", outTradeNo, "total_amount", State.money(amount),
                "subject", subject, "product_code", "QUICK_MSECURITY_PAY")));
        p.put("charset", "utf-8");
        p.put("format", "JSON");
        p.put("method", "alipay.trade.app.pay");
        p.put("sign_type", "RSA2");
        p.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        p.put("version", "1.0");
        try {
            // Alipay verifies the order string with the public key the merchant uploaded to it;
            // this key pair is generated on first use and kept only in memory, so Alipay could not
            // verify the signature.
            if (alipayKeys == null) {
                KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
                gen.initialize(2048);
                alipayKeys = gen.generateKeyPair();
            }
            Signature rsa = Signature.getInstance("SHA256withRSA");
            rsa.initSign(alipayKeys.getPrivate());
            rsa.update(join(p, false).getBytes(StandardCharsets.UTF_8));
            String sign = Base64.getEncoder().encodeToString(rsa.sign());
            return map("pay_str", join(p, true) + "&sign=" + URLEncoder.encode(sign, "UTF-8"));
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String join(Map<String, String> p, boolean encode) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            try {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                        .append(encode ? URLEncoder.encode(e.getValue(), "UTF-8") : e.getValue());
            } catch (UnsupportedEncodingException ex) {
                throw new IllegalStateException(ex);
            }
        }
        return sb.toString();
    }

    static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
