/*
 * Shows the shipper's pending orders in a paged, pull-to-refresh list and lets each row move its
 * order forward. initView prepares the swipe layout and the RecyclerViewConfig-based adapter.
 * lazyLoadData then fetches page one through getDataFromServer, and the config's refresh and
 * load-more callbacks call it again for page one or the next page. Every request is signed, runs
 * on the io scheduler, reports back on the main thread and shares dataList, the adapter and the
 * swipe layout. Row buttons call the driver or show the truck on a map; after a confirm dialog
 * they also start loading, start moving or confirm receipt, each followed by a list update.
 */
package com.dorlara.duokala.activity.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlara.duokala.R;
import com.dorlara.duokala.activity.MapShowPointActivity;
import com.dorlara.duokala.activity.TalkDriverActivity;
import com.dorlara.duokala.base.LazyLoadFragment;
import com.dorlara.duokala.bean.Order;
import com.dorlara.duokala.bean.OrderDo;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.manager.SwipeRefreshLayoutManager;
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

import org.simple.eventbus.EventBus;

/**
 * 货主端 待处理订单fragment
 */
public class ConsignerOrderListDoingFragment extends LazyLoadFragment {

    /**
     * initView and every response handler use both views without a null check, so they must be set
     * before initView runs.
     */
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set once in initRecyclerView. The response handlers use it to redraw rows and change the
     * footer, so initView must have run before any request is made.
     */
    private RecyclerViewConfigAdapter adapter;
    /**
     * The adapter reads this field through the outer instance at bind time. It is the same list
     * the config holds, so it is cleared and refilled in place, never replaced.
     */
    private List<OrderDo> dataList = new ArrayList<>();
    /**
     * Used in three places: the pagesize sent to the server, the config's page count, and the
     * full-page test that decides whether more pages are shown as available.
     */
    private int pageSize = 10;

    @Override
    protected void otherMethod() {

    }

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

        // Shows the refresh spinner for the first load; the response handlers turn it off on
        // success and on failure alike.
        SwipeRefreshLayoutManager.refresh(getContext(), swipeRefreshLayout);
        getDataFromServer(true);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    private void initRecyclerView() {

        // The config gets the same dataList that the response handlers fill, the swipe layout
        // whose pull triggers onRefresh, and pageSize as the page count. The adapter is then given
        // this config and asked to show the list.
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
                    public void onItemClick(View v, int position) {

                    }

                    @Override
                    public boolean onItemLongClick(View v, int position) {
                        return false;
                    }

                    @Override
                    public void onRefresh() {

                        // A refresh asks for page one. The rows and the page counter are reset
                        // only when it succeeds, so a failed refresh keeps the rows on screen and
                        // load-more still follows them.
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {

                        // Load-more passes false, so the current page index is sent and the new
                        // rows are appended to the existing ones.
                        getDataFromServer(false);
                    }

                    @Override
                    public void onFooterItemClick() {

                    }
                });

        // MyListAdapter is an inner class, so it reads this fragment's dataList and calls its
        // request methods directly.
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }


    /**
     * 获取数据
     *
     * @param isRefresh 是否是初始化数据
     */
    public void getDataFromServer(final boolean isRefresh) {

        // Builds the signed query for one page of orders with status 0 and handles the answer on
        // the main thread. On a successful refresh the rows and page counter are reset first. New
        // rows are then appended, the footer is set from the result size and the page counter is
        // advanced.
        Map<String, String> commomParam = new HashMap<>();
        commomParam.put("status", "0");
        // A refresh asks for page one; load-more sends the current pageIndex, which only
        // resetPageIndex and pageIndexPlus move.
        commomParam.put("page", "" + (isRefresh ? 1 : pageIndex));
        commomParam.put("pagesize", "" + pageSize);
        // The signature is computed from the entries already in the map, so it has to be put last;
        // a parameter added after this line would not be covered by it.
        commomParam.put("sign", Signer.joinParams(commomParam));

        // Runs the call on the io scheduler and delivers both callbacks on the main thread, where
        // views may be touched; the subscription is kept in mCompositeDisposable.
        mCompositeDisposable.add(getApiService().getOrderListByShipper(commomParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // Only result 1 counts as success; any other code goes to
                            // mErrorManager with the server's message.
                            if (response.result == 1) {
                                // The clear and the reset both sit inside the success branch, so
                                // they only happen together with the new data appended below.
                                if (isRefresh) {
                                    dataList.clear();
                                    resetPageIndex();
                                }
                                // A null or empty page adds nothing; on a refresh the list still
                                // ends up cleared.
                                if (response.data != null && response.data.size() > 0) {
                                    dataList.addAll(response.data);
                                }
                                adapter.notifyDataSetChanged();
                                // An empty list shows footer status NO_DATA with the no-orders
                                // text. A full page (10 rows with pageSize 10) shows MORE. A short
                                // page, for example 7 rows, or an empty load-more page on a
                                // non-empty list, shows NO_MORE.
                                if (dataList.size() == 0) {
                                    adapter.changeFooterStatus(FooterViewStatus.NO_DATA, "暂无订单");
                                } else {
                                    if (response.data != null && response.data.size() == pageSize) {
                                        adapter.changeFooterStatus(FooterViewStatus.MORE);
                                    } else {
                                        adapter.changeFooterStatus(FooterViewStatus.NO_MORE);
                                    }
                                }
                                // Advanced after every successful answer, refreshes included, so
                                // the next load-more asks for the page after the one just shown. A
                                // failed call leaves it unchanged, so the same page is asked for
                                // again.
                                pageIndexPlus();
                            } else {
                                mErrorManager.serverResponseErrorHandler(response.result, response.message);
                                adapter.changeFooterStatus(FooterViewStatus.ERROR); // 加载失败: 底部不再转圈, 停下滑动可再加载这一页
                            }
                            // The progress dialog and the spinner are closed in both branches,
                            // because a refresh, a load-more or an action method may have opened
                            // them.
                            CustomDialog.closeProgressDialog();
                            swipeRefreshLayout.setRefreshing(false);

                        },
                        error -> {
                            // A network or parsing failure leaves dataList and the page counter as
                            // they were.
                            error.printStackTrace();
                            ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                            adapter.changeFooterStatus(FooterViewStatus.ERROR); // 加载失败: 底部不再转圈, 停下滑动可再加载这一页
                            CustomDialog.closeProgressDialog();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                ));
    }


    /**
     * Finds the current truck position for one order. It asks again for the first 100 orders with
     * status 0 and searches them for orderId, so the coordinates are as fresh as this request and
     * not taken from dataList. If the order is found with usable coordinates, the map screen opens
     * on them; otherwise a toast is shown.
     */
    public void getCarDataFromServer(final int orderId) {
        /** 提示加载 */
        CustomDialog.showProgressDialog(mContext, "正在更新货车位置");
        Map<String, String> commomParam = new HashMap<>();
        commomParam.put("status", "0");
        commomParam.put("page", "" + 1);
        commomParam.put("pagesize", "" + 100);
        commomParam.put("sign", Signer.joinParams(commomParam));

        mCompositeDisposable.add(getApiService().getOrderListByShipper(commomParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            if (response.result == 1) {
                                boolean found = false;
                                // The loop condition also checks data for null; a null list counts
                                // as not found.
                                for (int i = 0; response.data != null && i < response.data.size(); i++) {
                                    OrderDo orderDo = response.data.get(i);
                                    // An order that is not among the first 100 results ends up in
                                    // the not-found toast.
                                    if (orderDo.id == orderId) {
                                        found = true;
                                        // Each early return closes the progress dialog itself,
                                        // because returning skips the close at the end of this
                                        // handler.
                                        if (TextUtils.isEmpty(orderDo.transport_longitude) || TextUtils.isEmpty(orderDo.transport_latitude)) {
                                            ToastUtil.showShort(mContext, "未获取到有效的货车位置");
                                            CustomDialog.closeProgressDialog();
                                            return;
                                        }

                                        // A coordinate that parses to 0 is treated as no position;
                                        // for example, a longitude string of "0.0" stops here.
                                        if (Double.parseDouble(orderDo.transport_longitude) == 0) {
                                            ToastUtil.showShort(mContext, "未获取到有效的货车位置");
                                            CustomDialog.closeProgressDialog();
                                            return;
                                        }
                                        if (Double.parseDouble(orderDo.transport_latitude) == 0) {
                                            ToastUtil.showShort(mContext, "未获取到有效的货车位置");
                                            CustomDialog.closeProgressDialog();
                                            return;
                                        }
                                        // The coordinates are passed on as the original strings,
                                        // under the keys string_lng and string_lat.
                                        Intent intent = new Intent(mContext, MapShowPointActivity.class);
                                        intent.putExtra("string_lng", orderDo.transport_longitude);
                                        intent.putExtra("string_lat", orderDo.transport_latitude);
                                        startActivity(intent);
                                    }
                                }
                                if (!found) {
                                    ToastUtil.showShort(mContext, "更新货车位置失败");
                                }
                            } else {
                                mErrorManager.serverResponseErrorHandler(response.result, response.message);
                            }
                            CustomDialog.closeProgressDialog();
                        },
                        error -> {
                            error.printStackTrace();
                            ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                            CustomDialog.closeProgressDialog();
                        }
                ));
    }

    /**
     * 开始装车
     */
    private void startFillCar(String string_id, int position) {

        // Asks the server to start loading the order with this id. On success the list is reloaded
        // from page one, so the row's new status comes from the server instead of being set here.
        Map<String, String> commomParam = new HashMap<>();
        commomParam.put("id", string_id);
        commomParam.put("sign", Signer.joinParams(commomParam));

        mCompositeDisposable.add(getApiService().startFillCar(commomParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            if (response.result == 1) {

                                ToastUtil.showShort(mContext, "等待司机确认装车");
                                getDataFromServer(true);
                            } else {
                                mErrorManager.serverResponseErrorHandler(response.result, response.message);
                            }
                            // Closes the progress dialog that the confirm button opened before
                            // calling this method.
                            CustomDialog.closeProgressDialog();
                            swipeRefreshLayout.setRefreshing(false);
                        },
                        error -> {
                            error.printStackTrace();
                            ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                            CustomDialog.closeProgressDialog();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                ));
    }

    /**
     * 开始发车
     */
    private void startMoving(String string_id, int position) {

        // Asks the server to start transport for this order. On success only the row at position
        // is updated instead of reloading: its status comes from the answer and its text becomes
        // the in-transit label.
        Map<String, String> commomParam = new HashMap<>();
        commomParam.put("id", string_id);
        commomParam.put("sign", Signer.joinParams(commomParam));

        mCompositeDisposable.add(getApiService().startMoving(commomParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            if (response.result == 1) {

                                // position is the index the row was bound with, the same index
                                // onBindViewHolderItem uses on dataList.
                                dataList.get(position).status = response.data.status;
                                dataList.get(position).status_showtxt = "运输中";
                                // The redraw makes the row take the visibility branch for its
                                // newly stored status.
                                adapter.notifyDataSetChanged();
                            } else {
                                mErrorManager.serverResponseErrorHandler(response.result, response.message);
                            }
                            CustomDialog.closeProgressDialog();
                            swipeRefreshLayout.setRefreshing(false);
                        },
                        error -> {
                            error.printStackTrace();
                            ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                            CustomDialog.closeProgressDialog();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                ));
    }

    /**
     * 确认收货
     */
    private void orderReceiveGoods(String string_id, int position) {

        // Confirms receipt for this order. On success it posts true under the tag
        // receive_goods_refresh_list, opens TalkDriverActivity with the order id and reloads the
        // list from page one.
        Map<String, String> commomParam = new HashMap<>();
        commomParam.put("id", string_id);
        commomParam.put("sign", Signer.joinParams(commomParam));

        mCompositeDisposable.add(getApiService().orderReceiveGoods(commomParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            if (response.result == 1) {

                                // Subscribers registered elsewhere for this tag can refresh their
                                // own lists; the event is posted before the new screen starts.
                                EventBus.getDefault().post(true, "receive_goods_refresh_list");

                                Intent intent = new Intent(mContext, TalkDriverActivity.class);
                                intent.putExtra("string_id", string_id);
                                startActivity(intent);

                                // The list is reloaded the same way as pull-to-refresh, from the
                                // first page.
                                getDataFromServer(true);
                            } else {
                                mErrorManager.serverResponseErrorHandler(response.result, response.message);
                            }
                            CustomDialog.closeProgressDialog();
                            swipeRefreshLayout.setRefreshing(false);
                        },
                        error -> {
                            error.printStackTrace();
                            ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                            CustomDialog.closeProgressDialog();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                ));
    }
    /**
     * 核心适配器
     */
    class MyListAdapter extends RecyclerViewConfigAdapter {

        MyListAdapter(Context mContext) {
            super(mContext);
        }

        /**
         * All rows share one item type, VIEW_ITEM.
         */
        @Override
        public int getVisibleItemType(int position) {
            return VIEW_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {

            // Inflates one order row without attaching it to parent, since the RecyclerView
            // attaches it; the ViewHolder constructor then binds its fields.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_consigner_order_doing, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {

            // Every item row is created by onCreateViewHolderItem, so this cast holds for item
            // positions.
            MyListAdapter.ViewHolder viewHolder = (MyListAdapter.ViewHolder) holder;

            // The row reads the outer dataList directly. goods_info is read without a null check,
            // so every order must carry it.
            OrderDo orderDo = ConsignerOrderListDoingFragment.this.dataList.get(position);
            Order order = orderDo.goods_info;

            viewHolder.txtLocationFrom.setText(order.from_city + order.from_district);
            viewHolder.txt_remarks.setText(order.remark);

            viewHolder.txtLocationTo.setText(order.to_city + order.to_district);
            /** 格式化详细地址 */
            String detailAddressFrom = MessageFormat.format("{0}{1}{2}{3}", order.from_province, order.from_city, order.from_district, order.from_address);
            viewHolder.txtDetailAddressFrom.setText(detailAddressFrom);

            // Both full addresses join province, city, district and street address in that order,
            // with no separators.
            String detailAddressTo = MessageFormat.format("{0}{1}{2}{3}", order.to_province, order.to_city, order.to_district, order.to_address);
            viewHolder.txtDetailAddressTo.setText(detailAddressTo);

            // The fill-car time block is hidden only when both date and time are empty. With just
            // one of them present, the block stays visible and shows the two joined.
            if (TextUtils.isEmpty(order.entrucking_date) && TextUtils.isEmpty(order.entrucking_time)) {
                viewHolder.viewFillCarTime.setVisibility(View.GONE);
            } else {
                viewHolder.viewFillCarTime.setVisibility(View.VISIBLE);
                viewHolder.txtFillCarTime.setText(order.entrucking_date + order.entrucking_time);
            }
            viewHolder.txtFillCarTime.setText(order.entrucking_date + order.entrucking_time);

            viewHolder.txtCarLength.setText(order.length_showtxt);
            viewHolder.txtCarNO.setText(orderDo.car_number);
            viewHolder.txtGoodsType.setText(order.goods_type_showtxt);
            viewHolder.txtGoodsWeight.setText(order.weight);
            viewHolder.txtGoodsM3.setText(order.volume);
            // Freight and its unit are joined without a space; the deposit below always gets the
            // per-truck suffix.
            viewHolder.txtMoney.setText(order.freight + order.freight_unit);
            viewHolder.txtDeposit.setText(orderDo.goods_info.deposit + "元/车");
            // Status decides which action area is visible: 1 shows llNoFillCar, 2 hides all three,
            // 3 shows only btnStartMoving and 4 shows llAlreadyMoving.
            viewHolder.txtStatus.setText(orderDo.status_showtxt);

            /** 判断 按钮显示 与 布局的显示 */
            if (orderDo.status == 1) {
                /** 未装车 */
                viewHolder.llNoFillCar.setVisibility(View.VISIBLE);
                viewHolder.btnStartMoving.setVisibility(View.GONE);
                viewHolder.llAlreadyMoving.setVisibility(View.GONE);
            } else if (orderDo.status == 2) {
                /** 装车中 等待司机 */
                viewHolder.llNoFillCar.setVisibility(View.GONE);
                viewHolder.btnStartMoving.setVisibility(View.GONE);
                viewHolder.llAlreadyMoving.setVisibility(View.GONE);
            } else if (orderDo.status == 3) {
                /** 已装车， 等待发车 */
                viewHolder.llNoFillCar.setVisibility(View.GONE);
                viewHolder.btnStartMoving.setVisibility(View.VISIBLE);
                viewHolder.llAlreadyMoving.setVisibility(View.GONE);
            }else if (orderDo.status == 4) {
                /** 运输中 */
                viewHolder.llNoFillCar.setVisibility(View.GONE);
                viewHolder.btnStartMoving.setVisibility(View.GONE);
                viewHolder.llAlreadyMoving.setVisibility(View.VISIBLE);
            }


            /** 电话联系司机  两个按钮 */
            viewHolder.btnCallDriver.setOnClickListener(v -> {
                String string_phoneNumber = orderDo.driver_mobile;
                ADKSystemUtils.callNumberDIAL(ConsignerOrderListDoingFragment.this.getContext(), string_phoneNumber);
            });
            // Listeners are set again on every bind and replace the earlier ones, so a recycled
            // holder always acts on the order it shows now, using the orderDo and position
            // captured in this bind.
            viewHolder.btnCallDriver2.setOnClickListener(v -> {
                String string_phoneNumber = orderDo.driver_mobile;
                ADKSystemUtils.callNumberDIAL(ConsignerOrderListDoingFragment.this.getContext(), string_phoneNumber);
            });

            /** 开始装车 */
            viewHolder.btnStartFillCar.setOnClickListener(v -> {
                /** 弹出提示框 */
                AlertDialog.Builder builder = new AlertDialog.Builder(ConsignerOrderListDoingFragment.this.mContext);
                builder.setMessage("您即将开始装车");
                builder.setNegativeButton("返回", null);
                // The request starts only from the positive button; the negative button has no
                // listener, so it just closes the dialog.
                DialogInterface.OnClickListener listener = (dialog, which) -> {

                    // startFillCar's handlers close this progress dialog whether the request
                    // succeeds or fails.
                    CustomDialog.showProgressDialog(ConsignerOrderListDoingFragment.this.mContext);
                    startFillCar(orderDo.id + "", position);
                };
                builder.setPositiveButton("装车", listener);
                AlertDialog dialog = builder.create();
                dialog.show();
            });

            /** 确认发车 */
            viewHolder.btnStartMoving.setOnClickListener(v -> {
                /** 弹出提示框 */
                AlertDialog.Builder builder = new AlertDialog.Builder(ConsignerOrderListDoingFragment.this.mContext);
                builder.setMessage("请确认货物已装车完毕！是否发车？");
                builder.setNegativeButton("返回", null);
                DialogInterface.OnClickListener listener = (dialog, which) -> {
                    CustomDialog.showProgressDialog(ConsignerOrderListDoingFragment.this.mContext);
                    startMoving(orderDo.id + "", position);
                };
                builder.setPositiveButton("发车", listener);
                AlertDialog dialog = builder.create();
                dialog.show();
            });
            /** 货物位置 */
            viewHolder.btn_location.setOnClickListener(v -> {
                // Both location buttons run the same lookup, and the map opens only if that new
                // request finds the order.
                getCarDataFromServer(orderDo.id);
            });
            /** 货物位置 */
            viewHolder.btnCarLocation.setOnClickListener(v -> {
                getCarDataFromServer(orderDo.id);
            });
            /** 确认收货 */
            viewHolder.btnReceiveGoods.setOnClickListener(v -> {
                /** 弹出提示框 */
                AlertDialog.Builder builder = new AlertDialog.Builder(ConsignerOrderListDoingFragment.this.mContext);
                builder.setMessage("为了您的货物安全，请提前确认收货方已经收到货物！");
                builder.setNegativeButton("返回", null);
                DialogInterface.OnClickListener listener = (dialog, which) -> {
                    CustomDialog.showProgressDialog(ConsignerOrderListDoingFragment.this.mContext);
                    orderReceiveGoods(orderDo.id + "", position);
                };
                builder.setPositiveButton("确认收货", listener);
                AlertDialog dialog = builder.create();
                dialog.show();
            });

            // Returns the holder it was given.
            return holder;
        }

        /**
         * 自定义viewHolder
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            /**
             * These fields have no annotations and are not private; the binding class fills them
             * when the constructor runs.
             */
            TextView txtStatus;
            TextView txtLocationFrom;
            TextView txtLocationTo;
            TextView txtDetailAddressFrom;
            TextView txtDetailAddressTo;
            View viewFillCarTime;
            TextView txtFillCarTime;
            TextView txtCarLength;
            TextView txtCarNO;
            TextView txtGoodsType;
            TextView txtGoodsWeight;
            TextView txtGoodsM3;
            TextView txtMoney;
            TextView txtDeposit;
            Button btnCallDriver;
            Button btnStartFillCar;//装车
            Button btnCarLocation;
            Button btnCallDriver2;
            Button btnReceiveGoods;
            Button btnStartMoving;//发车
            LinearLayout llNoFillCar;
            LinearLayout llAlreadyMoving;
            Button btn_location;

            TextView txt_remarks;

            /**
             * ButterKnife.bind fills every field above from the row view through
             * ConsignerOrderListDoingFragment$MyListAdapter$ViewHolder_ViewBinding, which throws
             * if a required id is missing.
             */
            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
