/*
 * Runs the app's photo, upload and identity-verification screens end to end under Robolectric
 * against a local BackendServer, then checks what the backend stored through its own HTTP API.
 * startServer runs once per class: it seeds two extra unverified accounts and publishes the
 * server's address in system properties. device() runs before each test and prepares external
 * storage, granted camera and storage permissions, and an activity that accepts crop requests.
 * Each test logs in, walks the screens with AppTestBase's click, type, next and idleUntil helpers,
 * and answers camera, album and crop requests through answer(). Assertions read toasts, view text
 * and the api/my/info reply.
 */
package com.dorlara.duokala;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlara.duokala.activity.AuthConsignerActivity;
import com.dorlara.duokala.activity.AuthDriverActivity;
import com.dorlara.duokala.activity.AuthStatusActivity;
import com.dorlara.duokala.activity.UserInfoActivity;
import com.dorlara.duokala.app.App;
import com.dorlara.duokala.manager.SpManager;
import com.dorlara.duokala.server.BackendServer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URL;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** 照片、上传与身份认证 (J11, J14-J17). */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest extends AppTestBase {

    /**
     * Port 0 lets the OS pick a free port. The replace inserts two user objects right after the
     * opening bracket of the seed's users array; the trailing comma joins them to the existing
     * first user. If the seed lacks that exact text, replace changes nothing and the tests using
     * those two accounts cannot log in.
     */
    @BeforeClass
    public static void startServer() {
        // 示例种子加上未认证的司机 (…04) 和货主 (…05)
        server = BackendServer.start(0, seed("seed-example.json").replace("\"users\": [", "\"users\": [\n"
                + "{\"mobile\": \"13800000004\", \"pwd\": \"123456\", \"role\": 0, \"driver\": {\"sh_status\": -1}},\n"
                + "{\"mobile\": \"13800000005\", \"pwd\": \"123456\", \"role\": 1, \"shipper\": {\"sh_status\": -1}},"));
        // The first property carries the full base URL, the second only its host:port authority;
        // failedUploadClosesTheProgressDialog swaps the second one temporarily.
        System.setProperty("duokala.host", server.baseUrl());
        System.setProperty("duokala.qiniu.host", URI.create(server.baseUrl()).getAuthority());
    }

    @Before
    public void device() throws ReflectiveOperationException {
        // 手机有外部存储 (Robolectric 默认没有, Environment.isExternalStorageManager 会越界)
        ShadowEnvironment.addExternalDir("sdcard");
        // FileProvider 把目录缓存在静态表里, 而 Robolectric 每个测试换一个临时目录
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so reflection is needed. Clearing it makes FileProvider rebuild its
        // roots from the current test's directories rather than a deleted one from an earlier
        // test.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // 相机和存储权限已授予; 装有能裁剪图片的相册应用
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers an activity that accepts the CROP action on image data in the default
        // category, so the app's crop intent resolves to something.
        ComponentName crop = new ComponentName("com.android.gallery", "com.android.gallery.CropActivity");
        IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // addDataType only throws for a malformed MIME type; the fixed literal above is well
            // formed.
            throw new RuntimeException(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(crop);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(crop, filter);
    }

    @Test
    public void changeAvatar() throws IOException {
        Activity home = loginAs("13800000001", "123456");
        UserInfoActivity info = userInfo(home);
        click(info, R.id.img_portrait);
        choose(0);
        answer(info); // 相机
        answer(info); // 裁剪
        // Uploading runs asynchronously, so the test waits for the success toast instead of
        // checking right away.
        idleUntil(() -> "修改成功".equals(toast(info)));
        // 新头像已存在七牛替身上, 其地址能取回图片
        String avatar = myInfo().get("avatar").getAsString();
        HttpURLConnection image = (HttpURLConnection) new URL(avatar).openConnection();
        assertEquals(200, image.getResponseCode());
        assertEquals("image/jpeg", image.getContentType());
        // jpeg() draws 64 pixels wide, and the crop answer is the last image written, so this
        // width shows the stored file is the crop output.
        assertEquals(64, ImageIO.read(image.getInputStream()).getWidth());
    }

    @Test
    public void driverVerification() throws IOException {
        Activity home = loginAs("13800000004", "123456");
        // The driver account was seeded with sh_status -1, so the gate opens the driver form
        // rather than the status page.
        Activity auth = gate(home);
        assertEquals(AuthDriverActivity.class, auth.getClass());
        // The front is taken with the camera (0) and the back picked from the album (1), covering
        // both answer() paths in one flow.
        photo(auth, R.id.img_idCard1, 0);
        photo(auth, R.id.img_idCard2, 1);
        type(auth, R.id.edit_realName, "张师傅");
        type(auth, R.id.edit_idCard, "320102199001011234");
        // btn_next switches to the second step inside the same activity, so auth stays the
        // activity used below.
        click(auth, R.id.btn_next);
        photo(auth, R.id.img_driverCard1, 1);
        photo(auth, R.id.img_driverCard2, 0);
        type(auth, R.id.edit_carPlateNumber, "苏A67890");
        type(auth, R.id.edit_carLength, "4.2");
        type(auth, R.id.edit_carWidth, "2.1");
        type(auth, R.id.edit_carWeight, "3");
        click(auth, R.id.txt_carType);
        Activity carType = next(auth);
        // The type grid fills asynchronously; the scroll view becoming visible marks that the list
        // is ready.
        idleUntil(() -> carType.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        GridView grid = carType.findViewById(R.id.myGridView1);
        // The label at position 1 is read from the adapter before clicking, so the assertions
        // follow whatever list the server returns.
        String chosen = ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.txt_message)).getText().toString();
        grid.performItemClick(null, 1, 1);
        click(carType, R.id.btn_ok);
        idle();
        assertEquals(chosen, text(auth, R.id.txt_carType));
        click(auth, R.id.btn_ok);
        // Submitting uploads and posts first; the status page starts only after that finishes.
        idleUntil(() -> shadowOf(auth).peekNextStartedActivity() != null);
        Activity status = next(auth);
        assertEquals("您的实名信息正在审核中，请耐心等待", text(status, R.id.txt_statusMsg));
        JsonObject driver = myInfo();
        // sh_status moves from the seeded -1 to 0, which the status page shows as under review.
        assertEquals(0, driver.get("sh_status").getAsInt());
        assertEquals(chosen, driver.get("vehicle_type").getAsString());
    }

    @Test
    public void shipperVerification() throws IOException {
        Activity home = loginAs("13800000005", "123456");
        Activity first = gate(home);
        assertEquals(AuthConsignerActivity.class, first.getClass());
        // 打开相册没选照片就返回
        click(first, R.id.img_idCard1);
        choose(1);
        // Cancelling returns RESULT_CANCELED with no data, as an album does when the user backs
        // out.
        shadowOf(first).receiveResult(shadowOf(first).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // startActivityForResult records the intent in both Robolectric queues; popping the plain
        // queue as well keeps later next() calls from seeing this stale intent.
        shadowOf(first).getNextStartedActivity();
        // 拍身份证正面时界面被系统回收, 照片回到重建的界面
        click(first, R.id.img_idCard1);
        choose(0);
        ShadowActivity.IntentForResult camera = shadowOf(first).getNextStartedActivityForResult();
        shadowOf(first).getNextStartedActivity();
        // The photo is written before the activity is destroyed, so the file exists when the
        // rebuilt activity receives the result.
        try (OutputStream stream = first.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            jpeg(stream);
        }
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(first, state);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(first);
        // setup(state) replays create, start, restore and resume with the saved Bundle, as after
        // the system reclaims the activity.
        Activity auth = Robolectric.buildActivity(AuthConsignerActivity.class, first.getIntent()).setup(state).get();
        // The rebuilt activity receives only the request code and a null Intent, so any knowledge
        // of where the photo went must come from its restored state.
        shadowOf(auth).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        click(auth, R.id.txt_selectAuthType);
        // The same choose helper works here because it clicks an item in whichever AlertDialog is
        // newest; item 1 leads to subject_type 1 asserted below.
        choose(1);
        photo(auth, R.id.img_companyPic, 0);
        photo(auth, R.id.img_idCard2, 1);
        type(auth, R.id.edit_companyName, "南京示例商贸");
        type(auth, R.id.edit_realName, "钱老板");
        type(auth, R.id.edit_idCard, "320102198001011234");
        click(auth, R.id.btn_auth);
        idleUntil(() -> shadowOf(auth).peekNextStartedActivity() != null);
        assertEquals("您的实名信息正在审核中，请耐心等待", text(next(auth), R.id.txt_statusMsg));
        JsonObject shipper = myInfo();
        assertEquals(0, shipper.get("sh_status").getAsInt());
        assertEquals(1, shipper.get("subject_type").getAsInt());
        assertEquals("南京示例商贸", shipper.get("company").getAsString());
    }

    @Test
    public void refusedStatusAndResubmit() {
        Activity home = loginAs("13800000003", "123456");
        Activity status = gate(home);
        assertEquals(AuthStatusActivity.class, status.getClass());
        assertEquals("您的实名认证审核失败", text(status, R.id.txt_statusMsg));
        assertEquals("失败原因：身份证照片不清晰，请重新上传", text(status, R.id.txt_failMsg));
        click(status, R.id.btn_again);
        // The retry button opens a new driver form.
        assertEquals(AuthDriverActivity.class, next(status).getClass());
        // 从消息或推送 (auth_refuse) 打开时, 状态页自己向后台取拒绝原因
        Activity fromMessage = start(AuthStatusActivity.class, new Intent().putExtra("boolean_is_request_server", true));
        idleUntil(() -> text(fromMessage, R.id.txt_failMsg).equals("失败原因：身份证照片不清晰，请重新上传"));
    }

    @Test
    @Config(shadows = TextToast.class)
    public void modifyPlateNumber() throws IOException {
        Activity home = loginAs("13800000001", "123456");
        UserInfoActivity info = userInfo(home);
        click(info, R.id.btn_modifyCarNo);
        Activity modify = next(info);
        click(modify, R.id.btn_modify);
        // The empty plate is rejected before any upload, so the toast is checked without waiting.
        assertEquals("车牌号码不能为空", toast(modify));
        photo(modify, R.id.img_driverCard1, 1);
        // Six characters is rejected here, while the seven-character plate below is accepted; this
        // check comes after asynchronous work, hence idleUntil.
        type(modify, R.id.edit_carPlateNumber, "沪A1234");
        click(modify, R.id.btn_modify);
        idleUntil(() -> "请填写正确的车牌号".equals(toast(modify)));
        type(modify, R.id.edit_carPlateNumber, "沪A54321");
        click(modify, R.id.btn_modify);
        idleUntil(() -> "提交成功，请等待系统审核".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 相册里的大图 (超过 1500KB) 先压缩再上传; 解不开的 (损坏的) 照片原样上传. */
    @Test
    @Config(shadows = TextToast.class)
    public void largeAlbumPhotosAreUploaded() throws IOException {
        // 像真机一样, 解不开的图片得 null (Robolectric 默认给一张 100x100 的图)
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Activity home = loginAs("13800000001", "123456");
        UserInfoActivity info = userInfo(home);
        click(info, R.id.btn_modifyCarNo);
        Activity modify = next(info);
        photo(modify, R.id.img_driverCard1, 1, "png");
        // "png" yields a real large image; "damaged" yields the same number of bytes that do not
        // decode.
        photo(modify, R.id.img_driverCard2, 1, "damaged");
        type(modify, R.id.edit_carPlateNumber, "沪A54321");
        click(modify, R.id.btn_modify);
        idleUntil(() -> "提交成功，请等待系统审核".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 七牛上传失败 (上传主机连不上): 提示后关掉进度框. */
    @Test
    public void failedUploadClosesTheProgressDialog() throws IOException {
        Activity home = loginAs("13800000001", "123456");
        UserInfoActivity info = userInfo(home);
        String qiniuHost = System.getProperty("duokala.qiniu.host");
        // The socket holds a free port only until try-with-resources closes it, so uploads point
        // at a port that most likely refuses connections.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("duokala.qiniu.host", "127.0.0.1:" + closed.getLocalPort());
        }
        try {
            click(info, R.id.img_portrait);
            choose(0);
            answer(info); // 相机
            answer(info); // 裁剪
            idleUntil(() -> "上传图片令牌无效，请联系管理员".equals(toast(info)));
            // The failure path must close the progress dialog, not just show a toast.
            assertFalse(progress().isShowing());
        } finally {
            // System properties are JVM-wide, so the original upload host is restored even if the
            // test fails, keeping later tests unaffected.
            System.setProperty("duokala.qiniu.host", qiniuHost);
        }
    }

    /** 后台的登录已失效时上传: 取上传令牌得 -100, 请用户重新登录, 关掉进度框. */
    @Test
    public void uploadAfterTheLoginExpiredAsksToLogInAgain() throws IOException {
        Activity home = loginAs("13800000001", "123456");
        UserInfoActivity info = userInfo(home);
        // The app keeps its local token, but the backend no longer accepts it.
        post("api/my/logout"); // 会话在后台结束
        click(info, R.id.img_portrait);
        choose(0);
        answer(info); // 相机
        answer(info); // 裁剪
        idleUntil(() -> {
            // The newest dialog may have no message view, so null is checked before comparing
            // text.
            TextView message = latestDialog().findViewById(android.R.id.message);
            return message != null && "登录超时，为了您的账户安全，请重新登录".equals(message.getText().toString());
        });
        assertFalse(progress().isShowing());
    }

    /** 司机认证两步的检查顺序 (含车牌长度), 每一步只提示第一个缺的. */
    @Test
    public void driverChecksInOrder() throws IOException {
        // Started directly without logging in: every check here runs locally and shows its toast
        // at once, so no waiting is needed.
        Activity auth = start(AuthDriverActivity.class, new Intent());
        click(auth, R.id.btn_next);
        assertEquals("请上传身份证正面", toast(auth));
        photo(auth, R.id.img_idCard1, 1);
        click(auth, R.id.btn_next);
        assertEquals("请上传身份证背面", toast(auth));
        photo(auth, R.id.img_idCard2, 1);
        click(auth, R.id.btn_next);
        assertEquals("请填写真实姓名", toast(auth));
        type(auth, R.id.edit_realName, "张师傅");
        click(auth, R.id.btn_next);
        assertEquals("请填写身份证号", toast(auth));
        type(auth, R.id.edit_idCard, "320102199001011234");
        click(auth, R.id.btn_next);
        // With all step-one fields filled, btn_next switches to step two, and btn_ok then checks
        // only step-two fields.
        click(auth, R.id.btn_ok);
        assertEquals("请上传驾驶证", toast(auth));
        photo(auth, R.id.img_driverCard1, 1);
        click(auth, R.id.btn_ok);
        assertEquals("请上传行驶证", toast(auth));
        photo(auth, R.id.img_driverCard2, 1);
        click(auth, R.id.btn_ok);
        assertEquals("请填写车牌号", toast(auth));
        // Eight characters is rejected and seven is accepted below, the same length rule as the
        // modify screen.
        type(auth, R.id.edit_carPlateNumber, "苏A678901");
        click(auth, R.id.btn_ok);
        assertEquals("请填写正确的车牌号", toast(auth));
        type(auth, R.id.edit_carPlateNumber, "苏A67890");
        click(auth, R.id.btn_ok);
        assertEquals("请填写车长", toast(auth));
        type(auth, R.id.edit_carLength, "4.2");
        // Width is filled together with length, so the next message asked for is the load.
        type(auth, R.id.edit_carWidth, "2.1");
        click(auth, R.id.btn_ok);
        assertEquals("请填写车辆载重", toast(auth));
        type(auth, R.id.edit_carWeight, "3");
        click(auth, R.id.btn_ok);
        assertEquals("请选择车辆类型", toast(auth));
    }

    /** 首页第二个 tab 的认证关卡: 等认证状态缓存后点它, 返回被带去的界面. */
    private static Activity gate(Activity home) {
        // Tapping the tab before the auth status is cached in App would not lead to the right
        // screen.
        idleUntil(() -> App.getInstance().getParam("Domain_AuthStatus") != null);
        click(home, R.id.ll_home_tabhost2);
        return next(home);
    }

    /** 我的 -> 修改个人信息. */
    private static UserInfoActivity userInfo(Activity home) {
        click(home, R.id.ll_home_tabhost3);
        // 资料 (getUserInfo) 加载后才能打开修改界面
        idleUntil(() -> home.findViewById(R.id.btn_changeUserInfo).getVisibility() == View.VISIBLE
                && ((TextView) home.findViewById(R.id.txt_tel)).length() > 0);
        // The edit button is pressed only after the user's data has filled the page.
        click(home, R.id.btn_changeUserInfo);
        return next(home);
    }

    /** 点照片位, 选拍照 (0) 或相册 (1), 由相机或相册应用回传照片. */
    private static void photo(Activity activity, int id, int which) throws IOException {
        photo(activity, id, which, null);
    }

    /** 同上, large 非空时相册回传大图 (见 answer). */
    private static void photo(Activity activity, int id, int which, String large) throws IOException {
        click(activity, id);
        choose(which);
        answer(activity, large);
    }

    /** 当前登录用户的资料 (api/my/info), 像后台看到的那样. */
    private static JsonObject myInfo() throws IOException {
        // The reply's "data" object holds the profile fields these tests check, such as sh_status
        // and avatar.
        return post("api/my/info").getAsJsonObject("data");
    }

    /** 用当前登录用户的 token 调后台接口, 返回整个回答. */
    private static JsonObject post(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        // The token comes from the app's own saved login, so the request acts as the logged-in
        // user.
        c.setRequestProperty("token", SpManager.getLoginToken(prefs()));
        // getInputStream throws IOException for HTTP error statuses, which fails the calling test.
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), "UTF-8")) {
            return new Gson().fromJson(in, JsonObject.class);
        }
    }

    /** 最近显示的进度框. */
    private static Dialog progress() {
        // Keeps the last ProgressDialog in show order and returns null when none was shown, so
        // callers assume the app showed one.
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog) {
                found = d;
            }
        }
        return found;
    }

    /** 选照片对话框: 0 拍照, 1 从相册选择. */
    private static void choose(int which) {
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, which, which);
        // Idling runs the work posted by the item click, so the dialog's action has already
        // happened when the caller continues.
        idle();
    }

    /** 相机、相册或裁剪界面: 在应用要的位置 (EXTRA_OUTPUT) 写一张真实的小 JPEG, 相册回传文件的 Uri. */
    private static void answer(Activity activity) throws IOException {
        answer(activity, null);
    }

    /** 同上; large 非空时相册回传约 2MB 的大图 (超过上传前压缩的界限): "png" 一张 PNG, "damaged" 一张损坏的 JPEG. */
    private static void answer(Activity activity, String large) throws IOException {
        // Takes the newest for-result request and pops the same intent from the plain queue, as at
        // the cancelled album pick.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        Intent result = null;
        // Camera and crop requests both carry EXTRA_OUTPUT: the image is written there and the
        // result Intent stays null. Any other request is treated as an album pick.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) || intent.hasExtra(MediaStore.EXTRA_OUTPUT)) {
            Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream stream = activity.getContentResolver().openOutputStream(out)) {
                jpeg(stream);
            }
        } else {
            // nanoTime keeps album files unique within a test. Only "png" gets a .png name;
            // "damaged" is saved as .jpg.
            File picked = new File(activity.getExternalFilesDir(null), "album" + System.nanoTime() + ("png".equals(large) ? ".png" : ".jpg"));
            try (OutputStream stream = new FileOutputStream(picked)) {
                if (large == null) {
                    jpeg(stream);
                } else {
                    noise(stream, "png".equals(large));
                }
            }
            // Album picks return a file Uri as the result data.
            result = new Intent().setData(Uri.fromFile(picked));
        }
        // Every request handled here ends in RESULT_OK.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, result);
        idle();
    }

    private static void jpeg(OutputStream out) throws IOException {
        // A 64x48 RGB image with a 32x24 rectangle; the 64-pixel width is what changeAvatar
        // checks.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(8, 8, 32, 24);
        ImageIO.write(image, "jpg", out);
    }

    /** 1000x700 的随机像素 (几乎压不小) 的 PNG; 不是 png 时只有同样多的随机字节. */
    private static void noise(OutputStream out, boolean png) throws IOException {
        if (!png) {
            // 2,100,000 bytes is above 1500KB whether KB means 1000 or 1024 bytes (1,536,000).
            byte[] bytes = new byte[2100000];
            // Seed 7 gives the same bytes on every run, so the file is identical each time.
            new Random(7).nextBytes(bytes);
            out.write(bytes);
            return;
        }
        // 1000 x 700 = 700,000 pixels at about 3 bytes each gives roughly 2.1MB, since random
        // colors barely compress.
        BufferedImage image = new BufferedImage(1000, 700, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(7);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        ImageIO.write(image, "png", out);
    }

    /** 真机上 targetSdk 28 的文字 Toast 带一个显示文字的视图; Robolectric 的 Toast 没有视图. */
    @Implements(Toast.class)
    public static class TextToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            // The base shadow's makeText builds and records the toast; only the view is added
            // afterwards.
            Toast toast = ShadowToast.makeText(context, text, duration);
            TextView view = new TextView(context);
            view.setText(text);
            // The view shows the same text passed to makeText.
            toast.setView(view);
            return toast;
        }
    }
}
