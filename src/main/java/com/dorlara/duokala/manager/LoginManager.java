/*
 * Keeps one process-wide record of where to send the user after login and performs that navigation
 * on jump. A stored Intent takes priority. Without one, a stored listener is notified. With
 * neither, MainActivity is started as the root of a fresh task. The recorded targets stay in place
 * until clear() is called, so every later jump repeats them.
 */
package com.dorlara.duokala.manager;

import android.content.Context;
import android.content.Intent;

import com.dorlara.duokala.MainActivity;

/**
 * @function 记录用户登录到跳转哪里
 */
public class LoginManager {
    private static LoginManager instance;
    private LoginManager() {
    }

    /**
     * The instance is created lazily on the first call and shared by all later callers.
     */
    public static LoginManager getInstance() {
        if (instance == null)
            instance = new LoginManager();
        return instance;
    }

    private Intent delayIntent;

    public void addTargetIntent(Intent delayIntent) {
        this.delayIntent = delayIntent;
    }

    private LoginListener delayLoginListener;
    public void addLoginListener(LoginListener delayLoginListener) {
        this.delayLoginListener = delayLoginListener;
    }

    /**
     * 跳转到记录的位置
     */
    public void jump(Context context) {
        // When an Intent is stored, it alone is used and the listener is not called, even if one
        // is set.
        if (delayIntent != null) {
            context.startActivity(delayIntent);
            return;
        }

        if (delayLoginListener != null) {
            delayLoginListener.onLoginSuccess();
            return;
        }

        Intent intent=new Intent(context, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK wipes the existing back stack so MainActivity becomes
        // its only activity. NEW_TASK also lets a non-Activity context start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public interface LoginListener {
        void onLoginSuccess();
    }

    /**
     * 清除记录的跳转目标
     */
    public void clear() {
        delayIntent = null;
        delayLoginListener = null;
    }
}
