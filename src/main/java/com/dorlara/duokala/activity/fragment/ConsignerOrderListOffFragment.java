/*
 * Shows a paged list of the shipper's orders fetched from the hidden-order endpoint, and lets each
 * row be reused as a template to publish a new cargo source. A first lazy load, pull-to-refresh or
 * a cancel event requests with isRefresh set, which clears dataList before adding rows, while
 * load-more appends the next page. dataList is shared: response handlers fill it, it is passed
 * into the list config, and the adapter's bind code reads rows from it by position. After each
 * response the footer state is set from the list size and the page length. The progress dialog and
 * refresh spinner are closed on both success and failure.
 */
package com.dorlara.duokala.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlara.duokala.R;
import com.dorlara.duokala.activity.OftenSourceAddActivity;
import com.dorlara.duokala.base.LazyLoadFragment;
import com.dorlara.duokala.bean.Order;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.manager.SwipeRefreshLayoutManager;
import com.dorlara.duokala.utils.CustomDialog;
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

import org.simple.eventbus.Subscriber;

/**
 * 货主我的订单下架
 */
public class ConsignerOrderListOffFragment extends LazyLoadFragment {
    /**
     * Both response callbacks stop this layout's spinner, and initRecyclerView passes both views
     * into the list config.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;

    // 数据
    private List<Order> dataList = new ArrayList<>();

    //recyclerview分页
    private int pageSize = 10;//页大小
    /**
     * Set once in initRecyclerView; the response callbacks use it to redraw rows and switch the
     * footer state.
     */
    private RecyclerViewConfigAdapter adapter;

    @Override
    protected int setLayoutResource() {
        return R.layout.fm_order_list;
    }

    @Override
    protected void initView() {
        // The swipe layout is prepared before initRecyclerView hands it to the config.
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        initRecyclerView();
    }

    @Override
    protected void lazyLoadData() {
        // Shows the refresh indicator at once, then requests with isRefresh true so the list is
        // replaced rather than appended to.
        SwipeRefreshLayoutManager.refresh(getContext(), swipeRefreshLayout);
        getDataFromServer(true);
    }

    @Override
    protected void otherMethod() {
    }

    private void initRecyclerView() {
        RecyclerViewConfig config = new RecyclerViewConfig();
        // The config gathers the layout manager, both views, the shared dataList, a divider, a
        // footer and the page size of 10. The listener below maps pull-to-refresh and load-more to
        // getDataFromServer.
        config.addLayoutManager(new LinearLayoutManager(mContext))
                .addSwipeRefreshLayout(swipeRefreshLayout)
                .addRecyclerView(recyclerView)
                .addDataList(dataList)
                .isShowDivider(true)
                .addItemDecoration(new horizontalItemDrawDecoration(mContext, 1))
                .isShowFooterMore(true)
                .addPageCount(pageSize)
                .addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {
                    @Override
                    public void onRefresh() {
                        // 刷新时从第一页开始重新获取数据
                        resetPageIndex();
                        // true makes the success handler clear dataList before adding the new
                        // page.
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        // false keeps existing rows, so the new page is appended after them.
                        getDataFromServer(false);
                    }

                    @Override
                    public void onFooterItemClick() {

                    }

                    @Override
                    public void onItemClick(View v, int pos) {

                    }

                    @Override
                    public boolean onItemLongClick(View v, int pos) {
                        return false;
                    }
                });
        // The adapter reads rows straight from the outer dataList, the same list given to the
        // config.
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config); //必须
        // showList is called only after setConfig, which the comment above marks as required.
        adapter.showList();
    }

    /**
     * 从服务器获取数据
     *
     * @param isRefresh
     */
    public void getDataFromServer(final boolean isRefresh) {
        // Request parameters are a fixed status filter, the current page counter and the page
        // size, all sent as strings.
        Map<String, String> params = new HashMap<>();
        params.put("status", "2");
        params.put("page", pageIndex + "");
        params.put("pagesize", pageSize + "");

        // sign is added last, so the signature covers status, page and pagesize and not itself.
        params.put("sign", Signer.joinParams(params));

        getApiService()
                .getOrderHiddenListByShipper(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only result 1 counts as success. Any other value goes to the error manager
                    // with the server message.
                    if (response.result == 1) {
                        // 下拉刷新做的
                        if (isRefresh) {
                            dataList.clear();
                        }

                        // Null or empty data adds nothing, so a load-more that returns no rows
                        // leaves the list as it was.
                        if (response.data != null && response.data.size() > 0) {
                            dataList.addAll(response.data);
                        }
                        adapter.notifyDataSetChanged();
                        // An empty list after merging, e.g. a refresh that returns no rows, shows
                        // the no-data footer with its message instead of MORE or NO_MORE.
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(FooterViewStatus.NO_DATA, "暂无订单");
                        } else {
                            // A full page of 10 rows means another page may exist, so status MORE
                            // is set. A shorter or null page sets status NO_MORE.
                            if (response.data != null && response.data.size() == pageSize) {
                                adapter.changeFooterStatus(FooterViewStatus.MORE);
                            } else {
                                adapter.changeFooterStatus(FooterViewStatus.NO_MORE);
                            }
                        }
                        // The page counter moves only in this success branch, after the rows were
                        // accepted.
                        pageIndexPlus();
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                        adapter.changeFooterStatus(FooterViewStatus.ERROR); // 加载失败: 底部不再转圈, 停下滑动可再加载这一页
                    }

                    // Runs for any result value, so the dialog and spinner stop whether the server
                    // reported success or an error code.
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }, exception -> {
                    // When the request stream fails, the rows are left untouched and the page
                    // counter is not advanced.
                    exception.printStackTrace();
                    ToastUtil.showShort(mContext,"网络异常，请稍后再试");
                    adapter.changeFooterStatus(FooterViewStatus.ERROR); // 加载失败: 底部不再转圈, 停下滑动可再加载这一页
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                });
    }

    class MyListAdapter extends RecyclerViewConfigAdapter {

        MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row view itself.
            View view = mLayoutInflater.inflate(R.layout.item_consigner_order_hidden, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolderItem returns only this ViewHolder type.
            final ViewHolder viewHolder = (ViewHolder) holder;
            //根据位置得到对象
            final Order order = dataList.get(position);
            //将数据和控件绑定
            viewHolder.txt_remarks.setText(order.remark);
            viewHolder.txtLocationFrom.setText(order.from_city + order.from_district);
            viewHolder.txtLocationTo.setText(order.to_city + order.to_district);

            // The four adjacent placeholders join province, city, district and street address into
            // one string with no separators.
            String fromAddress = MessageFormat.format(
                    "{0}{1}{2}{3}",
                    order.from_province,
                    order.from_city,
                    order.from_district,
                    order.from_address
            );
            viewHolder.txtDetailAddressFrom.setText(fromAddress);

            String toAddress = MessageFormat.format(
                    "{0}{1}{2}{3}",
                    order.to_province,
                    order.to_city,
                    order.to_district,
                    order.to_address
            );
            viewHolder.txtDetailAddressTo.setText(toAddress);

            // 装车时间
            viewHolder.txtFillCarTime.setText(order.entrucking_date + " " + order.entrucking_time);

            // 车长
            viewHolder.txtCarLength.setText(order.length_showtxt);

            // 货物类型
            if (order.goods_type_arr != null && order.goods_type_arr.size() > 0) {
                // Each type is followed by a slash, and the last slash is then cut off; e.g.
                // ["A","B"] builds "A/B/" and then "A/B". The list is non-empty here, so there is
                // always a trailing slash to drop.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < order.goods_type_arr.size(); i++) {
                    String goodsType = order.goods_type_arr.get(i);
                    sb.append(goodsType);
                    sb.append("/");
                }
                String joinStr = sb.toString();
                joinStr = joinStr.substring(0, joinStr.length() - 1);
                viewHolder.txtGoodsType.setText(joinStr);
            } else {
                // Set explicitly so a recycled row does not keep the previous order's goods types.
                viewHolder.txtGoodsType.setText("");
            }

            // 货物吨位
            viewHolder.txtGoodsWeight.setText(order.weight);

            // 货物方数
            viewHolder.txtGoodsM3.setText(order.volume);

            // 需要车辆
            StringBuilder textCarNumber = new StringBuilder();
            // Built as count, 辆, slash, load range and (吨). For count "3", min "5" and max "8"
            // this gives "3辆/5-8(吨)". When min equals max it gives just "3辆/5(吨)".
            textCarNumber.append(order.vehicle_leavecount);
            textCarNumber.append("辆");
            textCarNumber.append("/");
            textCarNumber.append(order.load_min);
            if (!order.load_min.equals(order.load_max)) {
                textCarNumber.append("-");
                textCarNumber.append(order.load_max);
            }
            textCarNumber.append("(吨)");
            SpannableString spannableString = new SpannableString(textCarNumber.toString());
            ForegroundColorSpan styleSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red));
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.2f);//字体大小增加1.2

            // The end index is the count's length plus one, which covers the count and the 辆
            // character. For "3" that is 0 to 2, so "3辆" is red and 1.2 times larger while the
            // load range keeps the normal style.
            spannableString.setSpan(styleSpan, 0, order.vehicle_leavecount.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(sizeSpan, 0, order.vehicle_leavecount.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            viewHolder.txtCarNumber.setText(spannableString);

            //运费
            viewHolder.txtMoney.setText(order.freight + order.freight_unit);
            //定金
            viewHolder.txtDeposit.setText(order.deposit + "元/车");

            // The listener is replaced on every bind, so a recycled row's button acts for the
            // order bound last.
            viewHolder.btnAgain.setOnClickListener(v -> {
                // 以该订单为模板再次发布货源
                Intent intent = new Intent(mContext, OftenSourceAddActivity.class);
                // Passes the order at the bound position as a template.
                intent.putExtra("Domain_Order", dataList.get(position));
                startActivity(intent);
            });

            return holder;
        }

        @Override
        public int getVisibleItemType(int position) {
            // Every data row uses the same single item type.
            return VIEW_ITEM;
        }

        /**
         * The constructor calls ButterKnife.bind, which fills these fields through the generated
         * binding class.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtStatus;
            TextView txtLocationFrom;
            TextView txtLocationTo;
            TextView txtDetailAddressFrom;
            TextView txtDetailAddressTo;
            TextView txtFillCarTime;
            TextView txtCarLength;
            TextView txtGoodsType;
            TextView txtGoodsWeight;
            TextView txtGoodsM3;
            TextView txtCarNumber;
            TextView txtMoney;
            TextView txtDeposit;
            Button btnAgain;
            TextView txt_remarks;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * 货主取消订单后刷新本列表数据
     *
     * @param isSubSucess
     */
    @Subscriber(tag = "refresh_order_list_on_shipper_cancel")
    private void onShipperCancelOrder(boolean isSubSucess) {
        // Runs when an event with this tag is posted. It shows the spinner, resets the page
        // counter and reloads with isRefresh true, so the list is rebuilt instead of appended to.
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        resetPageIndex();
        getDataFromServer(true);
    }
}
