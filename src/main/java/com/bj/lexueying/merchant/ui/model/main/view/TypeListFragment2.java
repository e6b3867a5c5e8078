/*
 * Shows a paged goods list for one category, with a row of second-level filter tabs, popups for
 * those tabs and, for first cid "3", a horizontal tag row. initData copies the newInstance
 * arguments into the presenter, which holds every filter value and the goods list. The presenter
 * reports back through the GoodsListView callbacks here. Each popup or tag callback writes one
 * filter into the presenter and calls refreshList, which reloads from the first page.
 * setProductData must supply product data before showPopupAt can open any popup.
 */
package com.bj.lexueying.merchant.ui.model.main.view;

import ui.widget.DensityUtil;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.merchant.AppApplication;
import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.response.V1Products;
import com.bj.lexueying.merchant.view.EmptyLayout;
import com.bj.lexueying.merchant.view.ViewPagerSecondIndicator;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import app.calendar.CalendarPopup;
import app.calendar.TabCategoryPopup;
import app.calendar.TabThreeLevelPopup;
import app.helper.AnalyticsTracker;
import app.helper.ToastUtils;
import app.helper.UiHelper;
import app.presenter.GoodsFilterPresenter;
import app.util.Logger;

import recycler.RecyclerEvents.OnItemClickListener;

import android.support.v7.widget.DividerItemDecoration;

import adapter.GoodsListAdapter;

import base.BaseFragment;

import tab.adapter.HotelTypeAdapter;

import com.facebook.drawee.backends.pipeline.Fresco;

import contract.GoodsListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类列表Fragment
 */
public class TypeListFragment2 extends
		BaseFragment<GoodsFilterPresenter> implements XRecyclerView.LoadingListener,
	OnItemClickListener,
		CalendarPopup.CalendarListener, TabThreeLevelPopup.ThreeLevelListener, TabCategoryPopup.TabCategoryListener,
		GoodsListView, ViewPagerSecondIndicator.SecondItemClickListener,
		HotelTypeAdapter.HotelTypeListener {

	private static final String TAG = TypeListFragment2.class.getSimpleName();


	/**
	 * Bundle keys for the first category; the other keys ("listType", "secCid", "classData",
	 * "cityId") are literals written in newInstance and read in initData, so both sides must
	 * change together.
	 */
	private static final String ARG_FIRST_CID = "argument_firstCid";
	private static final String ARG_FIRST_CNAME = "argument_firstCName";
	/**
	 * Read from the "listType" argument, so it is 0 when the argument is absent. 0 skips the first
	 * load in initData and enables page tracking; 2 hides the second tabs and makes "display time"
	 * the default time title.
	 */
	private int listType;
	@BindView(R.id.elTypeListContains)
	public EmptyLayout elTypeListContains;
	@BindView(R.id.xrvTypeList)
	public XRecyclerView xrvTypeList;
	/**
	 * Built on the presenter's own goods list instance, so refreshAdapter only needs to notify it
	 * after the presenter changes that list.
	 */
	private GoodsListAdapter goodsAdapter;

	@OnClick(R.id.ivToTop)
	public void btnIvToTop(View view){
		// 点击回到顶部
		scrollToTop();
	}
	@BindView(R.id.ivToTop)
	public ImageView ivToTop;
	@BindView(R.id.v_type_line)
	public View v_type_line;

	//酒店过滤 recyclerview
	@BindView(R.id.rl_type_hotel_filter)
	public RecyclerView rl_type_hotel_filter;
	@BindView(R.id.ll_type_hotel)
	public LinearLayout ll_type_hotel;
	@BindView(R.id.v_type_hotel)
	public View v_type_hotel;

	/**
	 * Created on first use in showPopupAt and then reused; dismissPopups checks each popup for
	 * null, so it can run before any exist.
	 */
	private CalendarPopup calendarPopup;
	private TabThreeLevelPopup threeLevelPopup;
	private TabCategoryPopup tabPopupFirst, tabPopupSecond, tabPopupThird, tabPopupFourth;

	/**
	 * Index of the last clicked second tab, -1 until a click. onDateSelected titles this tab and
	 * the dismiss listener resets its arrow.
	 */
	private int selectedPosition = -1;
	@BindView(R.id.viewPagerSecondIndicator)
	public ViewPagerSecondIndicator viewPagerSecondIndicator;
	/**
	 * Null until setProductData; getPopupHeight measures from it when set and from the indicator
	 * otherwise.
	 */
	private ViewPager viewPager;

	private HotelTypeAdapter hotelTypeAdapter;

	/**
	 * Created only in initHotelFilter and shared with hotelTypeAdapter, so filling it in place and
	 * notifying redraws the tag row.
	 */
	private List<V1Products.TagList> tagList;

	/**
	 * Carries only the first cid and the list type.
	 */
	public static TypeListFragment2 newInstance(int pageType, String cid) {
		Logger.verbose(TAG, "newInstance()");
		Bundle args = new Bundle();
		args.putString(ARG_FIRST_CID, cid);
		args.putInt("listType", pageType);
		TypeListFragment2 fragment = new TypeListFragment2();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Also carries a second cid, which initData passes to the presenter as the initial
	 * second-level filter.
	 */
	public static TypeListFragment2 newInstance(int pageType, String parentCid, String cid,
												String parentCName) {
		Logger.verbose(TAG, "newInstance()");
		Bundle args = new Bundle();
		args.putString(ARG_FIRST_CID, parentCid);
		args.putString(ARG_FIRST_CNAME, parentCName);
		args.putString("secCid", cid);
		args.putInt("listType", pageType);
		TypeListFragment2 fragment = new TypeListFragment2();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Puts no "listType", so the fragment runs as type 0 and does no first load in initData;
	 * classData's tabList fills the second tabs.
	 */
	public static TypeListFragment2 newInstance(String cid, String cname, V1Products.Data.Item classData, String cityId) {
		Logger.verbose(TAG, "newInstance()");
		Bundle args = new Bundle();
		args.putString(ARG_FIRST_CID, cid);
		args.putString(ARG_FIRST_CNAME, cname);
		args.putSerializable("classData", classData);
		args.putString("cityId", cityId);
		TypeListFragment2 fragment = new TypeListFragment2();
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	public int getLayoutId() {
		return R.layout.fragment_type_list2;
	}

	@Override
	public GoodsFilterPresenter createPresenter() {
		// Passing this fragment as the view routes the presenter's results to the GoodsListView
		// methods below.
		return new GoodsFilterPresenter(getActivity(), this);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		Logger.verbose(TAG, "onAttach()");
	}

	/**
	 * Presenter values are set before the adapter is built because initAdapter reads the
	 * presenter's list. If there are no arguments, listType keeps its field value 0.
	 */
	@Override
	public void initData() {
		Logger.verbose(TAG, "init()");
		Bundle bundle = getArguments();
		V1Products.Data.Item classData = null;
		if (bundle != null) {
			listType = bundle.getInt("listType");
			presenter.setListType(listType);

			String cid = bundle.getString(ARG_FIRST_CID);
			String cname = bundle.getString(ARG_FIRST_CNAME);
			String cityId = bundle.getString("cityId");
			String secCid = bundle.getString("secCid");  // 二级分类ID

			presenter.setFirstCid(cid);
			presenter.setFirstCName(cname);
			presenter.setCityId(cityId);
			presenter.setSecCid(secCid);

			if (bundle.getSerializable("classData") != null) {
				classData = (V1Products.Data.Item) bundle.getSerializable("classData");
			}
			Logger.verbose(TAG, "init()...mFirstCid" + cid);
		}

		initRecyclerView();
		initAdapter();

		// Tabs come from classData only when the third newInstance supplied it; otherwise
		// showSecondTabs is left to the presenter.
		setupSecondTabs(classData);

		/* 隐藏二级Tab */
		if (listType == 2) {
			viewPagerSecondIndicator.setVisibility(View.GONE);
		}

		// Type 0 does not start its first load here; every other type clears the no-more flag and
		// refreshes at once.
		if (listType != 0) {
			resetPage();
			presenter.refresh();
		}

		// Runs after setFirstCid, so the check sees the cid from the arguments.
		if("3".equals(presenter.getFirstCid())){
			initHotelFilter();
		}
	}

	/**
	 * 加载并显示二级Tab组
	 */
	private void setupSecondTabs(V1Products.Data.Item classData) {
		if (classData != null) {
			List<V1Products.Data.Item.TabList> tabList = classData.tabList;
			if (tabList != null) {
				showSecondTabs(tabList);
			}
		}
	}

	/**
	 * 初始化显示二级选项Tab
	 */
	@Override
	public void showSecondTabs(List<V1Products.Data.Item.TabList> secList) {
		// Only the first non-empty list applies: once the indicator has titles, later calls return
		// early so the tabs are not rebuilt. Four tabs give four titles and a visible count of 4.
		if (secList != null && secList.size() > 0) {
			if (viewPagerSecondIndicator.getTabTitles() != null && viewPagerSecondIndicator.getTabTitles().size() > 0) {
				return;
			}
			List<String> tabTitles = new ArrayList<>();
			for (int i = 0; i < secList.size(); i++) {
				tabTitles.add(secList.get(i).tabName);
			}
			viewPagerSecondIndicator.setOnSecondItemClickListener(this);
			viewPagerSecondIndicator.setVisibleTabCount(secList.size());
			viewPagerSecondIndicator.setTabItemTitles(tabTitles);
		}
	}

	@Override
	public void onSecondItemClick(int position) {//  控制二级Tab的展示
		// selectedPosition is updated after showPopupAt, so a dismiss listener fired while open
		// popups close still sees the previous tab's index.
		showPopupAt(position);/*点击二级分类时显示弹框列表*/
		selectedPosition = position;

		viewPagerSecondIndicator.moveIndicatorToTab(position);
	}

	/**
	 * Id of the tab whose popup was last opened; "" after a dismiss. Clicking the same tab again
	 * closes the popups and clears it instead of reopening.
	 */
	private String selectedTabId;
	// 点击二级目录时展示弹出框列表
	private void showPopupAt(final int position) {
		// Uses the item at the presenter's current position and the tab at the clicked index. Id
		// "date" opens the calendar and "2" opens the cascade popup; any other id only closes open
		// popups and records the id.
		V1Products.Data mData = presenter.getProductData();
		if (null == mData) return;
		if(mData.list != null && mData.list.size() > 0){
			V1Products.Data.Item classData = mData.list.get(presenter.getCurPosition());

			if(classData.tabList != null && classData.tabList.size() > 0){
				V1Products.Data.Item.TabList tabList = classData.tabList.get(position);
				if (tabList.tabId.equals(selectedTabId)) {
					dismissPopups();
					selectedTabId = "";
					return;
				}
				dismissPopups();
				selectedTabId = tabList.tabId;
				if ("date".equals(selectedTabId)) {
					if (null == calendarPopup) {
						// Built once with the height at that moment; each show passes a freshly
						// measured height.
						calendarPopup = new CalendarPopup(activity, getPopupHeight(), this);
						calendarPopup.setOnDismissListener(dismissListener);
					}
					calendarPopup.show(viewPagerSecondIndicator, position, getPopupHeight());
					return;
				}
				if ("2".equals(tabList.tabId)) {
					if (null == threeLevelPopup) {
						// Built with the classData item and tab position of the first click, then
						// reused for later clicks.
						threeLevelPopup = new TabThreeLevelPopup(activity, getPopupHeight(), this, classData, position);
						threeLevelPopup.setOnDismissListener(dismissListener);
					}
					threeLevelPopup.showAt(viewPagerSecondIndicator, getPopupHeight());
				}
			}
		}
	}
	/**
	 * The popup fills the space below the tabs. For example, screen 1920, mainTabHeight 96, top 300
	 * and indicator height 120 give 1920 - 96 - 300 - 120 = 1404. The top comes from the view
	 * pager once setProductData() has supplied one, and from the indicator otherwise.
	 */
	private int getPopupHeight() {
		int screenHeight = getResources().getDisplayMetrics().heightPixels;
		int[] location = new int[2];
		int top;
		if(null != viewPager){
			viewPager.getLocationInWindow(location);
			top = location[1];
		}else {
			viewPagerSecondIndicator.getLocationInWindow(location);
			top = location[1];
		}
		int tabbarHeight = viewPagerSecondIndicator.getHeight();
		int popupHeight = screenHeight - AppApplication.mainTabHeight - top - tabbarHeight;
		Logger.verbose(TAG, "弹出框的高度"+popupHeight);
		return popupHeight;
	}

	/**
	 * Clearing selectedTabId lets the next click on the same tab open its popup rather than act as
	 * a close toggle.
	 */
	private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			selectedTabId = "";
			viewPagerSecondIndicator.setArrawImageState(selectedPosition);
		}
	};

	/**
	 * 关闭所有弹出框
	 */
	public void dismissPopups() {
		// Each popup is closed only if it was created and is showing. Called before a new popup
		// opens and again on resume.
		if (calendarPopup != null && calendarPopup.isShowing()) {
			calendarPopup.dismiss();
		}
		if (threeLevelPopup != null && threeLevelPopup.isShowing()) {
			threeLevelPopup.dismiss();
		}
		if (tabPopupFirst != null && tabPopupFirst.isShowing()) {
			tabPopupFirst.dismiss();
		}
		if (tabPopupThird != null && tabPopupThird.isShowing()) {
			tabPopupThird.dismiss();
		}
		if (tabPopupSecond != null && tabPopupSecond.isShowing()) {
			tabPopupSecond.dismiss();
		}
		if (tabPopupFourth != null && tabPopupFourth.isShowing()) {
			tabPopupFourth.dismiss();
		}
	}

	@Override
	public void onPopDismiss(int position) {
		viewPagerSecondIndicator.deselectTab(position);
	}

	// 日历选择的时间传递回来
	@Override
	public void onDateSelected(String displayDate, String startDate, String endDate) {
		// The calendar reports no tab index, so the title goes on selectedPosition, the tab that
		// opened it. The display string itself is the time filter.
		viewPagerSecondIndicator.setTabTitle(displayDate, selectedPosition);
		presenter.setTime(displayDate);
		refreshList();
		AnalyticsTracker.trackEvent(activity, "36", "date", displayDate, presenter.getFirstCid(), presenter.getFirstCName());
	}

	// 清除时间筛选，恢复默认Tab名称
	@Override
	public void onClear(int secPosition) {
		// An empty time drops "&time=" from buildQueryString.
		presenter.setTime("");
		// The default title is the check-in date when the first cid is "3", the display time when
		// the list type is 2, and the plain time otherwise.
		String title = getString(R.string.time);
		if ("3".equals(presenter.getFirstCid())) {
			title = getString(R.string.checkin_date);
		} else if (listType == 2) {
			title = getString(R.string.display_time);
		}
		viewPagerSecondIndicator.setTabTitle(title, secPosition);
		refreshList();
		// Deselected after the reload starts, so the tab goes back to its default look along with
		// its default title.
		viewPagerSecondIndicator.deselectTab(secPosition);
	}

	// 级联选择
	@Override
	public void onThreeLevelSelected(String color, String name, int position,
									 V1Products.Data.Item.TabList.ThrCList thrcList, int sub) {
		// The title is set even when color is "-1", which also deselects the tab.
		viewPagerSecondIndicator.setTabTitle(name, position);
		if ("-1".equals(color)) viewPagerSecondIndicator.deselectTab(position);

		// The built string becomes the spec filter and reaches the query as "&spec=".
		String filter = presenter.buildParams(thrcList, sub);
		presenter.setSpecId(filter);
		refreshList();
		AnalyticsTracker.trackEvent(activity, "36", "2", name, presenter.getFirstCid(), presenter.getFirstCName());
	}

	// 清除级联筛选，恢复默认Tab名称
	@Override
	public void onTabSelected(String defName, int secPosition) {
		// Clears the cascade filter and restores the default title handed back by the popup.
		presenter.setSpecId("");
		viewPagerSecondIndicator.setTabTitle(defName, secPosition);
		refreshList();
		viewPagerSecondIndicator.deselectTab(secPosition);
	}

	/**
	 * 点击二级列表Tab选项的回调
	 */
	@Override
	public void onCategorySelected(String type, String id, String icon, String fname, String filterStr, int sub) {
		// sub is the tab index. type picks which presenter filter takes id; an unknown type
		// changes only the title but still reloads.
		viewPagerSecondIndicator.setTabTitle(fname, sub);
		if ("-1".equals(id)) viewPagerSecondIndicator.deselectTab(sub);

		if ("product".equals(type)) {
			presenter.setSecCid(id);
			AnalyticsTracker.trackEvent(activity, "36", "product", fname, presenter.getFirstCid(), presenter.getFirstCName());
		} else if ("4".equals(type)) {
			presenter.setDestinationId(id);
			AnalyticsTracker.trackEvent(activity, "36", "4", fname, presenter.getFirstCid(), presenter.getFirstCName());
		} else if ("5".equals(type)) {
			presenter.setAgeId(id);
			AnalyticsTracker.trackEvent(activity, "36", "5", fname, presenter.getFirstCid(), presenter.getFirstCName());
		} else if ("6".equals(type)) {
			// A new sort also clears any selected tag, since updateTagTab writes the tag id into
			// this same sort value.
			presenter.setSort(id);
			clearTagSelection();
			AnalyticsTracker.trackEvent(activity, "38", "6", fname, presenter.getFirstCid(), presenter.getFirstCName());
		}
		refreshList();
	}

	/**
	 * 清空tag筛选
	 */
	private void clearTagSelection() {
		// Does nothing without a presenter or when the presenter does not report a tag match.
		if (presenter == null || !presenter.isTagMatched()) return;
		presenter.setTagId(null);
		if (hotelTypeAdapter != null) hotelTypeAdapter.clearSelection();
	}



	/**
	 * Vertical list with dividers. This fragment is the loading listener, so pull-down calls
	 * onRefresh and reaching the end calls onLoadMore.
	 */
	private void initRecyclerView() {
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);// 设置列表纵向滚动
		xrvTypeList.setLayoutManager(mLayoutManager);
		xrvTypeList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
		xrvTypeList.setLoadingListener(this);
		xrvTypeList.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);// 设置下拉刷新Style
		xrvTypeList.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
		xrvTypeList.setLoadingMoreEnabled(true);
		xrvTypeList.setPullRefreshEnabled(true);
		xrvTypeList.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Image loading is paused while the list is dragged or settling and resumed
				// once it is idle.
				switch (newState) {
					case RecyclerView.SCROLL_STATE_IDLE:
						Fresco.getImagePipeline().resume();
						break;
					case RecyclerView.SCROLL_STATE_DRAGGING:
						Fresco.getImagePipeline().pause();
						break;
					case RecyclerView.SCROLL_STATE_SETTLING:
						Fresco.getImagePipeline().pause();
						break;

				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// The to-top button shows past four screen heights (screen 1920 gives 7680 px).
				// The divider line shows only at offset 0 or less.
				int scollY = getScrollOffset();
				if (scollY > DensityUtil.getScreenHeight(getActivity()) * 4)
					ivToTop.setVisibility(View.VISIBLE);
				else ivToTop.setVisibility(View.INVISIBLE);

				if(scollY > 0){
					v_type_line.setVisibility(View.GONE);
				}else{
					v_type_line.setVisibility(View.VISIBLE);
				}

				Logger.verbose(TAG, "OnScrollListener scollY..." + scollY);
			}
		});
	}

	/**
	 * Estimates the offset by assuming every row is as tall as the first visible one: position 10,
	 * height 300 and top -120 give 3000 + 120 = 3120.
	 */
	public int getScrollOffset() {
		LinearLayoutManager mLayoutManager = (LinearLayoutManager) xrvTypeList.getLayoutManager();
		int position = mLayoutManager.findFirstVisibleItemPosition();
		View v = mLayoutManager.findViewByPosition(position);
		return position * v.getHeight() - v.getTop();
	}

	private void initAdapter() {
		// The presenter must already exist, since its list instance becomes the adapter's data.
		goodsAdapter = new GoodsListAdapter(getActivity(), presenter.getGoodsList());
		goodsAdapter.setOnItemClickListener(this);
		xrvTypeList.setAdapter(goodsAdapter);
	}

	@Override
	public void refreshAdapter() {
		if (goodsAdapter != null) {
			goodsAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		Logger.verbose(TAG, "onRefresh");
		presenter.refresh();
	}

	@Override
	public void onLoadMore() {
		Logger.verbose(TAG, "onLoadMore");
		// Compares the server total with the rows held: with total 40 and 40 loaded it marks no
		// more and sends no request; otherwise it asks for the next page.
		if (presenter.getTotalNumber() == presenter.getGoodsList().size()) {
			xrvTypeList.setNoMore(true);
		} else {
			presenter.loadMore();
		}
	}

	@Override
	public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
		Logger.verbose(TAG, "onItemClick position " + position);
		// Only records analytics event "37" for the click.
		AnalyticsTracker.trackEvent(activity, "37");

		presenter.getGoodsList();
	}

	@Override
	public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
		// Returning false leaves the long click unconsumed.
		return false;
	}

	@Override
	public void onRefreshComplete(boolean isRefresh) {
		// isRefresh tells which spinner to stop: the pull-down one or the load-more one.
		if (isRefresh) {
			xrvTypeList.refreshComplete();
		} else {
			xrvTypeList.loadMoreComplete();
		}
	}

	@Override
	public void onNoMoreData(boolean isRefresh) {
		// The flag stays set until resetPage clears it in refreshList or initData.
		xrvTypeList.setNoMore(true);
	}

	@Override
	public void onLoadFinished(boolean isRefresh) {}


	/**
	 * 回到顶部
	 */
	private void scrollToTop() {
		// Scrolls to row 0 and, when the parent is a TabTypeFragment2, tells it to hide through
		// onHide.
		UiHelper.scrollListToPosition(xrvTypeList, presenter.getGoodsList(), 0);
		if (getParentFragment() instanceof TabTypeFragment2) {
			((TabTypeFragment2) getParentFragment()).onHide();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Closes any popup still open when the screen returns.
		dismissPopups();
	}

	@Override
	public void onVisible() {
		super.onVisible();
		Logger.debug(TAG, "分类界面可见");
		// Page tracking runs only for list type 0 and needs the presenter for the first cid.
		visibleFlag = true;
		if(listType == 0 && presenter != null){
			AnalyticsTracker.trackPage("pages/category/index?firstCid=" + presenter.getFirstCid());
		}
	}

	@Override
	public void onFragmentResume() {
		Logger.debug(TAG, "分类界面Resume");
		// Tracks only with a parent; a TabTypeFragment2 parent must have its visibleFlag set, and
		// other parent types pass straight through.
		Fragment parent = getParentFragment();
		if (parent == null) return;
		if (parent instanceof TabTypeFragment2) {
			if (!((TabTypeFragment2) parent).visibleFlag) return;

		}
		if (listType == 0) {
			if (presenter != null) {
				AnalyticsTracker.trackPage("pages/category/index?firstCid=" + presenter.getFirstCid());
			}
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Logger.verbose(TAG, "onDetach()");
	}

	@Override
	public void onShowContent() {
		elTypeListContains.showContent();
	}

	@Override
	public void onShowEmpty() {
		elTypeListContains.showEmpty(R.string.no_product_list, R.mipmap.ic_search_no, true);
	}

	@Override
	public void onError(String code, String message) {
		// A "-1" code with no rows yet shows the full-page error with a retry. Any other error, or
		// one that comes with rows already listed, only shows a toast of message, keeping the current
		// rows.
		if ("-1".equals(code) && (presenter.getGoodsList() == null || presenter.getGoodsList().isEmpty())) {
			elTypeListContains.showError(R.string.no_wifi, R.mipmap.img_null_wifi, true, new EmptyLayout.OnErrorClickListener() {
				@Override
				public void onErrorClick() {
					// 重新请求数据
					elTypeListContains.showLoading(R.string.listview_loading, R.drawable.progressbar, false);
					// Switches to the loading view before retrying so the error page does not stay
					// up during the request.
					presenter.refresh();
				}
			});
		} else {
			ToastUtils.show(message);
		}
	}

	/**
	 * 设置基础Item
	 * @param v1ProductsData
	 * @param position
	 * @param vpTypeData
	 */
	public void setProductData(V1Products.Data v1ProductsData, int position, ViewPager vpTypeData) {
		// The view pager is kept even without a presenter, but the data reaches the presenter only
		// once it exists, so this must follow presenter creation.
		this.viewPager = vpTypeData;
		if (null != presenter) presenter.setProductData(v1ProductsData, position);
	}

	public V1Products.Data getProductData() {
		if (null == presenter) return null;
		return presenter.getProductData();
	}

	public String getFirstCid() {
		if (null == presenter) return null;
		return presenter.getFirstCid();
	}

	public String getFirstCName() {
		return presenter.getFirstCName();
	}

	/**
	 * 展示标签筛选列表
	 * @param tagLists 标签数据集合
	 */
	@Override
	public void showTagList(List<V1Products.TagList> tagLists) {
		// Once the row holds tags, later calls are ignored. A non-empty input makes the row and
		// its divider visible, and fills the list only when initHotelFilter created it.
		if (tagList != null && tagList.size() > 0) {
			return;
		}
		if (tagLists != null && tagLists.size() > 0) {
			ll_type_hotel.setVisibility(View.VISIBLE);
			v_type_hotel.setVisibility(View.VISIBLE);
			if (null != tagList) {
				tagList.clear();
				tagList.addAll(tagLists);
			}
			if (null != hotelTypeAdapter) hotelTypeAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 初始化酒店筛选列表
	 */
	private void initHotelFilter() {
		// Horizontal row whose adapter shares tagList; taps come back through onTypeSelected.
		tagList = new ArrayList<>();
		hotelTypeAdapter = new HotelTypeAdapter(activity, tagList);
		hotelTypeAdapter.setHotelTypeListener(this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rl_type_hotel_filter.setLayoutManager(layoutManager);
		rl_type_hotel_filter.setAdapter(hotelTypeAdapter);
	}

	/**
	 * 当筛选的列表发生变化时候，同时也要修改二级Tab
	 * @param tabId 二级Tab的ID
	 * @param tabName 二级Tab更改后的名称
	 */
	private void updateTagTab(String tabId, String tabName) {
		// Finds the first tab with id "6". An empty tabName falls back to that tab's own name. A
		// non-empty tabId highlights the tab and an empty one deselects it. Tab "6"'s value is
		// written too, so the tag row and tab "6" hold one value.
		String modelName = tabName;
		List<V1Products.Data.Item.TabList> datas = presenter.getTabList();
		if (null == datas || datas.isEmpty()) return;
		// If no tab has id "6", position ends equal to the tab count (3 for three tabs) and
		// modelName stays tabName.
		int position = 0;
		for (V1Products.Data.Item.TabList tab : datas) {
			if (!"6".equals(tab.tabId)) {
				position++;
				continue;
			}
			if (TextUtils.isEmpty(modelName)) {
				modelName = tab.tabName;
			}
			break;
		}
		viewPagerSecondIndicator.setTabTitle(modelName, position);
		if (!TextUtils.isEmpty(tabId)) {
			viewPagerSecondIndicator.setTextSelected(position);
		} else {
			viewPagerSecondIndicator.deselectTab(position);
		}
		presenter.setSort(tabId);
	}

	/**
	 * 处理标签筛选点击事件
	 * @param tagList 点击的标签
	 */
	@Override
	public void onTypeSelected(V1Products.TagList tagList) {
		// isSelect is the tag's state after the tap. Selecting stores its id and mirrors its name
		// onto tab "6"; deselecting clears both.
		if (tagList.isSelect) {//选中
			presenter.setTagId(tagList.tagId);
			handleTagSelection(tagList.tagId, tagList.tagName);
			// Uses the same event codes as a sort choice in onCategorySelected, since both drive
			// tab "6".
			AnalyticsTracker.trackEvent(activity, "38", "6", tagList.tagName, presenter.getFirstCid(), presenter.getFirstCName());
		} else {//取消选择
			presenter.setTagId(null);
			handleTagSelection(null, null);
		}
		refreshList();
	}

	/**
	 * 根据选择状态更新Tab标签显示
	 * @param tabId 二级Tab的ID
	 * @param tabName 二级Tab更改后的名称
	 */
	private void handleTagSelection(String tabId, String tabName) {
		// Without a tag match the tab is left alone while the tag id still changes. Both branches
		// update tab "6"; an empty id also clears the fourth popup's selection.
		if (presenter == null || !presenter.isTagMatched()) return;

		if (TextUtils.isEmpty(tabId)) {
			updateTagTab(tabId, tabName);
			if (tabPopupFourth != null) {
				tabPopupFourth.clearSelection();
			}
		} else {
			updateTagTab(tabId, tabName);
		}
	}


	/**
	 * 发生变化刷新列表
	 */
	public void refreshList() {
		// Scrolls to the top first, then clears the no-more flag so paging works again after an
		// earlier end, then reloads the first page.
		xrvTypeList.scrollToPosition(0);
		resetPage();
		presenter.refresh();
	}

	/** A new list may page again. */
	private void resetPage() {
		xrvTypeList.setNoMore(false);
	}


	/**
	 * 构造列表筛选参数
	 * @return
	 */
	public String buildQueryString() {
		// Returns null without a presenter. Each non-empty filter is appended as "&key=value" in a
		// fixed order and empty ones are skipped: secCid "12" with sort "6" gives
		// "&type=12&sort=6", and no filters give "".
		if (presenter == null) {
			return null;
		}
		String type = presenter.getSecCid();
		String destinationId = presenter.getDestinationId();
		String age = presenter.getAgeId();
		String sort = presenter.getSort();
		String spec = presenter.getSpecId();
		String tag = presenter.getTagId();
		String time = presenter.getTime();
		StringBuilder query = new StringBuilder();
		if (!TextUtils.isEmpty(type)) {
			query.append("&type=").append(type);
		}
		if (!TextUtils.isEmpty(destinationId)) {
			query.append("&destinationId=").append(destinationId);
		}
		if (!TextUtils.isEmpty(age)) {
			query.append("&age=").append(age);
		}
		if (!TextUtils.isEmpty(sort)) {
			query.append("&sort=").append(sort);
		}
		if (!TextUtils.isEmpty(spec)) {
			query.append("&spec=").append(spec);
		}
		if (!TextUtils.isEmpty(tag)) {
			query.append("&tag=").append(tag);
		}
		if (!TextUtils.isEmpty(time)) {
			query.append("&time=").append(time);
		}
		return query.toString();
	}
}
