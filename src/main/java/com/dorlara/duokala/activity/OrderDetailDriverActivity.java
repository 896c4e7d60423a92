/*
 * Shows one freight listing to a driver. The string_id from the intent is sent to the server with
 * a signature, and the reply fills every label and decides which shipper views and action buttons
 * appear. An unbooked listing shows only the book button, which opens OrderBuyActivity with the
 * same id. A booked listing shows the shipper card, the status and the navigate, call and cancel
 * buttons, whose click handlers read the loaded Order from itemData when pressed. Cancelling sends
 * the separate order_id extra with the chosen reason, and on success it only relabels the status.
 */
package com.dorlara.duokala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.bean.Order;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.http.response.HttpResponse;
import com.dorlara.duokala.popupwindow.SelectMapPopupWindow;
import com.dorlara.duokala.utils.ADKSystemUtils;
import com.dorlara.duokala.utils.CustomDialog;
import com.dorlara.duokala.utils.ToastUtil;
import com.dorlara.duokala.view.CircleImageView;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 司机端货源详情页
 */
public class OrderDetailDriverActivity extends BaseActivity {

    /**
     * Like every view field here, this is assigned by OrderDetailDriverActivity_ViewBinding. The
     * fields have no access modifier so that class, in the same package, can set them. imgBack
     * also anchors the map popup.
     */
    ImageView imgBack;
    TextView txtHeadTitle;

    /**
     * Hidden in initHeadView and made visible only when a response with result 1 arrives, so a
     * failed load leaves the page body invisible.
     */
    View scrollView;

    //状态
    TextView txtStatus;

    TextView txtLocationFrom;
    TextView txtLocationTo;

    TextView txtDetailAddressFrom;
    LinearLayout llDetailAddressFromView;
    TextView txtDetailAddressTo;
    LinearLayout llDetailAddressToView;
    TextView txtCarLength;
    TextView txtCarType;
    TextView txtGoodsType;
    TextView txtGoodsWeight;
    TextView txtGoodsM3;
    /**
     * Written twice per load: first with vehicle_leavecount, then replaced by the spanned
     * vehicle_usecount text, which is the one that stays.
     */
    TextView txtCarNumber;
    TextView txtFillType;
    TextView txtPayType;
    TextView txtMoney;
    ImageView imgUseType;
    ImageView imgBaoxian;
    TextView txtDes;
    TextView txtFillCarTime;
    TextView txtDeposit;  //定金
    CircleImageView imgPortrait;
    TextView txtShipperName;
    TextView txtShipperOrderNum;
    RelativeLayout rlShipperPortraitView;
    TextView txtShipperTel;
    TextView txtShipperCompanyName;
    LinearLayout llCompanyNameView;
    RatingBar ratingBar;
    TextView txtScore;
    /**
     * Visible only when is_buyed is 0 and gone for any other value.
     */
    Button btnBuyOrder;
    View viewBottomLine;

    //导航、拨打电话和取消订单按钮
    Button btnCarNavPath;
    Button btnCallShipper;
    Button btnCancelOrder;
    /**
     * Shown for booked listings unless intentShowBottombtn is false, which hides it again at the
     * end of rendering.
     */
    LinearLayout llAlreadyMoving;


    /**
     * Read from the boolean_show_bottom_btn extra and false when the caller omits it, so the
     * action bar is then hidden even for a booked listing.
     */
    private boolean intentShowBottombtn;

    /**
     * Sent as id by cancelOrder. It is read from the order_id extra and is null if the caller did
     * not supply it.
     */
    private String orderid;
    /**
     * Listing id from the string_id extra. It is used both to fetch the details and to open
     * OrderBuyActivity.
     */
    private String intentId;
    /**
     * Null until the first successful response; the call and navigate handlers read it at click
     * time, not when they are registered.
     */
    private Order itemData;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_order_detail_info_shipper;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("货源详情");
        // The body stays invisible so unfilled placeholders are not seen before data arrives; only
        // the result-1 branch reveals it.
        scrollView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // getStringExtra gives null for a missing key, and a null id is then put into the signed
        // request unchanged.
        intentId = intent.getStringExtra("string_id");
        orderid = intent.getStringExtra("order_id");
        intentShowBottombtn = intent.getBooleanExtra("boolean_show_bottom_btn", false);


        /////点击预定，跳转到购买页面
        btnBuyOrder.setOnClickListener(v -> {
            Intent buyIntent = new Intent(mContext, OrderBuyActivity.class);
            // Concatenating with "" makes a null id arrive as the text "null" rather than as a
            // null extra.
            buyIntent.putExtra("string_id", "" + intentId);
            startActivity(buyIntent);
        });

        // The dialog opened here is closed by either callback of getDataFromServer, including when
        // the result is not 1.
        CustomDialog.showProgressDialog(mContext);
        getDataFromServer();


    }

    @Override
    protected void bodyMethod() {
    }

    @Override
    protected void onStart() {
        super.onStart();

    }



    /**
     * Fetches the listing by intentId and renders it on the main thread. A result of 1 fills the
     * page, any other result goes to mErrorManager with the server message, and a thrown error
     * shows a network toast. All three paths close the progress dialog. Calling it again
     * re-registers the click handlers, replacing the earlier ones.
     */
    private void getDataFromServer() {

        Map<String, String> stringMap = new HashMap<>();
        // id goes in before signing so the signature covers it; sign is added afterwards, so it is
        // never part of its own input.
        stringMap.put("id", intentId);
        String sign = Signer.joinParams(stringMap);
        stringMap.put("sign", sign);
        // The request runs on the io scheduler and both callbacks run on the main thread, which
        // they need because they change views.
        getApiService().getOrderInfoByDriver(stringMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // 请求成功,渲染数据
                            if (response.result == 1) {

                                // Kept in the field so the handlers registered below see this
                                // response when pressed.
                                itemData = response.data;
                                scrollView.setVisibility(View.VISIBLE);
                                /////底部的按钮：根据是否预定来显示
                                if (itemData.is_buyed == 0) {
                                    //////未预定
                                    llDetailAddressFromView.setVisibility(View.VISIBLE);
                                    llDetailAddressToView.setVisibility(View.VISIBLE);
                                    // Only is_buyed equal to 0 takes this branch; any other value
                                    // counts as booked, although the weight row further down hides
                                    // only for exactly 1.
                                    rlShipperPortraitView.setVisibility(View.GONE);
                                    llCompanyNameView.setVisibility(View.GONE);
                                    viewBottomLine.setVisibility(View.GONE);
                                    llAlreadyMoving.setVisibility(View.GONE);
                                    btnBuyOrder.setVisibility(View.VISIBLE);
                                    txtStatus.setVisibility(View.GONE);

                                } else {
                                    //////已经预定成功
                                    llDetailAddressFromView.setVisibility(View.VISIBLE);
                                    llDetailAddressToView.setVisibility(View.VISIBLE);
                                    rlShipperPortraitView.setVisibility(View.VISIBLE);
                                    llCompanyNameView.setVisibility(View.VISIBLE);
                                    viewBottomLine.setVisibility(View.VISIBLE);
                                    llAlreadyMoving.setVisibility(View.VISIBLE);
                                    btnBuyOrder.setVisibility(View.GONE);
                                    txtStatus.setVisibility(View.VISIBLE);

                                    /////数据赋值
                                    if (!TextUtils.isEmpty(itemData.shipper_info.avatar)) {
                                        Picasso.with(mContext).load(itemData.shipper_info.avatar).into(imgPortrait);
                                    }

                                    txtShipperName.setText(itemData.shipper_info.true_name);
                                    // If goods_count is numeric, MessageFormat applies locale
                                    // grouping, so 1234 would show as 1,234.
                                    txtShipperOrderNum.setText(MessageFormat.format("发货数：{0}", itemData.shipper_info.goods_count));
                                    txtShipperTel.setText(itemData.shipper_info.mobile);
                                    txtShipperCompanyName.setText(itemData.shipper_info.company);


                                    /////拨打电话
                                    btnCallShipper.setOnClickListener(v -> {
                                        // itemData is read at click time, so the number dialled
                                        // comes from the most recent successful load.
                                        ADKSystemUtils.callNumberDIAL(mContext, itemData.mobile);
                                    });

                                    ////导航,不同的地图
                                    btnCarNavPath.setOnClickListener(v -> {
                                        // A new popup is built on every click.
                                        SelectMapPopupWindow selectMapPopupWindow = new SelectMapPopupWindow(mContext);
                                        double latitude;
                                        double longitude;
                                        String address;
                                        // Status 1 routes to the loading point, and every other
                                        // status routes to the unloading point. The coordinates
                                        // are stored as strings and are only parsed here, when the
                                        // button is pressed.
                                        if (itemData.order_info.status == 1) {
                                            //已接单，导航到装货地
                                            latitude = Double.parseDouble(itemData.from_latitude);
                                            longitude = Double.parseDouble(itemData.from_longitude);
                                            // The parts are joined with no separator: province A,
                                            // city B, district C and address D give ABCD.
                                            address = itemData.from_province + itemData.from_city + itemData.from_district + itemData.from_address;
                                        } else {
                                            //导航到卸货地
                                            latitude = Double.parseDouble(itemData.to_latitude);
                                            longitude = Double.parseDouble(itemData.to_longitude);
                                            address = itemData.to_province + itemData.to_city + itemData.to_district + itemData.to_address;
                                        }
                                        selectMapPopupWindow.init(latitude, longitude, address);
                                        selectMapPopupWindow.show(imgBack);
                                    });

                                    /////取消订单的按钮
                                    btnCancelOrder.setOnClickListener(v -> {
                                        // The chosen string itself, not its index, is sent as
                                        // cancel_remark.
                                        final String[] items = new String[]{"自身原因不能取货", "货已发走",
                                                "货主变更货源信息", "货源信息与实情不符", "到取货点联系不上货主", "货主或第三方要求支付其他费用"};
                                        AlertDialog.Builder listDialog =
                                                new AlertDialog.Builder(mContext);
                                        // Only element 0 is used, as the dialog title.
                                        String[] cancelTitle = new String[]{
                                                "因自身原因取消订单，平台不予退还定金！" + "\n" + "取消订单后客服会来电进行核实并进行退款事项，请保持手机通畅"
                                        };
                                        listDialog.setTitle(cancelTitle[0]);
                                        listDialog.setItems(items, (dialog, which) -> {
                                            // The progress dialog opened here is closed by either
                                            // callback of cancelOrder.
                                            CustomDialog.showProgressDialog(mContext, "正在取消订单");
                                            cancelOrder(orderid, items[which]);

                                        });
                                        // A null listener means this button only dismisses the
                                        // dialog, and nothing is sent.
                                        listDialog.setNegativeButton("取消", null);
                                        listDialog.create().show();

                                    });
                                }


                                ////用来做订单的详细显示
                                txtLocationFrom.setText(itemData.from_city + itemData.from_district);
                                txtLocationTo.setText(itemData.to_city + itemData.to_district);
                                // MessageFormat prints a null argument as the text null, the same
                                // as the string concatenation used for the short labels.
                                String detailAddressFrom = MessageFormat.format("{0}{1}{2}{3}",
                                        itemData.from_province, itemData.from_city, itemData.from_district, itemData.from_address);
                                txtDetailAddressFrom.setText(detailAddressFrom);
                                String detailAddressTo = MessageFormat.format("{0}{1}{2}{3}",
                                        itemData.to_province, itemData.to_city, itemData.to_district, itemData.to_address);
                                txtDetailAddressTo.setText(detailAddressTo);


                                // Date and time are joined by a single space.
                                txtFillCarTime.setText(itemData.entrucking_date + " " + itemData.entrucking_time);
                                txtCarLength.setText(itemData.length_showtxt);
                                txtCarType.setText(itemData.vehicle_type_showtxt);
                                txtGoodsType.setText(itemData.goods_type_showtxt);
                                txtGoodsWeight.setText(itemData.weight);
                                txtGoodsM3.setText(itemData.volume);
                                // The spanned text built below replaces this text, so it is never
                                // the final value.
                                txtCarNumber.setText(MessageFormat.format("{0}辆/{1}-{2}(吨)",
                                        itemData.vehicle_leavecount, itemData.load_min, itemData.load_max));
                                txtFillType.setText(itemData.dock_type);
                                txtPayType.setText(itemData.payment_type);


                                // The row is hidden for exactly 1 and shown for every other value,
                                // including 0.
                                if (itemData.is_buyed == 1) {
                                    View view = findViewById(R.id.ll_carNumberAndCarWeight);
                                    view.setVisibility(View.GONE);
                                } else {
                                    View view = findViewById(R.id.ll_carNumberAndCarWeight);
                                    view.setVisibility(View.VISIBLE);
                                }

                                ////车辆数和车重变色处理
                                StringBuilder builder = new StringBuilder();
                                // Builds count, unit and load range: vehicle_usecount 2 with
                                // load_min 5 and load_max 8 gives 2辆/5-8(吨).
                                builder.append(itemData.vehicle_usecount)
                                        .append("辆")
                                        .append("/")
                                        .append(itemData.load_min);
                                // Equal bounds collapse to one figure: min 5 and max 5 give
                                // 2辆/5(吨). The string equals call needs load_min to be non-null.
                                if (!itemData.load_min.equals(itemData.load_max)) {
                                    builder.append("-")
                                            .append(itemData.load_max);
                                }
                                builder.append("(吨)");
                                String text = builder.toString();

                                SpannableString spannableString = new SpannableString(text);
                                ForegroundColorSpan redForegroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red));
                                // Enlarges the covered text to 1.2 times its size.
                                RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.2f);
                                // The end index is the count's length plus one, which covers the
                                // count and the single character 辆. For a count of 12 the span
                                // covers indices 0 to 3, that is 12辆. The inclusive flags only
                                // matter if text is later inserted at the span's edges.
                                spannableString.setSpan(redForegroundColorSpan, 0, itemData.vehicle_usecount.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                spannableString.setSpan(relativeSizeSpan, 0, itemData.vehicle_usecount.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                txtCarNumber.setText(spannableString);

                                /////运费和定金
                                txtMoney.setText(itemData.freight + itemData.freight_unit);
                                txtDeposit.setText(itemData.deposit + "元");


                                txtDes.setText(itemData.remark);

                                //订单的状态
                                if (itemData.order_info != null) {
                                    if (itemData.order_info.status == 1) {
                                        txtStatus.setText("已接单");
                                    } else if (itemData.order_info.status == 2) {
                                        txtStatus.setText("装车中");
                                    } else if (itemData.order_info.status == 3) {
                                        txtStatus.setText("已装车");
                                    } else if (itemData.order_info.status == 4) {
                                        txtStatus.setText("运输中");
                                    } else if (itemData.order_info.status == 5) {
                                        txtStatus.setText("已完成");
                                    }
                                }

                                //整单或者零担
                                if (itemData.use_type == 1) {
                                    imgUseType.setImageResource(R.drawable.ic_txt_zhengdan2x);
                                } else {
                                    imgUseType.setImageResource(R.drawable.ic_txt_lingdan2x);
                                }

                                //是否保险
                                if (itemData.is_insure == 1) {
                                    imgBaoxian.setVisibility(View.VISIBLE);
                                } else {
                                    imgBaoxian.setVisibility(View.GONE);
                                }

                                // The score is parsed from a string for the bar, while the raw
                                // string is what txtScore shows. shipper_info is read here for
                                // unbooked listings too.
                                float score = Float.parseFloat(itemData.shipper_info.score);
                                ratingBar.setRating(score);
                                txtScore.setText(itemData.shipper_info.score);

                                //取消订单按钮
                                if (itemData.order_info != null) {
                                    if (itemData.order_info.status == 1) {
                                        btnCancelOrder.setVisibility(View.VISIBLE);
                                    } else {
                                        btnCancelOrder.setVisibility(View.GONE);
                                    }
                                }


                                // This runs last so it overrides the visibility set in the booked
                                // branch.
                                if (!intentShowBottombtn) {
                                    llAlreadyMoving.setVisibility(View.GONE);
                                }
                            } else {
                                // Any result other than 1 is passed, with the server message, to
                                // the shared handler, and the page body stays hidden.
                                mErrorManager.serverResponseErrorHandler(response.result, response.message);
                            }
                            CustomDialog.closeProgressDialog();
                        }
                        ,
                        throwable -> {
                            // Transport or parsing failures land here; the body stays hidden, and
                            // only a toast and the closed dialog are seen.
                            throwable.printStackTrace();
                            ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                            CustomDialog.closeProgressDialog();
                        }
                );
    }


    /**
     * 取消订单
     */
    private void cancelOrder(String id, String reason) {
        // Uses the same signing order as the fetch: id and reason are put in first, and the sign
        // computed over them is added last.
        Map stringMap = new HashMap();
        stringMap.put("id", id);
        stringMap.put("cancel_remark", reason);
        String sign = Signer.joinParams(stringMap);
        stringMap.put("sign", sign);
        getApiService().cancelOrderByDriver(stringMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse response) {
                        // 请求成功,更新状态
                        if (response.result == 1) {
                            ToastUtil.showShort(mContext, "取消订单成功");
                            // On success only the status label changes; the order is not reloaded
                            // and the buttons keep their state.
                            txtStatus.setText("取消中");
                        } else {
                            // A rejected cancel leaves the label and buttons unchanged, so the
                            // driver can open the dialog again and pick a reason.
                            mErrorManager.serverResponseErrorHandler(response.result, response.message);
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


}
