/*
 * Boots the app from its splash activity under Robolectric, then follows the first activity the
 * splash starts. It prints the backend host, the reached screen's simple class name and, if one is
 * showing, the latest dialog's title.
 */
package com.dorlara.duokala;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dorlara.duokala.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * README 的启动命令: 从桌面图标 (SplashActivity) 启动应用, 打印到达的界面.
 * 后台由 -Dduokala.host 指向 (start 脚本先把 stubs/server 的后台替身作为单独进程启动).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws ClassNotFoundException {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper clock by 2.1 s, so work the splash posted with a delay up to
        // that long runs and its start intent gets recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // The target class is loaded by name and built with the same intent, so the intent's
        // extras reach the new screen.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println("backend: " + System.getProperty("duokala.host"));
        System.out.println("screen reached: " + screen.getClass().getSimpleName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            TextView title = dialog.findViewById(R.id.title);
            System.out.println("dialog shown: " + title.getText());
        }
    }
}
