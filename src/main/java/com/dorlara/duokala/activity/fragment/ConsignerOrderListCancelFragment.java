/*
 * Shows a shipper's orders of one fixed status as a paged list with pull-to-refresh, and lets each
 * row reopen its cargo in the add-cargo screen. The first lazy load, a pull-down and a scroll to
 * the end all call getDataFromServer. That method sends a signed page request off the main thread
 * and, back on it, updates the shared dataList, the adapter's footer state and the page counter.
 * MyListAdapter draws rows straight from that same dataList. Successful replies change the list on
 * the main thread and then call notifyDataSetChanged. The again button hands the row's goods_info
 * to OftenSourceAddActivity.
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

public class ConsignerOrderListCancelFragment extends LazyLoadFragment {

    /**
     * Created in initRecyclerView. The request callbacks use it, so it must exist before
     * getDataFromServer is first called.
     */
    private RecyclerViewConfigAdapter adapter;

    /**
     * Both are handed to the refresh manager and the list config in initView, so they must be set
     * by then.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;

    /**
     * One list shared by the config, the adapter's row binding and the request callback. Only a
     * successful refresh clears it.
     */
    private List<OrderDo> dataList = new ArrayList<>();
    /**
     * Rows per page. It is sent as pagesize, given to the config as its page count, and compared
     * with the reply size to decide whether more pages exist, so changing it here keeps all three
     * in step.
     */
    private int pageSize = 10;

    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        initRecyclerView();
    }

    @Override
    protected void lazyLoadData() {
        // Shows the refresh spinner first. The request callback turns it off on success, on a
        // server error and on a network error alike.
        SwipeRefreshLayoutManager.refresh(getContext(), swipeRefreshLayout);
        getDataFromServer(true);
    }

    @Override
    protected void otherMethod() {
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fm_order_list;
    }

    /**
     * Builds the list config around dataList and the shared page size, and wires refresh and
     * load-more to getDataFromServer. It then creates the adapter, gives it the config and shows
     * the list.
     */
    private void initRecyclerView() {
        RecyclerViewConfig config = new RecyclerViewConfig();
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
                        // A refresh asks for page one; the page index goes back to it only with a
                        // successful reply, so after a failed refresh load-more still follows the
                        // rows on screen.
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        // Load-more asks for the page held in pageIndex, and only a successful
                        // reply advances it.
                        getDataFromServer(false);
                    }

                    @Override
                    public void onFooterItemClick() {

                    }

                    @Override
                    public void onItemClick(View convertView, final int position) {

                    }

                    @Override
                    public boolean onItemLongClick(View convertView, int position) {

                        return false;
                    }
                });
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }

    /**
     * 请求服务器获取数据
     */
    public void getDataFromServer(final boolean isRefresh) {

        Map<String, String> map = new HashMap<>();
        map.put("status", "2");
        // Refresh always requests page 1. Load-more requests pageIndex, which resetPageIndex and
        // pageIndexPlus maintain.
        map.put("page", (isRefresh ? 1 : pageIndex) + "");
        map.put("pagesize", pageSize + "");
        // The sign is computed from the map as it stands, so it is added after status, page and
        // pagesize.
        map.put("sign", Signer.joinParams(map));
        mCompositeDisposable.add(getApiService()
                .getOrderListByShipper(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        // On refresh the old rows are dropped and the counter is reset before the
                        // new page is added, so the first page replaces the list instead of being
                        // appended to it.
                        if (isRefresh) {
                            dataList.clear();
                            resetPageIndex();
                        }
                        // A null or empty page adds nothing, but it still counts as a success for
                        // the footer and counter steps below.
                        if (response.data != null && response.data.size() > 0) {
                            dataList.addAll(response.data);
                        }
                        adapter.notifyDataSetChanged();
                        // Footer state follows the reply: an empty list gives NO_DATA with a
                        // no-orders text, a full page (10 of 10) gives MORE, and a shorter or
                        // missing page (e.g. 4 of 10) gives NO_MORE.
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(FooterViewStatus.NO_DATA, "暂无订单");
                        } else {
                            if (response.data != null && response.data.size() == pageSize) {
                                adapter.changeFooterStatus(FooterViewStatus.MORE);
                            } else {
                                adapter.changeFooterStatus(FooterViewStatus.NO_MORE);
                            }
                        }
                        // The counter advances after every successful reply, including an empty
                        // one, so the next load-more asks for the page after the one just
                        // received.
                        pageIndexPlus();
                    } else {
                        // A result other than 1 leaves dataList and the page counter as they were,
                        // and hands the code and message to the error manager.
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                        adapter.changeFooterStatus(FooterViewStatus.ERROR); // 加载失败: 底部不再转圈, 停下滑动可再加载这一页
                    }
                    // Both the success and the error branch close any progress dialog and stop the
                    // refresh spinner, so neither stays on after a failure.
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }, e -> {
                    // Any error from the request stream lands here. The list and the counter stay
                    // unchanged, as they do on a server error.
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    adapter.changeFooterStatus(FooterViewStatus.ERROR); // 加载失败: 底部不再转圈, 停下滑动可再加载这一页
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }));
    }

    /**
     * 重新发布订单
     */
    private void againOrder(String orderId, final int position) {

        // Sends only the order id with its sign. A successful reply just shows a toast and does
        // not reload the list.
        Map<String, String> map = new HashMap<>();
        map.put("id", orderId);
        map.put("sign", Signer.joinParams(map));
        mCompositeDisposable.add(getApiService()
                .againOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        ToastUtil.showShort(mContext, "新货源发布成功");
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }, e -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }));
    }

    /**
     * Row adapter for the config. Every row is VIEW_ITEM, and position indexes dataList directly.
     */
    class MyListAdapter extends RecyclerViewConfigAdapter {

        MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            View convertView = mLayoutInflater.inflate(R.layout.item_consigner_order_cancel, parent, false);
            return new ViewHolder(convertView);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // position maps one-to-one onto dataList because getVisibleItemType reports only plain
            // item rows.
            final OrderDo data = ConsignerOrderListCancelFragment.this.dataList.get(position);
            final Order goodsInfo = data.goods_info;
            // The short route line joins city and district. The detail lines below add the
            // province in front and the street address after.
            viewHolder.txtLocationFrom.setText(goodsInfo.from_city + goodsInfo.from_district);
            viewHolder.txtLocationTo.setText(goodsInfo.to_city + goodsInfo.to_district);
            // MessageFormat with four bare placeholders just joins the four parts in order, with
            // no separators.
            String from = MessageFormat.format("{0}{1}{2}{3}", goodsInfo.from_province, goodsInfo.from_city, goodsInfo.from_district, goodsInfo.from_address);
            viewHolder.txtDetailAddressFrom.setText(from);
            String to = MessageFormat.format("{0}{1}{2}{3}", goodsInfo.to_province, goodsInfo.to_city, goodsInfo.to_district, goodsInfo.to_address);
            viewHolder.txtDetailAddressTo.setText(to);
            viewHolder.txt_remarks.setText(goodsInfo.remark);
            viewHolder.txtStartTime.setText(data.transport_time);
            viewHolder.txtEndTime.setText(data.done_time);
            viewHolder.txtCarLength.setText(goodsInfo.length_showtxt);
            viewHolder.txtGoodsType.setText(goodsInfo.goods_type_showtxt);
            viewHolder.txtGoodsWeight.setText(goodsInfo.weight);
            viewHolder.txtGoodsM3.setText(goodsInfo.volume);

            // The cancel reason comes from the order itself, while the cargo fields come from its
            // goods_info.
            viewHolder.txt_cancleinfo.setText(data.cancel_remark);
            viewHolder.txtMoney.setText(goodsInfo.freight + goodsInfo.freight_unit);
            // Deposit is shown with a fixed per-truck yuan suffix, unlike freight, which uses the
            // unit sent by the server.
            viewHolder.txtDeposit.setText(data.goods_info.deposit + "元/车");
            // The click looks the row up again by the position captured at bind time and sends its
            // goods_info as the Domain_Order extra, so the add screen starts from the cancelled
            // cargo.
            viewHolder.btnAgain.setOnClickListener(view -> {
                Intent intent = new Intent(ConsignerOrderListCancelFragment.this.mContext, OftenSourceAddActivity.class);
                intent.putExtra("Domain_Order", ConsignerOrderListCancelFragment.this.dataList.get(position).goods_info);
                startActivity(intent);
            });
            return holder;
        }

        @Override
        public int getVisibleItemType(int position) {
            return VIEW_ITEM;
        }

        /**
         * ButterKnife.bind in the constructor fills these fields through the matching view-binding
         * class, which fails at once if the row layout lacks any of them.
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
            TextView txtGoodsType;
            TextView txtGoodsWeight;
            TextView txtGoodsM3;
            TextView txtMoney;
            TextView txtDeposit;
            Button btnAgain;

            TextView txt_remarks;


            TextView txt_cancleinfo;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
