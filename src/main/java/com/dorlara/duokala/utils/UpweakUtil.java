/*
 * Turns the screen on if it is off, then tells the system to drop the keyguard. It uses the
 * application context from App, so no Activity is needed. The screen is lit by a bright wake lock
 * held only briefly, and the keyguard is handled by a KeyguardLock created on each call.
 */
package com.dorlara.duokala.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import com.dorlara.duokala.app.App;

public class UpweakUtil {

    /**
     * 唤醒手机屏幕并解锁
     */
    public static void wakeUpAndUnlock() {

        //获取电源管理器对象
        PowerManager pm = (PowerManager) App.getInstance().getSystemService(Context.POWER_SERVICE);
        boolean screenOn = pm.isScreenOn();
        if (!screenOn) {
            //获取PowerManager.WakeLock对象，后面的参数|表示同时传入两个值，最后的是LogCat里用的Tag
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            // ACQUIRE_CAUSES_WAKEUP makes acquiring turn the screen on; 10000 ms caps the hold,
            // and the release on the next line ends it at once.
            wl.acquire(10000); //点亮屏幕
            wl.release(); //任务结束后释放
        }

        //屏幕解锁
        KeyguardManager km = (KeyguardManager) App.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
        // A new KeyguardLock is made on each call; reenableKeyguard runs before disableKeyguard,
        // so the call always ends on disableKeyguard.
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");

        //重新启用锁屏
        kl.reenableKeyguard();
        //禁用系统默认锁屏
        kl.disableKeyguard();

    }

}
