/*
 * Shows driver lines from the server in a swipe-to-refresh list, with an add button that opens the
 * add screen. onStart turns on the spinner and loads a fresh page. The config's listener calls
 * getDataFromServer again on pull-down (fresh) or on load-more (append). Each successful reply
 * updates the dataList that both the config and the inner MyListAdapter read, sets the footer
 * status, advances the inherited page index, and swaps the empty card and the list card.
 * MyListAdapter fills each row from dataList by position.
 */
package com.dorlara.duokala.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseListActivity;
import com.dorlara.duokala.bean.DriverLine;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OftenDriverLineListActivity extends BaseListActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtTitle;
    @BindView(R.id.img_right1)
    ImageView imgRight1;
    @BindView(R.id.cardView_noData)
    View cardViewNoData;
    @BindView(R.id.cardView_list)
    View cardViewList;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.btn_add)
    Button btnAdd;


    private RecyclerViewConfigAdapter adapter;
    /**
     * This one list is shared by reference with the config and read by MyListAdapter at bind time,
     * so it must be changed in place rather than replaced.
     */
    private List<DriverLine> dataList = new ArrayList<>();

    /**
     * Rows per page. It is passed to the config as its page count and compared with each reply's
     * size, where exactly 10 rows means more may follow.
     */
    private int pageSize = 10;

    @Override
    protected void bodyMethod() {

    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_often_driver_line_list;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtTitle.setText("常跑路线");
    }

    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);

        initRecyclerView();

        // The add screen is started without waiting for a result; the list still reloads because
        // onStart runs again when this activity comes back to the front.
        btnAdd.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, OftenDriverLineAddActivity.class);
            startActivity(intent);
        });


    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so each return reloads with isNew true
        // and replaces the rows instead of appending to them.
        swipeRefreshLayout.setRefreshing(true);
        getDataFromServer(true);
    }

    private void initRecyclerView() {
        RecyclerViewConfig config = new RecyclerViewConfig();

        config.addLayoutManager(new LinearLayoutManager(mContext))
                .addSwipeRefreshLayout(swipeRefreshLayout)
                .addRecyclerView(recyclerView)
                .addDataList(dataList)
                .isShowDivider(true)
                .addItemDecoration(new horizontalItemDrawDecoration(mContext, 1))
                .isShowFooterMore(false)
                .addPageCount(pageSize)
                .addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {
                    @Override
                    public void onRefresh() {
                        // The index is reset before fetching so the refreshed first page counts
                        // from the start; isNew true then clears the old rows once the reply
                        // succeeds.
                        OftenDriverLineListActivity.this.resetPageIndex();
                        OftenDriverLineListActivity.this.getDataFromServer(true);
                    }

                    @Override
                    public void onItemClick(View v, int position) {

                    }

                    @Override
                    public void onFooterItemClick() {

                    }

                    @Override
                    public void onLoadingMore() {
                        // isNew false keeps the existing rows and appends the next reply after
                        // them.
                        OftenDriverLineListActivity.this.getDataFromServer(false);
                    }

                    @Override
                    public boolean onItemLongClick(View v, int position) {
                        return false;
                    }
                });

        // The field is typed as the base adapter, but it holds this inner MyListAdapter, which
        // reads the activity's dataList directly.
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();

    }

    /**
     * Fetches one page and handles the reply on the main thread: isNew true clears the rows first,
     * false appends. The sign value is computed over the params map before the sign entry is put,
     * so it covers only the other entries, and there are none here.
     */
    public void getDataFromServer(boolean isNew) {
        Map<String, String> params = new HashMap<>();

        params.put("sign", Signer.joinParams(params));
        getApiService()
                .getOftenDriverLineList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpResponse -> {
                    // Only result 1 counts as success. Any other code goes to the shared error
                    // handler and leaves the rows, footer and page index as they were.
                    if (httpResponse.result == 1) {
                        if (isNew) {
                            dataList.clear();
                        }

                        // A null data field is treated the same as an empty page, both here and in
                        // the footer check below.
                        if (httpResponse.data != null && httpResponse.data.size() > 0) {
                            dataList.addAll(httpResponse.data);
                            adapter.notifyDataSetChanged();
                        }

                        // The footer depends on the total rows and the size of this page.
                        // Examples: 0 rows in total gives NO_DATA with the empty message. A page
                        // of exactly 10 gives MORE. A page of 7, or an empty page after
                        // earlier rows, gives NO_MORE.
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(FooterViewStatus.NO_DATA, "暂无常跑路线");
                        } else if (httpResponse.data != null && httpResponse.data.size() == pageSize) {
                            adapter.changeFooterStatus(FooterViewStatus.MORE);
                        } else {
                            adapter.changeFooterStatus(FooterViewStatus.NO_MORE);
                        }
                        // The page index advances after every successful reply, including an empty
                        // page.
                        pageIndexPlus();

                        // Example: a fresh load that returns no rows leaves dataList empty, so the
                        // no-data card shows and the list card hides; one returned row flips them
                        // back.
                        if (dataList.size() > 0) {
                            cardViewNoData.setVisibility(View.GONE);
                            cardViewList.setVisibility(View.VISIBLE);
                        } else {
                            cardViewNoData.setVisibility(View.VISIBLE);
                            cardViewList.setVisibility(View.GONE);
                        }
                    } else {
                        mErrorManager.serverResponseErrorHandler(httpResponse.result, httpResponse.message);
                    }

                    // Both the success and server-error branches end here, so the progress dialog
                    // and the refresh spinner stop once any reply arrives.
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }, throwable -> {
                    // Any error from the call lands here: rows and page index stay unchanged, and
                    // a short toast reports the failure.
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");

                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                });
    }

    class MyListAdapter extends RecyclerViewConfigAdapter {

        public MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getVisibleItemType(int position) {
            return VIEW_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            // This list reuses the row layout named for goods sources.
            View view = mLayoutInflater.inflate(R.layout.item_often_source_of_goods, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            DriverLine item = dataList.get(position);

            // City and district are joined with no separator, so the values "A" and "B" show as
            // "AB".
            viewHolder.txtAddressFrom.setText(item.from_city + item.from_district);
            viewHolder.txtAddressTo.setText(item.to_city + item.to_district);
            // The field is blanked on every bind, so a recycled holder never keeps old text.
            viewHolder.txtGoodsType.setText("");


            return holder;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txt_addressFrom)
            TextView txtAddressFrom;
            @BindView(R.id.txt_addressTo)
            TextView txtAddressTo;
            @BindView(R.id.txt_goodsType)
            TextView txtGoodsType;

            ViewHolder(View v) {
                super(v);
                // Binds the three fields through the generated ViewBinding class, which throws if
                // any of the ids is missing from the row layout.
                ButterKnife.bind(this, v);
            }

        }

    }
}
