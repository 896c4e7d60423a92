/*
 * Collects a shipper's verification data (subject type, company name, real name, ID number and
 * three photos: business licence, ID front, ID back) and submits it. Tapping a photo records the
 * pending slot in switchPic and opens the camera or album through PhotoChooseManager.
 * onActivityResult shows the chosen file and stores its path in picList, with a matching tag at
 * the same index in picType. The submit button runs check and hands both lists to QiniuManager for
 * upload; its callback passes the returned URLs and tags to auth, which builds a signed map and
 * calls authShipper.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.http.response.BaseResponse;
import com.dorlara.duokala.manager.PhotoChooseManager;
import com.dorlara.duokala.manager.QiniuManager;
import com.dorlara.duokala.utils.ADKSystemUtils;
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

public class AuthConsignerActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_selectAuthType)
    TextView txtSelectAuthType;
    @BindView(R.id.img_companyPic)
    ImageView imgCompanyPic;
    @BindView(R.id.img_idCard1)
    ImageView imgIdCard1;
    @BindView(R.id.img_idCard2)
    ImageView imgIdCard2;
    @BindView(R.id.edit_realName)
    EditText editRealName;
    @BindView(R.id.edit_idCard)
    EditText editIdCard;
    @BindView(R.id.edit_companyName)
    EditText editCompanyName;
    @BindView(R.id.btn_auth)
    Button btnAuth;
    @BindView(R.id.ll_companyName)
    LinearLayout llCompanyName;
    @BindView(R.id.ll_companyPic)
    LinearLayout llCompanyPic;

    AllFileAccess allFileAccess;
    private int paramType = 0; //认证用户的类型,0：企业货主,1：个体户货主,2：个人货主
    private String paramCompanyName;
    private String paramRealName;
    private String paramIdCard;
    private PhotoChooseManager photoChooseManager;
    /**
     * Path from cameraPhoto; the camera branch of onActivityResult builds the file from this path
     * rather than from the result Intent.
     */
    private String cameraFilePath;
    /**
     * Slot the pending photo belongs to: 0 business licence, 1 ID front, 2 ID back. Each picker
     * dialog writes it and onActivityResult reads it.
     */
    private int switchPic = 0;
    /**
     * The two request codes let onActivityResult tell a camera result from an album result.
     */
    private int CAMERA_REQUEST_CODE = 50;
    private int ALBUM_REQUEST_CODE = 60;
    /**
     * Local photo paths, index-aligned with picType; each tag occurs at most once because
     * onActivityResult removes an existing entry for a slot before adding the new one.
     */
    private List<String> picList = new ArrayList<>();
    /**
     * Tags "company", "idCard1" and "idCard2" naming the slot of the photo at the same index in
     * picList.
     */
    private List<String> picType = new ArrayList<>();

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_auth_consigner;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("货主认证");
        // Shared PhotoChooseManager instance used by all three photo slots.
        photoChooseManager = PhotoChooseManager.getInstance();
        // 相机打开期间界面被系统回收重建时，取回拍照路径和照片位
        if (savedInstanceState != null) {
            cameraFilePath = savedInstanceState.getString("cameraFilePath");
            switchPic = savedInstanceState.getInt("switchPic");
        }
    }

    /**
     * Counterpart of the restore in initHeadView; the keys written here must match the ones read
     * there.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraFilePath", cameraFilePath);
        outState.putInt("switchPic", switchPic);
    }

    @Override
    protected void initView() {
        ToastUtil.showLong(this, "请提交有效证件才能发货");
        // The chosen type becomes paramType, which auth sends as subject_type and uses to decide
        // whether company fields are included.
        txtSelectAuthType.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setItems(new String[]{"企业", "个体户"}, (dialog, which) -> {
                if (which == 0) {
                    paramType = 0;
                    txtSelectAuthType.setText("企业");
                    // Both company-type choices show the company name and licence rows.
                    llCompanyName.setVisibility(View.VISIBLE);
                    llCompanyPic.setVisibility(View.VISIBLE);
                } else if (which == 1) {
                    paramType = 1;
                    txtSelectAuthType.setText("个体户");
                    llCompanyName.setVisibility(View.VISIBLE);
                    llCompanyPic.setVisibility(View.VISIBLE);
                } else if (which == 2) {
                    paramType = 2;
                    txtSelectAuthType.setText("个人");
                    llCompanyName.setVisibility(View.GONE);
                    llCompanyPic.setVisibility(View.GONE);
                }
            });
            builder.create().show();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Created on the first resume and reused afterwards; check still runs on every resume.
        if (null == allFileAccess) {
            allFileAccess = new AllFileAccess();
        }
        allFileAccess.check(this);
    }

    @Override
    protected void bodyMethod() {

        // All three image views open the same camera/album chooser; only the title given to
        // PhotoChooseManager and the slot number differ.
        imgCompanyPic.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setItems(new String[]{"拍照1", "从相册选择"}, (dialog, which) -> {
                dialog.dismiss();
                if (which == 0) {
                    // Keeps the path the camera will write to, since onActivityResult loads the
                    // photo from there.
                    cameraFilePath = photoChooseManager.cameraPhoto(mContext, "企业营业照", CAMERA_REQUEST_CODE);
                } else {
                    photoChooseManager.startPhotoAlbum(mContext, "企业营业照", ALBUM_REQUEST_CODE);
                }
                // Set after the picker is launched, but the result is delivered later, so
                // onActivityResult still sees this value.
                switchPic = 0;
            });
            builder.setNegativeButton("取消", null);
            builder.create().show();
        });
        imgIdCard1.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                dialog.dismiss();
                if (which == 0) {
                    cameraFilePath = photoChooseManager.cameraPhoto(mContext, "身份证正面业", CAMERA_REQUEST_CODE);
                } else {
                    photoChooseManager.startPhotoAlbum(mContext, "身份证正面业", ALBUM_REQUEST_CODE);
                }
                switchPic = 1;
            });
            builder.setNegativeButton("取消", null);
            builder.create().show();
        });
        imgIdCard2.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                dialog.dismiss();
                if (which == 0) {
                    cameraFilePath = photoChooseManager.cameraPhoto(mContext, "身份证背面", CAMERA_REQUEST_CODE);
                } else {
                    photoChooseManager.startPhotoAlbum(mContext, "身份证背面", ALBUM_REQUEST_CODE);
                }
                switchPic = 2;
            });
            builder.setNegativeButton("取消", null);
            builder.create().show();
        });
        btnAuth.setOnClickListener(view -> {
            // check also copies the text fields into paramCompanyName, paramRealName and
            // paramIdCard, which auth reads when the upload finishes.
            if (check()) {
                // auth's success and error handlers close this dialog.
                CustomDialog.showProgressDialog(mContext, "正在提交中");
                // auth pairs urls.get(i) with types.get(i), so the two lists passed back must
                // stay index-aligned.
                QiniuManager.getInstance("portrait_").startSubmit(mContext, picList, picType, (urls, types)
                        -> auth(urls, types), getSupportFragmentManager());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera branch ignores resultCode and data and only checks whether a file exists at
        // cameraFilePath, so if no file was written the slot keeps its previous photo.
        if (requestCode == CAMERA_REQUEST_CODE) {
            File file = new File(cameraFilePath);
            if (file.exists()) {
                Log.e(TAG, cameraFilePath);
                switch (switchPic) {
                    case 0: {
                        Picasso.with(mContext).load(Uri.fromFile(new File(cameraFilePath))).into(imgCompanyPic);
                        // Replaces an earlier photo for the same slot; remove(int) deletes by
                        // position in both lists, keeping them aligned. Example: picType [company,
                        // idCard1] plus a new licence gives picList [idPath, newPath] and picType
                        // [idCard1, company].
                        if (picType.contains("company")) {
                            int indexOf = picType.indexOf("company");
                            picList.remove(indexOf);
                            picType.remove(indexOf);
                        }
                        picList.add(cameraFilePath);
                        picType.add("company");
                        break;
                    }
                    case 1: {
                        Picasso.with(mContext).load(Uri.fromFile(new File(cameraFilePath))).into(imgIdCard1);
                        if (picType.contains("idCard1")) {
                            int indexOf = picType.indexOf("idCard1");
                            picList.remove(indexOf);
                            picType.remove(indexOf);
                        }
                        picList.add(cameraFilePath);
                        picType.add("idCard1");
                        break;
                    }
                    case 2: {
                        Picasso.with(mContext).load(Uri.fromFile(new File(cameraFilePath))).into(imgIdCard2);
                        if (picType.contains("idCard2")) {
                            int indexOf = picType.indexOf("idCard2");
                            picList.remove(indexOf);
                            picType.remove(indexOf);
                        }
                        picList.add(cameraFilePath);
                        picType.add("idCard2");
                        break;
                    }
                }
            }
        } else if (requestCode == ALBUM_REQUEST_CODE) {
            // 没选照片就从相册返回时data为null，照片位不变
            if (data == null) {
                return;
            }
            // Resolves the album result Intent to a local file path for Picasso and picList.
            String filePath = photoChooseManager.getCameraOrAlbumResult(mContext, data);
            Log.e(TAG, filePath);
            // Same per-slot replace-then-append handling as the camera branch, using the resolved
            // album path.
            switch (switchPic) {
                case 0: {
                    Picasso.with(mContext).load(Uri.fromFile(new File(filePath))).into(imgCompanyPic);
                    if (picType.contains("company")) {
                        int indexOf = picType.indexOf("company");
                        picList.remove(indexOf);
                        picType.remove(indexOf);
                    }
                    picList.add(filePath);
                    picType.add("company");
                    break;
                }
                case 1: {
                    Picasso.with(mContext).load(Uri.fromFile(new File(filePath))).into(imgIdCard1);
                    if (picType.contains("idCard1")) {
                        int indexOf = picType.indexOf("idCard1");
                        picList.remove(indexOf);
                        picType.remove(indexOf);
                    }
                    picList.add(filePath);
                    picType.add("idCard1");
                    break;
                }
                case 2: {
                    Picasso.with(mContext).load(Uri.fromFile(new File(filePath))).into(imgIdCard2);
                    if (picType.contains("idCard2")) {
                        int indexOf = picType.indexOf("idCard2");
                        picList.remove(indexOf);
                        picType.remove(indexOf);
                    }
                    picList.add(filePath);
                    picType.add("idCard2");
                    break;
                }
            }

        }
    }

    /**
     * Called from the upload callback with remote URLs; each tag picks its request key: company
     * gives business_license, idCard1 gives id_card_front, idCard2 gives id_card_behind.
     */
    public void auth(List<String> urls, List<String> picTypeList) {
        Map<String, String> map = new HashMap<>();
        // paramType is sent as a decimal string, e.g. 1 becomes "1".
        map.put("subject_type", "" + paramType);
        for (int i = 0; i < picTypeList.size(); i++) {
            String type = picTypeList.get(i);
            if (type.equals("company")) {
                // The company name and licence URL are only added for types 0 and 1; for type 2
                // the licence entry is skipped.
                if (paramType == 0 || paramType == 1) {
                    map.put("company", "" + paramCompanyName);
                    map.put("business_license", urls.get(i));
                }
            } else if (type.equals("idCard1")) {
                map.put("id_card_front", urls.get(i));
            } else if (type.equals("idCard2")) {
                map.put("id_card_behind", urls.get(i));
            }
        }
        map.put("true_name", "" + paramRealName);
        map.put("lp_mobile", "13000000000");
        map.put("id_card_num", "" + paramIdCard);
        // Added after every other entry, so joinParams receives the complete map before sign
        // itself is inserted.
        map.put("sign", Signer.joinParams(map));
        // The request runs on the IO scheduler and its result is handled on the main thread, where
        // starting an activity and closing the dialog are allowed.
        getApiService().authShipper(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((BaseResponse response) -> {
            // Result 1 counts as success; any other code goes to mErrorManager together with the
            // server message.
            if (response.result == 1) {
                Intent intent = new Intent(mContext, AuthStatusActivity.class);
                intent.putExtra("boolean_auth_success", true);
                startActivity(intent);
                finishDelayed(500);
            } else {
                mErrorManager.serverResponseErrorHandler(response.result, response.message);
            }
            CustomDialog.closeProgressDialog();
        }, e -> {
            e.printStackTrace();
            ToastUtil.showShort(mContext, "网络异常，请稍后再试");
            CustomDialog.closeProgressDialog();
        });
    }

    /**
     * Checks in fixed order (licence photo, ID front, ID back, company name, real name, ID number)
     * and stops at the first missing item with a toast, returning false. A text field is only
     * copied into its param field once every earlier check has passed, so an earlier failure
     * leaves later param fields with their previous values.
     */
    private boolean check() {
        // Hides the soft keyboard before any toast is shown.
        ADKSystemUtils.hideKeyboard(this);
        if (!picType.contains("company")) {
            ToastUtil.showShort(mContext, "请上传营业执照");
            return false;
        } else if (!picType.contains("idCard1")) {
            ToastUtil.showShort(mContext, "请上传身份证正面");
            return false;
        } else if (!picType.contains("idCard2")) {
            ToastUtil.showShort(mContext, "请上传身份证背面");
            return false;
        } else {
            paramCompanyName = editCompanyName.getText().toString();
            if (TextUtils.isEmpty(paramCompanyName)) {
                ToastUtil.showShort(mContext, "请填写企业名称");
                return false;
            } else {
                paramRealName = editRealName.getText().toString();
                if (TextUtils.isEmpty(paramRealName)) {
                    ToastUtil.showShort(mContext, "请填写真实姓名");
                    return false;
                } else {
                    paramIdCard = editIdCard.getText().toString();
                    if (TextUtils.isEmpty(paramIdCard)) {
                        ToastUtil.showShort(mContext, "请填写身份证号");
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
