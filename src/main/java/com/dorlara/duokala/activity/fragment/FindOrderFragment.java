/*
 * Shows a paged list of freight orders, narrowed by origin, destination, sort order, use type,
 * vehicle type and vehicle length. The filter choices are kept in fields. Each way of changing
 * them (location popups, the sort spinner, EventBus filter events, pull-to-refresh) resets the
 * page index and calls getDataFromServer(true). That method turns the fields into a signed request
 * and replaces the contents of dataList. Load-more calls it with false to add the next page
 * instead. The adapter and the click handlers read rows from that same dataList by position.
 */
package com.dorlara.duokala.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlara.duokala.R;
import com.dorlara.duokala.activity.OftenDriverLineListActivity;
import com.dorlara.duokala.activity.OrderBuyActivity;
import com.dorlara.duokala.activity.OrderDetailDriverActivity;
import com.dorlara.duokala.base.BaseListFragment;
import com.dorlara.duokala.bean.City;
import com.dorlara.duokala.bean.GoodsData;
import com.dorlara.duokala.bean.Order;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.manager.SpManager;
import com.dorlara.duokala.manager.SwipeRefreshLayoutManager;
import com.dorlara.duokala.popupwindow.LocationAllPopupWindow;
import com.dorlara.duokala.popupwindow.SpinnerPopupWindows;
import com.dorlara.duokala.utils.CustomDialog;
import com.dorlara.duokala.utils.Logger;
import com.dorlara.duokala.utils.ToastUtil;
import com.dorlara.duokala.view.recyclerview.RecyclerViewConfig;
import com.dorlara.duokala.view.recyclerview.RecyclerViewConfigAdapter;
import com.dorlara.duokala.view.recyclerview.RecyclerViewConfigAdapter.FooterViewStatus;
import com.dorlara.duokala.view.recyclerview.horizontalItemDrawDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * pageIndex, resetPageIndex, pageIndexPlus, mContext, mSetting, TAG, mErrorManager and
 * getApiService are not declared here; they come from the base class chain.
 */
public class FindOrderFragment extends BaseListFragment {


    /*--------------- data view ------------*/
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.img_right1)
    ImageView imgRight;
    //选择按钮
    @BindView(R.id.ll_selection)
    LinearLayout llSelection;
    //排序
    @BindView(R.id.txt_topView)
    TextView txtTopView;
    @BindView(R.id.ll_topView)
    LinearLayout llTopView;
    //始发地筛选
    @BindView(R.id.txt_location1)
    TextView txtLocation1;
    @BindView(R.id.ll_location1)
    LinearLayout llLocation1;
    //目的地筛选
    @BindView(R.id.txt_location2)
    TextView txtLocation2;
    @BindView(R.id.ll_location2)
    LinearLayout llLocation2;

    //头部
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_rightText)
    TextView txtRightText;


    /*--------------- data ------------*/
    private List<Order> dataList = new ArrayList<>();
    /**
     * Sent as "pagesize", and also compared with the response size to decide whether another page
     * may exist.
     */
    private int pageSize = 10;
    /**
     * 0 matches items[0] and 1 matches items[1]; sent on every request as "sort".
     */
    private int paramSort = 0;//排序参数
    /**
     * showSelectDialog compares the clicked text with these strings, so the popup's entries must
     * match them exactly.
     */
    String[] items = {"最新发布", "最早出发"};
    /**
     * Index 0 holds the province and index 1 the city. null means no origin filter, and choosing
     * "全国" also sets it to null.
     */
    private City[] chooseCityArrFrom;
    private City[] chooseCityArrTo;
    /**
     * Only its id is sent, as "use_type".
     */
    private GoodsData.Use_typeEntity paramUseType;
    /**
     * Vehicle type names joined with commas. null or "" leaves "vehicle_type" out of the request.
     */
    private String paramCarType;
    /**
     * Vehicle length names, each followed by "米", joined with commas. For example "4.2" and "6.8"
     * give "4.2米,6.8米".
     */
    private String paramCarLength;

    /**
     * Stays null until getSelectionData gets a successful response; the selection button posts
     * whatever it holds at that moment.
     */
    private GoodsData selectionData;//筛选数据

    private RecyclerViewConfigAdapter adapter;


    public FindOrderFragment() {
    }


    @Override
    protected int setLayoutResource() {
        return R.layout.fm_find_order;
    }

    @Override
    protected void initView() {
        txtHeadTitle.setText("找货");

        imgRight.setVisibility(View.GONE);
        txtRightText.setText("常跑路线");
        txtRightText.setVisibility(View.VISIBLE);
        txtRightText.setTextColor(ContextCompat.getColor(mContext, R.color.gradient_blue_dark));
        txtRightText.setOnClickListener(v -> {
            startActivity(new Intent(mContext, OftenDriverLineListActivity.class));
        });

        // 设置一些本地地址默认信息
        String[] location = SpManager.getLocation(mSetting);
        // The origin is filled in only when both stored parts are non-empty. Index 0 is used as
        // the province and index 1 as the city, matching how getDataFromServer reads the array. No
        // default destination is set.
        if (!TextUtils.isEmpty(location[0]) && !TextUtils.isEmpty(location[1])) {
            txtLocation1.setText(location[1]);
            chooseCityArrFrom = new City[]{
                    new City(location[0]),
                    new City(location[1])
            };
        }

        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);

        // Runs after the swipe layout is set up, because the config passes swipeRefreshLayout
        // along.
        initRecyclerView();

    }


    @Override
    protected void otherMethod() {
        // 点击选择
        llSelection.setOnClickListener((v) -> EventBus.getDefault().post(selectionData, "jump_order_limit_selection"));
        // 点击排序
        llTopView.setOnClickListener(v -> showSelectDialog(llTopView.getWidth()));
        // 点击选择始发地
        llLocation1.setOnClickListener(v -> {
            // Each tap builds a new popup, and its listener writes directly into the origin filter
            // fields.
            LocationAllPopupWindow window = new LocationAllPopupWindow(mContext);
            window.setOnChooseOverListener((chooseCityArr -> {
                // Stored before the "全国" check, so the label still shows the chosen name when the
                // filter is then cleared.
                chooseCityArrFrom = chooseCityArr;
                txtLocation1.setText(MessageFormat.format("{0}", chooseCityArr[1].name));
                // 如果选择了"全国"，则将chooseCityArrFrom设置为null，不传递此参数
                if (chooseCityArr[1].name.equals("全国")) {
                    // With null, getDataFromServer leaves out from_province and from_city, so
                    // orders from every origin are returned.
                    chooseCityArrFrom = null;
                }
                CustomDialog.showProgressDialog(mContext);
                // The page index is reset before the fetch, so the request asks for the first page
                // and the refresh replaces the old rows.
                resetPageIndex();
                getDataFromServer(true);
            }));
            window.show(txtHeadTitle);
        });
        // 点击选择目的地
        llLocation2.setOnClickListener(v -> {
            // Same steps as the origin popup, but for chooseCityArrTo and the to_province/to_city
            // parameters.
            LocationAllPopupWindow window = new LocationAllPopupWindow(mContext);
            window.setOnChooseOverListener((chooseCityArr -> {
                chooseCityArrTo = chooseCityArr;
                txtLocation2.setText(MessageFormat.format("{0}", chooseCityArr[1].name));
                // 如果选择了"全国"，则将chooseCityArrTo设置为null，不传递此参数
                if (chooseCityArr[1].name.equals("全国")) {
                    chooseCityArrTo = null;
                }
                CustomDialog.showProgressDialog(mContext);
                resetPageIndex();
                getDataFromServer(true);
            }));
            window.show(txtHeadTitle);
        });
    }

    /**
     * Runs every time the fragment starts again, for example on returning from the detail or buy
     * screens. It reloads the first page with the current filters and fetches the selection data
     * again.
     */
    @Override
    public void onStart() {
        super.onStart();
        CustomDialog.showProgressDialog(mContext);
        resetPageIndex();
        getDataFromServer(true);

        getSelectionData();
    }



    private void getSelectionData() {
        Map<String, String> params = new HashMap<>();
        // The signature is computed over the map before "sign" is added; here that map is empty.
        params.put("sign", Signer.joinParams(params));
        getApiService()
                .getGoodsData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only a result of 1 replaces selectionData. Other results and network errors
                    // leave the previous value, which may still be null.
                    if (response.result == 1) {
                        selectionData = response.data;
                    }
                }, throwable -> throwable.printStackTrace());
    }


    /********************** handle event **********************/

    @Subscriber(tag = "find_order_select_limit_success")
    private void onSelectCarTypeSuccess(List<Object> list) {
        // use_type
        if (list.get(0) != null) {
            // A null in slot 0 keeps the previous use type instead of clearing it. Slots 1 and 2
            // below behave the same way, so only the clear event resets all three.
            paramUseType = (GoodsData.Use_typeEntity) list.get(0);
        }
        // vehicle_type
        if (list.get(1) != null) {
            // The unchecked cast expects slot 1 to be a list of vehicle type entries. Their names
            // are joined with a trailing comma after each one.
            List<GoodsData.Vehicle_typeEntity> vehicleTypeList = (List<GoodsData.Vehicle_typeEntity>) list.get(1);
            StringBuilder carTypeBuilder = new StringBuilder();
            for (int i = 0; i < vehicleTypeList.size(); i++) {
                carTypeBuilder.append(vehicleTypeList.get(i).name);
                carTypeBuilder.append(",");
            }
            paramCarType = carTypeBuilder.toString();
            // Removes the last comma: "A,B," becomes "A,B". An empty list gives "", which leaves
            // the parameter out of the request.
            if (paramCarType.length() > 0) {
                paramCarType = paramCarType.substring(0, paramCarType.length() - 1);
            }
        }
        // vehicle_length
        if (list.get(2) != null) {
            // Slot 2 is handled like slot 1, except each length name is followed by "米" before its
            // comma.
            List<GoodsData.Vehicle_lengthEntity> vehicleLengthList = (List<GoodsData.Vehicle_lengthEntity>) list.get(2);
            StringBuilder carLengthBuilder = new StringBuilder();
            for (int i = 0; i < vehicleLengthList.size(); i++) {
                carLengthBuilder.append(vehicleLengthList.get(i).name);
                carLengthBuilder.append("米");
                carLengthBuilder.append(",");
            }
            paramCarLength = carLengthBuilder.toString();
            if (paramCarLength.length() > 0) {
                paramCarLength = paramCarLength.substring(0, paramCarLength.length() - 1);
            }
        }

        // Any accepted selection restarts the list from the first page.
        CustomDialog.showProgressDialog(mContext);
        resetPageIndex();
        getDataFromServer(true);
    }

    @Subscriber(tag = "find_order_select_limit_clear")
    private void onSelectCarTypeClear(boolean result) {
        // "" and null are treated the same way, since getDataFromServer checks with
        // TextUtils.isEmpty. The cities and the sort order are not touched here.
        paramUseType = null;
        paramCarType = "";
        paramCarLength = "";

        CustomDialog.showProgressDialog(mContext);
        resetPageIndex();
        getDataFromServer(true);
    }

    /**************** 显示排序下拉列表 ****************/

    private void showSelectDialog(int width) {
        // The popup uses the sort bar's width and is shown below it. Selecting an entry updates
        // the label, the sort value and the list in one step.
        final SpinnerPopupWindows spinnerPopupWindows = new SpinnerPopupWindows(mContext);
        spinnerPopupWindows.init(width, txtTopView.getText().toString(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This assumes every entry view is a TextView. Text matching neither entry of
                // items still updates the label but leaves paramSort unchanged.
                String txt = ((TextView) v).getText().toString();
                txtTopView.setText(txt);
                if (txt.equals(items[0])) {
                    paramSort = 0;
                } else if (txt.equals(items[1])) {
                    paramSort = 1;
                }
                spinnerPopupWindows.dismiss();
                CustomDialog.showProgressDialog(mContext);
                resetPageIndex();
                getDataFromServer(true);
            }
        }, items);
        spinnerPopupWindows.show(llTopView);
    }



    /******************* recyclerview adapter *************************/
    private void initRecyclerView() {
        // dataList is the list that the adapter binding and onItemClick read by position;
        // getDataFromServer changes it in place.
        RecyclerViewConfig config = new RecyclerViewConfig();
        config
                .addLayoutManager(new LinearLayoutManager(mContext))
                .addSwipeRefreshLayout(swipeRefreshLayout)
                .addRecyclerView(recyclerView)
                .addDataList(dataList)
                .isShowDivider(true)
                .addItemDecoration(new horizontalItemDrawDecoration(mContext, 1))
                .isShowFooterMore(true)
                .addPageCount(pageSize)
                .addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {

                    // Pull-to-refresh resets the sort, both cities, the use type and both labels.
                    // paramCarType and paramCarLength are not reset here, so those filters still
                    // apply to the reload.
                    @Override
                    public void onRefresh() {
                        // 重置参数
                        paramSort = 0;
                        txtTopView.setText("最新发布");
                        chooseCityArrFrom = null;
                        chooseCityArrTo = null;
                        paramUseType = null;
                        SpManager.getLocation(mSetting);
                        txtLocation1.setText("全国");
                        txtLocation2.setText("全国");

                        resetPageIndex();
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        // false means append. This depends on pageIndexPlus having moved past the
                        // page that last loaded successfully.
                        getDataFromServer(false);
                    }

                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(mContext, OrderDetailDriverActivity.class);
                        // The order id is passed as a String extra under "string_id". The buy
                        // button uses the same key.
                        intent.putExtra("string_id", "" + dataList.get(position).id);
                        startActivity(intent);
                    }

                    @Override
                    public boolean onItemLongClick(View view, int position) {
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }

                    @Override
                    public void onFooterItemClick() {
                    }
                });

        // Created after the config is complete; setConfig has to come before showList.
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }


    /**
     * Posted after a successful purchase. It reloads the first page quietly (no progress dialog)
     * and keeps all filters.
     */
    @Subscriber(tag = "refresh_find_order_list_on_buy_success")
    private void refreshOnBuySuccess(boolean result) {
        resetPageIndex();
        getDataFromServer(true);
    }

    /**
     * An inner class, so it reads the fragment's dataList and starts activities through the
     * fragment.
     */
    class MyListAdapter extends RecyclerViewConfigAdapter {

        MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
            View itemView = mLayoutInflater.inflate(R.layout.item_find_order, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
            // Rows are reused, so every field below is set again on each bind, including both
            // visibility branches.
            ViewHolder vh = (ViewHolder) holder;
            final Order order = dataList.get(position);
            // 赋值
            vh.txtFillCarTime.setText(order.entrucking_date + " " + order.entrucking_time);
            vh.txtLocationFrom.setText(order.from_city + order.from_district);
            vh.txtLocationTo.setText(order.to_city + order.to_district);
            // The four parts are joined with no separator between them.
            String detailAddressFrom = MessageFormat.format("{0}{1}{2}{3}",
                    order.from_province,
                    order.from_city,
                    order.from_district,
                    order.from_address
            );
            vh.txtDetailAddressFrom.setText(detailAddressFrom);
            String detailAddressTo = MessageFormat.format("{0}{1}{2}{3}",
                    order.to_province,
                    order.to_city,
                    order.to_district,
                    order.to_address
            );
            vh.txtDetailAddressTo.setText(detailAddressTo);
            vh.txtCarLength.setText(order.length_showtxt);
            vh.txtCarType.setText(order.vehicle_type_showtxt);
            vh.txtGoodsType.setText(order.goods_type_showtxt);
            vh.txtGoodsWeight.setText(order.weight);
            vh.txtGoodsM3.setText(order.volume);
            vh.txtFillType.setText(order.dock_type);
            vh.txtPayType.setText(order.payment_type);
            // Example: vehicle_usecount "2", load_min "5", load_max "8" give "2辆/5-8(吨)". When min
            // equals max the result is "2辆/5(吨)".
            StringBuilder str = new StringBuilder();
            str.append(order.vehicle_usecount).append("辆").append("/")
                    .append(order.load_min);
            if (!order.load_min.equals(order.load_max)) {
                str.append("-").append(order.load_max);
            }
            str.append("(吨)");
            SpannableString spannableString = new SpannableString(str.toString());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red));
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.2f);
            // The end index is the count's length plus one, so the span also covers "辆". For "2"
            // that is 0 to 2, which colours "2辆" red at 1.2 times the size.
            spannableString.setSpan(colorSpan, 0, order.vehicle_usecount.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(sizeSpan, 0, order.vehicle_usecount.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            vh.txtCarNumber.setText(spannableString);
            vh.txtMoney.setText(order.freight + order.freight_unit);
            vh.txtDeposit.setText(order.deposit + "元/车");
            vh.txtDes.setText(order.remark);
            // Float.parseFloat throws for a null or non-numeric score, which would stop the row
            // from binding.
            vh.ratingBar.setRating(Float.parseFloat(order.shipper_score));
            vh.txtScore.setText(order.shipper_score);
            // Only 1 hides the buy button; any other value shows it.
            if (order.is_buyed == 1) {
                vh.btnBuyOrder.setVisibility(View.GONE);
            } else {
                vh.btnBuyOrder.setVisibility(View.VISIBLE);
            }
            // 整单还是零单
            if (order.use_type == 1) {
                // 1 selects the first drawable; every other value selects the second.
                vh.imgUseType.setImageResource(R.drawable.ic_txt_zhengdan2x);
            } else {
                vh.imgUseType.setImageResource(R.drawable.ic_txt_lingdan2x);
            }
            // 是否需要保险的图标显示
            if (order.is_insure == 1) {
                // Shown only when is_insure is 1.
                vh.imgIsBaoxian.setVisibility(View.VISIBLE);
            } else {
                vh.imgIsBaoxian.setVisibility(View.GONE);
            }
            // 点击购买跳转到购买页面
            vh.btnBuyOrder.setOnClickListener(v -> {
                // Set again on each bind and captures this row's order, so a reused row opens the
                // order it currently shows.
                Intent intent = new Intent(mContext, OrderBuyActivity.class);
                intent.putExtra("string_id", "" + order.id);
                startActivity(intent);
            });
            return holder;
        }

        @Override
        public int getVisibleItemType(int position) {
            // Every data position uses the single VIEW_ITEM type.
            return VIEW_ITEM;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.img_isBaoxian)
            ImageView imgIsBaoxian;
            @BindView(R.id.txt_FillCarTime)
            TextView txtFillCarTime;
            @BindView(R.id.txt_locationFrom)
            TextView txtLocationFrom;
            @BindView(R.id.txt_locationTo)
            TextView txtLocationTo;
            @BindView(R.id.txt_detailAddressFrom)
            TextView txtDetailAddressFrom;
            @BindView(R.id.txt_detailAddressTo)
            TextView txtDetailAddressTo;
            @BindView(R.id.txt_carLength)
            TextView txtCarLength;
            @BindView(R.id.txt_carType)
            TextView txtCarType;
            @BindView(R.id.txt_goodsType)
            TextView txtGoodsType;
            @BindView(R.id.txt_goodsWeight)
            TextView txtGoodsWeight;
            @BindView(R.id.txt_money)
            TextView txtMoney;
            @BindView(R.id.img_useType)
            ImageView imgUseType;
            @BindView(R.id.txt_goodsM3)
            TextView txtGoodsM3;
            @BindView(R.id.txt_carNumber)
            TextView txtCarNumber;
            @BindView(R.id.txt_fillType)
            TextView txtFillType;
            @BindView(R.id.txt_payType)
            TextView txtPayType;
            @BindView(R.id.txt_des)
            TextView txtDes;
            @BindView(R.id.txt_deposit)
            TextView txtDeposit;
            @BindView(R.id.ratingBar)
            RatingBar ratingBar;
            @BindView(R.id.txt_score)
            TextView txtScore;
            @BindView(R.id.btn_buyOrder)
            Button btnBuyOrder;

            ViewHolder(View itemView) {
                super(itemView);
                // The binding created here fills the @BindView fields above from itemView.
                ButterKnife.bind(ViewHolder.this, itemView);
            }
        }
    }


    /*************** server ***************/

    private void getDataFromServer(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        // A null city array leaves out both of its parameters; a non-null one must have at least
        // two entries.
        if (chooseCityArrFrom != null) {
            params.put("from_province", chooseCityArrFrom[0].name);
            params.put("from_city", chooseCityArrFrom[1].name);
        }
        if (chooseCityArrTo != null) {
            params.put("to_province", chooseCityArrTo[0].name);
            params.put("to_city", chooseCityArrTo[1].name);
        }
        // Sent on every request, unlike the optional filters.
        params.put("sort", "" + paramSort);
        if (paramUseType != null) {
            params.put("use_type", "" + paramUseType.id);
        }
        // TextUtils.isEmpty is true for both null and "", so either value leaves the filter out.
        if (!TextUtils.isEmpty(paramCarType)) {
            params.put("vehicle_type", "" + paramCarType);
        }
        if (!TextUtils.isEmpty(paramCarLength)) {
            params.put("vehicle_length", "" + paramCarLength);
        }

        params.put("page", "" + pageIndex);
        params.put("pagesize", "" + pageSize);
        // Signed over every parameter added so far, so it must stay the last put; a parameter
        // added later would not be covered by the signature.
        params.put("sign", Signer.joinParams(params));

        // Logger
        if (chooseCityArrFrom != null) {
            Logger.e(TAG, MessageFormat.format("param ----> 始发地={0}", chooseCityArrFrom[1].name));
        } else {
            Logger.e(TAG, "param ----> 始发地=null，接口不传始发地参数");
        }
        if (chooseCityArrTo != null) {
            Logger.e(TAG, MessageFormat.format("param ----> 目的地={0}", chooseCityArrTo[1].name));
        } else {
            Logger.e(TAG, "param ----> 目的地=null，接口不传目的地参数");
        }

        // The request runs on the io scheduler and the results are handled on the main thread,
        // where the list and views are changed.
        getApiService()
                .findOrderList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        // The list is cleared only after a successful response, so a failed
                        // refresh keeps the rows that were already shown.
                        if (isRefresh)
                            dataList.clear();
                        if (response.data != null && response.data.size() > 0) {
                            dataList.addAll(response.data);
                            adapter.notifyDataSetChanged();
                        }
                        // footer status: NO_DATA, MORE or NO_MORE
                        if (dataList.size() == 0)
                            adapter.changeFooterStatus(FooterViewStatus.NO_DATA);
                        else {
                            // A full page means more may follow. For example, with pageSize 10, a
                            // response of 7 rows sets NO_MORE and 10 rows set MORE.
                            if (response.data != null && response.data.size() == pageSize)
                                adapter.changeFooterStatus(FooterViewStatus.MORE);
                            else
                                adapter.changeFooterStatus(FooterViewStatus.NO_MORE);
                        }
                        adapter.notifyDataSetChanged();
                        // The page index advances only on success, so a failed load-more asks for
                        // the same page again next time.
                        pageIndexPlus();
                    } else {
                        // A result other than 1 goes to the shared error handler; the rows and
                        // page index stay as they were.
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                        adapter.changeFooterStatus(FooterViewStatus.ERROR); // 加载失败: 底部不再转圈, 停下滑动可再加载这一页
                    }
                    // Both indicators are closed in the success branch, the result-error branch
                    // and the network-error branch alike.
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }, throwable -> {
                    // Network or parsing failures end up here; the user gets a toast and the
                    // footer switches to ERROR.
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    adapter.changeFooterStatus(FooterViewStatus.ERROR); // 加载失败: 底部不再转圈, 停下滑动可再加载这一页
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                });
    }


}
