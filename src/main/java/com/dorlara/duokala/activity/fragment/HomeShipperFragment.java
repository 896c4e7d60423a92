/*
 * Shipper home screen: a banner carousel with indicator dots, a row of shortcut buttons and a news
 * list under pull-to-refresh. getDataFromServer chains two requests: the banner list builds the
 * pager pages and dots on the main thread, then the news list is fetched on an io thread and fills
 * the RecyclerView. Auto-advance uses a one-thread scheduler that bumps currentViewPagerIndex and
 * posts to a main-thread Handler, which moves the pager and repaints the dots. The scheduler is
 * started after more than one banner loads or on resume when pages exist, and stopped on pause and
 * on view destruction.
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

import butterknife.ButterKnife;

import com.dorlara.duokala.R;
import com.dorlara.duokala.activity.ConsignerOrderActivity;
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

public class HomeShipperFragment extends BaseListFragment {

    /**
     * These view fields are filled by HomeShipperFragment_ViewBinding and set back to null by its
     * unbind.
     */
    ImageView imgBack;
    TextView txtTitle;
    ImageView imgRight1;
    ViewPager viewPager;
    LinearLayout ll_dots;
    LinearLayout llFahuo;
    LinearLayout llOrder;
    LinearLayout llBaoxian;
    LinearLayout llJiayou;
    LinearLayout llQixiu;
    LinearLayout llWuliu;
    SwipeRefreshLayout swipeRefreshLayout;
    View txtListTitle;
    RecyclerView recyclerView;

    /**
     * dataListBanner and bannerViews run in parallel: bannerViews[i] is the page showing banner i,
     * and showViewPagerData rebuilds both together.
     */
    private List<Banner> dataListBanner = new ArrayList<>();
    private List<View> bannerViews = new ArrayList<>();
    /**
     * Written by the timer thread, by onPageSelected and read by the handler, so the timer, the
     * pager and the dots all share this one index.
     */
    private int currentViewPagerIndex = 0;  // 当前选中的viewPager的索引

    private List<News> dataListNews = new ArrayList<>();

    /**
     * The footer offers more only when a response holds exactly this many items.
     */
    private int pageSize = 10;

    MyPageAdapter pageAdapter;  // viewpager的adapter

    private RecyclerViewConfigAdapter adapter;

    /**
     * Messages carry no data; each only tells the main thread to show currentViewPagerIndex. The
     * null check skips the update once unbind has cleared the views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (viewPager!=null){
                // 更新页面
                viewPager.setCurrentItem(currentViewPagerIndex);
                changeDot();
            }
        }
    };

    /**
     * At most one scheduler is kept; runTimer shuts down the previous one before creating a new
     * one.
     */
    private ScheduledExecutorService executorService;



    @Override
    protected void initView() {
        txtTitle.setText("首页");

        //客服按钮
        imgBack.setOnClickListener(view -> {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            HomeKefuDialogFragment dialog = new HomeKefuDialogFragment();
            dialog.show(fm, "kefu_dialog");
        });

        //消息按钮
        imgRight1.setOnClickListener(view -> startActivity(new Intent(mContext,MessageListActivity.class)));

        //发货按钮
        llFahuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the integer 1 on the EventBus tag "home_page_jump"; the page change is
                // left to whatever listens on that tag.
                EventBus.getDefault().post(1, "home_page_jump");
            }
        });

        //保险按钮  假如是 T 车主 不显示 保险按钮
        if (SpManager.isTPhone(mSetting)){
            llBaoxian.setVisibility(View.GONE);
        }
        llBaoxian.setOnClickListener(view -> startActivity(new Intent(mContext, SafeListActivity.class)));

        // 加油按钮
        llJiayou.setOnClickListener(view -> {
            // 需要定位权限，点击按钮才开始请求权限并定位
            jump2Nearby("加油站" , 0);
        });

        // 汽修按钮
        llQixiu.setOnClickListener(view -> {
            // 需要定位权限，点击按钮才开始请求权限并定位
            jump2Nearby("汽配汽修" , 1);
        });

        // 物流园按钮
        llWuliu.setOnClickListener(view -> {
            // 需要定位权限，点击按钮才开始请求权限并定位
            jump2Nearby("物流园" , 2);
        });

        //订单按钮
        llOrder.setOnClickListener(view -> startActivity(new Intent(mContext, ConsignerOrderActivity.class)));

        // Must run after the bound views exist, because the config is handed swipeRefreshLayout
        // and recyclerView.
        initRecyclerView();

        recyclerView.setNestedScrollingEnabled(false);  // 禁用 recyclerView 的滑动，只能 fling
    }

    /** dialog，获取定位权限,不成功页不跳转 */
    public void jump2Nearby(String title , int index) {
        RxPermissions permission = RxPermissions.getInstance(getActivity());
        // A granted permission goes straight to NearbyActivity. Otherwise a dialog explains why
        // first, the system request is made only if the user confirms, and a denial only shows a
        // toast without navigating.
        if (permission.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)){
            //2.已经开启定位权限
            Intent intent = new Intent(mContext , NearbyActivity.class);
            intent.putExtra("int_index", index);
            startActivity(intent);
        }else {
            //2.3.没有定位权限，让用户选择是否开启定位权限
            new AlertDialog.Builder(this.getContext())
                    .setTitle("温馨提示")
                    .setMessage("获取" + title + "需要定位权限")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //2.3.1开启权限
                            RxPermissions permission = RxPermissions.getInstance(getActivity());
                            // The result arrives through the subscription; true for a grant, false
                            // otherwise.
                            permission.request(Manifest.permission.ACCESS_FINE_LOCATION)
                                    .subscribe(granted -> {
                                        if (granted) { //3.1已获取定位权限
                                            Intent intent = new Intent(mContext , NearbyActivity.class);
                                            intent.putExtra("int_index", index);
                                            startActivity(intent);
                                        } else {    //3.2 拒绝定位权限
                                            ToastUtil.showShort(mContext, "权限不足,无法使用此功能");
                                        }
                                    });
                        }
                    })
                    .show();
        }
    }


    @Override
    protected int setLayoutResource() {
        return R.layout.fm_home_shipper;
    }

    @Override
    protected void otherMethod() {
        viewPager.setFocusable(true);
        viewPager.setFocusableInTouchMode(true);
        viewPager.requestFocus();

        //首次显示时，不显示
        txtListTitle.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);

        SwipeRefreshLayoutManager.refresh(mContext,swipeRefreshLayout);

        // true makes a successful response replace the news list instead of appending to it.
        getDataFromServer(true);

    }


    /**
     * The adapter reads dataListNews directly when binding and on clicks, so rows must be added to
     * that same list, followed by notifyDataSetChanged.
     */
    private void initRecyclerView(){
        RecyclerViewConfig config = new RecyclerViewConfig();

        config.addLayoutManager(new LinearLayoutManager(mContext))
                .addSwipeRefreshLayout(swipeRefreshLayout)
                .addRecyclerView(recyclerView)
                .addDataList(dataListNews)
                .isShowDivider(true)
                .addItemDecoration(new horizontalItemDrawDecoration(mContext , 1))
                .isShowFooterMore(true)
                .addPageCount(pageSize)
                .addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {
                    @Override
                    public void onItemClick(View v, int pos) {
                        Intent intent = new Intent(mContext , WebNewsActivity.class);
                        // pos indexes dataListNews; the row's url is passed to WebNewsActivity as
                        // "string_url".
                        intent.putExtra("string_url" , dataListNews.get(pos).url);
                        startActivity(intent);
                    }

                    @Override
                    public boolean onItemLongClick(View v, int pos) {
                        return false;
                    }

                    @Override
                    public void onRefresh() {
                        // The page index is reset before reloading so that the first page is
                        // requested again.
                        resetPageIndex();
                        getDataFromServer(true); //下拉刷新
                    }

                    @Override
                    public void onLoadingMore() {
                    }

                    @Override
                    public void onFooterItemClick() {
                    }
                });
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }


    private void getDataFromServer(boolean isPullRefresh) {
        Map<String, String> urlParams = new HashMap<>();
        // The sign is computed over the map before "sign" itself is put in, so it never covers its
        // own value.
        String sign = Signer.joinParams(urlParams);
        urlParams.put("sign", sign);

        getApiService()
                .getHomeBanner(urlParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<HttpResponse<List<Banner>>>() {//过滤请求
                    @Override
                    public boolean test(HttpResponse<List<Banner>> httpResponse) {
                        // result 1 means success. Any other value closes the progress dialog,
                        // stops the spinner, reports the error and drops the item, so the news
                        // request is never made.
                        if (httpResponse.result == 1) {
                            return true;
                        } else {
                            CustomDialog.closeProgressDialog();
                            swipeRefreshLayout.setRefreshing(false);
                            mErrorManager.serverResponseErrorHandler(httpResponse.result, httpResponse.message);
                            return false;
                        }
                    }
                })
                //请求成功后显示轮播数据
                .doOnNext(new Consumer<HttpResponse<List<Banner>>>() {
                    @Override
                    public void accept(HttpResponse<List<Banner>> response) {
                        // 轮播图的数据
                        showViewPagerData(response.data);
                    }
                })
                //第一次请求成功后在请求第二次请求
                .observeOn(Schedulers.io())
                .flatMap(new Function<HttpResponse<List<Banner>>, Observable<HttpResponse<List<News>>>>() {
                    @Override
                    public Observable<HttpResponse<List<News>>> apply(HttpResponse<List<Banner>> bannerResponse) {
                        Map<String, String> urlParams = new HashMap<>();
                        String sign = Signer.joinParams(urlParams);
                        urlParams.put("sign", sign);
                        return getApiService().getHomeNewsList(urlParams);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            // Example with pageSize 10: 10 items set MORE and 4 items set NO_MORE.
                            // A pull refresh that returns nothing leaves the list empty and sets
                            // NO_DATA. pageIndexPlus runs after every successful response, even an
                            // empty one.
                            if (response.result == 1) {
                                if (isPullRefresh) {
                                    dataListNews.clear();
                                }

                                if (response.data != null && response.data.size() > 0) {
                                    dataListNews.addAll(response.data);
                                    adapter.notifyDataSetChanged();
                                    txtListTitle.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                                if (dataListNews.size() == 0) {
                                    adapter.changeFooterStatus(FooterViewStatus.NO_DATA);
                                } else if (response.data != null && response.data.size()==pageSize){
                                    adapter.changeFooterStatus(FooterViewStatus.MORE);
                                } else {
                                    adapter.changeFooterStatus(FooterViewStatus.NO_MORE);
                                }
                                pageIndexPlus();
                            } else {
                                mErrorManager.serverResponseErrorHandler(response.result, response.message);
                                adapter.changeFooterStatus(FooterViewStatus.ERROR); // 加载失败: 底部不再转圈, 停下滑动可再加载这一页
                            }
                            CustomDialog.closeProgressDialog();
                            swipeRefreshLayout.setRefreshing(false);
                        },
                        // 网络异常
                        e -> {
                            e.printStackTrace();
                            ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                            adapter.changeFooterStatus(FooterViewStatus.ERROR); // 加载失败: 底部不再转圈, 停下滑动可再加载这一页
                            CustomDialog.closeProgressDialog();
                            swipeRefreshLayout.setRefreshing(false);
                        });
    }



    /**
     * 初始化viewpager
     */
    public void showViewPagerData(List<Banner> list) {
        // Both lists are emptied first, so each call replaces the carousel instead of adding to
        // it.
        dataListBanner.clear();
        bannerViews.clear();

        dataListBanner.addAll(list);

        if (dataListBanner.size()>0){
            //如果只有一张图,不显示指示点

            int size = dataListBanner.size();
            if (size==1) {
                // A single banner has nothing to switch to, so its dots are hidden.
                ll_dots.setVisibility(View.GONE);
            } else {
                ll_dots.setVisibility(View.VISIBLE);
            }

            for (int i = 0 ; i < dataListBanner.size(); i++) {
                View view = View.inflate(getContext(),R.layout.item_home_vp_layout, null);
                ImageView imgVpPic = view.findViewById(R.id.img_vp_pic);

                Banner banner = dataListBanner.get(i);
                // Each click listener captures its own banner, so a tap opens that banner's url.
                imgVpPic.setImageURI(Uri.parse(banner.image));

                imgVpPic.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext , WebNewsActivity.class);
                    intent.putExtra("string_url" , banner.url);
                    startActivity(intent);
                });

                bannerViews.add(view);
            }
        }

        // A fresh adapter makes the pager drop its old pages and build new ones from the rebuilt
        // bannerViews.
        pageAdapter = new MyPageAdapter();
        viewPager.setAdapter(pageAdapter);  // 设置一个adapter
        pageAdapter.notifyDataSetChanged();

        // Clearing first keeps repeated loads from stacking one listener per call.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentViewPagerIndex = position;
                changeDot();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Dots and auto-advance are only set up for two or more banners.
        if (dataListBanner.size()>1){
            createDot();
            runTimer();
        }

    }

    private void runTimer() {
        if(executorService != null) {
            // Stopping the old scheduler first keeps two timers from advancing the pager twice per
            // period.
            executorService.shutdown();
            executorService = null;
        }
        executorService = Executors.newScheduledThreadPool(1);
        // The first step comes 5 s after start and then 5 s after each step ends. Example with 3
        // pages: index 2 becomes (2+1)%3 = 0, wrapping back to the first. The view change is
        // handed to the handler because views may only be touched on the main thread.
        executorService.scheduleWithFixedDelay(() -> {
            currentViewPagerIndex = (currentViewPagerIndex + 1) % (bannerViews.size());
            handler.obtainMessage().sendToTarget();
        }, 5000, 5000, TimeUnit.MILLISECONDS);
    }


    @Override
    public void onPause() {
        if (executorService != null) {
            // shutdownNow also interrupts a step in progress, so nothing advances while the
            // fragment is paused.
            executorService.shutdownNow();
            executorService = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarting gives the first step a fresh 5 s delay after resume.
        if (bannerViews.size() > 0) {
            runTimer();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (executorService != null) {
            executorService.shutdown();
            executorService = null;
        }
    }

    private class MyPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Follows bannerViews, which is why showViewPagerData installs a new adapter after
            // rebuilding that list.
            return bannerViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The pager may drop the old adapter's pages after bannerViews was rebuilt, so the
            // page to remove is the object it was given, not a lookup by position.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each prebuilt page view is added as is, so it can sit in only one container at a
            // time.
            View view = bannerViews.get(position);
            container.addView(view);// 必须要add 的hang
            return view;    //这个方法必须return任何一个和当前view相关的object
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the views themselves, so identity is enough.
            return view == object; //这一句必须要
        }
    }


    /**
     * 创建点
     */
    private void createDot() {
        // 点点
        ll_dots.removeAllViews(); // 一定要调用此方法，不然adapter切换会进行点点的叠加
        // The array is sized from dataListBanner and filled from bannerViews; both hold one entry
        // per banner.
        ImageView[] dots = new ImageView[dataListBanner.size()];

        for (int i = 0; i < bannerViews.size(); i++) {
            dots[i] = new ImageView(getContext());
            // LayoutParams sizes and margins are in pixels: 20×20 dots, each 16 px from the
            // previous one.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            params.setMargins(16, 0, 0, 0);
            dots[i].setLayoutParams(params);
            if (i == 0) {
                dots[i].setBackgroundResource(R.drawable.banner_select);
            } else {
                dots[i].setBackgroundResource(R.drawable.banner_select_un);
            }
            ll_dots.addView(dots[i]);
        }
    }

    /**
     * 换点
     */
    private void changeDot() {
        // With fewer than two banners createDot never ran, so ll_dots may hold no children to
        // recolour.
        if (dataListBanner.size() < 2) { // 少于两张图时没有点点，不用换
            return;
        }
        for (int i = 0; i < dataListBanner.size(); i++) {
            // Child i is the dot for banner i. Example: index 1 of 3 selects dot 1 and unselects
            // dots 0 and 2.
            ImageView indicator = (ImageView) ll_dots.getChildAt(i);
            if (i != currentViewPagerIndex) {
                indicator.setBackgroundResource(R.drawable.banner_select_un);
            } else {
                indicator.setBackgroundResource(R.drawable.banner_select);
            }
        }
    }



    class MyListAdapter extends RecyclerViewConfigAdapter{

        public MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            View itemView = mLayoutInflater.inflate(R.layout.item_home_news,parent,false);
            return new ViewHolder(itemView);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
            ViewHolder vh = (ViewHolder)holder;
            // position indexes dataListNews directly, the same list the fetch fills.
            News news = dataListNews.get(position);

            vh.imgNewsPic.setImageURI(Uri.parse(news.image));  //图片
            vh.txtNewsTitle.setText(news.title);    //标题
            vh.txtNewTime.setText(news.create_time);    //时间

            return holder;
        }

        @Override
        public int getVisibleItemType(int position) {
            // Every row uses the single news layout, so one view type is enough.
            return VIEW_ITEM;
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            SimpleDraweeView imgNewsPic;
            TextView txtNewsTitle;
            TextView txtNewTime;

            ViewHolder(View itemView) {
                super(itemView);
                // Fills the three fields through
                // HomeShipperFragment$MyListAdapter$ViewHolder_ViewBinding.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
