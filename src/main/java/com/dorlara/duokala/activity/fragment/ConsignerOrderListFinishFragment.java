/*
 * Shows the shipper's finished orders as a paged list with pull-to-refresh. On first lazy load, on
 * each pull-down and on each load-more, getDataFromServer requests one page with status 1. It
 * fills the shared dataList, which MyListAdapter reads to bind each row. The page counter kept by
 * the base class advances after each successful page. Each row has a button that marks its goods
 * as a frequent source through a server call, and one that opens OftenSourceAddActivity with the
 * row's goods. An event tagged receive_goods_refresh_list reloads the list from the start.
 */
package com.dorlara.duokala.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlara.duokala.R;
import com.dorlara.duokala.activity.OftenSourceAddActivity;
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

import org.simple.eventbus.Subscriber;

public class ConsignerOrderListFinishFragment extends LazyLoadFragment {

    /**
     * Backing list shared by reference with the adapter config. getDataFromServer changes it in
     * place and then notifies the adapter, so reassigning this field would leave the adapter
     * showing the old list.
     */
    private List<OrderDo> dataList = new ArrayList<>();
    /**
     * Requested page size, sent as pagesize and compared with the returned row count to decide
     * whether more pages may follow.
     */
    private int pageSize = 10;
    private RecyclerViewConfigAdapter adapter;

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;


    /**
     * 懒加载 View 初始化
     */
    @Override
    protected void initView() {
        // The swipe layout is set up first, before initRecyclerView passes it to the config.
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        initRecyclerView();
    }

    @Override
    protected void otherMethod() {

    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fm_order_list;
    }

    @Override
    protected void lazyLoadData() {
        // Shows the refresh spinner first; every response path of getDataFromServer turns it off
        // again. isRefresh true makes a successful response replace the list instead of appending
        // to it.
        SwipeRefreshLayoutManager.refresh(getContext(), swipeRefreshLayout);
        getDataFromServer(true);
    }



    /**
     * 初始化 recyclerView
     */
    private void initRecyclerView() {
        // The config ties the views, the shared dataList, the page size and the paging callbacks
        // together, and the adapter receives it through setConfig.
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
                    @Override
                    public void onRefresh() {
                        // Pull-down resets the page counter so that the clearing reload starts
                        // again from the first page.
                        resetPageIndex();
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        // Load-more appends the page at the current counter, which the last
                        // successful response has already advanced.
                        getDataFromServer(false);
                    }

                    @Override
                    public void onFooterItemClick() {

                    }

                    @Override
                    public void onItemClick(View view, int position) {

                    }

                    @Override
                    public boolean onItemLongClick(View view, int position) {
                        return false;
                    }
                });
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }

    /**
     * 获取数据
     *
     * @param isRefresh 是否刷新
     */
    public void getDataFromServer(boolean isRefresh) {
        // The signature is computed over status, page and pagesize before the sign entry is added,
        // so sign is not part of its own input. Any new parameter must be put into the map before
        // that line.
        Map<String, String> map = new HashMap<>();
        map.put("status", "1");
        map.put("page", pageIndex + "");
        map.put("pagesize", pageSize + "");
        map.put("sign", Signer.joinParams(map));
        getApiService()
                .getOrderListByShipper(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    // Only result 1 counts as success; any other value goes to the shared server
                    // error handler.
                    if (response.result == 1) {
                        if (isRefresh) {
                            // The list is cleared only inside the success branch, so the old rows
                            // stay visible when a refresh fails.
                            dataList.clear();
                        }
                        if (response.data != null && response.data.size() > 0) {
                            dataList.addAll(response.data);
                        }
                        adapter.notifyDataSetChanged();

                        // An empty list after a successful response shows footer status NO_DATA
                        // with the no-orders text instead of a load-more footer.
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(FooterViewStatus.NO_DATA, "暂无订单");      //显示暂无订单
                        } else {
                            // A full page means more rows may follow. With pageSize 10, 10 rows
                            // give footer MORE and 7 rows (or null data) give footer NO_MORE. A
                            // total that is an exact multiple of 10 costs one extra request that
                            // returns nothing.
                            if (response.data != null && response.data.size() == pageSize) {
                                adapter.changeFooterStatus(FooterViewStatus.MORE);       //显示点击加载更多
                            } else {
                                adapter.changeFooterStatus(FooterViewStatus.NO_MORE);       //显示没有更多信息了
                            }
                        }
                        // The counter advances after every successful response, even an empty
                        // page, but not after a failure, so a retry asks for the same page again.
                        pageIndexPlus();    //页码加 1
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                        adapter.changeFooterStatus(FooterViewStatus.ERROR); // 加载失败: 底部不再转圈, 停下滑动可再加载这一页
                    }
                    // Both branches close the progress dialog and stop the refresh spinner,
                    // whichever action started them.
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }, (e) -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    adapter.changeFooterStatus(FooterViewStatus.ERROR); // 加载失败: 底部不再转圈, 停下滑动可再加载这一页
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);

                });
    }

    /**
     * Runs when an event with this tag is posted on the simple event bus. The boolean is ignored,
     * and the list is always reloaded from the first page.
     */
    @Subscriber(tag = "receive_goods_refresh_list")
    private void onReceiveGoods(boolean isSuccess) {
        resetPageIndex();
        getDataFromServer(true);
    }

    /**
     * 设为常用货源接口
     */
    private void setOftenSource(String id, int position) {
        // Sends only the order id plus its signature. Success only shows a toast and leaves the
        // list unchanged, and the progress dialog closed below is the one the row's button opened.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("sign", Signer.joinParams(map));
        getApiService()
                .setOftenSource(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    if (response.result == 1) {
                        ToastUtil.showShort(mContext, "设置成功");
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

    private void againOrder(String id, int position) {
        // Same request shape and callbacks as setOftenSource, sent to the againOrder endpoint;
        // success shows a toast.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("sign", Signer.joinParams(map));
        getApiService()
                .againOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    if (response.result == 1) {
                        ToastUtil.showShort(mContext, "新货源发布成功");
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

    class MyListAdapter extends RecyclerViewConfigAdapter {

        MyListAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            // Inflating with the parent but attachToRoot false gives the row its layout params
            // from the RecyclerView, while the RecyclerView itself attaches the view.
            View view = mLayoutInflater.inflate(R.layout.item_consigner_order_finish, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public int getVisibleItemType(int position) {
            // Every data row uses the same view type VIEW_ITEM and the item_consigner_order_finish
            // layout.
            return VIEW_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // position indexes dataList directly. Each OrderDo must carry a non-null goods_info,
            // because its fields are read without checks.
            final OrderDo item = dataList.get(position);
            Order goods = item.goods_info;
            // 提货要求
            holder.txt_remarks.setText(goods.remark);
            // Plain string concatenation: a null city or district shows up as the text null.
            holder.txtLocationFrom.setText(goods.from_city + goods.from_district);
            holder.txtLocationTo.setText(goods.to_city + goods.to_district);

            // MessageFormat joins province, city, district and street address with no separators;
            // for example, A, B, C and D give ABCD.
            String addressFrom = MessageFormat.format("{0}{1}{2}{3}", goods.from_province, goods.from_city,
                    goods.from_district, goods.from_address);
            holder.txtDetailAddressFrom.setText(addressFrom);
            String addressTo = MessageFormat.format("{0}{1}{2}{3}", goods.to_province, goods.to_city,
                    goods.to_district, goods.to_address);
            holder.txtDetailAddressTo.setText(addressTo);

            holder.txtStartTime.setText(item.transport_time);
            holder.txtEndTime.setText(item.done_time);

            holder.txtCarLength.setText(goods.length_showtxt);
            holder.txtCarNO.setText(item.car_number);

            holder.txtGoodsType.setText(goods.goods_type_showtxt);
            holder.txtGoodsWeight.setText(goods.weight);
            holder.txtGoodsM3.setText(goods.volume);

            holder.txtMoney.setText(goods.freight + goods.freight_unit);
            // The deposit is always shown per vehicle; for example, 500 is displayed as 500元/车.
            holder.txtDeposit.setText(item.goods_info.deposit + "元/车");


            // Listeners are set again on every bind, replacing those of the row this recycled
            // holder showed before. The progress dialog opened here is closed by setOftenSource's
            // callbacks.
            holder.btnSetOften.setOnClickListener(view -> {
                CustomDialog.showProgressDialog(mContext);
                setOftenSource(item.id + "", position);
            });
            holder.btnAgain.setOnClickListener(v -> {
                // Hands the row's goods to OftenSourceAddActivity under the Domain_Order key; no
                // server call is made at this point.
                Intent intent = new Intent(mContext, OftenSourceAddActivity.class);
                intent.putExtra("Domain_Order", dataList.get(position).goods_info);
                startActivity(intent);
            });

            return holder;
        }

        /**
         * The fields are package-private because the ViewHolder_ViewBinding class assigns them
         * directly; making them private would break that binding.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtStatus;
            TextView txtLocationFrom;
            TextView txtLocationTo;
            TextView txtDetailAddressFrom;
            TextView txtDetailAddressTo;
            TextView txtStartTime;
            TextView txtEndTime;
            TextView txtCarLength;
            TextView txtCarNO;
            TextView txtGoodsType;
            TextView txtGoodsWeight;
            TextView txtGoodsM3;
            TextView txtMoney;
            TextView txtDeposit;
            Button btnSetOften;
            Button btnAgain;
            TextView txt_remarks;

            ViewHolder(View itemView) {
                super(itemView);
                // Constructs the matching binding class, which fills every field from itemView or
                // throws if a required view is missing.
                ButterKnife.bind(this, itemView);
            }
        }
    }


}
