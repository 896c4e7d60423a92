/*
 * Shows a paged, pull-to-refresh list of a driver's orders, requested from the server with status
 * "2". Tapping a row opens the driver order detail screen. The base fragment's hooks run initView,
 * which wires the swipe layout and recycler through a RecyclerViewConfig, and lazyLoadData, which
 * starts the first fetch. getDataFromServer signs the paging parameters, calls the API on an io
 * thread and handles the reply on the main thread. A successful reply refills dataList, which the
 * adapter reads, advances the inherited page index and sets the footer state.
 */
package com.dorlara.duokala.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlara.duokala.R;
import com.dorlara.duokala.activity.OrderDetailDriverActivity;
import com.dorlara.duokala.base.LazyLoadFragment;
import com.dorlara.duokala.bean.Order;
import com.dorlara.duokala.bean.OrderDo;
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

/**
 * 司机已取消订单列表
 */
public class DriverOrderListCancelFragment extends LazyLoadFragment {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;


    /**
     * The same list object is handed to the config and read by MyListAdapter, so it is cleared and
     * refilled in place, never replaced.
     */
    private List<OrderDo> dataList = new ArrayList<>();
    private RecyclerViewConfigAdapter adapter;
    /**
     * Rows asked per page, and also the test for more pages: a reply of exactly 10 rows shows the
     * MORE footer.
     */
    private int pageSize = 10;


    @Override
    protected int setLayoutResource() {
        return R.layout.fm_order_list;
    }

    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        initRecyclerView();
    }

    @Override
    protected void lazyLoadData() {
        // Shows the refresh spinner for the first fetch; both the success and the error path turn
        // it off.
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        getDataFromServer(true);
    }

    @Override
    protected void otherMethod() {
    }

    private void initRecyclerView() {
        RecyclerViewConfig config = new RecyclerViewConfig();
        // addDataList passes dataList itself, so rows added to it appear once notifyDataSetChanged
        // runs; addPageCount shares the same pageSize used in the request.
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
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(mContext, OrderDetailDriverActivity.class);
                        // goods_id is sent as a string, and false goes under
                        // boolean_show_bottom_btn for the detail screen.
                        intent.putExtra("string_id", "" + dataList.get(position).goods_id);
                        intent.putExtra("boolean_show_bottom_btn", false);
                        startActivity(intent);
                    }

                    @Override
                    public void onFooterItemClick() {
                    }

                    @Override
                    public void onRefresh() {
                        // A pull-to-refresh always asks for the first page; the page index goes
                        // back to it only with a successful reply, so after a failed refresh
                        // load-more still follows the rows on screen.
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        // Load-more sends the current pageIndex, which only moves after a
                        // successful reply, so a failed page is asked for again.
                        getDataFromServer(false);
                    }

                    @Override
                    public boolean onItemLongClick(View view, int position) {
                        return false;
                    }
                });
        // setConfig must come before showList, and both after the config is fully built.
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }


    /**
     * 从服务端获取数据
     * @param isRefresh 是否重载数据
     */
    public void getDataFromServer(final boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("status", "2");
        // A refresh always sends page 1 and leaves pageIndex alone until the reply succeeds.
        params.put("page", "" + (isRefresh ? 1 : pageIndex));
        params.put("pagesize", "" + pageSize);
        // The sign is computed over status, page and pagesize before it is added, so it never
        // covers itself.
        String sign = Signer.joinParams(params);
        params.put("sign", sign);
        // The subscription joins mCompositeDisposable, so it can be disposed together with the
        // fragment's other requests.
        mCompositeDisposable.add(getApiService().getOrderListByDriver(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.result == 1) {
                            if (isRefresh) {
                                // Old rows are cleared only inside a successful reply, so a failed
                                // refresh keeps what is on screen.
                                dataList.clear();
                                // The reset happens here and pageIndexPlus runs below, so after a
                                // refresh the index sits one step past its reset value.
                                resetPageIndex();
                            }
                            if (response.data != null && response.data.size() > 0) {
                                dataList.addAll(response.data);
                            }
                            adapter.notifyDataSetChanged();
                            // footer status: NO_DATA, MORE or NO_MORE
                            if (dataList.size() == 0) {
                                adapter.changeFooterStatus(FooterViewStatus.NO_DATA, "暂无订单");
                            } else if (response.data != null && response.data.size() == pageSize) {
                                adapter.changeFooterStatus(FooterViewStatus.MORE);
                            }
                            else{
                                adapter.changeFooterStatus(FooterViewStatus.NO_MORE);
                            }
                            // Advanced on every successful reply, even an empty one.
                            pageIndexPlus();
                        } else {
                            // Any result other than 1 goes to the shared error handler with the
                            // server message; rows and pageIndex stay as they were.
                            mErrorManager.serverResponseErrorHandler(response.result, response.message);
                            adapter.changeFooterStatus(FooterViewStatus.ERROR); // 加载失败: 底部不再转圈, 停下滑动可再加载这一页
                        }
                        // This cleanup runs whichever action started the call, so the dialog and
                        // the spinner are both stopped.
                        CustomDialog.closeProgressDialog();
                        swipeRefreshLayout.setRefreshing(false);
                    }, e -> {
                        // Any error from the request stream gets the same cleanup as a failed
                        // result, with a toast instead of the error handler.
                        e.printStackTrace();
                        ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                        adapter.changeFooterStatus(FooterViewStatus.ERROR); // 加载失败: 底部不再转圈, 停下滑动可再加载这一页
                        CustomDialog.closeProgressDialog();
                        swipeRefreshLayout.setRefreshing(false);
                    }));
    }


    /**
     * Adapter over the fragment's dataList; every visible row uses the one cancelled-order item
     * layout.
     */
    class MyListAdapter extends RecyclerViewConfigAdapter{

        MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.item_driver_order_cancel, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder)viewHolder;
            OrderDo od = dataList.get(position);
            // Each OrderDo must carry goods_info, since most of the row comes from it.
            Order goods_info = od.goods_info;
            holder.txt_remarks.setText(goods_info.remark);
            // The short location is city plus district; the detail address below puts province
            // before them and the street address after.
            holder.txtLocationFrom.setText(goods_info.from_city + goods_info.from_district);
            holder.txtLocationTo.setText(goods_info.to_city + goods_info.to_district);
            // The four parts are joined with no separator, as in a province, city, district and
            // address printed back to back.
            String fromAddress = MessageFormat.format("{0}{1}{2}{3}", goods_info.from_province, goods_info.from_city, goods_info.from_district, goods_info.from_address);
            holder.txtDetailAddressFrom.setText(fromAddress);
            String toAddress = MessageFormat.format("{0}{1}{2}{3}", goods_info.to_province, goods_info.to_city, goods_info.to_district, goods_info.to_address);
            holder.txtDetailAddressTo.setText(toAddress);
            // The start and end times come from the order itself, not from goods_info.
            holder.txtStartTime.setText(od.transport_time);
            holder.txtEndTime.setText(od.done_time);
            holder.txtCarLength.setText(goods_info.length_showtxt);
            holder.txtGoodsType.setText(goods_info.goods_type_showtxt);
            holder.txtGoodsWeight.setText(goods_info.weight);
            holder.txtGoodsM3.setText(goods_info.volume);
            holder.txtFillType.setText(goods_info.dock_type);
            holder.txtPayType.setText(goods_info.payment_type);
            // Freight is followed directly by its unit, with no space; the deposit below always
            // ends in 元/车.
            holder.txtMoney.setText(goods_info.freight + goods_info.freight_unit);
            holder.txtDeposit.setText(od.goods_info.deposit + "元/车");
            return viewHolder;
        }

        @Override
        public int getVisibleItemType(int position) {
            // Only one item type is reported, so one ViewHolder class serves every row.
            return VIEW_ITEM;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_status)
            TextView txtStatus;
            @BindView(R.id.txt_locationFrom)
            TextView txtLocationFrom;
            @BindView(R.id.txt_locationTo)
            TextView txtLocationTo;
            @BindView(R.id.txt_detailAddressFrom)
            TextView txtDetailAddressFrom;
            @BindView(R.id.txt_detailAddressTo)
            TextView txtDetailAddressTo;
            @BindView(R.id.txt_startTime)
            TextView txtStartTime;
            @BindView(R.id.txt_endTime)
            TextView txtEndTime;
            @BindView(R.id.txt_carLength)
            TextView txtCarLength;
            @BindView(R.id.txt_goodsType)
            TextView txtGoodsType;
            @BindView(R.id.txt_goodsWeight)
            TextView txtGoodsWeight;
            @BindView(R.id.txt_goodsM3)
            TextView txtGoodsM3;
            @BindView(R.id.txt_fillType)
            TextView txtFillType;
            @BindView(R.id.txt_payType)
            TextView txtPayType;
            @BindView(R.id.txt_money)
            TextView txtMoney;
            @BindView(R.id.txt_deposit)
            TextView txtDeposit;
            @BindView(R.id.txt_remarks)
            TextView txt_remarks;

            ViewHolder(View view){
                super(view);
                // Binding runs once per created holder; the fields stay set while RecyclerView
                // reuses it for other positions.
                ButterKnife.bind(this, view);
            }
        }
    }
}
