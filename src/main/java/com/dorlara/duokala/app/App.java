/*
 * Application entry point that configures third-party SDKs once per process and offers a
 * process-wide key/value store. onCreate stores the singleton, always pre-initializes Umeng, and
 * runs the full init only when SpManager reports this is not the first launch; on a first launch
 * init is left to a later caller, since it is public and static. init sets up the crash handler,
 * Umeng, WeChat, Fresco and JPush in that order. getInstance and the params map let any code share
 * objects through the one App instance.
 */
package com.dorlara.duokala.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.dorlara.duokala.manager.SpManager;
import com.dorlara.duokala.setting.UmengConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.HashMap;
import java.util.Map;

public class App extends MultiDexApplication {

    private String TAG = App.class.getSimpleName();

    private static App instance;

    /**
     * Kept in memory only, so values are lost when the process dies; the HashMap is not
     * synchronized.
     */
    private Map<String, Object> params = new HashMap<String, Object>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so getInstance returns this object; getInstance returns null
        // until this line has run.
        instance = this;


        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        boolean isFirst = SpManager.isFirst(sharedPreferences);
        UMConfigure.preInit(getApplicationContext(), "YOUR_UMENG_APP_KEY", "Umeng");
        Log.e("xxxx", ">>>>>>" + isFirst);
        if (!isFirst) {
            init(getApplicationContext());
        }
    }

    public static void init(Context applicationContext) {
        Log.e("xxxx", ">>>>>>init");
        //初始化异常处理器
        CrashHandler.getInstance().init(applicationContext);

        //初始化Fresco
        Fresco.initialize(applicationContext);

        initUMeng(applicationContext);

        initWX(applicationContext);

        initFresco(applicationContext);

        //初始化极光推送
        initJPush(applicationContext);
    }

    /**
     * Initializes Fresco with a pipeline that downsamples large images, resizes and rotates
     * network images too, and decodes bitmaps as RGB_565, two bytes per pixel instead of four for
     * ARGB_8888.
     */
    private static void initFresco(Context applicationContext) {
        Fresco.initialize(applicationContext,
                ImagePipelineConfig.newBuilder(applicationContext)
                .setDownsampleEnabled(true)
                .setResizeAndRotateEnabledForNetwork(true)
                .setBitmapsConfig(Bitmap.Config.RGB_565).build());
    }

    private static void initJPush(Context applicationContext) {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(applicationContext);
    }

    private static void initWX(Context applicationContext) {
        IWXAPI api = WXAPIFactory.createWXAPI(applicationContext, null);
        api.registerApp("YOUR_WX_APP_ID");
    }

    private static void initUMeng(Context applicationContext) {
        UMConfigure.init(applicationContext, "YOUR_UMENG_APP_KEY",
                "Umeng", UMConfigure.DEVICE_TYPE_PHONE,
                null);
        PlatformConfig.setWeixin(UmengConstants.UMeng.WX_APP_ID, UmengConstants.UMeng.WX_App_Secret);
        PlatformConfig.setWXFileProvider("com.dorlara.duokala.duokalaProvider");
        Tencent.setIsPermissionGranted(true);
    }


    public static synchronized App getInstance() {
        return instance;
    }


    public Object getParam(String key) {
        return params.get(key);
    }

    public void putParam(String key, Object value) {
        params.put(key, value);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
