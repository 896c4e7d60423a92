/*
 * Shows the shipper's insurance policy list as a paged, pull-to-refresh list and fills each row
 * from an order's goods info. initRecyclerView wires a RecyclerViewConfig to the shared dataList
 * and a fresh MyListAdapter. getDataFromServer requests the page at pageIndex, adds the rows to
 * dataList on the main thread, sets the footer state and advances pageIndex. A refresh swaps in a
 * new list, rebuilds the adapter and restarts at page 1, while loading more reuses the current
 * pageIndex. Rows are bound from the activity's dataList field directly, so that field and the
 * config's list have to be the same list.
 */
package com.dorlara.duokala.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.bean.Order;
import com.dorlara.duokala.bean.OrderDo;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.http.response.HttpResponse;
import com.dorlara.duokala.manager.SwipeRefreshLayoutManager;
import com.dorlara.duokala.service.LocationOnceService;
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

public class SafeDefaultActivity extends BaseActivity {
    ImageView imgBack;
    TextView txtHeadTitle;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;


    /**
     * Replaced on every refresh; the response handlers use whichever adapter this field holds when
     * they run.
     */
    private RecyclerViewConfigAdapter adapter;
    /**
     * Read both by the config and by onBindViewHolderItem. On refresh it is replaced with a new
     * list, not just cleared.
     */
    private List<OrderDo> dataList = new ArrayList<>();
    /**
     * Rows requested per page. The same number marks a returned page as full when the footer state
     * is chosen.
     */
    private int pageSize = 10;
    /**
     * 1-based number of the page to fetch next. It changes only after a successful response, or
     * when a refresh resets it.
     */
    private int pageIndex = 1;

    public SafeDefaultActivity() {
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_safe_default;
    }


    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("我的保单");
    }


    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        initRecyclerView();
    }


    @Override
    protected void bodyMethod() {
        getDataFromServer(false);
    }

    /**
     * Each call builds a new config and a new adapter around the current dataList. Code that swaps
     * the list has to call this again afterwards, as onRefresh does.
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
                        // The new list must be assigned before initRecyclerView, so that both the
                        // rebuilt config and the row binding see it.
                        dataList = new ArrayList<>();
                        initRecyclerView();
                        // Reset after the rebuild but before the request, because
                        // getDataFromServer reads pageIndex when it builds the params.
                        pageIndex = 1;
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        // pageIndex already points at the next page after a successful load
                        getDataFromServer(false);
                    }

                    @Override
                    public void onItemClick(View view, int position) {

                    }

                    @Override
                    public boolean onItemLongClick(View view, int position) {
                        return false;
                    }

                    @Override
                    public void onFooterItemClick() {

                    }
                });
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }

    /**
     * isFromRefresh only decides whether dataList is cleared before the new rows are added. In
     * both cases the page fetched is the current pageIndex.
     */
    public void getDataFromServer(boolean isFromRefresh) {

        Map<String, String> params = new HashMap<>();
        params.put("status", "-1");
        params.put("page", pageIndex + "");
        params.put("pagesize", pageSize + "");
        // The signature is computed while the map still holds only the three fields above, and is
        // then stored under the key sign.
        params.put("sign", Signer.joinParams(params));


        getApiService()
                .getSafeListByShipper(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (HttpResponse<List<OrderDo>> response) -> {
                            // Only result 1 counts as success. Any other value goes to the error
                            // branch together with the server's message.
                            if (response.result == 1) {
                                // Clearing happens here, once the response has arrived, rather
                                // than when the request is sent, so the old rows stay on screen
                                // until the new page lands.
                                if (isFromRefresh) {
                                    dataList.clear();
                                }
                                // A null or empty page adds nothing and does not start the
                                // service. It still reaches the footer logic and the page
                                // increment below.
                                if (response.data != null && response.data.size() > 0) {
                                    dataList.addAll(response.data);

                                    //启动定位服务
                                    Intent intent = new Intent(mContext, LocationOnceService.class);
                                    // The service is started again for every non-empty page,
                                    // including each load-more page.
                                    mContext.startService(intent);
                                }
                                adapter.notifyDataSetChanged();
                                // Footer status NO_DATA with text when there are no rows at all.
                                // MORE when a full page came back: 10 rows with pageSize 10.
                                // NO_MORE for a short page, e.g. 7 rows.
                                if (dataList.size() == 0) {
                                    adapter.changeFooterStatus(FooterViewStatus.NO_DATA, "暂无保单");
                                } else if (response.data != null && response.data.size() == pageSize) {
                                    adapter.changeFooterStatus(FooterViewStatus.MORE);
                                } else {
                                    adapter.changeFooterStatus(FooterViewStatus.NO_MORE);
                                }
                                // Example: page 1 returns 10 rows, the footer becomes MORE and
                                // pageIndex becomes 2. Page 2 then returns 7 rows, the footer
                                // becomes NO_MORE and pageIndex becomes 3. An empty successful
                                // page also advances it.
                                pageIndex++;
                            } else {
                                // pageIndex is left unchanged here, so a later load-more asks for
                                // the same page again.
                                mErrorManager.serverResponseErrorHandler(response.result, response.message);
                                adapter.changeFooterStatus(FooterViewStatus.ERROR); // 加载失败: 底部不再转圈, 停下滑动可再加载这一页
                            }
                            // Both the success and failure paths close the progress dialog and
                            // stop the refresh spinner, whether or not either was showing.
                            CustomDialog.closeProgressDialog();
                            swipeRefreshLayout.setRefreshing(false);

                        },
                        (Throwable e) -> {
                            // A failed request, such as a network error, also leaves pageIndex as
                            // it was and sets the footer to ERROR.
                            e.printStackTrace();
                            ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                            adapter.changeFooterStatus(FooterViewStatus.ERROR); // 加载失败: 底部不再转圈, 停下滑动可再加载这一页
                            CustomDialog.closeProgressDialog();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                );

    }


    class MyListAdapter extends RecyclerViewConfigAdapter {


        MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            // Every row uses this one layout, and the holder binds its views from it in its
            // constructor.
            View view = mLayoutInflater.inflate(R.layout.item_driver_order_doing, parent, false);
            MyListAdapter.ViewHolder holder = new MyListAdapter.ViewHolder(view);
            return holder;
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder viewHolder, int position) {

            // position is used directly as an index into dataList, so it has to be a data
            // position, not one that counts a footer.
            ViewHolder holder = (ViewHolder) viewHolder;
            OrderDo data = dataList.get(position);
            // goods_info must not be null, because every text set below reads from it.
            Order goods_info = data.goods_info;


            // The policy number row is always shown in this list, with its text set to
            // goods_info.id.
            holder.safe_num_ll.setVisibility(View.VISIBLE);
            holder.txt_safenum.setText(String.valueOf(goods_info.id));

            // City and district are joined by plain string concatenation with no separator between
            // them.
            holder.txtLocationFrom.setText(goods_info.from_city + goods_info.from_district);
            holder.txtLocationTo.setText(goods_info.to_city + goods_info.to_district);

            // MessageFormat joins province, city, district and address with nothing between them.
            // A null argument appears as the text null.
            String addressFrom = MessageFormat.format("{0}{1}{2}{3}", goods_info.from_province,
                    goods_info.from_city, goods_info.from_district, goods_info.from_address);
            holder.txtDetailAddressFrom.setText(addressFrom);

            String addressTo = MessageFormat.format("{0}{1}{2}{3}", goods_info.to_province, goods_info.to_city,
                    goods_info.to_district, goods_info.to_address);
            holder.txtDetailAddressTo.setText(addressTo);

            // The time row is hidden only when both date and time are empty. If just one is set,
            // the other is still concatenated, and a null value shows as null.
            if (TextUtils.isEmpty(goods_info.entrucking_date) && TextUtils.isEmpty(goods_info.entrucking_time)) {
                holder.viewFillCarTime.setVisibility(View.GONE);
            } else {
                holder.viewFillCarTime.setVisibility(View.VISIBLE);
                // &#12288; is the HTML entity for an ideographic space (U+3000). Html.fromHtml
                // turns it into that character between date and time.
                holder.txtFillCarTime.setText(Html.fromHtml(goods_info.entrucking_date + "&#12288;" + goods_info.entrucking_time));
            }

            holder.txtCarLength.setText(goods_info.length_showtxt);
            holder.txtGoodsType.setText(goods_info.goods_type_showtxt);
            holder.txtGoodsWeight.setText(goods_info.weight);
            holder.txtGoodsM3.setText(goods_info.volume);
            holder.txtFillType.setText(goods_info.dock_type);
            holder.txtPayType.setText(goods_info.payment_type);
            // The amount and its unit are joined with no space between them.
            holder.txtMoney.setText(goods_info.freight + goods_info.freight_unit);
            holder.txtDeposit.setText(data.goods_info.deposit + "元/车");
            holder.txtStatus.setText(data.status_showtxt);
            // These two views are hidden for every row in this list.
            holder.llNoFillCar.setVisibility(View.GONE);
            holder.btnCallShipper.setVisibility(View.GONE);


            return viewHolder;
        }

        @Override
        public int getVisibleItemType(int position) {
            // Every position reports the single item type, which matches the one layout inflated
            // above.
            return VIEW_ITEM;
        }

        class ViewHolder extends RecyclerView.ViewHolder {


            /**
             * ButterKnife.bind in the constructor fills these fields, and the binding's unbind
             * clears them.
             */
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
            TextView txtFillType;
            TextView txtPayType;
            TextView txtMoney;
            TextView txtDeposit;
            Button btnCallShipper;
            LinearLayout llNoFillCar;
            View viewFillCarTime;
            LinearLayout safe_num_ll;
            TextView txt_safenum;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }


    }


}
