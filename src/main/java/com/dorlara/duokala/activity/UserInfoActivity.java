/*
 * Shows the signed-in user's profile, passed in as an AppUser intent extra, and lets the user
 * replace the portrait or open the screens that change the login phone, password or car number.
 * The portrait takes a chain of activity results: the dialog starts the camera or the album,
 * onActivityResult sends that result to cropping, and the crop result is uploaded through
 * QiniuManager. The upload callback then calls submit, which posts the new avatar address to the
 * API. cameraFilePath, picList and the three request codes are the state shared between the click
 * handler, onActivityResult and submit.
 */
package com.dorlara.duokala.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.bean.AppUser;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.http.response.BaseResponse;
import com.dorlara.duokala.manager.PhotoChooseManager;
import com.dorlara.duokala.manager.QiniuManager;
import com.dorlara.duokala.manager.SpManager;
import com.dorlara.duokala.utils.AllFileAccess;
import com.dorlara.duokala.utils.CustomDialog;
import com.dorlara.duokala.utils.ToastUtil;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoActivity extends BaseActivity {

    /**
     * Read in bodyMethod and dereferenced at once for every profile field, so the launching intent
     * must carry a non-null AppUser under "Domain_AppUser".
     */
    private AppUser intentItem;

    private String portraitLocalPath;                  //头像本地路径
    /**
     * Set when the camera is chosen and read back in onActivityResult, because the camera branch
     * there ignores the returned intent and checks this file instead.
     */
    private String cameraFilePath;

    private PhotoChooseManager photoChooseManager;

    /** 申请修改车牌号相关 */
    AllFileAccess allFileAccess;
    @BindView(R.id.btn_modifyCarNo)
    Button btn_modifyCarNo;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_user_info;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("个人资料");
    }

    @Override
    protected void initView() {
        photoChooseManager = PhotoChooseManager.getInstance();

        // Dialog item 0 starts the camera and item 1 the album; each passes its own request code
        // so onActivityResult can tell the two returns apart.
        imgPortrait.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setItems(new String[]{"拍照", "从相册选择"}, (dialogInterface, which) -> {
                dialogInterface.dismiss();
                if (which == 0) {
                    cameraFilePath = photoChooseManager.cameraPhoto(mContext, "头像", CAMERA_REQUEST_CODE);
                } else {
                    photoChooseManager.startPhotoAlbum(mContext, "头像", ALBUM_REQUEST_CODE);
                }
            });
            builder.setNegativeButton("取消", null);
            AlertDialog dialog = builder.create();
            dialog.show();
        });
    }

    @Override
    protected void bodyMethod() {
        intentItem = (AppUser) getIntent().getSerializableExtra("Domain_AppUser");
        txtChangeLoginNumber.setOnClickListener(view -> {
            startActivity(new Intent(mContext, ChangeLoginPhoneActivity.class));
        });
        txtChangeLoginPassword.setOnClickListener(view -> {
            startActivity(new Intent(mContext, ChangePasswordActivity.class));
        });

        btn_modifyCarNo.setOnClickListener(view -> {
            startActivity(new Intent(this, ModifyCarNoActivity.class));
        });

        txtName.setText("姓名：" + intentItem.true_name);
        txtIdCardNumber.setText("身份证：" + intentItem.id_card_num);
        txtCompanyName.setText(intentItem.company);
        txtLoginNumber.setText(intentItem.mobile);
        // Joins vehicle type and length with a tab and a metre suffix, e.g. a type of "厢式" with
        // length 9.6 shows "厢式\t9.6米".
        txtCarType.setText(intentItem.vehicle_type + "\t" + intentItem.length + "米");
        if (!TextUtils.isEmpty(intentItem.avatar))
            Picasso.with(mContext).load(intentItem.avatar).into(imgPortrait);

        // Type 0 hides the company name and keeps the driver rows and car-number button; any other
        // type shows the company and hides all three driver views.
        if (SpManager.getLoginIdentityType(mSetting) == 0) {
            txtCompanyName.setVisibility(View.GONE);
        } else {
            txtCompanyName.setVisibility(View.VISIBLE);
            llDriverView.setVisibility(View.GONE);
            viewDriverLine.setVisibility(View.GONE);
            btn_modifyCarNo.setVisibility(View.GONE);
        }
    }

    /** 回到前台时重新检测文件访问权限 */
    @Override
    public void onResume() {
        super.onResume();
        // Created on the first resume and reused after that, so later resumes only repeat the
        // check.
        if(allFileAccess == null) {
            allFileAccess = new AllFileAccess();
        }
        allFileAccess.check(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and album returns both start a crop with ZOOM_REQUEST_CODE, so the upload below
        // runs only from the crop result.
        if (requestCode == CAMERA_REQUEST_CODE) {
            File f = new File(cameraFilePath);
            // The crop starts only if a file exists at the path the camera was given.
            if (f.exists()) {
                photoChooseManager.startZoomOnCameraResult(mContext, ZOOM_REQUEST_CODE);
            }
        } else if (requestCode == ALBUM_REQUEST_CODE) {
            photoChooseManager.startZoomOnAlbumResult(mContext, data, ZOOM_REQUEST_CODE);
        } else if (requestCode == ZOOM_REQUEST_CODE) {
            portraitLocalPath = photoChooseManager.zoomResult(mContext);
            // A null or empty crop result is normalised to "" and nothing is shown or uploaded.
            if (TextUtils.isEmpty(portraitLocalPath)) {
                portraitLocalPath = "";
                return;
            }

            Log.e(TAG, "portraitLocalPath = " + portraitLocalPath);
            Picasso.with(mContext).load(Uri.fromFile(new File(portraitLocalPath))).into(imgPortrait);

            // Clearing first leaves only the newest cropped image, so pathList.get(0) in the
            // callback refers to it.
            picList.clear();
            picList.add(portraitLocalPath);

            // This dialog is closed only in submit's success or error handler.
            CustomDialog.showProgressDialog(mContext, "正在修改头像");
            QiniuManager.getInstance("portrait_").startSubmit(mContext, picList, picList, (pathList, keyList) -> {
                submit(pathList.get(0));
            }, getSupportFragmentManager());
        }
    }

    private void submit(String avatarUrl) {
        Map<String, String> map = new HashMap<>();
        map.put("avatar", avatarUrl);
        // The signature is computed while the map holds only "avatar", so "sign" never feeds into
        // its own input.
        map.put("sign", Signer.joinParams(map));
        getApiService().changePortrait(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((BaseResponse response) -> {
                    // A result of 1 counts as success; any other value goes with the server
                    // message to the error manager.
                    if (response.result == 1) {
                        ToastUtil.showShort(mContext, "修改成功");
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }


    /**
     * Reused across crops and cleared before each upload.
     */
    List<String> picList = new ArrayList<>();
    /**
     * The three codes must stay distinct, because onActivityResult tells the portrait steps apart
     * only by these values.
     */
    private int CAMERA_REQUEST_CODE = 50;
    private int ALBUM_REQUEST_CODE = 60;
    private int ZOOM_REQUEST_CODE = 100;

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;

    @BindView(R.id.img_portrait)
    ImageView imgPortrait;                   //头像
    @BindView(R.id.txt_name)
    TextView txtName;                               //姓名
    @BindView(R.id.txt_idCardNumber)
    TextView txtIdCardNumber;                     //身份证号
    @BindView(R.id.txt_companyName)
    TextView txtCompanyName;                     //所属公司
    @BindView(R.id.txt_changeLoginNumber)
    TextView txtChangeLoginNumber;               //修改登录手机号
    @BindView(R.id.txt_loginNumber)
    TextView txtLoginNumber;                     //登录手机号
    @BindView(R.id.txt_changeLoginPassword)
    TextView txtChangeLoginPassword;             //修改登录密码

    @BindView(R.id.txt_carType)
    TextView txtCarType;      //车型车长
    @BindView(R.id.ll_driverView)
    View llDriverView;
    @BindView(R.id.view_driverLine)
    View viewDriverLine;
}
