/*
 * Drives the driver home screen: header buttons and shortcut tiles that open other screens, post
 * an event or ask for location permission, an auto-advancing banner carousel and a news list.
 * otherMethod shows the refresh indicator and calls getDataFromServer, which fetches banners,
 * hands them to showViewPagerData and only then fetches news into dataListNews, the list the news
 * adapter reads. showViewPagerData rebuilds pages and dots and starts runTimer, whose background
 * task advances currentViewPagerIndex and posts to handler so the pager moves on its own thread.
 * Pause and view destruction stop the timer; resume restarts it when banner pages exist.
 */
package com.dorlara.duokala.activity.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlara.duokala.R;
import com.dorlara.duokala.activity.DriverOrderActivity;
import com.dorlara.duokala.activity.MessageListActivity;
import com.dorlara.duokala.activity.NearbyActivity;
import com.dorlara.duokala.activity.SafeListActivity;
import com.dorlara.duokala.activity.WebNewsActivity;
import com.dorlara.duokala.base.BaseListFragment;
import com.dorlara.duokala.bean.Banner;
import com.dorlara.duokala.bean.News;
import com.dorlara.duokala.http.Signer;
import com.dorlara.duokala.http.response.HttpResponse;
import com.dorlara.duokala.manager.SpManager;
import com.dorlara.duokala.manager.SwipeRefreshLayoutManager;
import com.dorlara.duokala.utils.CustomDialog;
import com.dorlara.duokala.utils.ToastUtil;
import com.dorlara.duokala.view.recyclerview.RecyclerViewConfig;
import com.dorlara.duokala.view.recyclerview.RecyclerViewConfigAdapter;
import com.dorlara.duokala.view.recyclerview.RecyclerViewConfigAdapter.FooterViewStatus;
import com.dorlara.duokala.view.recyclerview.horizontalItemDrawDecoration;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;

public class HomeDriverFragment extends BaseListFragment {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtTitle;
    @BindView(R.id.img_right1)
    ImageView imgRight1;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.layout_point_parent)
    LinearLayout ll_dots;
    @BindView(R.id.ll_fahuo)
    LinearLayout llFahuo;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.ll_baoxian)
    LinearLayout llBaoxian;
    @BindView(R.id.ll_jiayou)
    LinearLayout llJiayou;
    @BindView(R.id.ll_qixiu)
    LinearLayout llQixiu;
    @BindView(R.id.ll_wuliu)
    LinearLayout llWuliu;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    /**
     * Declared as a plain View because only its visibility changes; it stays hidden until a load
     * returns at least one news item.
     */
    @BindView(R.id.txt_listTitle)
    View txtListTitle;

    /**
     * dataListBanner and bannerViews are rebuilt together in showViewPagerData and have the same
     * length; bannerViews holds the page views MyPageAdapter serves and whose count the timer
     * wraps around.
     */
    private List<Banner> dataListBanner = new ArrayList<>();
    private List<View> bannerViews = new ArrayList<>();
    MyPageAdapter pageAdapter;
    /**
     * Index of the banner page shown. It is written by the page-change listener and the timer
     * task, and read by handler and changeDot.
     */
    private int currentViewPagerIndex = 0;

    private List<News> dataListNews = new ArrayList<>();
    private RecyclerViewConfigAdapter adapter;
    /**
     * Page length, both passed to the list config as its page count and compared with each news
     * response to decide whether the footer offers more.
     */
    private int pageSize=10;

    /**
     * At most one scheduler runs the banner task at a time; runTimer replaces it, and onPause and
     * onDestroyView stop it and null it.
     */
    private ScheduledExecutorService executorService;

    @Override
    protected int setLayoutResource() {
        return R.layout.fm_home_driver;
    }

    @Override
    protected void initView() {
        txtTitle.setText("首页");
        // Shows HomeKefuDialogFragment through the activity's fragment manager under the tag
        // kefu_dialog.
        imgBack.setOnClickListener(view -> {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            HomeKefuDialogFragment dialogFragment = new HomeKefuDialogFragment();
            dialogFragment.show(fm, "kefu_dialog");
        });
        imgRight1.setOnClickListener(view -> startActivity(new Intent(mContext, MessageListActivity.class)));
        // When SpManager.isTPhone reports true, the insurance tile is removed from layout; its
        // click listener is still set below, but a gone view receives no taps.
        if(SpManager.isTPhone(mSetting)){
            llBaoxian.setVisibility(View.GONE);
        }
        llBaoxian.setOnClickListener(view -> startActivity(new Intent(mContext, SafeListActivity.class)));
        // llFahuo does not navigate by itself: it posts the integer 1 under the tag home_page_jump
        // on the default EventBus, and whichever subscriber listens for that tag acts on it.
        llFahuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(1, "home_page_jump");
            }
        });
        // The three tiles share NearbyActivity and differ only in the index extra, 0, 1 or 2, and
        // in the place name shown in the permission prompt.
        llJiayou.setOnClickListener(view -> jump2Nearby("加油站", 0));
        llQixiu.setOnClickListener(view -> jump2Nearby("汽配汽修", 1));
        llWuliu.setOnClickListener(view -> jump2Nearby("物流园", 2));
        llOrder.setOnClickListener(view -> startActivity(new Intent(mContext, DriverOrderActivity.class)));
        initRecyclerView();
        // With nested scrolling off, the list neither starts nor forwards nested scrolls to a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Opens NearbyActivity with index as int_index once fine location is granted. If it already
     * is, the screen opens at once. Otherwise a dialog explains the need: cancel only dismisses
     * it, and confirm triggers the system request, opening the screen on grant or showing a toast
     * on refusal. title only fills the dialog text.
     */
    public void jump2Nearby(String title, int index) {
        RxPermissions rxPermissions = RxPermissions.getInstance(getActivity());
        if (!rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            new AlertDialog.Builder(getContext()).setTitle("温馨提示").setMessage("获取" + title + "需要定位权限").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    RxPermissions rxPermissions = RxPermissions.getInstance(getActivity());
                    // The subscriber gets one boolean for the single permission asked, and nothing
                    // opens until it arrives.
                    rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> {
                        if (granted) {
                            Intent intent = new Intent(mContext, NearbyActivity.class);
                            intent.putExtra("int_index", index);
                            startActivity(intent);
                        } else {
                            ToastUtil.showShort(mContext, "权限不足,无法使用此功能");
                        }
                    });
                }
            }).show();
        } else {
            Intent intent = new Intent(mContext, NearbyActivity.class);
            intent.putExtra("int_index", index);
            startActivity(intent);
        }
    }

    @Override
    protected void otherMethod() {
        viewPager.setFocusable(true);
        viewPager.setFocusableInTouchMode(true);
        viewPager.requestFocus();
        // The news title and list stay hidden until a news response brings at least one item; if
        // the banner request is refused, the news request never runs and they stay hidden.
        txtListTitle.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
        // The indicator started here is stopped by the chain on every outcome: a refused banner
        // response, and both the success and error handlers.
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        getDataFromServer(true);
    }

    private void initRecyclerView() {
        // The config ties the swipe layout, the list and dataListNews together, so the adapter
        // renders the same list object that getDataFromServer fills; pageSize is passed as its
        // page count.
        RecyclerViewConfig config = new RecyclerViewConfig();
        config.addLayoutManager(new LinearLayoutManager(mContext))
                .addSwipeRefreshLayout(swipeRefreshLayout)
                .addRecyclerView(recyclerView).addDataList(dataListNews)
                .isShowDivider(true).addItemDecoration(new horizontalItemDrawDecoration(mContext, 1))
                .isShowFooterMore(true).addPageCount(pageSize).addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {
                    @Override
                    public void onFooterItemClick() {

                    }

                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(mContext, WebNewsActivity.class);
                        intent.putExtra("string_url", dataListNews.get(position).url);
                        startActivity(intent);
                    }

                    @Override
                    public boolean onItemLongClick(View view, int position) {
                        return false;
                    }

                    // Empty, so reaching the end of the list requests nothing further; only
                    // onRefresh reloads, starting again from the first page.
                    @Override
                    public void onLoadingMore() {

                    }

                    @Override
                    public void onRefresh() {
                        // The page index is reset before reloading so the counter starts over with
                        // the cleared list, since each successful load calls pageIndexPlus.
                        resetPageIndex();
                        getDataFromServer(true);
                    }
                });
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }

    /**
     * Requests banners, then news. Only a banner response with result 1 passes the filter. Any
     * other code closes the progress dialog, stops the refresh indicator, goes to the error
     * handler, and ends the chain before the news request.
     */
    private void getDataFromServer(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        // The signature is computed while the map is still empty and then stored under sign, so it
        // covers no other request parameters; the news request below signs the same way.
        params.put("sign", Signer.joinParams(params));
        // Results are moved to the main thread before filter because filter and doOnNext touch the
        // progress dialog, the refresh indicator and the pager.
        getApiService().getHomeBanner(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).filter(new Predicate<HttpResponse<List<Banner>>>() {
            @Override
            public boolean test(@NonNull HttpResponse<List<Banner>> httpResponse) throws Exception {
                if (httpResponse.result == 1) {
                    return true;
                } else {
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                    mErrorManager.serverResponseErrorHandler(httpResponse.result, httpResponse.message);
                    return false;
                }
            }
        }).doOnNext(new Consumer<HttpResponse<List<Banner>>>() {
            @Override
            public void accept(@NonNull HttpResponse<List<Banner>> listHttpResponse) throws Exception {
                // Banners are shown before the news request starts, so the carousel updates even
                // if news later fails.
                showViewPagerData(listHttpResponse.data);
            }
        }).observeOn(Schedulers.io()).flatMap(new Function<HttpResponse<List<Banner>>, Observable<HttpResponse<List<News>>>>() {
            @Override
            public Observable<HttpResponse<List<News>>> apply(@NonNull HttpResponse<List<Banner>> banner) throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("sign", Signer.joinParams(params));
                return getApiService().getHomeNewsList(params);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpResponse -> {
                    // On refresh, the list is cleared before adding. A successful but empty
                    // refresh therefore leaves it empty, and the footer gets NO_DATA.
                    if (httpResponse.result == 1) {
                        // Both shown calls pass true, so each load replaces the list rather than
                        // appending to it.
                        if (isRefresh) {
                            dataListNews.clear();
                        }
                        // A null or empty data list leaves the cleared list as it is, and neither
                        // notifies the adapter nor reveals the list.
                        if (httpResponse.data != null && httpResponse.data.size() > 0) {
                            dataListNews.addAll(httpResponse.data);
                            adapter.notifyDataSetChanged();
                            txtListTitle.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        if (dataListNews.size() == 0) {
                            adapter.changeFooterStatus(FooterViewStatus.NO_DATA);
                        } else {
                            // A page exactly pageSize long (10) gets MORE; a shorter
                            // page gets NO_MORE.
                            if (httpResponse.data != null && httpResponse.data.size() == pageSize) {
                                adapter.changeFooterStatus(FooterViewStatus.MORE);
                            } else {
                                adapter.changeFooterStatus(FooterViewStatus.NO_MORE);
                            }
                        }
                        // The page counter advances on every result of 1, including one with no
                        // items.
                        pageIndexPlus();
                    } else {
                        mErrorManager.serverResponseErrorHandler(httpResponse.result, httpResponse.message);
                        adapter.changeFooterStatus(FooterViewStatus.ERROR); // 加载失败: 底部不再转圈, 停下滑动可再加载这一页
                    }
                    // Both branches end here, so a refused news response also closes the dialog
                    // and stops the indicator.
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }, throwable -> {
                    // Any error from either request, or an exception thrown inside filter,
                    // doOnNext or flatMap, lands here: the user sees a network toast and the
                    // footer shows ERROR.
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    adapter.changeFooterStatus(FooterViewStatus.ERROR); // 加载失败: 底部不再转圈, 停下滑动可再加载这一页
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                });
    }

    /**
     * Replaces all banner pages with one page per banner. With one banner the dots row is hidden
     * and no dots or timer are created. With none, bannerViews is empty, so the pager shows
     * nothing and the dots row keeps its earlier visibility. A new MyPageAdapter is set on every
     * call, and old page listeners are cleared first so refreshes do not stack them.
     */
    public void showViewPagerData(List<Banner> banners) {
        dataListBanner.clear();
        bannerViews.clear();
        dataListBanner.addAll(banners);
        if (dataListBanner.size() > 0) {
            if (dataListBanner.size() == 1) {
                ll_dots.setVisibility(View.GONE);
            } else {
                ll_dots.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < dataListBanner.size(); i++) {
                View view = View.inflate(getContext(), R.layout.item_home_vp_layout, null);
                ImageView imageView = view.findViewById(R.id.img_vp_pic);
                Banner banner = dataListBanner.get(i);
                // The image source and the click target come from the same banner captured for
                // this page, so each page opens its own url.
                imageView.setImageURI(Uri.parse(banner.image));
                imageView.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, WebNewsActivity.class);
                    intent.putExtra("string_url", banner.url);
                    startActivity(intent);
                });
                bannerViews.add(view);
            }
        }
        pageAdapter = new MyPageAdapter();
        viewPager.setAdapter(pageAdapter);
        pageAdapter.notifyDataSetChanged();
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe updates the shared index, so the next timer tick continues from the page
                // the user chose.
                currentViewPagerIndex = position;
                changeDot();
            }
        });
        //刷新banner
        if (dataListBanner.size() > 1) {
            // Example: three banners give three dots with the first selected, and the timer then
            // advances the index 0, 1, 2, 0 every five seconds.
            createDot();
            runTimer();
        }
    }

    private void runTimer() {
        // Any earlier scheduler is shut down first, so repeated refreshes or resumes leave only
        // one task advancing the pager.
        if (executorService != null) {
            executorService.shutdown();
            executorService = null;
        }
        executorService = Executors.newScheduledThreadPool(1);
        // The first tick comes after 5000 ms, then each one 5000 ms after the previous one ends.
        // The index wraps by the page count, and the message hands the page change to handler,
        // because views may only be changed on the thread that owns them.
        executorService.scheduleWithFixedDelay(() -> {
            currentViewPagerIndex = (currentViewPagerIndex + 1) % bannerViews.size();
            handler.obtainMessage().sendToTarget();
        }, 5000, 5000, TimeUnit.MILLISECONDS);
    }

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * the fragment; it ignores a message when viewPager is null.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (viewPager != null) {
                viewPager.setCurrentItem(currentViewPagerIndex);
                changeDot();
            }
        }

    };

    @Override
    public void onPause() {
        if (executorService != null) {
            // shutdownNow also interrupts a tick in progress, so auto-advance stops while the
            // fragment is not resumed.
            executorService.shutdownNow();
            executorService = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts even with a single page, where the index stays 0 because (0 + 1) % 1 is 0.
        if (bannerViews.size() > 0) {
            runTimer();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (executorService != null) {
            // Stops further ticks once the fragment's view is gone.
            executorService.shutdown();
            executorService = null;
        }
    }

    private void createDot() {
        // Old dots are removed so a refresh never leaves extra ones; dataListBanner and
        // bannerViews have equal length here, so the array size and the loop bound agree.
        ll_dots.removeAllViews();
        ImageView[] dots = new ImageView[dataListBanner.size()];
        for (int i = 0; i < bannerViews.size(); i++) {
            ImageView dot = new ImageView(getContext());
            // Each dot is 20 by 20 pixels with a 16 pixel left margin; these are raw pixels, not
            // dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
            layoutParams.setMargins(16, 0, 0, 0);
            dot.setLayoutParams(layoutParams);
            dots[i] = dot;
            // Only the first dot starts selected.
            if (i == 0) {
                dots[i].setBackgroundResource(R.drawable.banner_select);
            } else {
                dots[i].setBackgroundResource(R.drawable.banner_select_un);
            }
            ll_dots.addView(dots[i]);
        }
    }

    private void changeDot() {
        // With fewer than two banners no dots exist, so the early return avoids reading a missing
        // child.
        if (dataListBanner.size() < 2) {
            return;
        }
        for (int i = 0; i < dataListBanner.size(); i++) {
            ImageView iv = (ImageView) ll_dots.getChildAt(i);
            // Example: with four banners and index 2, dot 2 gets banner_select and dots 0, 1 and 3
            // get banner_select_un.
            if (i != currentViewPagerIndex) {
                iv.setBackgroundResource(R.drawable.banner_select_un);
            } else {
                iv.setBackgroundResource(R.drawable.banner_select);
            }
        }
    }

    /**
     * Serves the prebuilt bannerViews as pages: instantiateItem adds the cached view and returns
     * it as its own key, which is why isViewFromObject compares identity, and destroyItem detaches
     * the view from the pager while the list keeps it for reuse.
     */
    private class MyPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return bannerViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = bannerViews.get(position);
            container.addView(view);
            return view;
        }

    }

    /**
     * Renders each dataListNews entry as one row of type VIEW_ITEM, loading the image from
     * news.image and showing title and create_time.
     */
    class MyListAdapter extends RecyclerViewConfigAdapter {

        public MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.item_home_news, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public int getVisibleItemType(int position) {
            return VIEW_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            News news = dataListNews.get(position);
            viewHolder.imgNewsPic.setImageURI(Uri.parse(news.image));
            viewHolder.txtNewsTitle.setText(news.title);
            viewHolder.txtNewTime.setText(news.create_time);
            return holder;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_newsPic)
            SimpleDraweeView imgNewsPic;
            @BindView(R.id.txt_newsTitle)
            TextView txtNewsTitle;
            @BindView(R.id.txt_newTime)
            TextView txtNewTime;

            ViewHolder(View itemView) {
                super(itemView);
                // ButterKnife.bind fills the three fields through the ViewHolder binding class, so
                // the row layout must contain all three ids.
                ButterKnife.bind(this, itemView);
            }
        }
    }


}
