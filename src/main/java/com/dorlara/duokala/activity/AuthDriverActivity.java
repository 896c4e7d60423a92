/*
 * Runs a two-page driver verification form. Page one collects the front and back identity card
 * photos plus the real name and ID number. Page two collects two license photos, the plate,
 * length, width, load and vehicle types. Photos come back through onActivityResult, which uses
 * switchPic to choose the image slot and tag, keeping picList and picType as parallel lists with
 * one entry per tag. The OK button validates everything, hands the files to QiniuManager, and its
 * callback passes the results to auth, which builds a signed parameter map and posts it, while
 * currentStep mirrors the ViewFlipper page so finish() can step back a page.
 */
package com.dorlara.duokala.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.bean.GoodsData;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.manager.PhotoChooseManager;
import com.dorlara.duokala.manager.QiniuManager;
import com.dorlara.duokala.utils.ADKSystemUtils;
import com.dorlara.duokala.utils.AllFileAccess;
import com.dorlara.duokala.utils.CustomDialog;
import com.dorlara.duokala.utils.ToastUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

/**
 * 司机认证界面
 */
public class AuthDriverActivity extends BaseActivity {

    ViewFlipper viewFlipper;
    ImageView imgStep1;
    ImageView imgStep2;
    View lineStep1;
    View lineStep2;
    TextView txtStep1;
    TextView txtStep2;
    /**
     * The four photo slots and the form inputs below are looked up from the two step layouts
     * inflated in initView, not from the activity's own content layout.
     */
    SimpleDraweeView imgIdCard1;
    SimpleDraweeView imgIdCard2;
    SimpleDraweeView imgDriverCard1;
    SimpleDraweeView imgDriverCard2;
    EditText editRealName;
    EditText editIdCard;
    Button btnNext;
    EditText editCarPlateNumber;
    EditText editCarLength;
    EditText editCarWidth;
    EditText editCarWeight;
    TextView txtCarType;
    Button btnOk;
    LinearLayout llStep1;
    LinearLayout llStep2;
    ImageView imgBack;
    TextView txtHeadTitle;

    /**
     * Holds 1 while the first flipper page is showing and 2 on the second; btnNext raises it,
     * while finish() and a successful auth lower it.
     */
    private int currentStep = 1;
    private PhotoChooseManager photoChooseManager;
    /**
     * Holds the path returned by the last camera launch, read back in onActivityResult to find the
     * captured file; any slot's camera option overwrites it.
     */
    private String cameraFilePath;
    /**
     * Marks which slot the pending pick is for: 1 ID front, 2 ID back, 3 driver's license, 4
     * vehicle license. The starting 0 matches no case in onActivityResult, so a result with 0
     * changes nothing.
     */
    private int switchPic = 0;
    /**
     * The two codes differ so that onActivityResult can tell a camera result from an album result.
     */
    private int CAMERA_REQUEST_CODE = 50;
    private int ALBUM_REQUEST_CODE = 60;
    /**
     * These are parallel lists: picList.get(i) is the local file for tag picType.get(i), and each
     * tag appears at most once because a replacement removes the old entry first.
     */
    private List<String> picList = new ArrayList<>();
    private List<String> picType = new ArrayList<>();

    //参数
    private String paramIdCard;
    /**
     * These are filled from the inputs by checkStep1 and check, except paramCarType, which
     * onSelectCarTypeSuccess sets; auth sends them as they stand.
     */
    private String paramRealName;
    private String paramCarPlateNumber;
    private String paramCarLength;
    private String paramCarWidth;
    private String paramCarWeight;
    private String paramCarType;

    /**
     * It is created once in onResume and then reused, so check runs on every resume with the same
     * instance.
     */
    AllFileAccess allFileAccess;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_auth_driver;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("司机身份认证");
        photoChooseManager = PhotoChooseManager.getInstance();
    }

    @Override
    protected void initView() {
        // Both pages are inflated separately and added in this order, so showNext moves from page
        // one to page two and showPrevious moves back. Their child views are found on each
        // inflated layout directly.
        View layoutStep1 = View.inflate(mContext, R.layout.part_auth_driver_step1, null);
        View layoutStep2 = View.inflate(mContext, R.layout.part_auth_driver_step2, null);
        imgIdCard1 = layoutStep1.findViewById(R.id.img_idCard1);
        imgIdCard2 = layoutStep1.findViewById(R.id.img_idCard2);
        editRealName = layoutStep1.findViewById(R.id.edit_realName);
        editIdCard = layoutStep1.findViewById(R.id.edit_idCard);
        btnNext = layoutStep1.findViewById(R.id.btn_next);
        imgDriverCard1 = layoutStep2.findViewById(R.id.img_driverCard1);
        imgDriverCard2 = layoutStep2.findViewById(R.id.img_driverCard2);
        editCarPlateNumber = layoutStep2.findViewById(R.id.edit_carPlateNumber);
        editCarLength = layoutStep2.findViewById(R.id.edit_carLength);
        editCarWidth = layoutStep2.findViewById(R.id.edit_carWidth);
        editCarWeight = layoutStep2.findViewById(R.id.edit_carWeight);
        txtCarType = layoutStep2.findViewById(R.id.txt_carType);
        btnOk = layoutStep2.findViewById(R.id.btn_ok);
        viewFlipper.addView(layoutStep1);
        viewFlipper.addView(layoutStep2);

        // The handler advances only when checkStep1 passes, then swaps the step icons, text colors
        // and underline to mark page two as current; finish() reverses exactly these changes.
        btnNext.setOnClickListener(v -> {
            if (checkStep1()) {
                viewFlipper.setInAnimation(mContext, R.anim.register_next_anim_in);
                viewFlipper.setOutAnimation(mContext, R.anim.register_next_anim_out);
                viewFlipper.showNext();
                currentStep++;
                imgStep1.setImageResource(R.drawable.ic_auth_1_n_3x);
                imgStep2.setImageResource(R.drawable.ic_auth_2_p_3x);
                txtStep1.setTextColor(ContextCompat.getColor(mContext, R.color.black_4));
                txtStep2.setTextColor(ContextCompat.getColor(mContext, R.color.gradient_blue_dark));
                lineStep1.setVisibility(View.INVISIBLE);
                lineStep2.setVisibility(View.VISIBLE);
            }

        });

        // check() revalidates page one as well, since the user can return and edit it. The
        // progress dialog opened here is closed in both the success and the error handler of auth.
        btnOk.setOnClickListener(v -> {
            if (check()) {
                CustomDialog.showProgressDialog(mContext, "正在提交中");
                // picList and picType go in together, and auth reads the callback's picPathList
                // and picTypeList index by index, so the pairing of the two lists must stay
                // aligned.
                QiniuManager.getInstance("portrait_").startSubmit(mContext, picList, picType, (picPathList, picTypeList) -> {
                    auth(picPathList, picTypeList);
                }, getSupportFragmentManager());

            }

        });

        ToastUtil.showLong(this, "请提交有效证件才能找货");

    }

    @Override
    public void onResume() {
        super.onResume();
        if (allFileAccess == null) {
            allFileAccess = new AllFileAccess();
        }
        allFileAccess.check(this);

    }

    @Override
    protected void bodyMethod() {

        // The extra names the event-bus tag under which SelectCarTypeActivity posts its result; it
        // must equal the @Subscriber tag on onSelectCarTypeSuccess.
        txtCarType.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, SelectCarTypeActivity.class);
            intent.putExtra("string_event_bus_key", "select_car_type_success_ac");
            startActivity(intent);
        });

        // Each photo slot opens the same two-choice dialog: item 0 launches the camera and keeps
        // the returned file path, and any other item opens the album. switchPic is recorded in the
        // same callback, so it is set by the time onActivityResult reads it.
        imgIdCard1.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            String[] items = new String[]{"拍照", "从相册选择"};
            builder.setItems(items, (dialogInterface, i) -> {
                dialogInterface.dismiss();
                if (i == 0) {
                    cameraFilePath = photoChooseManager.cameraPhoto(mContext, "身份证正面", CAMERA_REQUEST_CODE);
                } else {
                    photoChooseManager.startPhotoAlbum(mContext, "身份证正面", ALBUM_REQUEST_CODE);

                }
                switchPic = 1;
            });
            builder.setNegativeButton("取消", null);
            builder.create().show();

        });

        // This is the same flow as the front-side handler, for the back of the identity card, and
        // it records slot 2.
        imgIdCard2.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            String[] items = new String[]{"拍照", "从相册选择"};
            builder.setItems(items, (dialogInterface, i) -> {
                dialogInterface.dismiss();
                if (i == 0) {
                    cameraFilePath = photoChooseManager.cameraPhoto(mContext, "身份证背面", CAMERA_REQUEST_CODE);
                } else {
                    photoChooseManager.startPhotoAlbum(mContext, "身份证背面", ALBUM_REQUEST_CODE);
                }
                switchPic = 2;
            });
            builder.setNegativeButton("取消", null);
            builder.create().show();

        });

        // This is the same flow for the driver's license, and it records slot 3.
        imgDriverCard1.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            String[] items = new String[]{"拍照", "从相册选择"};
            builder.setItems(items, (dialogInterface, i) -> {
                dialogInterface.dismiss();
                if (i == 0) {
                    cameraFilePath = photoChooseManager.cameraPhoto(mContext, "驾驶证", CAMERA_REQUEST_CODE);
                } else {
                    photoChooseManager.startPhotoAlbum(mContext, "驾驶证", ALBUM_REQUEST_CODE);
                }
                switchPic = 3;
            });
            builder.setNegativeButton("取消", null);
            builder.create().show();

        });

        // This is the same flow for the vehicle license, and it records slot 4.
        imgDriverCard2.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            String[] items = new String[]{"拍照", "从相册选择"};
            builder.setItems(items, (dialogInterface, i) -> {
                dialogInterface.dismiss();
                if (i == 0) {
                    cameraFilePath = photoChooseManager.cameraPhoto(mContext, "行驶证", CAMERA_REQUEST_CODE);
                } else {
                    photoChooseManager.startPhotoAlbum(mContext, "行驶证", ALBUM_REQUEST_CODE);
                }
                switchPic = 4;
            });
            builder.setNegativeButton("取消", null);
            builder.create().show();

        });

    }

    /**
     * It receives the selection posted for the tag; the first element of the posted list is itself
     * the list of chosen vehicle types.
     */
    @Subscriber(tag = "select_car_type_success_ac")
    private void onSelectCarTypeSuccess(List list) {
        List<GoodsData.Vehicle_typeEntity> vehicle_typeEntityList = (List<GoodsData.Vehicle_typeEntity>) list.get(0);
        // The names are joined with a trailing comma that substring then strips, so names A and B
        // build "A,B," and leave paramCarType as "A,B".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < vehicle_typeEntityList.size(); i++) {
            GoodsData.Vehicle_typeEntity vehicle = vehicle_typeEntityList.get(i);
            stringBuilder.append(vehicle.name).append(",");
        }
        String str = stringBuilder.toString();
        paramCarType = str.substring(0, str.length() - 1);
        txtCarType.setText(MessageFormat.format("{0}", paramCarType));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For the camera, the result intent is not read; the photo is taken from cameraFilePath,
        // and if no file exists at that path the slot and lists stay unchanged.
        if (requestCode == CAMERA_REQUEST_CODE) {
            File file = new File(cameraFilePath);
            if (!file.exists()) {
                return;
            }
            Log.e(TAG, cameraFilePath);
            ImageRequest imageRequest;
            AbstractDraweeController controller;
            // 显示在view中
            switch (switchPic) {
                case 1:
                    // Fresco decodes the file with a 340x200 resize and passes the slot's current
                    // controller to setOldController when building the new one.
                    imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file:///" + cameraFilePath)).setResizeOptions(new ResizeOptions(340, 200)).build();
                    controller = Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageRequest).setOldController(imgIdCard1.getController()).build();
                    imgIdCard1.setController(controller);
                    // Removing the old entry before appending keeps one file per tag, and the
                    // replaced tag moves to the end, so [idCard1, idCard2] becomes [idCard2,
                    // idCard1] after the front is retaken.
                    if (picType.contains("idCard1")) {
                        int index = picType.indexOf("idCard1");
                        picList.remove(index);
                        picType.remove(index);
                    }
                    picList.add(cameraFilePath);
                    picType.add("idCard1");
                    break;
                case 2:
                    imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file:///" + cameraFilePath)).setResizeOptions(new ResizeOptions(340, 200)).build();
                    controller = Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageRequest).setOldController(imgIdCard2.getController()).build();
                    imgIdCard2.setController(controller);
                    if (picType.contains("idCard2")) {
                        int index = picType.indexOf("idCard2");
                        picList.remove(index);
                        picType.remove(index);
                    }
                    picList.add(cameraFilePath);
                    picType.add("idCard2");
                    break;
                case 3:
                    imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file:///" + cameraFilePath)).setResizeOptions(new ResizeOptions(340, 200)).build();
                    controller = Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageRequest).setOldController(imgDriverCard1.getController()).build();
                    imgDriverCard1.setController(controller);
                    if (picType.contains("driverCard1")) {
                        int index = picType.indexOf("driverCard1");
                        picList.remove(index);
                        picType.remove(index);
                    }
                    picList.add(cameraFilePath);
                    picType.add("driverCard1");
                    break;
                case 4:
                    imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file:///" + cameraFilePath)).setResizeOptions(new ResizeOptions(340, 200)).build();
                    controller = Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageRequest).setOldController(imgDriverCard2.getController()).build();
                    imgDriverCard2.setController(controller);
                    if (picType.contains("driverCard2")) {
                        int index = picType.indexOf("driverCard2");
                        picList.remove(index);
                        picType.remove(index);
                    }
                    picList.add(cameraFilePath);
                    picType.add("driverCard2");
                    break;
                default:
                    break;
            }


        } else if (requestCode == ALBUM_REQUEST_CODE) {
            // A null intent returns without touching the lists, so the slot keeps any earlier
            // picture.
            if (data == null) {
                return;
            }
            // The album result is turned into a file path, shown with Picasso, and recorded with
            // the same replace-then-append rule as camera results.
            String realPath = photoChooseManager.getCameraOrAlbumResult(mContext, data);
            Log.e(TAG, realPath);
            switch (switchPic) {
                case 1:
                    Picasso.with(mContext).load(Uri.fromFile(new File(realPath))).into(imgIdCard1);
                    if (picType.contains("idCard1")) {
                        int index = picType.indexOf("idCard1");
                        picList.remove(index);
                        picType.remove(index);
                    }
                    picList.add(realPath);
                    picType.add("idCard1");
                    break;
                case 2:
                    Picasso.with(mContext).load(Uri.fromFile(new File(realPath))).into(imgIdCard2);
                    if (picType.contains("idCard2")) {
                        int index = picType.indexOf("idCard2");
                        picList.remove(index);
                        picType.remove(index);
                    }
                    picList.add(realPath);
                    picType.add("idCard2");
                    break;
                case 3:
                    Picasso.with(mContext).load(Uri.fromFile(new File(realPath))).into(imgDriverCard1);
                    if (picType.contains("driverCard1")) {
                        int index = picType.indexOf("driverCard1");
                        picList.remove(index);
                        picType.remove(index);
                    }
                    picList.add(realPath);
                    picType.add("driverCard1");
                    break;
                case 4:
                    Picasso.with(mContext).load(Uri.fromFile(new File(realPath))).into(imgDriverCard2);
                    if (picType.contains("driverCard2")) {
                        int index = picType.indexOf("driverCard2");
                        picList.remove(index);
                        picType.remove(index);
                    }
                    picList.add(realPath);
                    picType.add("driverCard2");
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 提交认证信息
     */
    public void auth(List<String> picPathList, List<String> picTypeList) {
        // Each tag is mapped to its server field name, and a tag outside the four known ones is
        // skipped.
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < picTypeList.size(); i++) {
            String type = picTypeList.get(i);
            if (type.equals("idCard1")) {
                map.put("id_card_front", picPathList.get(i));
            } else if (type.equals("idCard2")) {
                map.put("id_card_behind", picPathList.get(i));
            } else if (type.equals("driverCard1")) {
                map.put("drivers_license", picPathList.get(i));
            } else if (type.equals("driverCard2")) {
                map.put("driving_license", picPathList.get(i));
            }

        }
        // String concatenation turns a null field into the text "null"; on this path check() has
        // already set every one of these fields to non-empty text.
        map.put("id_card_num", "" + paramIdCard);
        map.put("true_name", "" + paramRealName);
        map.put("car_number", "" + paramCarPlateNumber);
        map.put("length", "" + paramCarLength);
        map.put("width", "" + paramCarWidth);
        map.put("load", "" + paramCarWeight);
        map.put("vehicle_type", "" + paramCarType);
        // The signature is computed over every other field first and only then added, so the
        // "sign" entry is not part of the signed data.
        String sign = Signer.joinParams(map);
        map.put("sign", sign);


        getApiService().authDriver(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    // Result 1 counts as success: the status screen opens, and currentStep is
                    // lowered so the delayed finish() closes the activity instead of flipping back
                    // a page. Any other result goes to the shared error handler.
                    if (baseResponse.result == 1) {
                        Intent intent = new Intent(mContext, AuthStatusActivity.class);
                        intent.putExtra("boolean_auth_success", true);
                        startActivity(intent);
                        currentStep--;
                        finishDelayed(500L);
                    } else {
                        mErrorManager.serverResponseErrorHandler(baseResponse.result, baseResponse.message);
                    }
                    // This line closes the dialog opened by btnOk after both success and
                    // server-error results, on the main thread.
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });

    }

    /**
     * The checks run in a fixed order and stop at the first failure with its toast. The name and
     * ID number are stored in the param fields as they are read, even when a later check fails.
     */
    private boolean checkStep1() {
        ADKSystemUtils.hideKeyboard(this);
        if (!picType.contains("idCard1")) {
            ToastUtil.showShort(mContext, "请上传身份证正面");
            return false;
        }
        if (!picType.contains("idCard2")) {
            ToastUtil.showShort(mContext, "请上传身份证背面");
            return false;
        }
        paramRealName = editRealName.getText().toString();
        if (TextUtils.isEmpty(paramRealName)) {
            ToastUtil.showShort(mContext, "请填写真实姓名");
            return false;
        }
        paramIdCard = editIdCard.getText().toString();
        if (TextUtils.isEmpty(paramIdCard)) {
            ToastUtil.showShort(mContext, "请填写身份证号");
            return false;
        }
        return true;
    }

    /**
     * The order matches checkStep1, then continues with page two: all four photos, then name, ID
     * number, plate, length, width, load and vehicle type.
     */
    private boolean check() {
        ADKSystemUtils.hideKeyboard(this);
        if (!picType.contains("idCard1")) {
            ToastUtil.showShort(mContext, "请上传身份证正面");
            return false;
        }
        if (!picType.contains("idCard2")) {
            ToastUtil.showShort(mContext, "请上传身份证背面");
            return false;
        }
        if (!picType.contains("driverCard1")) {
            ToastUtil.showShort(mContext, "请上传驾驶证");
            return false;
        }
        if (!picType.contains("driverCard2")) {
            ToastUtil.showShort(mContext, "请上传行驶证");
            return false;
        }
        paramRealName = editRealName.getText().toString();
        if (TextUtils.isEmpty(paramRealName)) {
            ToastUtil.showShort(mContext, "请填写真实姓名");
            return false;
        }
        paramIdCard = editIdCard.getText().toString();
        if (TextUtils.isEmpty(paramIdCard)) {
            ToastUtil.showShort(mContext, "请填写身份证号");
            return false;
        }
        paramCarPlateNumber = editCarPlateNumber.getText().toString();
        if (TextUtils.isEmpty(paramCarPlateNumber)) {
            ToastUtil.showShort(mContext, "请填写车牌号");
            return false;
        }
        // Only the length is checked here, so any text of exactly 7 Java chars passes whatever its
        // content.
        if (paramCarPlateNumber.length() != 7) {
            ToastUtil.showShort(mContext, "请填写正确的车牌号");
            return false;
        }
        // Length, width and load only need to be non-empty; their number format is not checked
        // here.
        paramCarLength = editCarLength.getText().toString();
        if (TextUtils.isEmpty(paramCarLength)) {
            ToastUtil.showShort(mContext, "请填写车长");
            return false;
        }
        paramCarWidth = editCarWidth.getText().toString();
        if (TextUtils.isEmpty(paramCarWidth)) {
            ToastUtil.showShort(mContext, "请填写车宽");
            return false;
        }
        paramCarWeight = editCarWeight.getText().toString();
        if (TextUtils.isEmpty(paramCarWeight)) {
            ToastUtil.showShort(mContext, "请填写车辆载重");
            return false;
        }
        // paramCarType does not come from a view; it stays null until a vehicle type selection
        // arrives through the event bus.
        if (TextUtils.isEmpty(paramCarType)) {
            ToastUtil.showShort(mContext, "请选择车辆类型");
            return false;
        }

        return true;
    }


    @Override
    public void finish() {
        // On page one this closes the activity. On page two it flips back and restores the
        // page-one indicator instead, and the inputs keep their text, so the user can edit and
        // advance again.
        if (currentStep == 1) {
            super.finish();

        } else {
            viewFlipper.setInAnimation(mContext, R.anim.register_pre_anim_in);
            viewFlipper.setOutAnimation(mContext, R.anim.register_pre_anim_out);
            viewFlipper.showPrevious();
            currentStep--;
            imgStep1.setImageResource(R.drawable.ic_auth_1_p_3x);
            imgStep2.setImageResource(R.drawable.ic_auth_2_n_3x);
            txtStep1.setTextColor(ContextCompat.getColor(mContext, R.color.gradient_blue_dark));
            txtStep2.setTextColor(ContextCompat.getColor(mContext, R.color.black_4));
            lineStep1.setVisibility(View.VISIBLE);
            lineStep2.setVisibility(View.INVISIBLE);
        }
    }
}
