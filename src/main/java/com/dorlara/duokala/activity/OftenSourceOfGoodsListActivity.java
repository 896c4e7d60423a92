/*
 * Lists goods sources (Order rows) in a swipe-to-refresh list. Tapping a row opens the add screen
 * with that Order, and the add button opens the same screen with none. onStart resets the page
 * index, triggers the refresh indicator and loads a fresh page; pull-down does the same through
 * the listener, and load-more appends. Each reply is merged into the dataList shared with the
 * config and MyListAdapter, and then the footer status is set and the page index advanced. Rows
 * show the origin, the destination and a comma-joined goods-type list.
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

public class OftenSourceOfGoodsListActivity extends BaseListActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtTitle;
    @BindView(R.id.img_right1)
    ImageView imgRight1;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.btn_add)
    Button btnAdd;


    private RecyclerViewConfigAdapter adapter;
    /**
     * Shared by reference with the config and read by MyListAdapter at bind time, so it is changed
     * in place and never replaced.
     */
    private List<Order> dataList = new ArrayList<>();

    /**
     * A reply with exactly this many rows sets the footer to MORE. The same value is given to the
     * config as its page count.
     */
    private int pageSize = 10;

    @Override
    protected void bodyMethod() {

    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_often_source_of_goods;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtTitle.setText("常发货源");
    }

    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);

        initRecyclerView();

        // Opened with no extra, unlike a row tap. When the add screen closes, onStart runs again
        // and reloads the list.
        btnAdd.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, OftenSourceAddActivity.class);
            startActivity(intent);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Reset before the fresh load so page counting restarts each time the screen returns to
        // the foreground, for example after the add screen closes.
        resetPageIndex();
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);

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
                        // Mirrors onStart: reset the index, then a fresh load. The old rows stay
                        // on screen until a successful reply replaces them.
                        OftenSourceOfGoodsListActivity.this.resetPageIndex();
                        OftenSourceOfGoodsListActivity.this.getDataFromServer(true);
                    }

                    @Override
                    public void onItemClick(View v, int position) {
                        // Uses the same position-to-dataList mapping as onBindViewHolderItem, so
                        // the Order passed is the one shown in the tapped row.
                        Intent intent = new Intent(mContext, OftenSourceAddActivity.class);
                        // The add screen reads the order back under this key.
                        intent.putExtra("Domain_Order", dataList.get(position));
                        startActivity(intent);
                    }

                    @Override
                    public void onFooterItemClick() {

                    }

                    @Override
                    public void onLoadingMore() {
                        // Appends the next reply to the existing rows; nothing is cleared.
                        OftenSourceOfGoodsListActivity.this.getDataFromServer(false);
                    }

                    @Override
                    public boolean onItemLongClick(View v, int position) {
                        return false;
                    }
                });

        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();

    }

    /**
     * Requests the list and handles the reply on the main thread. isNew true drops the old rows
     * only after a successful result, so a failed refresh keeps what was shown. The subscription
     * is added to the inherited mCompositeDisposable, and the sign entry is computed over the map
     * before it holds any key.
     */
    public void getDataFromServer(boolean isNew) {
        Map<String, String> params = new HashMap<>();

        params.put("sign", Signer.joinParams(params));
        mCompositeDisposable.add(getApiService()
                .getOftenSourceList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpResponse -> {
                    // Any result other than 1 goes to the shared error handler; the rows, footer
                    // and page index stay unchanged.
                    if (httpResponse.result == 1) {
                        if (isNew) {
                            dataList.clear();
                        }

                        // A null data field counts as an empty page, both here and in the footer
                        // check below.
                        if (httpResponse.data != null && httpResponse.data.size() > 0) {
                            dataList.addAll(httpResponse.data);
                            adapter.notifyDataSetChanged();
                        }

                        // Examples with a page size of 10: no rows in total gives NO_DATA with a
                        // hint to add one. A full page of 10 gives MORE. A page of 4, or an
                        // empty page after earlier rows, gives NO_MORE.
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(FooterViewStatus.NO_DATA, "暂无常发货源，点击下方按钮添加");
                        } else if (httpResponse.data != null && httpResponse.data.size() == pageSize) {
                            adapter.changeFooterStatus(FooterViewStatus.MORE);
                        } else {
                            adapter.changeFooterStatus(FooterViewStatus.NO_MORE);
                        }
                        // Advanced on every successful reply, even an empty page, and never on
                        // errors.
                        pageIndexPlus();
                    } else {
                        mErrorManager.serverResponseErrorHandler(httpResponse.result, httpResponse.message);
                    }

                    // Both the success and server-error branches reach this, so the dialog and the
                    // spinner stop once a reply arrives.
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }, throwable -> {
                    // Call errors show a network toast, leave the data untouched, and stop the
                    // dialog and the spinner as above.
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");

                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }));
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
            View view = mLayoutInflater.inflate(R.layout.item_often_source_of_goods, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            Order item = dataList.get(position);

            // City and district are joined with no separator, so the values "A" and "B" show as
            // "AB".
            viewHolder.txtAddressFrom.setText(item.from_city + item.from_district);
            viewHolder.txtAddressTo.setText(item.to_city + item.to_district);

            List<String> goodsTypeList = item.goods_type_arr;
            // Goods types are joined with commas and wrapped in parentheses: ["x","y"] builds
            // "x,y,", the trailing comma is cut, and the field shows "(x,y)".
            if (goodsTypeList != null && goodsTypeList.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < goodsTypeList.size(); i++) {
                    stringBuilder.append(goodsTypeList.get(i));
                    stringBuilder.append(",");
                }
                String str = stringBuilder.toString();
                // Dropping the last character is safe because the size check means the loop ran at
                // least once and appended one comma.
                str = str.substring(0, str.length() - 1);
                viewHolder.txtGoodsType.setText(MessageFormat.format("({0})", str));
            } else {
                // A null or empty list blanks the field, so a recycled holder never shows another
                // row's goods types.
                viewHolder.txtGoodsType.setText("");
            }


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
                // Binds through the generated ViewBinding class for this holder, which throws if
                // any field's id is missing from the row layout.
                ButterKnife.bind(this, v);
            }

        }

    }
}
