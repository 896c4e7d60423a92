/*
 * Launches the start screen under different stored preference states and checks which activity it
 * lands on, including the first-launch consent dialog. Each test writes login or first-launch
 * values into prefs() through SpManager before calling launch(), so that state has to be in place
 * first.
 */
package com.dorlara.duokala;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;

import com.dorlara.duokala.activity.HomeConsignerActivity;
import com.dorlara.duokala.activity.HomeDriverActivity;
import com.dorlara.duokala.activity.LoginActivity;
import com.dorlara.duokala.http.ApiFactory;
import com.dorlara.duokala.manager.SpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J01: 启动页按登录状态跳转, 首次启动同意隐私协议. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void firstLaunchShowsConsentOnLogin() {
        // The first-launch flag must be set before launch(). The dialog is expected on top of the
        // login screen, and tapping its positive button both dismisses it and clears the flag.
        SpManager.saveFirst(prefs(), true);
        Activity login = launch();
        assertTrue(login instanceof LoginActivity);
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        ((Button) dialog.findViewById(R.id.pos_btn)).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(SpManager.isFirst(prefs()));
    }

    @Test
    public void storedLoginsOpenTheirHome() {
        SpManager.saveLoginToken(prefs(), "t0");
        // The same token is kept for both launches, so only the identity type decides the route:
        // "0" is expected to open the driver home and "1" the consigner home.
        SpManager.saveLoginIdentityType(prefs(), "0");
        assertEquals(HomeDriverActivity.class, launch().getClass());
        SpManager.saveLoginIdentityType(prefs(), "1");
        assertEquals(HomeConsignerActivity.class, launch().getClass());
    }

    /** 未设 duokala.host 时, 请求发往的默认后台走 https. */
    @Test
    public void defaultBackendIsHttps() {
        // clearProperty returns the previous value, and the finally block puts it back so later
        // tests keep the same host setting.
        String host = System.clearProperty("duokala.host");
        try {
            assertTrue(new ApiFactory().getRetrofitInstance().baseUrl().isHttps());
        } finally {
            System.setProperty("duokala.host", host);
        }
    }

    @Test
    public void afterLogoutStartGoesToLogin() {
        SpManager.removeLoginInfo(prefs());
        assertEquals(LoginActivity.class, launch().getClass());
    }
}
