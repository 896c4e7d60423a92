package com.dorlara.duokala;

import com.dorlara.duokala.activity.HomeDriverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** 账号相关的工作 (J02-J13). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {

    @Test
    public void loginWithPassword() {
        assertEquals(HomeDriverActivity.class, loginAs("13800000001", "123456").getClass());
    }
}
