// Part of the backend replacement (stubs/server): the app's own backend cannot be had; this serves it on loopback.
package com.dorlara.duokala.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own backend (the server behind http/ApiService): the endpoints as the app uses them,
 * form POSTs in, the {"result","message","data"} envelope out, all state in memory (State), computed from what
 * was sent. It also stands in for Qiniu's form upload and file hosting (QiniuStore), so uploaded images load.
 * 入口：start(port, seedJsonOrNull) 用于测试（端口 0 = 空闲端口，只绑 127.0.0.1），main([port] [seedFile]) 单独运行。
 * 调用者由请求头 token 识别；缺失/未知/失效的 token 在需要用户的接口上返回 result -100。
 */
public final class BackendServer {

    static final String TIMEOUT_MESSAGE = "登录超时，为了您的账户安全，请重新登录";

    /** 一个接口：返回 data（null 表示没有 data），拒绝时抛出 Refusal。 */
    interface Api {
        Object handle(Call c);
    }

    /** 业务拒绝：result 为 code（0 或 -100），message 给 app 展示。 */
    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static Refusal no(String message) {
        return new Refusal(0, message);
    }

    /** 一次请求：表单参数、token 和（按需）会话。 */
    final class Call {
        final Map<String, String> p;
        final String token;
        String message = "操作成功";

        Call(Map<String, String> p, String token) {
            this.p = p;
            this.token = token;
        }

        /** 当前会话，没有则为 null。 */
        State.Session session() {
            return token == null ? null : state.sessions.get(token);
        }

        /** 需要登录的接口取调用者；没有有效 token 时 -100。 */
        State.User user() {
            State.Session s = session();
            if (s == null) {
                throw new Refusal(-100, TIMEOUT_MESSAGE);
            }
            return s.user;
        }

        int role() {
            user();
            return session().role;
        }

        State.User driver() {
            if (role() != 0) {
                throw no("请切换为司机身份后操作");
            }
            return user();
        }

        State.User shipper() {
            if (role() != 1) {
                throw no("请切换为货主身份后操作");
            }
            return user();
        }

        String str(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        String need(String key, String refusal) {
            String v = str(key);
            if (v.isEmpty()) {
                throw no(refusal);
            }
            return v;
        }

        int intOf(String key, int def) {
            try {
                return (int) Double.parseDouble(str(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** 金额/数量；不是数字时以 refusal 拒绝。 */
        BigDecimal num(String key, String refusal) {
            try {
                return new BigDecimal(str(key));
            } catch (NumberFormatException e) {
                throw no(refusal);
            }
        }

        /** 按 page/pagesize（page 从 1 起）切片；没有 page 时返回全部。 */
        <T> List<T> page(List<T> all) {
            int page = intOf("page", 0);
            if (page <= 0) {
                return all;
            }
            int size = Math.max(1, intOf("pagesize", 10));
            int from = Math.min(all.size(), (page - 1) * size);
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        }
    }

    final State state = new State();
    final QiniuStore qiniu;
    final GoodsApi goods;
    final MoneyApi money;
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Api> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    private BackendServer() {
        qiniu = new QiniuStore(this);
        new AccountApi(this);
        goods = new GoodsApi(this);
        new OrderApi(this);
        money = new MoneyApi(this);
        new IndexApi(this);
    }

    void on(String path, Api api) {
        routes.put("/" + path, api);
    }

    public static BackendServer start(int port, String seedJsonOrNull) {
        BackendServer s = new BackendServer();
        if (seedJsonOrNull != null) {
            new SeedLoader(s.state).load(seedJsonOrNull);
        }
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** 最近一次发给该手机号的验证码（测试用），没有则为 null。 */
    public String lastSmsCode(String mobile) {
        synchronized (state) {
            return state.smsCodes.get(mobile);
        }
    }

    /** 微信预支付单要付的金额（如 "80.00"，测试用），没有这张单则为 null。 */
    public String wxPayAmount(String prepayId) {
        synchronized (state) {
            BigDecimal amount = money.wxPrepayAmounts.get(prepayId);
            return amount == null ? null : State.money(amount);
        }
    }

    /** 图片字段：存储 key 转成本服务器上的完整地址；已是地址的原样返回。 */
    String url(String key) {
        if (key == null || key.isEmpty()) {
            return "";
        }
        return key.startsWith("http://") || key.startsWith("https://") ? key : baseUrl() + "files/" + key;
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        System.out.println("[http] " + method + " " + path);
        try {
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if ("GET".equals(method) && path.startsWith("/files/")) {
                qiniu.serve(ex, URLDecoder.decode(path.substring("/files/".length()), "UTF-8"));
            } else if ("POST".equals(method) && "/".equals(path) && type != null && type.startsWith("multipart/form-data")) {
                qiniu.upload(ex, type, body);
            } else if (routes.containsKey(path)) {
                Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
                form.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
                form.remove("sign");
                answer(ex, routes.get(path), new Call(form, ex.getRequestHeaders().getFirst("token")));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void answer(HttpExchange ex, Api api, Call c) throws IOException {
        JsonObject out = new JsonObject();
        synchronized (state) {
            try {
                Object data = api.handle(c);
                out.addProperty("result", 1);
                out.addProperty("message", c.message);
                if (data != null) {
                    out.add("data", gson.toJsonTree(data));
                }
            } catch (Refusal r) {
                out.addProperty("result", r.code);
                out.addProperty("message", r.getMessage());
            }
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String raw) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            if (!k.isEmpty()) {
                map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }
        return map;
    }

    /** args: [port] [seedFile]；端口默认 8080。 */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String seed = args.length > 1 ? new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8) : null;
        BackendServer s = start(port, seed);
        System.out.println("backend listening at " + s.baseUrl());
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            s.stop();
        }
    }
}
