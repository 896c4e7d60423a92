/*
 * Starts activities directly with hand-built Intents and checks what each one shows from its own
 * code. The checks cover layout presence, decoding a large photo file, an asset loaded into a
 * WebView, a city picker followed by a POI search, and an order detail filled from backend data.
 * Tests that depend on asynchronous results poll with idleUntil before they assert anything.
 */
package com.dorlara.duokala;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlara.duokala.activity.CalculatorActivity;
import com.dorlara.duokala.activity.InputLocationActivity2;
import com.dorlara.duokala.activity.OrderDetailShipperActivity;
import com.dorlara.duokala.activity.RegisterAgreeActivity;
import com.dorlara.duokala.activity.SendGoodsActivity;
import com.dorlara.duokala.bean.OrderDo;
import com.dorlara.duokala.http.ApiFactory;
import com.dorlara.duokala.http.ApiService;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.view.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 应用里没有入口的界面 (issue 12): 直接启动, 看它自己的代码显示什么. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest extends AppTestBase {

    @Test
    public void screensOpenWhenStartedDirectly() {
        Activity calculator = start(CalculatorActivity.class, new Intent());
        assertNotNull(calculator.findViewById(android.R.id.content));
        Activity sendGoods = start(SendGoodsActivity.class, new Intent());
        assertNotNull(sendGoods.findViewById(R.id.txt_locationStart));
        // 没有那张本地图片: 头像为空
        Activity main = start(MainActivity.class, new Intent());
        // The portrait view is expected to hold a BitmapDrawable with a null bitmap, so the cast
        // succeeds and getBitmap() returns null.
        assertNull(((BitmapDrawable) ((ImageView) main.findViewById(R.id.img_portrait)).getDrawable()).getBitmap());
    }

    /** 读一张超过 1 MiB 的相机照片 (上部是杂色, 底部是红色): 整张都解码出来. */
    @Test
    public void mainReadsAPhotoLargerThanOneMebibyte() throws IOException {
        // Builds a 2000 by 1500 image. Rows 0 to 1299 get random 24-bit colors from a fixed seed,
        // which compress poorly, and rows 1300 to 1499 are filled solid red.
        BufferedImage image = new BufferedImage(2000, 1500, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int y = 0; y < 1300; y++) {
            for (int x = 0; x < 2000; x++) {
                image.setRGB(x, y, random.nextInt(0x1000000));
            }
        }
        Graphics g = image.getGraphics();
        g.setColor(java.awt.Color.RED);
        g.fillRect(0, 1300, 2000, 200);
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        ImageIO.write(image, "jpg", photo);
        // 1 MiB is 1048576 bytes. The noisy rows keep the JPEG above that size, so the read path
        // is exercised on a file beyond it.
        assertTrue(photo.length() > 1024 * 1024);
        MainActivity main = start(MainActivity.class, new Intent());
        Bitmap bitmap = main.getBitmapFromPath(photo.getPath());
        // A height of 1500 shows the bitmap was decoded at full size. The sample at (1000, 1400)
        // lies inside the red band, and the loose channel thresholds allow for JPEG color loss.
        assertEquals(1500, bitmap.getHeight());
        int pixel = bitmap.getPixel(1000, 1400);
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60);
    }

    @Test
    public void registerAgreeShowsTheAssetText() throws Exception {
        // Index 1 selects the privacy policy title and the second agreement asset. The last
        // assertion opens the asset itself to confirm the WebView points at a non-empty file.
        Activity agree = start(RegisterAgreeActivity.class, new Intent().putExtra("int_index", 1));
        assertEquals("隐私政策", ((TextView) agree.findViewById(R.id.txt_headTitle)).getText().toString());
        String url = shadowOf((WebView) agree.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("file:///android_asset/register_agree_b.txt", url);
        assertTrue(agree.getAssets().open("register_agree_b.txt").available() > 0);
    }

    @Test
    public void inputLocation2SearchesPois() {
        Activity input = start(InputLocationActivity2.class, new Intent().putExtra("string_event_bus_key", "k"));
        assertEquals("地址信息", ((TextView) input.findViewById(R.id.txt_headTitle)).getText().toString());
        click(input, R.id.txt_inputCity);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) picker.getContentView().findViewById(R.id.id_district)).setCurrentItem(1);
        picker.getContentView().findViewById(R.id.btn_lp_confirm).performClick();
        assertEquals("北京市 北京市 朝阳区", ((TextView) input.findViewById(R.id.txt_inputCity)).getText().toString());
        type(input, R.id.edit_location, "加油站");
        click(input, R.id.txt_rightText);
        ViewGroup rows = input.findViewById(R.id.ll_addressContainer);
        // Search result rows arrive asynchronously, so the test waits until the container has at
        // least one child before it reads the first title.
        idleUntil(() -> rows.getChildCount() > 0);
        View row = rows.getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.txt_addressTitle)).getText().toString().endsWith("加油站"));
    }

    @Test
    public void orderDetailShipperLoadsTheOrder() {
        loginAs("13800000001", "123456");
        Map<String, String> map = new HashMap<>();
        map.put("status", "0");
        // The signature is taken over the map before the sign entry is added, so it covers only
        // the status parameter.
        map.put("sign", Signer.joinParams(map));
        // 司机进行中的订单里待装车的一单 (种子里的已支付订单)
        OrderDo order = new ApiFactory().getRetrofitInstance().create(ApiService.class)
                .getOrderListByDriver(map).blockingFirst().data.stream().filter(o -> o.status == 1).findFirst().get();
        Activity detail = start(OrderDetailShipperActivity.class, new Intent().putExtra("string_id", "" + order.goods_id));
        // The scroll view is expected to become visible once the detail has loaded, so the field
        // assertions wait for it.
        idleUntil(() -> detail.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals(order.goods_info.from_city + order.goods_info.from_district,
                ((TextView) detail.findViewById(R.id.txt_locationFrom)).getText().toString());
        assertEquals("13800000002", ((TextView) detail.findViewById(R.id.txt_shipperTel)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_buyOrder).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_cancelOrder).getVisibility());
    }
}
