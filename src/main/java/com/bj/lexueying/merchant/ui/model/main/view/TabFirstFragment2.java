/*
 * Drives a home screen: a pull-to-refresh, load-more goods list whose header holds a banner, a
 * category grid, a week-discount strip and a member-welfare strip. initData builds the list and
 * its header once. HomePresenter then pushes data back through the HomeView callbacks, such as
 * showTopFocus, showCategories, notifyGoodsChanged, onLoadComplete and onLoadError, and these fill
 * the header views found in createHeaderView. Refresh, load-more, city change and error retry all
 * call back into the presenter, which holds the goods list and the current city. Banner and
 * welfare taps share handleRedirect, while most other taps only send analytics events.
 */
package com.bj.lexueying.merchant.ui.model.main.view;

import ui.widget.DensityUtil;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.merchant.MainActivity;
import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.response.GoodsItem;
import com.bj.lexueying.merchant.bean.response.V1IndexTop;
import com.bj.lexueying.merchant.ui.model.common.GoodsListActivity;
import com.bj.lexueying.merchant.ui.utils.DialogUpdateVersionFragment;
import com.bj.lexueying.merchant.utils.FrescoItemImageLoader;
import com.bj.lexueying.merchant.view.EmptyLayout;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import adapter.GoodsListAdapter;
import adapter.MemberWelfareAdapter;
import adapter.WeekDiscountAdapter;

import base.BaseFragment;

import bus.EventBus;

import tab.adapter.MainTypeAdapter;

import contract.HomeView;

import app.util.Logger;

import app.presenter.HomePresenter;

import recycler.RecyclerEvents;

import sobot.SobotLauncher;

import update.ApkInstaller;
import update.UpdateUtils;

import app.helper.ActivityLauncher;
import app.helper.AnalyticsTracker;
import app.helper.SessionManager;
import app.helper.ToastUtils;
import app.helper.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class TabFirstFragment2 extends BaseFragment<HomePresenter> implements XRecyclerView.LoadingListener,
        HomeView, MainTypeAdapter.MainTypeListener, RecyclerEvents.OnItemClickListener {
    private static final String TAG = TabFirstFragment2.class.getSimpleName();
    /**
     * Intent extra key that onActivityResult reads to get the chosen city id.
     */
    public static final String EXTRA_RESULT_CITY = "RESULT_CITY";
    /**
     * Request code matched in onActivityResult. Results with any other code, or with no Intent, are ignored
     * there.
     */
    private static final int REQUEST_CITY = 1001;
    @BindView(R.id.elMainFirst)
    public EmptyLayout elMainFirst;
    @BindView(R.id.rlTopMainTitle)
    public RelativeLayout rlTopMainTitle;
    @BindView(R.id.xrvFirst)
    public XRecyclerView xrvFirst;
    @BindView(R.id.ll_main_city)
    public LinearLayout llMainCity;
    @BindView(R.id.tvCityName)
    public TextView tvCityName;
    @BindView(R.id.ivToTop)
    public ImageView ivToTop;
    /**
     * The header views below are assigned only in createHeaderView, reached from initData, and the
     * show* callbacks use them without null checks.
     */
    private Banner bannerView;
    private GoodsListAdapter goodsAdapter;
    private RxPermissions rxPermissions;
    /**
     * Kept from the last non-empty showTopFocus call so a banner click can map its position back
     * to that item's redirect.
     */
    private List<V1IndexTop.Data.TopFocus> topFocusList;
    private RecyclerView typeRecyclerView;
    private RecyclerView memberWelfareRecyclerView;
    private RecyclerView weekDiscountRecyclerView;
    private TextView boutiqueTextView;
    private LinearLayout weekDiscountContainer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_first;
    }

    @Override
    public void initData() {
        // Created here and later passed to UpdateUtils.startDownload from the update dialog's
        // buttons.
        rxPermissions = new RxPermissions(activity);
        // The loading state stays until hideLoading swaps in the content or onLoadError shows the
        // no-network view.
        elMainFirst.showLoading(R.string.listview_loading, R.drawable.progressbar, false);
        initView();
    }

    @Override
    public void release() {
        // onDestroy runs before detachView, and both are skipped if no presenter was created.
        if (presenter != null) {
            presenter.onDestroy();
            presenter.detachView();
        }
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter(getActivity(), this);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        Logger.debug(TAG, "首页界面可见");
        // Each time the page becomes visible it sends an analytics event and a page view under the
        // same path that onFragmentResume reports.
        AnalyticsTracker.trackEvent(activity, "20");
        AnalyticsTracker.trackPage("pages/home/index");
    }

    @Override
    public void onFragmentResume() {
        Logger.debug(TAG, "首页界面Resume");
        AnalyticsTracker.trackPage("pages/home/index");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a city result that carries an Intent is handled, and a null or empty id becomes ""
        // just below.
        if (requestCode == REQUEST_CITY && data != null) {
            String cityId = data.getStringExtra(EXTRA_RESULT_CITY);
            if (TextUtils.isEmpty(cityId)) {
                cityId = "";
            }
            // City id "2" shows the shanghai string, and every other id, including "", shows the
            // beijing string.
            if ("2".equals(cityId)) {
                tvCityName.setText(getString(R.string.shanghai));
            } else {
                tvCityName.setText(getString(R.string.beijing));
            }
            // The id is stored in the session and given to the presenter before reload is called.
            SessionManager.getInstance(getActivity()).setCityId(cityId);
            presenter.setCityId(cityId);
            presenter.reload();
        }
    }

    /**
     * 配置商品列表的适配器
     */
    private void setupRecyclerAdapter() {
        // The adapter receives the list from presenter.getGoodsList(). notifyGoodsChanged later
        // only calls notifyDataSetChanged and passes no new data.
        goodsAdapter = new GoodsListAdapter(getActivity(), presenter.getGoodsList());
        goodsAdapter.setOnItemClickListener(this);
        xrvFirst.setAdapter(goodsAdapter);
    }

    private View createHeaderView() {
        // Inflated with attachToRoot false and then given MATCH_PARENT width and WRAP_CONTENT
        // height, because XRecyclerView adds it as a header itself.
        View view = inflater.inflate(R.layout.header_main, (ViewGroup) rootView.findViewById(android.R.id.content), false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);

        // These header children are stored in fields here and filled later by showTopFocus,
        // showCategories, showWeekDiscount and showMemberWelfare.
        bannerView = view.findViewById(R.id.sliderLayout);

        weekDiscountRecyclerView = view.findViewById(R.id.hlvWeekDiscount);
        // 按钮分类
        typeRecyclerView = view.findViewById(R.id.rv_main_type);
        // 会员福利
        memberWelfareRecyclerView = view.findViewById(R.id.hlvMemberWalfare);

        weekDiscountContainer = view.findViewById(R.id.llWeekDiscount);
        boutiqueTextView = view.findViewById(R.id.tvBoutique);
        return view;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // configureXRecyclerView installs the LinearLayoutManager that getScrollY later casts to,
        // and it adds the header view before setupRecyclerAdapter sets the adapter.
        configureXRecyclerView();
        addScrollListener();
        setupRecyclerAdapter();
    }

    /**
     * 配置XRecyclerView
     */
    private void configureXRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrvFirst.setLayoutManager(linearLayoutManager);
        // 设置XRecyclerView 相关回调监听（是否刷新或者加载更多）
        xrvFirst.setLoadingListener(this);

        //  设置头布局
        xrvFirst.addHeaderView(createHeaderView());

        xrvFirst.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        xrvFirst.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);

        // Both pull-to-refresh and load-more are on. onLoadComplete ends whichever spinner is
        // running, and setNoMore stops further load-more requests.
        xrvFirst.setLoadingMoreEnabled(true);
        xrvFirst.setPullRefreshEnabled(true);
    }

    /**
     * 监听recyclerView的滚动
     */
    private void addScrollListener() {
        xrvFirst.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fresco image loading is paused while the list is dragged or settling and resumed
                // once it is idle, so images load only when scrolling stops.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Fresco.getImagePipeline().pause();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Fresco.getImagePipeline().resume();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Recomputed on every scroll event. The to-top button shows only past four screen
                // heights; on a 1920 px screen, for example, that means once the estimate exceeds
                // 7680.
                int scollY = getScrollY();
                // 超过四屏则显示到顶按钮
                if (scollY > DensityUtil.getScreenHeight(getActivity()) * 4) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.GONE);
                }

                Logger.verbose(TAG, "OnScrollListener scollY..." + scollY);
            }
        });
    }

    private void resetPageIndex(int start) {
    }

    /**
     * Estimates the scroll offset as firstPosition times the first visible row's height minus its
     * top, treating every row as that tall. For example, position 3 with height 200 and top -50
     * gives 3*200+50 = 650.
     */
    public int getScrollY() {
        // 由第一个可见条目的位置和高度估算滚动距离
        LinearLayoutManager layoutManager = (LinearLayoutManager) xrvFirst.getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        View view = layoutManager.findViewByPosition(firstPosition);
        int scollY = firstPosition * view.getHeight() - view.getTop();
        return scollY;
    }

    /**
     * 按钮分类点击事件
     *
     * @param category
     * @param position
     */
    @Override
    public void onCategoryClick(V1IndexTop.Data.FirstCategory category, int position) {
        Logger.verbose(TAG, "buttonList click " + position);
        // Analytics are sent only when the host activity is a MainActivity, and a category whose
        // firstCid is "0" sends one extra event.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            AnalyticsTracker.trackIndexEvent(activity, position, category.firstCname);
            if ("0".equals(category.firstCid)) {
                AnalyticsTracker.trackEvent(activity, "28");
            }
        }
    }

    //处理焦点图、会员福利的跳转
    private void handleRedirect(int redirectType, String redirect) {
        // redirectType 1 opens GoodsListActivity with redirect as the "data" extra, and 3 opens
        // redirect as a web page; any other type does nothing.
        switch (redirectType) {
            case 1:// 跳转商品列表
                Intent intent = new Intent(getActivity(), GoodsListActivity.class);
                intent.putExtra("data", redirect);
                startActivity(intent);
                break;
            case 3:// 跳转网页
                ActivityLauncher.openWebDetail(getActivity(), redirect, "", true);
                break;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        Logger.verbose(TAG, "Boutique position..." + position);
        List<GoodsItem> dataList = presenter.getGoodsList();
        if (dataList == null) return;
        // Positions 0 and 1 belong to the list's headers, so position 2 maps to goods index 0.
        // Clicks on positions 0 and 1, or with a null or empty list, send nothing.
        if (position > 1 && !dataList.isEmpty()) {
            // 前两个位置不是商品条目
            String pdctId = dataList.get(position - 2).productId;
            if (TextUtils.isEmpty(pdctId)) {
            }
            AnalyticsTracker.trackProductEvent(activity,
                    "25",
                    position - 2,
                    pdctId,
                    dataList.get(position - 2).productName);
        }
    }

    // 每周折扣初始化
    private void initWeekDiscount(final List<V1IndexTop.Data.Discount> discounts) {
        // A null or empty list hides the whole llWeekDiscount container rather than just the list.
        // Otherwise the container is made visible again, so a later non-empty call restores it.
        if (discounts == null || discounts.size() <= 0) {
            weekDiscountContainer.setVisibility(View.GONE);
            return;
        }
        weekDiscountContainer.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        weekDiscountRecyclerView.setLayoutManager(layoutManager);
        // A new horizontal adapter is built over the given list on each call, and the click
        // listener reads that same list by position.
        RecyclerEvents<V1IndexTop.Data.Discount> horizontalListViewAdapter = new WeekDiscountAdapter(getActivity(), R.layout.item_week_discount, discounts);
        weekDiscountRecyclerView.setAdapter(horizontalListViewAdapter);
        horizontalListViewAdapter.setOnItemClickListener(new RecyclerEvents.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Logger.verbose(TAG, "horizonLvWeekDiscountAdapter.setOnItemClickListener " + position);
                String productId = discounts.get(position).productId;
                if (!TextUtils.isEmpty(productId)) {
                }
                // Every tap sends the position and product id to analytics, even when the id is
                // empty.
                AnalyticsTracker.trackProductEvent(activity, "24", position, productId, discounts.get(position).productName);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Made non-focusable so the horizontal strip does not take focus inside the vertical list.
        weekDiscountRecyclerView.setFocusable(false);
    }

    // 会员福利
    private void initMemberWalfare(final List<V1IndexTop.Data.Recommend> memberRecommends) {
        // Unlike the week discounts, only this RecyclerView is hidden here, not a wrapping
        // container.
        if (memberRecommends == null || memberRecommends.size() <= 0) {
            memberWelfareRecyclerView.setVisibility(View.GONE);
            return;
        }
        memberWelfareRecyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        memberWelfareRecyclerView.setLayoutManager(layoutManager);
        RecyclerEvents<V1IndexTop.Data.Recommend> horizontalListViewAdapter = new MemberWelfareAdapter(getActivity(), R.layout.item_member_welfare, memberRecommends);
        memberWelfareRecyclerView.setAdapter(horizontalListViewAdapter);
        horizontalListViewAdapter.setOnItemClickListener(new RecyclerEvents.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Logger.verbose(TAG, "initMemberWalfare position..." + position);
                AnalyticsTracker.trackEventWithIndex(activity, "23", position);
                V1IndexTop.Data.Recommend recommend = memberRecommends.get(position);
                // A welfare tap follows the same redirect rules as a banner tap.
                handleRedirect(recommend.redirectType, recommend.redirect);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        memberWelfareRecyclerView.setFocusable(false);
    }

    @Override
    public void showTopFocus(List<V1IndexTop.Data.TopFocus> topFocus) {
        // A null or empty list returns before anything changes, leaving any earlier banner and
        // topFocusList as they were.
        if (topFocus == null || topFocus.isEmpty()) {
            return;
        }
        topFocusList = topFocus;
        // 设置焦点图
        List<String> imageList = new ArrayList<>();
        // Image URLs are taken in list order, so banner position i matches topFocusList index i
        // when OnBannerClick looks it up.
        for (int i = 0; i < topFocusList.size(); i++) {
            String image = topFocusList.get(i).image;
            imageList.add(image);
        }

        bannerView.setImageLoader(new FrescoItemImageLoader());
        bannerView.setImages(imageList);
        bannerView.isAutoPlay(true);
        // Auto-play advances every 3000 ms, and start is called last, after the loader, images,
        // delay and listener are set.
        bannerView.setDelayTime(3000);
        bannerView.setIndicatorGravity(BannerConfig.CENTER);
        bannerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                AnalyticsTracker.trackEventWithIndex(activity, "21", position);
                if (topFocusList != null && topFocusList.size() > 0) {
                    V1IndexTop.Data.TopFocus topFocus = topFocusList.get(position);
                    handleRedirect(topFocus.redirectType, topFocus.redirect);
                }
            }
        });
        bannerView.start();
    }

    @Override
    public void showCategories(final List<V1IndexTop.Data.FirstCategory> buttonLists) {
        if (buttonLists == null || buttonLists.isEmpty()) {
            typeRecyclerView.setVisibility(View.GONE);
            return;
        }
        int numColumns;
        typeRecyclerView.setVisibility(View.VISIBLE);
        int typeSize = buttonLists.size();
        // Lists of up to eight buttons get four columns, except exactly five, which gets five;
        // more than eight also gets five. For example, 4 or 8 gives 4 columns, while 5 or 10 gives
        // 5.
        if (typeSize <= 8 && typeSize != 5) {
            numColumns = 4;
        } else {
            numColumns = 5;
        }
        MainTypeAdapter mainTypeAdapter = new MainTypeAdapter(getActivity(), buttonLists, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, numColumns);
        typeRecyclerView.setLayoutManager(gridLayoutManager);
        typeRecyclerView.setAdapter(mainTypeAdapter);
    }

    // 每周折扣
    @Override
    public void showWeekDiscount(final List<V1IndexTop.Data.Discount> discounts) {
        initWeekDiscount(discounts);
    }

    // 会员福利
    @Override
    public void showMemberWelfare(final List<V1IndexTop.Data.Recommend> memberRecommends) {
        initMemberWalfare(memberRecommends);
    }

    @Override
    public void hideLoading() {
        // The null check covers a callback arriving after the view binding's unbind has cleared
        // the bound views.
        if (elMainFirst != null) {
            elMainFirst.showContent();
        }
    }

    @OnClick(R.id.iv_user_kefu)
    public void btnGoSobot(View view) {
        SobotLauncher.open(activity);
    }

    /**
     * 加载更多数据
     */
    @Override
    public void onLoadMore() {
        //判断是否达到总数
        if (presenter.getTotal() == presenter.getGoodsList().size()) {
            // Reached when the presenter's total equals the loaded count, for example 20 of 20,
            // and then no request is made; otherwise the presenter loads the next page.
            xrvFirst.setNoMore(true);
        } else {
            presenter.loadMore();
        }
    }

    @Override
    public void onNoMoreData(boolean isRefresh) {
        // isRefresh is ignored, so the footer shows no-more whichever load triggered it.
        xrvFirst.setNoMore(true);
    }

    /**
     * 下拉刷新数据
     */
    @Override
    public void onRefresh() {
        presenter.reload();
    }

    @Override
    public void notifyGoodsChanged() {
        // Redraws the whole goods list from the adapter's list, with no item ranges passed.
        goodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadStarted(boolean isRefresh) {

    }

    @Override
    public void onLoadComplete(boolean isRefresh) {
        if (isRefresh) {
            // isRefresh picks which spinner to stop: the pull-down header or the load-more footer.
            xrvFirst.refreshComplete();
        } else {
            xrvFirst.loadMoreComplete();
        }
    }

    @Override
    public void showCityName(String cityName) {
    }

    @OnClick(R.id.ivToTop)
    public void btnIvToTop(View view) {
        // Scrolls back to position 0 through UiHelper, and the scroll listener then hides the
        // button once the offset is under four screens.
        UiHelper.scrollListToPosition(xrvFirst, presenter.getGoodsList(), 0);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void showUpdateDialog(final String version, final int type, ArrayList<String> desc, final String downloadUrl) {
        // If the APK for this version is already downloaded, the confirm button gets the second
        // label and installs the file instead of downloading it again.
        String confirmText = getString(R.string.now_update_version);
        final boolean apkDownloaded = UpdateUtils.isApkDownloaded(activity, version);
        if (apkDownloaded) {
            confirmText = getString(R.string.now_update_version2);
        }
        DialogUpdateVersionFragment dialogUpdateVersionFragment = DialogUpdateVersionFragment.newInstance(type,
                getString(R.string.update_content),
                desc,
                getString(R.string.delay_update_version),
                confirmText,
                new DialogUpdateVersionFragment.DialogActionListener() {
                    @Override
                    public void onConfirm() {
                        if (apkDownloaded) {
                            // Installs using the download id stored in the session, not
                            // downloadUrl.
                            long downloadId = SessionManager.getInstance(activity).getDownloadId();
                            ApkInstaller.install(activity, downloadId);
                            return;
                        }

                        // An empty downloadUrl shows a toast and starts nothing.
                        if (TextUtils.isEmpty(downloadUrl)) {
                            ToastUtils.show(getString(R.string.main_sql3));
                            return;
                        }
                        // 开始下载App新版本
                        UpdateUtils.startDownload(rxPermissions, true, downloadUrl, version);
                    }

                    @Override
                    public void onCancel() {
                        // Cancel with type 3 posts "app_back" on the event bus and does not
                        // download. Any other type still calls startDownload, passing false where
                        // confirm passes true.
                        if (type == 3) {
                            EventBus.getInstance().post("app_back", "");
                            return;
                        }
                        UpdateUtils.startDownload(rxPermissions, false, downloadUrl, version);
                    }
                });
        // The version string is the dialog's fragment tag.
        dialogUpdateVersionFragment.show(activity.getFragmentManager(), version);
    }

    @Override
    public void onLoadError(String code, String error) {
        // Code "-1" replaces the screen with the no-network view, and tapping it shows loading
        // again and reloads. Any other code only shows the error text as a toast and leaves the
        // current view as it is.
        if ("-1".equals(code)) {
            if (elMainFirst != null) {
                elMainFirst.showError(R.string.no_wifi, R.mipmap.img_null_wifi, true,
                        new EmptyLayout.OnErrorClickListener() {
                            @Override
                            public void onErrorClick() {
                                elMainFirst.showLoading(R.string.listview_loading, R.drawable.progressbar, false);
                                presenter.reload();
                            }
                        });
            }
        } else {
            ToastUtils.show(error);
        }
    }

    @OnClick(R.id.ivMainSearch)
    public void btnIvMainSearch(View view) {
    }

    @OnClick(R.id.ll_main_city)
    public void btnLlMainCity(View view) {
    }

}
