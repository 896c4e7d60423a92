/*
 * Shows a paged, pull-to-refresh list of orders fetched with status "1". Pulling down resets
 * paging and reloads, scrolling to the footer loads the next page, and every load goes through
 * getDataFromServer. That method fills dataList in place and sets the footer state, and the
 * adapter binds rows straight from that list. Tapping a row opens the order detail screen with its
 * bottom button hidden. A row's button opens the talk screen, and an event-bus message from that
 * flow marks the order scored, which hides the row's bottom bar on the next bind.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlara.duokala.R;
import com.dorlara.duokala.activity.OrderDetailDriverActivity;
import com.dorlara.duokala.activity.TalkShipperActivity;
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

/**
 * 类描述：司机已完成订单
 */
public class DriverOrderListFinishFragment extends LazyLoadFragment {

    /**
     * Both views are injected by ButterKnife from fm_order_list, so they are null until the base
     * fragment has bound the layout.
     */
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Rows are bound straight from this list, which is only cleared and appended to, so positions
     * here match adapter positions.
     */
    private List<OrderDo> dataList = new ArrayList<>();
    private RecyclerViewConfigAdapter adapter;

    /**
     * Serves three roles: the page size sent in each request, the page count given to the list
     * config, and the size that counts a page as full so that more can be offered.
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
    protected void otherMethod() {
    }

    @Override
    protected void lazyLoadData() {
        // Starts the refresh spinner by hand because this first load is not triggered by a pull
        // gesture.
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        getDataFromServer(true);
    }

    private void initRecyclerView() {
        RecyclerViewConfig config = new RecyclerViewConfig();
        // Wires the list, swipe layout, one-pixel divider and paging footer into a single config,
        // with the listener that routes refresh and load-more back to getDataFromServer.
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
                        // goods_id is sent as a string extra, and the false flag tells the detail
                        // screen not to show its bottom button.
                        intent.putExtra("string_id", "" + dataList.get(position).goods_id);
                        intent.putExtra("boolean_show_bottom_btn", false);
                        startActivity(intent);
                    }

                    @Override
                    public void onFooterItemClick() {

                    }

                    @Override
                    public boolean onItemLongClick(View view, int position) {
                        return false;
                    }

                    @Override
                    public void onRefresh() {
                        // Paging restarts before the fetch so the refresh replaces the list
                        // starting from the first page.
                        resetPageIndex();
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        getDataFromServer(false);
                    }
                });

        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }

    /**
     * Runs when an event with this tag is posted. It gives the order whose id matches a score of
     * 5, which makes the bind step hide that row's bottom bar.
     */
    @Subscriber(tag = "refresh_list_on_talk_shipper_success")
    private void refreshList(String id) {
        for (int i = 0; i < dataList.size(); i++) {
            OrderDo orderDo = dataList.get(i);
            // Ids are compared as strings, and only the first match is changed.
            if (id.equals("" + orderDo.id)) {
                orderDo.score = 5;
                break;
            }
        }
        // The whole list is redrawn even when no id matched.
        adapter.notifyDataSetChanged();
    }

    public void getDataFromServer(final boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        map.put("status", "1");

        map.put("page", "" + pageIndex);
        map.put("pagesize", "" + pageSize);

        // The argument is evaluated before put, so the signature covers only status, page and
        // pagesize, never itself.
        map.put("sign", Signer.joinParams(map));

        getApiService().getOrderListByDriver(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listHttpResponse -> {
                    // A result of 1 means success; on a refresh the old rows are dropped only now,
                    // so a failed refresh keeps the current list on screen.
                    if (listHttpResponse.result == 1) {
                        if (isRefresh)
                            dataList.clear();
                        if (listHttpResponse.data != null && listHttpResponse.data.size() > 0) {
                            dataList.addAll(listHttpResponse.data);
                        }
                        adapter.notifyDataSetChanged();
                        // Footer rule: an empty list shows the empty message. A full page (10 of
                        // 10) offers more. A short page (say 7) or null data gives NO_MORE.
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(FooterViewStatus.NO_DATA, "暂无订单");
                        } else if (listHttpResponse.data != null && listHttpResponse.data.size() == pageSize) {
                            adapter.changeFooterStatus(FooterViewStatus.MORE);
                        } else {
                            adapter.changeFooterStatus(FooterViewStatus.NO_MORE);
                        }
                        // The page advances after every successful response, even an empty one,
                        // while the error paths leave it unchanged.
                        pageIndexPlus();
                    } else {
                        mErrorManager.serverResponseErrorHandler(listHttpResponse.result, listHttpResponse.message);
                        adapter.changeFooterStatus(FooterViewStatus.ERROR); // 加载失败: 底部不再转圈, 停下滑动可再加载这一页
                    }
                    // Both the success and failure handlers close the progress dialog and stop the
                    // spinner, so neither stays up whatever the outcome.
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    adapter.changeFooterStatus(FooterViewStatus.ERROR); // 加载失败: 底部不再转圈, 停下滑动可再加载这一页
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                });
    }

    /**
     * Supplies the row layout and binding for the config adapter and reports a single item type.
     */
    class MyListAdapter extends RecyclerViewConfigAdapter {

        MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.item_driver_order_finish, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;

            // Most shown fields come from the nested goods_info order, while the start time,
            // finish time and score come from the outer record.
            final OrderDo orderDo = dataList.get(position);
            Order order = orderDo.goods_info;

            viewHolder.txt_remarks.setText(order.remark);

            viewHolder.txtLocationFrom.setText(order.from_city + order.from_district);
            viewHolder.txtLocationTo.setText(order.to_city + order.to_district);
            // The four parts are joined with no separator, so "Guangdong", "Shenzhen", "Nanshan"
            // and "X Road" display as "GuangdongShenzhenNanshanX Road".
            String from_address = MessageFormat.format("{0}{1}{2}{3}", order.from_province, order.from_city, order.from_district, order.from_address);
            viewHolder.txtDetailAddressFrom.setText(from_address);
            String to_address = MessageFormat.format("{0}{1}{2}{3}", order.to_province, order.to_city, order.to_district, order.to_address);
            viewHolder.txtDetailAddressTo.setText(to_address);
            viewHolder.txtStartTime.setText(orderDo.transport_time);
            viewHolder.txtEndTime.setText(orderDo.done_time);
            viewHolder.txtCarLength.setText(order.length_showtxt);
            viewHolder.txtGoodsType.setText(order.goods_type_showtxt);
            viewHolder.txtGoodsWeight.setText(order.weight);
            viewHolder.txtGoodsM3.setText(order.volume);
            viewHolder.txtFillType.setText(order.dock_type);
            viewHolder.txtPayType.setText(order.payment_type);
            // Amount and unit are shown back to back; for example, a freight of 300 with unit "元"
            // shows "300元".
            viewHolder.txtMoney.setText(order.freight + order.freight_unit);
            // A fixed per-vehicle suffix is appended, so a deposit of 200 shows "200元/车".
            viewHolder.txtDeposit.setText(orderDo.goods_info.deposit + "元/车");

            // Visibility is set in both branches because holders are recycled, and a hidden bar
            // would otherwise carry over to an unscored row.
            if (orderDo.score > 0) {
                viewHolder.llBottom.setVisibility(View.GONE);
            } else {
                viewHolder.llBottom.setVisibility(View.VISIBLE);
            }

            // The listener is replaced on every bind and captures this position's order, so a
            // recycled holder never opens the talk screen for an earlier row.
            viewHolder.btnTalkOrder.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, TalkShipperActivity.class);
                intent.putExtra("string_id", orderDo.id + "");
                startActivity(intent);
            });

            return holder;
        }

        @Override
        public int getVisibleItemType(int position) {
            // Every row uses the same layout, so one view type serves all positions.
            return VIEW_ITEM;
        }

        /**
         * The fields are package-private so the binding class can assign them directly.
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
            TextView txtFillType;
            TextView txtPayType;
            TextView txtMoney;
            TextView txtDeposit;
            Button btnTalkOrder;
            View llBottom;
            TextView txt_remarks;

            ViewHolder(View view) {
                super(view);
                // Views are bound by DriverOrderListFinishFragment$MyListAdapter$ViewHolder_ViewBinding
                ButterKnife.bind(this, view);
            }
        }

    }

}
