/*
 * Shared test base: one local backend per class, started on a free port and published through the
 * duokala.host system property, plus helpers that walk the app like a user. Request results arrive
 * from other threads, so idleUntil, idle and idleFor keep draining or advancing the main looper
 * until they show. next turns the intent a screen has just started into a built activity, and
 * trackActivities with destroyActivities keep one test's screens from reacting to the next test's
 * events. refused, withServer and withHost point requests at another server only for the length of
 * a block.
 */
package com.dorlara.duokala;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.dorlara.duokala.manager.SpManager;
import com.dorlara.duokala.server.BackendServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * 测试公共部分: 启动后台替身 (stubs/server), 从启动页进入应用, 等待网络请求回到主线程.
 */
public abstract class AppTestBase {

    /**
     * Static so the static helpers and all subclasses share it; subclasses reassign it when they
     * restart with another seed.
     */
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the server take a free port, and baseUrl reports the one it got.
        server = BackendServer.start(0, seed("seed-example.json"));
        System.setProperty("duokala.host", server.baseUrl());
    }

    /** stubs/server 下的种子文件内容. */
    protected static String seed(String name) {
        try {
            // The path is relative, so tests must run from the directory that holds stubs/server.
            return new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server", name)), "UTF-8");
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void agreedBefore() {
        // 隐私协议已同意 (J01 的测试自己清掉)
        SpManager.saveFirst(prefs(), false);
    }

    protected static android.content.SharedPreferences prefs() {
        // The Robolectric application's default preferences, where SpManager keeps login state in
        // these tests.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** 让主线程跑完, 并等待 io 线程上的请求回来, 直到条件成立 (最多 10 秒). */
    protected static void idleUntil(BooleanSupplier condition) {
        // The deadline is checked only after a round, so the condition is tested at least once;
        // each round idles the looper, tests, then sleeps 20 ms of real time.
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            sleep(20);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("condition not met in time");
    }

    /** 跑完主线程, 给请求 300ms 回来. */
    protected static void idle() {
        // Fifteen rounds of idle plus a 20 ms sleep give background requests about 300 ms, and the
        // final idle runs whatever they posted.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long ms) {
        // Advances the main looper's clock, so tasks posted with a delay up to ms run without
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** 启动 activity 所开启的下一个界面. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        // getNextStartedActivity removes the intent from the queue, so a second next for the same
        // start fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
        }
        try {
            // The class comes from the intent's component, and the same intent is handed to the
            // built activity so it sees the extras the app put in.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup takes the activity through create, start and resume, as if it were shown.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** 从启动页开始: 2 秒后跳到的界面. */
    protected static Activity launch() {
        Activity splash = Robolectric.buildActivity(com.dorlara.duokala.activity.SplashActivity.class).setup().get();
        // 2100 ms is just past the two-second splash delay, so the next screen has been started by
        // then.
        idleFor(2100);
        return next(splash);
    }

    /** 像用户一样登录: 启动 -> 登录页 -> 输入手机号和密码 -> 登录, 返回到达的首页. */
    protected static Activity loginAs(String mobile, String password) {
        Activity login = launch();
        type(login, R.id.edit_phone, mobile);
        type(login, R.id.edit_password, password);
        click(login, R.id.btn_login);
        // 登录成功后 500ms 才跳转首页
        idleUntil(() -> {
            // Each round advances 100 ms so the delayed jump happens in looper time; peek leaves
            // the intent for next.
            idleFor(100);
            return shadowOf(login).peekNextStartedActivity() != null;
        });
        return next(login);
    }

    /** ToastUtil 用 Snackbar 提示: 读出当前提示文字. */
    protected static String toast(Activity activity) {
        // Idles first so a message posted by a returning request is on screen; null means no
        // snackbar is showing.
        idle();
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** 界面里已加上的该类 fragment. */
    protected static Fragment fragment(Activity activity, Class<? extends Fragment> cls) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // Returns the first added fragment that is an instance of cls, subclasses included.
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not added");
    }

    /** 本测试的设备装上微信 (分享的目标). */
    protected static void installWeChat() {
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        // A package under WeChat's package name is enough for code that looks up installed
        // packages.
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** 本测试创建的界面. */
    private final java.util.List<Activity> created = new java.util.ArrayList<>();

    @Before
    public void trackActivities() {
        // Each created activity is recorded and removed again when destroyed, so the list holds
        // only screens still alive when the test ends.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, android.os.Bundle b) { created.add(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) { }
            public void onActivityDestroyed(Activity a) { created.remove(a); }
        });
    }

    /**
     * Robolectric 不销毁测试留下的界面: 它们仍登记在 EventBus 上, 会收到下一个测试的事件 (旧首页收到 home_page_jump
     * 点一下 tab, ButterKnife 的防连点便挡住新首页的点击). 测试后跑完主线程 (放开防连点), 再销毁它们.
     */
    @org.junit.After
    public void destroyActivities() {
        try {
            // Runs pending main-thread work first, which lets the click debounce reset before the
            // screens go away.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException ignored) {
            // 测试已结束, 此时才到的回调不算
        }
        // Iterates over a copy because each destroy calls onActivityDestroyed, which removes the
        // activity from created.
        for (Activity a : new java.util.ArrayList<>(created)) {
            try {
                androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
            } catch (RuntimeException ignored) {
                // 已半销毁的界面
            }
        }
    }

    /** 下拉刷新: 转圈出现, 刷新监听收到通知 (手势松开、转圈到位后 SwipeRefreshLayout 所做的). */
    protected static void pullToRefresh(android.support.v4.widget.SwipeRefreshLayout layout) {
        // setRefreshing(true) only shows the spinner and does not notify the listener, so the
        // private mListener is read by reflection and called directly.
        layout.setRefreshing(true);
        android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener listener =
                org.robolectric.util.ReflectionHelpers.getField(layout, "mListener");
        listener.onRefresh();
    }

    /** 种子文件加上给定的部分 (键, JSON 交替): 数组接在原有的后面, 其余替换. */
    protected static String seedWith(String... keyAndJson) {
        // Arguments come as key, JSON pairs; an odd count fails on the last key. Example:
        // seedWith("goods", "[{...}]") appends the one object to the seed's goods array, while a
        // non-array value or a new key replaces or adds that entry.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        com.google.gson.JsonObject root = gson.fromJson(seed("seed-example.json"), com.google.gson.JsonObject.class);
        for (int i = 0; i < keyAndJson.length; i += 2) {
            com.google.gson.JsonElement part = gson.fromJson(keyAndJson[i + 1], com.google.gson.JsonElement.class);
            if (part.isJsonArray() && root.has(keyAndJson[i])) {
                root.getAsJsonArray(keyAndJson[i]).addAll(part.getAsJsonArray());
            } else {
                root.add(keyAndJson[i], part);
            }
        }
        return root.toString();
    }

    /** 换一个按 seedJson 起的后台跑 body, 然后换回. */
    protected static void withServer(String seedJson, Runnable body) {
        // The own server is stopped in finally even when body throws, after withHost has restored
        // the host.
        BackendServer own = BackendServer.start(0, seedJson);
        try {
            withHost(own.baseUrl(), body);
        } finally {
            own.stop();
        }
    }

    /** 换成一个对每个请求都答 result 0 "系统繁忙" 的后台跑 body, 再换回: 请求失败的情形. */
    protected static void refused(Runnable body) {
        com.sun.net.httpserver.HttpServer busy;
        try {
            // Bound to loopback on a free port; a backlog of 0 uses the system default.
            busy = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        byte[] answer = "{\"result\":0,\"message\":\"系统繁忙\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        // Every path gets status 200 with the same JSON body, so the app receives a normal HTTP
        // answer carrying result 0 and the busy message, not a network error.
        busy.createContext("/", ex -> {
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        busy.start();
        try {
            withHost("http://127.0.0.1:" + busy.getAddress().getPort() + "/", body);
        } finally {
            // stop(0) closes at once, without waiting for exchanges in progress.
            busy.stop(0);
        }
    }

    /** body 的请求发往 host, 之后换回原来的后台. */
    private static void withHost(String host, Runnable body) {
        // The previous host is put back in finally, so later requests of the same test reach the
        // class server again.
        String before = System.getProperty("duokala.host");
        System.setProperty("duokala.host", host);
        try {
            body.run();
        } finally {
            System.setProperty("duokala.host", before);
        }
    }
}
