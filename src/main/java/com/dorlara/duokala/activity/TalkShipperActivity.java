/*
 * Lets a driver rate a shipper by joining a star rating, free text and toggleable tags into one
 * signed request. bodyMethod fills the tag layout and wires the submit button. On click it reads
 * the score, has getDesContent build paramContent, shows a progress dialog and calls talk. Each
 * tag view keeps its own selection as a Boolean view tag, toggled by its click listener and read
 * back by getDesContent. A successful reply resets the text and rating, posts an event with the
 * rated id for list refreshes, and opens a share popup.
 */
package com.dorlara.duokala.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.bean.Talk;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.http.response.HttpResponse;
import com.dorlara.duokala.popupwindow.SharePopupWindow;
import com.dorlara.duokala.utils.CustomDialog;
import com.dorlara.duokala.utils.ShareUtils;
import com.dorlara.duokala.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.xiaopan.android.widget.LinearLineWrapLayout;

import org.simple.eventbus.EventBus;

/**
 * 评价货主界面
 */
public class TalkShipperActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.ratingBar_talk)
    AppCompatRatingBar ratingBarTalk;
    @BindView(R.id.edit_des)
    EditText editDes;
    @BindView(R.id.btn_ok)
    Button btnOk;

    /**
     * Defaults to 5 and is overwritten with the rating bar value each time the button is pressed.
     */
    int paramScore = 5;
    @BindView(R.id.vg_selectTag)
    LinearLineWrapLayout lineWrapLayout;

    /**
     * Taken from the string_id extra and sent as the id parameter. It is null when the extra is
     * missing.
     */
    private String intentId;
    private String tagNames[] = new String[]{"装货速度快", "装车无额外费用", "运费结算及时"};
    private StringBuilder builder = new StringBuilder();

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("评价");
    }

    @Override
    protected void initView() {
        intentId = getIntent().getStringExtra("string_id");

    }

    @Override
    protected void bodyMethod() {

        btnOk.setOnClickListener((v) -> {
            // The int cast drops the fraction, so a 4.5-star rating is sent as 4. getDesContent
            // has to run first so that talk sends the current text and tags.
            paramScore = (int) ratingBarTalk.getRating();
            getDesContent();
            CustomDialog.showProgressDialog(mContext, "正在发布评价");
            talk();

        });


        lineWrapLayoutAddViews();

    }

    private void lineWrapLayoutAddViews() {
        // Removing existing children first means a repeat call still leaves one view per tag name.
        lineWrapLayout.removeAllViews();
        for (int i = 0; i < tagNames.length; i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_talk, null);
            // Each tag view's Boolean tag starts unselected. getDesContent casts every child's tag
            // to boolean, so no child may lack one.
            view.setTag(false);
            TextView txtTagName = view.findViewById(R.id.txt_tagName);
            View llBg = view.findViewById(R.id.ll_bg);

            txtTagName.setText(tagNames[i]);
            lineWrapLayout.addView(view);
            view.setOnClickListener((v) -> {
                // Flips the styling and writes the opposite state back into the tag, so a second
                // tap deselects it.
                boolean selected = (boolean) v.getTag();
                if (selected) {
                    llBg.setBackgroundResource(R.drawable.bg_talk_normal);
                    txtTagName.setTextColor(ContextCompat.getColor(mContext, R.color.black_4));
                } else {
                    llBg.setBackgroundResource(R.drawable.bg_talk_select);
                    txtTagName.setTextColor(ContextCompat.getColor(mContext, R.color.gradient_blue_dark));
                }
                v.setTag(!selected);
            });
        }
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_talk_shipper;
    }


    /**
     * 发布货主评价
     */
    public void talk() {
        // id, score and pj_content are signed first, and the sign is then added under its own key,
        // so it is not part of its own input.
        Map<String, String> paramsMap = new HashMap<String, String>();
        {

            paramsMap.put("id", intentId);
            paramsMap.put("score", "" + paramScore);
            paramsMap.put("pj_content", "" + paramContent);

            String sign = Signer.joinParams(paramsMap);
            paramsMap.put("sign", sign);
        }

        getApiService().talkShipperByDriver(paramsMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<HttpResponse<Talk>>() {
            @Override
            public void accept(HttpResponse<Talk> talkHttpResponse) {
                // Result 1 means success; any other result is passed to the shared error handler.
                // The progress dialog opened on submit is closed after either branch and in the
                // network error handler.
                if (talkHttpResponse.result == 1) {

                    ToastUtil.showLong(mContext,"谢谢您的评价！");
                    editDes.setText("");
                    ratingBarTalk.setRating(5);
                    // Posts the rated id under this tag so that subscribers can refresh their
                    // lists.
                    EventBus.getDefault().post(intentId,"refresh_list_on_talk_shipper_success");

                    Talk.Share_dataEntity share_data = talkHttpResponse.data.share_data;
                    SharePopupWindow sharePopupWindow = new SharePopupWindow(mContext);
                    sharePopupWindow.init(TalkShipperActivity.this,share_data.title,share_data.img,share_data.url, new ShareUtils.ShareListener() {
                        @Override
                        public void onShareSuccess() {
                            ToastUtil.showShort(mContext,"分享成功");
                        }

                        @Override
                        public void onShareCancel() {

                        }

                        @Override
                        public void onShareError() {

                        }
                    });

                    // The share popup is shown anchored to the back button view.
                    sharePopupWindow.show(imgBack);

                } else {
                    mErrorManager.serverResponseErrorHandler(talkHttpResponse.result, talkHttpResponse.message);
                }

                CustomDialog.closeProgressDialog();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
                ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                CustomDialog.closeProgressDialog();
            }
        });
    }

    /**
     * Set by getDesContent just before talk runs on each submit.
     */
    String paramContent;

    /**
     * Concatenates the trimmed description and then every selected tag in layout order, each
     * followed by a full-width stop. For example, the text "ok" with only the second tag selected
     * gives "ok。装车无额外费用。". Empty text with no tags gives an empty string.
     */
    private void getDesContent() {
        // Starting a new builder on every call keeps text from an earlier submit out of this one.
        builder = new StringBuilder();
        String des = editDes.getText().toString().trim();
        if (!TextUtils.isEmpty(des)) {
            builder.append(des).append("。");
        }
        for (int i = 0; i < lineWrapLayout.getChildCount(); i++) {
            View childAt = lineWrapLayout.getChildAt(i);
            if ((boolean) childAt.getTag()) {
                TextView txtTagName = childAt.findViewById(R.id.txt_tagName);
                builder.append(txtTagName.getText()).append("。");
            }
        }
        paramContent = builder.toString();
    }
}
