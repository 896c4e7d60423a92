/*
 * Shows the driver's ongoing orders (queried with status "0") in a paged list with
 * pull-to-refresh, and lets the driver confirm loading, cancel with a reason, or dial the shipper
 * from each row. `initView` builds the list configuration around `dataList`, creates the adapter
 * and reads the stored location. `lazyLoadData` then asks for page one. `getDataFromServer` fills
 * `dataList` and advances the page index, and `MyListAdapter` binds rows from that same list by
 * position. `cancelOrder` edits one row in place, while `confirmFillCar` reloads from page one.
 * `initView` must run before any load, because the load callbacks use the adapter it creates.
 */
package com.dorlara.duokala.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlara.duokala.R;
import com.dorlara.duokala.activity.OrderDetailDriverActivity;
import com.dorlara.duokala.base.LazyLoadFragment;
import com.dorlara.duokala.bean.Order;
import com.dorlara.duokala.bean.OrderDo;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.manager.SpManager;
import com.dorlara.duokala.manager.SwipeRefreshLayoutManager;
import com.dorlara.duokala.service.LocationOnceService;
import com.dorlara.duokala.utils.ADKSystemUtils;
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

public class DriverOrderListDoingFragment extends LazyLoadFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The one list shared by the list config, the adapter and the network callbacks; those
     * callbacks run on the main thread, so reads during binding and writes after a reply do not
     * overlap.
     */
    private List<OrderDo> dataList = new ArrayList<>();
    private RecyclerViewConfigAdapter adapter;
    /**
     * Also decides the footer: only a reply of exactly this many rows keeps "more" available.
     */
    private int pageSize = 10;//每次加载条数
    /**
     * Shown as the choices of the cancel dialog; the entry picked is sent verbatim as the cancel
     * remark.
     */
    private String[] cancelArr = new String[]{"自身原因不能取货", "货已发走", "货主变更货源信息", "货源信息与实情不符", "到取货点联系不上货主", "货主或第三方要求支付其他费用"};
    /**
     * Assigned only in initView; cancelOrder reads index 5 as longitude and index 4 as latitude.
     */
    private String[] location;

    @Override
    protected void initView() {
        //初始化 SwipeRefreshLayout
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        //初始化 RecyclerView
        initRecyclerView();
        // Read after the list is set up, so the cancel request depends on initView having run.
        location = SpManager.getLocation(mSetting);
    }

    @Override
    protected void lazyLoadData() {
        // Shows the refresh spinner before the first load; both outcomes of getDataFromServer turn
        // it off.
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        getDataFromServer(true);
    }

    @Override
    protected void otherMethod() {
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fm_order_list;
    }

    private void initRecyclerView() {
        RecyclerViewConfig recyclerViewConfig = new RecyclerViewConfig();
        // The config receives the same dataList instance, so rows added or cleared there show up
        // after notifyDataSetChanged.
        recyclerViewConfig.addLayoutManager(new LinearLayoutManager(mContext))//布局管理器
                .addSwipeRefreshLayout(swipeRefreshLayout)
                .addRecyclerView(recyclerView)
                .addDataList(dataList)//需要加载的数据
                .isShowDivider(true)
                .addItemDecoration(new horizontalItemDrawDecoration(mContext, 1))//分割线
                .isShowFooterMore(true)//是否显示底部"加载更多"
                .addPageCount(pageSize)//每次加载条数
                .addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(mContext, OrderDetailDriverActivity.class);
                        // Both IDs are turned into strings with "" + before being put as extras;
                        // the row is taken from dataList at the clicked position.
                        intent.putExtra("string_id", "" + dataList.get(position).goods_id);
                        intent.putExtra("order_id", "" + dataList.get(position).id);
                        intent.putExtra("boolean_show_bottom_btn", true);
                        startActivity(intent);

                    }

                    @Override
                    public void onRefresh() {
                        // The config holds this same list, which getDataFromServer(true) clears
                        // and refills from page one only when the reply succeeds.
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        // Load-more passes false, so the request uses the current page index
                        // instead of page one.
                        getDataFromServer(false);
                    }

                    @Override
                    public void onFooterItemClick() {

                    }

                    @Override
                    public boolean onItemLongClick(View view, int position) {
                        // Returning false leaves long presses unconsumed.
                        return false;
                    }
                });

        // Created only after the config is complete, because setConfig and showList rely on it.
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(recyclerViewConfig);
        //显示列表
        adapter.showList();
    }

    /**
     * Loads the page at pageIndex with status "0", or page one when isRefresh is true. Then the
     * list is cleared and the page index reset only after a successful response, so a failed
     * refresh keeps the old rows and load-more still follows them.
     */
    public void getDataFromServer(final boolean isRefresh) {
        // The sign entry is added last, so Signer.joinParams computes it only from status, page
        // and pagesize.
        Map<String, String> map = new HashMap<>();
        map.put("status", "0");
        // For example, a refresh always sends page=1 whatever pageIndex holds; a load-more sends
        // pageIndex as it stands.
        map.put("page", (isRefresh ? 1 : pageIndex) + "");
        map.put("pagesize", pageSize + "");
        map.put("sign", Signer.joinParams(map));
        // The request runs on an IO thread, and its callbacks come back on the main thread, where
        // they touch views and dataList.
        getApiService().getOrderListByDriver(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    // A result of 1 is success; any other value goes to the shared error handler
                    // and the list is left as it was.
                    if (response.result == 1) {
                        if (isRefresh) {
                            dataList.clear();
                            resetPageIndex();
                        }
                        if (response.data != null && response.data.size() > 0) {
                            dataList.addAll(response.data);
                            // The one-shot location service starts only when this page brought at
                            // least one row.
                            Intent locationIntent = new Intent(mContext, LocationOnceService.class);
                            mContext.startService(locationIntent);
                        }
                        adapter.notifyDataSetChanged();
                        // Footer logic with pageSize 10: no rows at all gives NO_DATA with an
                        // empty text; a page of exactly 10 rows gives MORE, because more may follow;
                        // 7 rows gives NO_MORE.
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(FooterViewStatus.NO_DATA, "暂无订单");
                        } else if (response.data != null && response.data.size() == pageSize) {
                            adapter.changeFooterStatus(FooterViewStatus.MORE);
                        } else {
                            adapter.changeFooterStatus(FooterViewStatus.NO_MORE);
                        }

                        // Runs after every successful reply, including an empty page and a refresh
                        // that just reset the index, but never after a failure, so a failed page
                        // is requested again.
                        pageIndexPlus();
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                        adapter.changeFooterStatus(FooterViewStatus.ERROR); // 加载失败: 底部不再转圈, 停下滑动可再加载这一页
                    }
                    // Both the progress dialog and the refresh spinner are closed whether the
                    // server accepted or rejected the request.
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }, (e) -> {
                    e.printStackTrace();
                    // On a network error dataList and the page index are left untouched, and only
                    // the footer changes.
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    adapter.changeFooterStatus(FooterViewStatus.ERROR); // 加载失败: 底部不再转圈, 停下滑动可再加载这一页
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                });
    }

    /**
     * position is the row index captured when the row was bound; the reply updates that row
     * instead of removing it.
     */
    private void cancelOrder(String id, final int position, String reason) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("cancel_remark", reason);
        // Needs location to hold at least six entries; a missing or shorter array fails here
        // before any request is sent.
        map.put("longitude", location[5]);
        map.put("latitude", location[4]);
        map.put("sign", Signer.joinParams(map));
        getApiService().cancelOrderByDriver(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    if (response.result == 1) {
                        ToastUtil.showShort(mContext, "取消订单成功");
                        // The new status comes from the reply, and the label is set locally;
                        // notifyDataSetChanged rebinds the row so the status-dependent buttons
                        // follow.
                        dataList.get(position).status = response.data.status;
                        dataList.get(position).status_showtxt = "取消中";
                        adapter.notifyDataSetChanged();
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(FooterViewStatus.NO_DATA);
                        }
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, (e) -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    /**
     * On success the whole list is reloaded from page one instead of one row being edited in
     * place.
     */
    private void confirmFillCar(String id, int position) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("sign", Signer.joinParams(map));
        getApiService().confirmFillCar(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    if (response.result == 1) {
                        // The refresh closes the spinner itself as well; the extra close below
                        // does no harm on this path.
                        getDataFromServer(true);
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }, (e) -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                });
    }

    /**
     * Offers a single row type; every row is read from the outer dataList by position.
     */
    class MyListAdapter extends RecyclerViewConfigAdapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view itself.
            View view = mLayoutInflater.inflate(R.layout.item_driver_order_doing, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public int getVisibleItemType(int position) {
            return VIEW_ITEM;
        }

        MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolderItem returns only this ViewHolder type.
            MyListAdapter.ViewHolder viewHolder = (MyListAdapter.ViewHolder) holder;
            final OrderDo od = dataList.get(position);
            // goods_info must be non-null; each text below is built from its fields.
            final Order goods_info = od.goods_info;
            // City and district are joined with no separator, and a null part appears as "null"
            // through string concatenation.
            viewHolder.txtLocationFrom.setText(goods_info.from_city + goods_info.from_district);
            viewHolder.txtLocationTo.setText(goods_info.to_city + goods_info.to_district);
            viewHolder.txt_remarks.setText(goods_info.remark);
            // Joins province, city, district and address with no separators; MessageFormat writes
            // a null argument as "null".
            String fromAddress = MessageFormat.format("{0}{1}{2}{3}", goods_info.from_province, goods_info.from_city, goods_info.from_district, goods_info.from_address);
            viewHolder.txtDetailAddressFrom.setText(fromAddress);
            String toAddress = MessageFormat.format("{0}{1}{2}{3}", goods_info.to_province, goods_info.to_city, goods_info.to_district, goods_info.to_address);
            viewHolder.txtDetailAddressTo.setText(toAddress);
            // The load-time section is shown when either the date or the time is non-empty;
            // otherwise it is set to GONE, so a recycled row does not keep a stale section.
            if (!TextUtils.isEmpty(goods_info.entrucking_date) || !TextUtils.isEmpty(goods_info.entrucking_time)) {
                viewHolder.viewFillCarTime.setVisibility(View.VISIBLE);
                // Html.fromHtml turns the HTML entity between date and time into a character, so
                // the two values appear apart.
                viewHolder.txtFillCarTime.setText(Html.fromHtml(goods_info.entrucking_date + "&#12288;" + goods_info.entrucking_time));
            } else {
                viewHolder.viewFillCarTime.setVisibility(View.GONE);
            }
            viewHolder.txtCarLength.setText(goods_info.length_showtxt);
            viewHolder.txtGoodsType.setText(goods_info.goods_type_showtxt);
            viewHolder.txtGoodsWeight.setText(goods_info.weight);
            viewHolder.txtGoodsM3.setText(goods_info.volume);
            viewHolder.txtFillType.setText(goods_info.dock_type);
            viewHolder.txtPayType.setText(goods_info.payment_type);
            viewHolder.txtMoney.setText(goods_info.freight + goods_info.freight_unit);
            // The deposit amount is followed by a fixed suffix meaning yuan per truck.
            viewHolder.txtDeposit.setText(od.goods_info.deposit + "元/车");
            viewHolder.txtStatus.setText(od.status_showtxt);
            // Statuses 1 to 4 set both views; 6 and any other status hide both, whatever this
            // recycled holder last showed.
            if (od.status == 1) {
                viewHolder.llNoFillCar.setVisibility(View.VISIBLE);
                viewHolder.btnCallShipper.setVisibility(View.GONE);
            } else if (od.status == 2) {
                viewHolder.llNoFillCar.setVisibility(View.GONE);
                viewHolder.btnCallShipper.setVisibility(View.GONE);
            } else if (od.status == 3) {
                viewHolder.llNoFillCar.setVisibility(View.GONE);
                viewHolder.btnCallShipper.setVisibility(View.VISIBLE);
            } else if (od.status == 4) {
                viewHolder.llNoFillCar.setVisibility(View.GONE);
                viewHolder.btnCallShipper.setVisibility(View.VISIBLE);
            } else {
                viewHolder.llNoFillCar.setVisibility(View.GONE);
                viewHolder.btnCallShipper.setVisibility(View.GONE);
            }
            // This button is made visible for every status on every bind.
            viewHolder.btnConfirmFillCar.setVisibility(View.VISIBLE);
            // Listeners are set again on each bind, so a recycled holder acts on the current row's
            // od and position.
            viewHolder.btnConfirmFillCar.setOnClickListener((view) -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("货已装好，准备出发了？");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("是的", (dialog, which) -> {
                    // The progress dialog shown here is closed by confirmFillCar on success, on
                    // server error and on network error.
                    CustomDialog.showProgressDialog(mContext);
                    confirmFillCar(od.id + "", position);
                });
                builder.setNegativeButton("取消", null);
                builder.create().show();
            });
            viewHolder.btnCallShipper.setOnClickListener((view) -> {
                // Both call buttons dial the same shipper number taken from goods_info.
                String mobile = goods_info.mobile;
                ADKSystemUtils.callNumberDIAL(DriverOrderListDoingFragment.this.getContext(), mobile);
            });
            viewHolder.btnCallShipper2.setOnClickListener((view) -> {
                String mobile = goods_info.mobile;
                ADKSystemUtils.callNumberDIAL(DriverOrderListDoingFragment.this.getContext(), mobile);
            });
            viewHolder.btnCancel.setOnClickListener((view) -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                // The title warns that the deposit is not refunded when the driver cancels for
                // their own reasons, and that support will call to check and handle the refund.
                builder.setTitle("因自身原因取消订单，平台不予退还定金！\n取消订单后客服会来电进行核实并进行退款事项，请保持手机通畅");
                builder.setItems(cancelArr, (dialog, which) -> {
                    CustomDialog.showProgressDialog(mContext, "正在取消订单");
                    // which is the index of the tapped item, so it selects the matching reason
                    // text from cancelArr.
                    cancelOrder(od.id + "", position, cancelArr[which]);
                });
                builder.setNegativeButton("取消", null);
                builder.create().show();
            });
            return holder;
        }

        // Views are bound by DriverOrderListDoingFragment$MyListAdapter$ViewHolder_ViewBinding
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtStatus;
            TextView txtLocationFrom;
            TextView txtLocationTo;
            TextView txtDetailAddressFrom;
            TextView txtDetailAddressTo;
            View viewFillCarTime;
            TextView txtFillCarTime;
            TextView txtCarLength;
            TextView txtGoodsType;
            TextView txtGoodsWeight;
            TextView txtGoodsM3;
            TextView txtFillType;
            TextView txtPayType;
            TextView txtMoney;
            TextView txtDeposit;
            Button btnCallShipper;
            Button btnCallShipper2;
            Button btnCancel;
            Button btnConfirmFillCar;
            LinearLayout llNoFillCar;
            TextView txt_remarks;

            ViewHolder(View view) {
                super(view);
                // Fills every field through the generated binding class; a missing view fails here
                // when the holder is created, and the returned unbinder is not kept.
                ButterKnife.bind(this, view);
            }
        }
    }
}
