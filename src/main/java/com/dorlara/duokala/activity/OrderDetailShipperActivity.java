/*
 * Shows one freight listing to a driver: onStart requests it by the id from the "string_id" extra,
 * and the response decides which parts of the layout appear. When is_buyed is 0, only the route,
 * addresses and goods details are shown, with a buy button that forwards the same id to
 * OrderBuyActivity. Otherwise the shipper card and the call, navigation and cancel actions are
 * shown and wired to the loaded Order. The Order kept in itemData is read by those click handlers
 * and by cancelOrder, so none of them can do anything useful before a successful load. Both
 * requests sign their parameter map with Signer and register their subscriptions in
 * mCompositeDisposable.
 */
package com.dorlara.duokala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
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
import com.dorlara.duokala.popupwindow.SelectMapPopupWindow;
import com.dorlara.duokala.utils.ADKSystemUtils;
import com.dorlara.duokala.utils.CustomDialog;
import com.dorlara.duokala.utils.ToastUtil;
import com.dorlara.duokala.view.CircleImageView;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 这个ac 是司机打开时显示
 */
public class OrderDetailShipperActivity extends BaseActivity {

    /**
     * These view fields are package-private because OrderDetailShipperActivity_ViewBinding writes
     * them directly, and they stay null until that binding assigns them.
     */
    ImageView imgBack;
    TextView txtHeadTitle;
    View scrollView;
    TextView txtStatus;
    TextView txtLocationFrom;
    TextView txtLocationTo;
    TextView txtDetailAddressFrom;
    LinearLayout llDetailAddressFromView;
    TextView txtDetailAddressTo;
    LinearLayout llDetailAddressToView;
    TextView txtCarLength;
    TextView txtGoodsType;
    TextView txtGoodsWeight;
    TextView txtGoodsM3;
    TextView txtCarNumber;
    TextView txtMoney;
    ImageView imgUseType;
    ImageView imgBaoxian;
    TextView txtDes;
    TextView txtFillCarTime;
    TextView txtDeposit;
    CircleImageView imgPortrait;
    TextView txtShipperName;
    TextView txtShipperOrderNum;
    RelativeLayout rlShipperPortraitView;
    TextView txtShipperTel;
    TextView txtShipperCompanyName;
    LinearLayout llCompanyNameView;
    RatingBar ratingBar;
    TextView txtScore;
    Button btnBuyOrder;
    View viewBottomLine;
    Button btnCarNavPath;
    Button btnCallShipper;
    Button btnCancelOrder;
    LinearLayout llAlreadyMoving;

    /**
     * Listing id from the launching intent. It is sent as "id" when loading and passed on
     * unchanged to the purchase screen.
     */
    private String intentId;
    /**
     * Last listing loaded with result 1. It is null before the first successful response and is
     * replaced on every reload.
     */
    private Order itemData;

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("货源详情");
        // INVISIBLE keeps the layout's space but hides the unfilled fields; only a response with
        // result 1 makes the content visible.
        scrollView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initView() {
        // Read once here and used by every later request; a missing extra leaves it null.
        intentId = getIntent().getStringExtra("string_id");

        btnBuyOrder.setOnClickListener(v -> {
            //  购买货源
            Intent intent = new Intent(mContext, OrderBuyActivity.class);
            // The concatenation always produces a String extra, so a null id would travel as the
            // text "null".
            intent.putExtra("string_id", "" + intentId);
            startActivity(intent);
        });
    }

    @Override
    protected void bodyMethod() {
        // Opens the loading dialog; the load callbacks close it on success, on a server error code
        // and on failure.
        CustomDialog.showProgressDialog(mContext);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads on every onStart, so coming back from another screen re-reads the listing,
        // including its bought state.
        getDataFromServer();
    }

    private void getDataFromServer() {
        Map<String, String> map = new HashMap<>();
        map.put("id", intentId);
        // The signature is computed before "sign" is put into the map, so it is derived from the
        // id entry alone.
        map.put("sign", Signer.joinParams(map));
        // The request runs on the IO scheduler and the result is handled on the main thread, which
        // is where the views below are touched.
        mCompositeDisposable.add(getApiService().getOrderInfoByDriver(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only result 1 counts as success; any other code goes to mErrorManager and
                    // leaves the content hidden.
                    if (response.result == 1) {
                        itemData = response.data;
                        scrollView.setVisibility(View.VISIBLE);
                        // Every visibility is set in both branches, so a reload that changes
                        // is_buyed switches the whole layout and leaves nothing over from the
                        // previous state.
                        if (itemData.is_buyed == 0) {
                            /*
                            未购买：
                            出发地，目的地和详细地址显示，发货方信息和中间选项隐藏
                             */
                            //  取消隐藏的
                            llDetailAddressFromView.setVisibility(View.VISIBLE);
                            llDetailAddressToView.setVisibility(View.VISIBLE);
                            //  隐藏起来的
                            rlShipperPortraitView.setVisibility(View.GONE);
                            llCompanyNameView.setVisibility(View.GONE);
                            viewBottomLine.setVisibility(View.GONE);
                            llAlreadyMoving.setVisibility(View.GONE);
                            //  底部新出现的
                            btnBuyOrder.setVisibility(View.VISIBLE);
                            txtStatus.setVisibility(View.GONE);
                        } else {
                            /*
                            已购买：
                            出发地，目的地，详细地址，发货方信息和中间选项全部显示
                             */
                            llDetailAddressFromView.setVisibility(View.VISIBLE);
                            llDetailAddressToView.setVisibility(View.VISIBLE);

                            rlShipperPortraitView.setVisibility(View.VISIBLE);
                            llCompanyNameView.setVisibility(View.VISIBLE);
                            viewBottomLine.setVisibility(View.VISIBLE);
                            llAlreadyMoving.setVisibility(View.VISIBLE);
                            //  底部消失
                            btnBuyOrder.setVisibility(View.GONE);
                            txtStatus.setVisibility(View.VISIBLE);
                            //  头像赋值
                            if (!TextUtils.isEmpty(itemData.shipper_info.avatar)) {
                                Picasso.with(mContext).load(itemData.shipper_info.avatar).
                                        into(imgPortrait);
                            }
                            txtShipperName.setText(itemData.shipper_info.true_name);
                            // If goods_count is numeric, MessageFormat groups its digits by
                            // locale, so 1234 is shown as 1,234.
                            txtShipperOrderNum.setText(MessageFormat.format("发货数：{0}",
                                    itemData.shipper_info.goods_count));
                            txtShipperTel.setText(itemData.shipper_info.mobile);
                            txtShipperCompanyName.setText(itemData.shipper_info.company);
                            // These three listeners are attached only in the bought branch. They
                            // read itemData when clicked, not when attached, so they always use
                            // the latest load.
                            btnCallShipper.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ADKSystemUtils.callNumberDIAL(mContext, itemData.shipper_info.mobile);
                                }
                            });
                            btnCarNavPath.setOnClickListener(v -> {
                                SelectMapPopupWindow mapPop = new SelectMapPopupWindow(mContext);
                                // The coordinates are parsed only when the button is clicked. The
                                // destination label joins province, city, district and address
                                // with no separator, and the popup is anchored on imgBack.
                                mapPop.init(Double.parseDouble(itemData.to_latitude),
                                        Double.parseDouble(itemData.to_longitude),
                                        itemData.to_province + itemData.to_city +
                                                itemData.to_district + itemData.to_address);
                                mapPop.show(imgBack);
                            });
                            btnCancelOrder.setOnClickListener(v -> {
                                //  取消订单
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setMessage("您确定要“取消订单”吗？取消订单后，您可以再次购买");
                                builder.setNegativeButton("返回", null);
                                // Only the positive button starts the request; the "返回" button has
                                // a null listener, which just dismisses the dialog.
                                builder.setPositiveButton("取消订单", (dialog, which) -> {
                                    CustomDialog.showProgressDialog(mContext, "正在取消订单");
                                    cancelOrder();
                                });
                                builder.create().show();

                            });

                        }
                        // The fields below are filled in both states. The short labels use city
                        // plus district, and the detail lines add the province and street address.
                        txtLocationFrom.setText(itemData.from_city + itemData.from_district);
                        txtLocationTo.setText(itemData.to_city + itemData.to_district);
                        // The four parts are joined without separators: province A, city B,
                        // district C and address D give "ABCD", and a null part is printed as
                        // "null".
                        String addressFrom = MessageFormat.format("{0}{1}{2}{3}",
                                itemData.from_province, itemData.from_city, itemData.from_district,
                                itemData.from_address);
                        txtDetailAddressFrom.setText(addressFrom);
                        String addressTo = MessageFormat.format("{0}{1}{2}{3}",
                                itemData.to_province, itemData.to_city, itemData.to_district,
                                itemData.to_address);
                        txtDetailAddressTo.setText(addressTo);

                        txtFillCarTime.setText(itemData.entrucking_date + " " +
                                itemData.entrucking_time);
                        txtCarLength.setText(itemData.length_showtxt);
                        txtGoodsType.setText(itemData.goods_type_showtxt);
                        txtGoodsWeight.setText(itemData.weight);
                        txtGoodsM3.setText(itemData.volume);
                        // Freight and its unit are concatenated directly, while the deposit below
                        // always gets the 元 suffix.
                        txtMoney.setText(itemData.freight + itemData.freight_unit);
                        txtDeposit.setText(itemData.deposit + "元");
                        txtDes.setText(itemData.remark);
                        // use_type 1 picks one badge, and every other value, including 0, picks
                        // the other.
                        if (itemData.use_type == 1) {
                            imgUseType.setImageResource(R.drawable.ic_txt_zhengdan2x);
                        } else {
                            imgUseType.setImageResource(R.drawable.ic_txt_lingdan2x);
                        }
                        if (itemData.is_insure == 1) {
                            imgBaoxian.setVisibility(View.VISIBLE);
                        } else {
                            imgBaoxian.setVisibility(View.GONE);
                        }

                        // shipper_info is read here even for unbought listings, so every
                        // successful response has to carry it with a score string that parseFloat
                        // accepts.
                        float rate = Float.parseFloat(itemData.shipper_info.score);
                        ratingBar.setRating(rate);
                        txtScore.setText(itemData.shipper_info.score);
                        // 取消按钮
                        if (itemData.order_info != null) {
                            if (itemData.order_info.status == 1) {
                                btnCancelOrder.setVisibility(View.VISIBLE);
                            } else {
                                btnCancelOrder.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result,
                                response.message);
                    }
                    // Runs after both branches, so the loading dialog closes whether the server
                    // accepted the request or not.
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    // Errors in transport or response parsing end up here: the stack trace is
                    // printed, a generic network toast is shown and the dialog is closed.
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                }));
    }

    /*
    取消订单
     */
    private void cancelOrder() {
        Map<String, String> map = new HashMap<>();
        // Cancels by the order id from order_info, not the listing id. This can only run through
        // the cancel button, which is wired only for bought listings.
        map.put("id", "" + itemData.order_info.id);
        map.put("sign", Signer.joinParams(map));
        mCompositeDisposable.add(getApiService().cancelOrderByDriver(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // On success a toast is shown and finishDelayed is given 1000L. On any other
                    // result the screen stays open so the driver can try again.
                    if (response.result == 1) {
                        ToastUtil.showShort(mContext, "取消订单成功");
                        finishDelayed(1000L);
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result,
                                response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                }));
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        // This layout must contain every id that OrderDetailShipperActivity_ViewBinding looks up.
        return R.layout.ac_order_detail_info_shipper;
    }
}
