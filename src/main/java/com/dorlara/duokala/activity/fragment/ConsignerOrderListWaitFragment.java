/*
 * Shows the shipper's orders that are still waiting to be taken, as a paged list with
 * pull-to-refresh and load-more. initView wires the refresh layout and the recycler, and
 * lazyLoadData starts the first load. getDataFromServer fills the shared dataList, which the
 * adapter reads for both row count and row content. Each row offers two actions, and both go
 * through cancelOrderByShipper. A non-null order means the cancelled order is reopened in
 * OftenSourceAddActivity. A null order means this list reloads from page one and other lists are
 * told through EventBus.
 */
package com.dorlara.duokala.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlara.duokala.R;
import com.dorlara.duokala.activity.OftenSourceAddActivity;
import com.dorlara.duokala.base.LazyLoadFragment;
import com.dorlara.duokala.bean.Order;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.manager.SpManager;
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

import org.simple.eventbus.EventBus;

/**
 * 等待接单
 */

public class ConsignerOrderListWaitFragment extends LazyLoadFragment {

	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.swipeRefreshLayout)
	SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * Built in initRecyclerView, so initView must run before any server reply arrives, because
	 * each reply calls its notify and footer methods.
	 */
	private RecyclerViewConfigAdapter adapter;

	/**
	 * Both the adapter config and onBindViewHolderItem read this list, so it is cleared and
	 * refilled in place, never replaced.
	 */
	private List<Order> dataList = new ArrayList<>();

	/**
	 * Sent as pagesize on every request, and also the count that decides whether another page may
	 * exist: a reply of exactly 10 rows shows the footer as MORE.
	 */
	private int pageSize = 10;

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
		// Turns the spinner on before the request starts; both reply handlers in getDataFromServer
		// turn it off again.
		SwipeRefreshLayoutManager.refresh(getContext(), swipeRefreshLayout);
		getDataFromServer(true);
	}

	@Override
	protected int setLayoutResource() {
		return R.layout.fm_order_list;
	}

	private void initRecyclerView() {
		// The config hands the adapter the same dataList instance this fragment fills, plus
		// pageSize, so the footer's paging and the server requests agree on page length.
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
					public void onItemClick(View v, int position) {
					}

					@Override
					public void onRefresh() {
						// Asks for page one; getDataFromServer(true) clears the list and resets the
						// page index only when the reply succeeds.
						getDataFromServer(true);
					}

					@Override
					public void onLoadingMore() {
						// Asks for page pageIndex without clearing, so new rows are appended after
						// the ones already shown.
						getDataFromServer(false);
					}

					@Override
					public void onFooterItemClick() {

					}

					@Override
					public boolean onItemLongClick(View v, int pos) {
						return false;
					}
				});
		adapter = new MyListAdapter(mContext);
		adapter.setConfig(config);
		adapter.showList();
	}

	/**
	 * Loads page pageIndex, or page one with refresh true. Then the list is cleared and the page
	 * index reset only once the server answers with result 1, so a failed refresh keeps the old
	 * rows on screen and load-more still follows them.
	 */
	public void getDataFromServer(final boolean refresh) {
		Map<String, String> params = new HashMap<>();
		// For example, a load-more after two successful loads sends whatever pageIndex
		// pageIndexPlus has left, while a refresh always sends 1 regardless of pageIndex.
		params.put("page", "" + (refresh ? 1 : pageIndex));
		params.put("pagesize", "" + pageSize);
		// The signature is computed from the map as it stands here, holding only page and
		// pagesize, and is then added under its own key.
		params.put("sign", Signer.joinParams(params));

		// The request runs on the io scheduler, and both handlers run on the main thread, where
		// touching dataList, the adapter and the views is allowed.
		getApiService().getOrderWaitListByShipper(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listHttpResponse -> {
			if (listHttpResponse.result == 1) {
				if (refresh) {
					dataList.clear();
					resetPageIndex();
				}
				if (listHttpResponse.data != null && listHttpResponse.data.size() > 0) {
					dataList.addAll(listHttpResponse.data);
				}
				// Called after both clear and addAll, so a refresh that returns rows swaps the
				// whole list in one redraw.
				adapter.notifyDataSetChanged();

				// An empty list shows status NO_DATA with a no-orders message. A page of exactly
				// pageSize items picks status MORE; a shorter or missing page picks status NO_MORE.
				if (dataList.size() == 0) adapter.changeFooterStatus(FooterViewStatus.NO_DATA, "暂无订单");
				else if (listHttpResponse.data != null && listHttpResponse.data.size() == pageSize) adapter.changeFooterStatus(FooterViewStatus.MORE);
				else adapter.changeFooterStatus(FooterViewStatus.NO_MORE);

				// Runs after every successful reply, refresh included, but never after an error,
				// so a failed load-more asks for the same page next time.
				pageIndexPlus();
			} else {
				mErrorManager.serverResponseErrorHandler(listHttpResponse.result, listHttpResponse.message);
				adapter.changeFooterStatus(FooterViewStatus.ERROR); // 加载失败: 底部不再转圈, 停下滑动可再加载这一页
			}
			// Both handlers close the progress dialog and stop the refresh spinner, whatever the
			// outcome, so a dialog opened by a cancel action is always dismissed.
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

	class MyListAdapter extends RecyclerViewConfigAdapter {

		MyListAdapter(Context context) {
			super(context);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
			// The row layout must contain every id the row holder's binding looks up, or creating
			// the holder fails.
			View view = mLayoutInflater.inflate(R.layout.item_consigner_order_wait, parent, false);
			return new ViewHolder(view);
		}

		@Override
		public int getVisibleItemType(int position) {
			// All data rows share one type; any footer handling is left to the base adapter.
			return VIEW_ITEM;
		}

		@Override
		public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
			ViewHolder viewHolder = (ViewHolder) holder;
			// position indexes dataList directly, which relies on the base adapter passing only
			// data-row positions here.
			final Order order = dataList.get(position);
			viewHolder.txtLocationFrom.setText(order.from_city + order.from_district);
			viewHolder.txt_remarks.setText(order.remark);
			viewHolder.txtLocationTo.setText(order.to_city + order.to_district);
			final String detailAddressFrom = MessageFormat.format("{0}{1}{2}{3}", order.from_province, order.from_city, order.from_district, order.from_address);
			viewHolder.txtDetailAddressFrom.setText(detailAddressFrom);

			final String detailAddressTo = MessageFormat.format("{0}{1}{2}{3}", order.to_province, order.to_city, order.to_district, order.to_address);
			viewHolder.txtDetailAddressTo.setText(detailAddressTo);

			// The order is captured per row, so the dialog acts on the order shown in this row
			// even though the holder is reused for other rows later.
			viewHolder.btn_reset.setOnClickListener(view -> {
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ConsignerOrderListWaitFragment.this.mContext);
				alertBuilder.setMessage("是否取消当前订单，重新修改货源信息？");
				alertBuilder.setNegativeButton("返回", null);
				alertBuilder.setPositiveButton("修改订单", (dialogInterface, i) -> {
					CustomDialog.showProgressDialog(ConsignerOrderListWaitFragment.this.mContext, "正在取消订单");
					// Passing the order makes a successful cancel open OftenSourceAddActivity with
					// it, instead of reloading this list.
					cancelOrderByShipper(order.id + "", order);
				});
				alertBuilder.create().show();
			});

			viewHolder.txtFillCarTime.setText(order.entrucking_date + " " + order.entrucking_time);
			viewHolder.txtCarLength.setText(order.length_showtxt);

			StringBuilder builder;
			if (order.goods_type_arr != null && order.goods_type_arr.size() > 0) {
				builder = new StringBuilder();
				for (int j = 0; j < order.goods_type_arr.size(); j++) {
					builder.append(order.goods_type_arr.get(j)).append("/");
				}
				String goodsTypeStr = builder.toString();
				// Drops the trailing slash left by the loop; for example the types A and B build
				// "A/B/", which becomes "A/B". The size check above keeps this from running on an
				// empty string.
				goodsTypeStr = goodsTypeStr.substring(0, goodsTypeStr.length() - 1);
				viewHolder.txtGoodsType.setText(goodsTypeStr);
			} else {
				viewHolder.txtGoodsType.setText("");
			}

			viewHolder.txtGoodsWeight.setText(order.weight);
			viewHolder.txtGoodsM3.setText(order.volume);

			builder = new StringBuilder();
			// For example, a count of 3 with loads 10 and 15 builds "3辆/10-15(吨)". If load_min
			// equals load_max, the range collapses to "3辆/10(吨)".
			builder.append(order.vehicle_leavecount).append("辆").append("/").append(order.load_min);
			if (!order.load_min.equals(order.load_max)) {
				builder.append("-").append(order.load_max);
			}
			builder.append("(吨)");

			SpannableString spannableString = new SpannableString(builder.toString());
			ForegroundColorSpan textColor = new ForegroundColorSpan(ContextCompat.getColor(ConsignerOrderListWaitFragment.this.mContext, R.color.red));
			RelativeSizeSpan textBig = new RelativeSizeSpan(1.2f);
			// The span end is the count's length plus one, so it covers the count and the
			// following 辆 character. In "3辆/10(吨)" that is characters 0 to 2, "3辆", which appears
			// red and 1.2 times larger.
			spannableString.setSpan(textColor, 0, order.vehicle_leavecount.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			spannableString.setSpan(textBig, 0, order.vehicle_leavecount.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

			viewHolder.txtCarNumber.setText(spannableString);

			viewHolder.txtMoney.setText(order.freight + order.freight_unit);
			viewHolder.txtDeposit.setText(order.deposit + "元/车");

			viewHolder.btnCancel.setOnClickListener(view -> {
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ConsignerOrderListWaitFragment.this.mContext);
				alertBuilder.setMessage("订单取消后将无法恢复，是否确定取消订单？");
				alertBuilder.setNegativeButton("返回", null);
				alertBuilder.setPositiveButton("取消订单", (dialogInterface, i) -> {
					CustomDialog.showProgressDialog(ConsignerOrderListWaitFragment.this.mContext, "正在取消订单");
					// A null order makes a successful cancel reload this list from page one and
					// notify other lists through EventBus.
					cancelOrderByShipper(order.id + "", null);
				});
				alertBuilder.create().show();
			});

			return holder;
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
			@BindView(R.id.btn_reset)
			Button btn_reset;
			@BindView(R.id.txt_FillCarTime)
			TextView txtFillCarTime;
			@BindView(R.id.txt_carLength)
			TextView txtCarLength;
			@BindView(R.id.txt_goodsType)
			TextView txtGoodsType;
			@BindView(R.id.txt_goodsWeight)
			TextView txtGoodsWeight;
			@BindView(R.id.txt_goodsM3)
			TextView txtGoodsM3;
			@BindView(R.id.txt_carNumber)
			TextView txtCarNumber;
			@BindView(R.id.txt_money)
			TextView txtMoney;
			@BindView(R.id.txt_deposit)
			TextView txtDeposit;
			@BindView(R.id.btn_cancel)
			Button btnCancel;
			@BindView(R.id.txt_remarks)
			TextView txt_remarks;


			ViewHolder(View view) {
				super(view);
				ButterKnife.bind(this, view);
			}
		}

		/**
		 * 取消订单
		 */
		public void cancelOrderByShipper(String id, Order order) {
			Map<String, String> params = new HashMap<>();
			params.put("id", id);
			params.put("sign", Signer.joinParams(params));
			// Longitude is taken from index 5 and latitude from index 4 of the stored location
			// array, and both are added after the signature, so the signature is computed over the
			// id alone.
			String[] location = SpManager.getLocation(mSetting);
			params.put("longitude", location[5]);
			params.put("latitude", location[4]);

			getApiService().cancelOrderByShipper(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
				if (response.result == 1) {
					if (order != null) {
						Intent intent = new Intent(ConsignerOrderListWaitFragment.this.mContext, OftenSourceAddActivity.class);
						intent.putExtra("Domain_Order", order);
						startActivity(intent);
					} else {
						// Shows the spinner first, because getDataFromServer's handlers are what
						// switch it off again.
						SwipeRefreshLayoutManager.refresh(ConsignerOrderListWaitFragment.this.mContext, swipeRefreshLayout);
						getDataFromServer(true);
						// Posts true under the tag refresh_order_list_on_shipper_cancel, so any
						// subscriber registered for that tag can reload its own list.
						EventBus.getDefault().post(true, "refresh_order_list_on_shipper_cancel");
					}
				} else {
					// On a non-1 result, neither the activity nor the reload happens, and the list
					// keeps the cancelled row until the next refresh.
					mErrorManager.serverResponseErrorHandler(response.result, response.message);
				}
				CustomDialog.closeProgressDialog();
				swipeRefreshLayout.setRefreshing(false);
			}, throwable -> {
				throwable.printStackTrace();
				ToastUtil.showShort(ConsignerOrderListWaitFragment.this.mContext, "网络异常，请稍后再试");
				CustomDialog.closeProgressDialog();
				swipeRefreshLayout.setRefreshing(false);
			});

		}
	}
}
