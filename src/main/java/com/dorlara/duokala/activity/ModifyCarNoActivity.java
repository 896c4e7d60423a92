/*
 * Lets the user change the vehicle plate number and optionally attach photos of a driving licence
 * (驾驶证) and a vehicle licence (行驶证), taken with the camera or picked from the album. Each photo
 * tap records which slot the next result belongs to. onActivityResult previews the image and keeps
 * at most one path per slot in the parallel lists picList and picType. On submit, a non-empty
 * plate number starts a QiniuManager upload of those lists. Its callback passes the uploaded URLs
 * and tags to modifyCarNo, which signs the parameters and posts them. On success a toast is shown,
 * and the activity finishes when that toast goes away.
 */
package com.dorlara.duokala.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.manager.PhotoChooseManager;
import com.dorlara.duokala.manager.QiniuManager;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModifyCarNoActivity extends BaseActivity {
    /**
     * The album and camera codes differ (12 versus 10) so that onActivityResult can tell which
     * chooser returned.
     */
    private int ALBUM_REQUEST_CODE = 12;
    private static final int CAMERA_REQUEST_CODE = 10;
    /**
     * cameraFilePath is the file path that cameraPhoto returned. onActivityResult reads it after
     * the camera closes.
     */
    private String cameraFilePath, portraitLocalPath;
    private PhotoChooseManager photoChooseManager;
    /**
     * These two lists run in parallel: picList.get(i) is the local file for the tag
     * picType.get(i). Each tag, driverCard1 or driverCard2, appears at most once, so each list
     * holds 0 to 2 entries.
     */
    private List<String> picList = new ArrayList<>();
    private List<String> picType = new ArrayList<>();

    /**
     * Created lazily in onResume and checked on every resume.
     */
    AllFileAccess allFileAccess;

    ImageView imgBack;

    TextView txtHeadTitle;

    SimpleDraweeView img_driverCard1;
    SimpleDraweeView img_driverCard2;
    EditText edit_carPlateNumber;
    Button btn_modify;

    /**
     * Set to 1 or 2 when a photo source is picked. It starts at 0, and any value other than 1 or 2
     * makes onActivityResult do nothing.
     */
    private int switchPic;//选择照片的id标记

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.activity_modify_car_no;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("修改车牌号");

    }

    @Override
    protected void initView() {
        photoChooseManager = PhotoChooseManager.getInstance();
    }

    @Override
    protected void bodyMethod() {
        // The first slot feeds the 驾驶证 photo. Item 0 opens the camera and keeps its target path;
        // item 1 opens the album.
        img_driverCard1.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setItems(new String[] {"拍照", "从相册选择"}, (dialog, which) -> {
                dialog.dismiss();
                if (which == 0) {
                    cameraFilePath = photoChooseManager.cameraPhoto(mContext, "驾驶证", CAMERA_REQUEST_CODE);
                } else {
                    photoChooseManager.startPhotoAlbum(mContext, "驾驶证", ALBUM_REQUEST_CODE);
                }
                switchPic = 1;
            });
            builder.setNegativeButton("取消", null);
            builder.create().show();
        });

        // The second slot mirrors the first but uses the 行驶证 label and slot 2.
        img_driverCard2.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setItems(new String[] {"拍照", "从相册选择"}, (dialog, which) -> {
                dialog.dismiss();
                if (which == 0) {
                    cameraFilePath = photoChooseManager.cameraPhoto(mContext, "行驶证", CAMERA_REQUEST_CODE);
                } else {
                    photoChooseManager.startPhotoAlbum(mContext, "行驶证", ALBUM_REQUEST_CODE);
                }
                switchPic = 2;
            });
            builder.setNegativeButton("取消", null);
            builder.create().show();
        });

        btn_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String car_number = edit_carPlateNumber.getText().toString();

                // Only the plate number is checked. Photos are optional, so the upload may start
                // with empty lists.
                if(car_number.isEmpty()){
                    ToastUtil.showShort(mContext,"车牌号码不能为空");
                    return;
                }
                //开始上传七牛云，然后将图片地址解析出来，上传给服务器
                CustomDialog.showProgressDialog(mContext);
                QiniuManager qiniuManager = QiniuManager.getInstance("portrait_");
                // The callback captures car_number and receives the uploaded URLs paired
                // index-by-index with their tags.
                qiniuManager.startSubmit(mContext, picList, picType, (urls, types) -> {
                    modifyCarNo(urls,types,car_number);

                }, getSupportFragmentManager());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (allFileAccess == null) {
            allFileAccess = new AllFileAccess();
        }
        // The check runs on every resume, not only the first.
        allFileAccess.check(this);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAMERA_REQUEST_CODE) {
            // The camera branch acts only if a file exists at cameraFilePath.
            if (new File(cameraFilePath).exists()) {

                Log.e(TAG, cameraFilePath);
                switch (switchPic) {
                    case 1:
                        // Resizing to 340x200 makes Fresco decode a smaller bitmap.
                        // setOldController lets the view reuse its existing controller.
                        ImageRequest request1 = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file:///" + cameraFilePath))
                                .setResizeOptions(new ResizeOptions(340, 200))
                                .build();
                        AbstractDraweeController controller1 = Fresco.newDraweeControllerBuilder()
                                .setImageRequest(request1)
                                .setOldController(img_driverCard1.getController())
                                .build();
                        img_driverCard1.setController(controller1);

                        // Removing the slot first and then appending keeps each tag unique. For
                        // example, [driverCard1, driverCard2] after retaking slot 1 becomes
                        // [driverCard2, driverCard1]. Order follows the latest choice, which is
                        // why modifyCarNo matches entries by tag and not by position.
                        if(picType.contains("driverCard1")){
                            int index1 = picType.indexOf("driverCard1");
                            picList.remove(index1);
                            picType.remove(index1);
                        }
                        picList.add(cameraFilePath);
                        picType.add("driverCard1");
                        break;
                    case 2:
                        ImageRequest request2 = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file:///" + cameraFilePath))
                                .setResizeOptions(new ResizeOptions(340, 200))
                                .build();
                        AbstractDraweeController controller2 = Fresco.newDraweeControllerBuilder()
                                .setImageRequest(request2)
                                .setOldController(img_driverCard2.getController())
                                .build();
                        img_driverCard2.setController(controller2);

                        if(picType.contains("driverCard2")){
                            int index2 = picType.indexOf("driverCard2");
                            picList.remove(index2);
                            picType.remove(index2);
                        }
                        picList.add(cameraFilePath);
                        picType.add("driverCard2");
                        break;
                }

            }
       } else if (requestCode == ALBUM_REQUEST_CODE) {
            // data is null when the album is closed without a choice, so nothing changes.
            if (data == null) {
                return;
            }
            // Resolves the album result to a local file path, which Picasso then loads into the
            // slot's view.
            String result = photoChooseManager.getCameraOrAlbumResult(mContext, data);
            Log.e(TAG,result);
            switch (switchPic) {
                case 1:
                    Picasso.with(mContext).load(Uri.fromFile(new File(result))).into(img_driverCard1);
                    if(picType.contains("driverCard1")){
                        int index1 = picType.indexOf("driverCard1");
                        picList.remove(index1);
                        picType.remove(index1);
                    }
                    picList.add(result);
                    picType.add("driverCard1");
                    break;
                case 2:
                    Picasso.with(mContext).load(Uri.fromFile(new File(result))).into(img_driverCard2);
                    if(picType.contains("driverCard2")){
                        int index2 = picType.indexOf("driverCard2");
                        picList.remove(index2);
                        picType.remove(index2);
                    }
                    picList.add(result);
                    picType.add("driverCard2");
                    break;
            }

        }
    }

    /**
     * Walks types by index and pairs each with urls.get(i). A slot with no photo leaves its key
     * out, and unknown tags are ignored. sign is computed from the map after car_number is added
     * but before sign itself is stored, so the signature covers every other parameter.
     */
    private void modifyCarNo(List<String> urls, List<String> types, String carNo) {
        Map<String, String> params = new HashMap<>();
        // 遍历集合解析出图片的地址
        for(int i=0; i < types.size(); i++) {
            String type = types.get(i);
            if (type.equals("driverCard1")) {
                params.put("drivers_license", urls.get(i));
            } else if (type.equals("driverCard2")) {
                params.put("driving_license", urls.get(i));
            }
        }

        params.put("car_number", carNo);
        params.put("sign", Signer.joinParams(params));
        // The request runs on the IO scheduler, and its result comes back on the main thread
        // because the handlers show toasts and dialogs.
        getApiService().modifyCarNo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A result of 1 means success; any other code goes to the shared error handler
                    // with the server's message.
                    if (response.result == 1) {
                        Toast toast = Toast.makeText(mContext, "提交成功，请等待系统审核", Toast.LENGTH_SHORT);
                        // Finishing when the toast's view detaches keeps the message on screen
                        // until it disappears, and only then leaves the activity.
                        toast.getView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {}
                            @Override
                            public void onViewDetachedFromWindow(View v) {
                                ModifyCarNoActivity.this.finish();
                            }
                        });
                        toast.show();

                    } else{
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    // The progress dialog is closed on both response branches and in the error
                    // handler.
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext,"网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });

    }
}
