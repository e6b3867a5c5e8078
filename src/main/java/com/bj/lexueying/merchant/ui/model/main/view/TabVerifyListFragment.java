/*
 * Shows a list of verification records under a row of filter tabs, with pull-to-refresh, paging,
 * totals and a camera-scan button. VerifyListPresenter holds the filter values and the list. The
 * fragment writes filters into it and calls refresh or loadMore, and the presenter reports back
 * through the VerifyListView callbacks. Each filter tab opens a popup chosen by the tab's slug,
 * and each popup reports its choice through a listener callback that updates the presenter and
 * calls refreshList. selectedSlug records which popup is open, so a second tap on the same tab
 * closes it. An "event_comment" bus event with code 10014 reloads the supplier name and resets all
 * filters.
 */
package com.bj.lexueying.merchant.ui.model.main.view;

import android.Manifest;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.merchant.AppApplication;
import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.response.V2Products;
import com.bj.lexueying.merchant.view.EmptyLayout;
import com.bj.lexueying.merchant.view.ViewPagerSecondIndicator;
import com.bj.lexueying.merchant.ui.model.user.UserInfoJumpActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.helper.ActivityLauncher;
import app.helper.CommonUtils;
import app.helper.DateUtils;
import app.helper.ScrollToTopListener;
import app.helper.SessionManager;
import app.helper.ToastUtils;
import app.helper.UiHelper;

import app.util.Logger;

import app.presenter.VerifyListPresenter;

import app.calendar.CalendarPopup;
import app.calendar.TabCategoryPopup;
import app.calendar.TabSearchPopup;

import tab.adapter.VerifyListAdapter;

import java.util.ArrayList;
import java.util.List;

import base.BaseFragment;

import contract.VerifyListView;

import rx.Observable;

import rx.functions.Action1;

import bus.Event;
import bus.EventBus;

public class TabVerifyListFragment extends BaseFragment<VerifyListPresenter> implements XRecyclerView.LoadingListener,
    ViewPagerSecondIndicator.SecondItemClickListener, CalendarPopup.CalendarListener, TabCategoryPopup.TabCategoryListener,
    VerifyListView, TabSearchPopup.SearchListener, View.OnClickListener{
  private static final String TAG = TabVerifyListFragment.class.getSimpleName();

  @BindView(R.id.tvTopTypeTile) public TextView tvTopTypeTile;
  @BindView(R.id.xrvTypeList) public XRecyclerView xrvTypeList;
  @BindView(R.id.viewPagerSecondIndicator) public ViewPagerSecondIndicator viewPagerSecondIndicator;
  @BindView(R.id.elTypeListContains) public EmptyLayout elTypeListContains;
  @BindView(R.id.ivToTop) public ImageView ivToTop;
  @BindView(R.id.ll_verify_total) public LinearLayout ll_verify_total;
  @BindView(R.id.tv_verify_total) public TextView tv_verify_total;
  @BindView(R.id.tv_verify_price2) public TextView tv_verify_price2;
  @BindView(R.id.ll_verify_result) public LinearLayout ll_verify_result;
  @BindView(R.id.tv_verify_result) public TextView tv_verify_result;
  @BindView(R.id.ll_type_code) public LinearLayout ll_type_code;

  /**
   * Registration handle for "event_comment", kept so onDestroy unregisters the same observable.
   */
  private Observable<String> commentSubject;
  /**
   * The popups are built lazily on the first tap of their tab and then reused.
   */
  private CalendarPopup datePopup;
  private VerifyListAdapter adapter;
  private TabCategoryPopup productPopup;
  private TabCategoryPopup secondPopup;
  private TabSearchPopup orderCodePopup;

  /**
   * Index of the last tapped filter tab; dismiss callbacks use it to reset that tab's arrow.
   */
  private int selectedPosition;
  /**
   * Slug of the tab whose popup is open, or "" once closed; it starts as null, which matches no
   * slug.
   */
  private String selectedSlug;
  private RxPermissions rxPermissions;

  public static TabVerifyListFragment newInstance() {
    return new TabVerifyListFragment();
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_main_verify_list;
  }

  /**
   * Clears the date range, restores the tab's default title, reloads the list, then deselects the
   * tab.
   */
  @Override
  public void onClear(int secPosition) {
    presenter.setStartDate(null);
    presenter.setEndDate(null);
    String title = getString(R.string.time);
    viewPagerSecondIndicator.setTabTitle(title, secPosition);
    refreshList();
    viewPagerSecondIndicator.deselectTab(secPosition);
  }

  @Override
  public void initData() {
    Logger.verbose(TAG, "init()");
    rxPermissions = new RxPermissions(activity);
    initRecyclerView();
    UiHelper.bindSupplierName(activity, tvTopTypeTile, this);
    subscribeCommentEvent();
  }

  /**
   * Each time the fragment becomes visible, it shows the loading view and reloads from the first
   * page.
   */
  @Override
  public void onVisible() {
    super.onVisible();
    elTypeListContains.showLoading(R.string.listview_loading, R.drawable.progressbar, false);
    presenter.refresh();
  }

  @Override
  public void onRefreshCategories() {
    Logger.verbose(TAG, "刷新筛选分类------");
    // Only a product popup that has already been built is marked; one built later starts fresh
    // anyway.
    if (productPopup != null) {
      productPopup.markDirty();
    }
  }

  @Override public void onInvisible() {
    super.onInvisible();
    // Leaving the screen closes any open popup or order-code panel.
    dismissPopups();
  }

  @Override public void onSecondItemClick(int position) {
    // The popup is handled before selectedPosition changes, so a dismiss callback fired while
    // closing the previous popup still resets the previous tab's arrow.
    showPopupForTab(position);
    selectedPosition = position;
    viewPagerSecondIndicator.moveIndicatorToTab(position);
  }

  @Override
  public void updateVerifyCount(V2Products.VerifyCountBean verifyCountBean, boolean isFilter) {
    // A null bean leaves the totals as they were; otherwise the totals row replaces the result
    // row.
    if (verifyCountBean != null) {
      ll_verify_total.setVisibility(View.VISIBLE);
      ll_verify_result.setVisibility(View.GONE);
      tv_verify_total.setText(getString(R.string.user_hint24,String.valueOf(verifyCountBean.verifiedNum)));
      tv_verify_price2.setText(getString(R.string.user_hint25,CommonUtils.formatAmount(verifyCountBean.balanceAmount)));
    }
  }

  @Override
  public void finishRefresh() {
    // The adapter was built over the presenter's list, so notifying it shows changes the presenter
    // made in place.
    if (adapter != null) adapter.notifyDataSetChanged();
  }

  @Override
  public VerifyListPresenter createPresenter() {
    return new VerifyListPresenter(getActivity(), this);
  }

  public void dismissPopups() {
    if (datePopup != null && datePopup.isShowing()) {
      datePopup.dismiss();
    }

    if (productPopup != null && productPopup.isShowing()) {
      productPopup.dismiss();
    }

    // The order-code panel is a view placed inside ll_type_code rather than a PopupWindow, so
    // closing it also hides its container.
    if(orderCodePopup != null && orderCodePopup.isShowing()){
      ll_type_code.setVisibility(View.GONE);
      orderCodePopup.hide();
    }

    if (secondPopup != null && secondPopup.isShowing()) {
      secondPopup.dismiss();
    }
  }

  @OnClick(R.id.ll_verify_regain) public void btnClear(View view) {
    clearFilters();
  }

  @OnClick(R.id.ivMainScan) public void btnIvMainScan(View view) {
    // requestEach emits one Permission per requested permission, here only the camera. The scanner
    // opens only when access is granted, and both kinds of denial show the same toast.
    rxPermissions.requestEach(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
      @Override
      public void accept(Permission permission) throws Exception {
        if (permission.granted) {
          ActivityLauncher.openScan(activity);
        } else if (permission.shouldShowRequestPermissionRationale) {
          ToastUtils.show(getString(R.string.permission_hint));
        } else {
          ToastUtils.show(getString(R.string.permission_hint));
        }
      }
    });
  }

  @OnClick(R.id.ivToTop) public void btnIvToTop(View view) {
    scrollListToTop();
  }

  @Override
  public void onPopDismiss(int secPosition) {
    viewPagerSecondIndicator.deselectTab(secPosition);
  }

  @Override
  public void onNoMore(boolean isRefresh) {
    // Paging stops whether the last request was a refresh or a load-more.
    xrvTypeList.setNoMore(true);
  }

  @Override
  public void onError(String code, String message) {
    // A "-1" code with no rows loaded shows the full no-network page with a retry. Any other
    // error, or one with rows already shown, only shows a toast so the existing list stays
    // visible.
    if ("-1".equals(code) && (presenter.getVerifyList() == null || presenter.getVerifyList()
        .isEmpty())) {
      elTypeListContains.showError(R.string.no_wifi, R.mipmap.img_null_wifi, true, new EmptyLayout.OnErrorClickListener() {
        @Override public void onErrorClick() {
          elTypeListContains.showLoading(R.string.listview_loading, R.drawable.progressbar, false);
          presenter.refresh();
        }
      });
    } else {
      ToastUtils.show(message);
    }
  }

  /**
   * The scroll and the no-more reset happen before the request, so a new result set starts at the
   * top and can page again.
   */
  public void refreshList() {
    xrvTypeList.scrollToPosition(0);
    resetPage();
    presenter.refresh();
  }

  /** A new list may page again. */
  private void resetPage() {
    xrvTypeList.setNoMore(false);
  }

  @Override public void finishLoad(boolean isRefresh) {
    // Stops whichever indicator started the load: the pull-to-refresh header or the load-more
    // footer.
    if (isRefresh) {
      xrvTypeList.refreshComplete();
    } else {
      xrvTypeList.loadMoreComplete();
    }
  }

  @Override
  public void onDestroy() {
    // Unregisters with the same key and observable used in subscribeCommentEvent.
    EventBus.getInstance().unregister("event_comment", commentSubject);
    super.onDestroy();
  }

  @Override public void showEmpty() {
    elTypeListContains.showEmpty(R.string.no_product_list, R.mipmap.ic_search_no, true);
  }

  @Override public void showContent() {
    elTypeListContains.showContent();
  }

  @Override
  public void onRefresh() {
    Logger.verbose(TAG, "onRefresh");
    presenter.refresh();
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.tvTopTypeTile:
        dismissPopups();
        ActivityLauncher.openUserInfoWithTitle(activity,UserInfoJumpActivity.TYPE_SWITCH,getString(R.string.user_hint15));
        break;
    }
  }

  /**
   * Runs when the order-code panel hides. It clears selectedSlug so the next tap reopens the
   * panel, restores the tab's arrow and hides the container.
   */
  @Override
  public void onHidden(int secPosition) {
    selectedSlug = "";
    viewPagerSecondIndicator.setArrawImageState(selectedPosition);
    ll_type_code.setVisibility(View.GONE);
  }

  @Override
  public void onDateSelected(String time, String firstDayStr, String lastDayStr) {
    // time becomes the tab label, and the first and last day strings become the presenter's date
    // range.
    viewPagerSecondIndicator.setTabTitle(time, selectedPosition);
    presenter.setStartDate(firstDayStr);
    presenter.setEndDate(lastDayStr);
    refreshList();
  }

  /**
   * Space left below the tab row. Example: heightPixels 1920, mainTabHeight 120, y 300, tab height
   * 100 gives 1920 - 120 - 300 - 100 = 1400.
   */
  private int getPopupHeight() {
    int screenHeight = getResources().getDisplayMetrics().heightPixels;
    int[] location = new int[2];
    viewPagerSecondIndicator.getLocationInWindow(location);
    int y = location[1];
    int titleHeight = viewPagerSecondIndicator.getHeight();
    // The bottom tab height and the indicator's own height are both subtracted, so a popup opened
    // under the tabs ends above the bottom tab bar.
    int maxHeight = screenHeight - AppApplication.mainTabHeight - y - titleHeight;
    Logger.verbose(TAG, "弹出框的高度" + maxHeight);
    return maxHeight;
  }

  /**
   * The tab title is set first. A categoryId of "-1" then means the search was cleared, so the
   * order code becomes null and the tab is deselected.
   */
  @Override
  public void onSearchSelected(String name, String categoryId, int secPosition) {
    viewPagerSecondIndicator.setTabTitle(name,secPosition);
    if("-1".equals(categoryId)){
      name = null;
      viewPagerSecondIndicator.deselectTab(secPosition);
    }
    presenter.setOrderCode(name);
    refreshList();
  }

  @Override
  public void onCategorySelected(String tabId, String productId, String sourceType, String ticketId, String name,
      int secPosition) {
    viewPagerSecondIndicator.setTabTitle(name, secPosition);
    // A "-1" product clears both product and source type, while a "-1" ticket clears only the
    // ticket. For example, product "12" with ticket "-1" filters by product 12 with no ticket
    // filter.
    if("-1".equals(productId)){
      productId = null;
      sourceType = null;
      viewPagerSecondIndicator.deselectTab(secPosition);
    }
    if("-1".equals(ticketId)){
      ticketId = null;
    }
    presenter.setProductId(productId);
    presenter.setTicketId(ticketId);
    presenter.setSourceType(sourceType);
    refreshList();
  }

  @Override
  public void showFilterTabs(List<V2Products.Data.TabList> secList) {
    if (secList != null && secList.size() > 0) {

      // The tabs are built only once; later calls return here so titles the user changed through
      // the popups are not reset.
      if(viewPagerSecondIndicator.getTabTitles() != null && viewPagerSecondIndicator.getTabTitles().size() > 0){
        return;
      }

      List<String> titles = new ArrayList<>();
      int dateIndex = 0;
      for (int i = 0; i < secList.size(); i++) {
          V2Products.Data.TabList tabList = secList.get(i);
          // dateIndex stays 0 when no tab has the slug "date", and the last such tab wins if
          // several do.
          if ("date".equals(tabList.slug)) {
            dateIndex = i;
          }
          titles.add(tabList.name);
      }
      viewPagerSecondIndicator.setOnSecondItemClickListener(this);
      viewPagerSecondIndicator.setVisibleTabCount(secList.size());
      viewPagerSecondIndicator.setTabItemTitles(titles);
      selectDateTab(dateIndex);
    }
  }

  private void selectDateTab(int datePosition) {
    // The date tab is labelled with today as month-day and marked as selected.
    viewPagerSecondIndicator.setTabTitle(DateUtils.formatNow("MM-dd"), datePosition);
    viewPagerSecondIndicator.setTextSelected(datePosition);
  }

  private void showVerifyCount(V2Products.VerifyCountBean verifyCountBean) {
    String tipStr = getString(R.string.tv_verify8);
    String tipStr2 = getString(R.string.tv_verify9);
    String tipStr3 = getString(R.string.tv_verify10);
    String tipNum = String.valueOf(verifyCountBean.verifiedNum);
    String tipPrice = CommonUtils.formatAmount(verifyCountBean.balanceAmount);
    SpannableStringBuilder tipText = new SpannableStringBuilder(tipStr + tipNum + tipStr2 + tipPrice + tipStr3);
    // The text is tip + count + tip2 + amount + tip3, and the spans colour only the count and the
    // amount. With a 4-character tip, a count of "25", a 3-character tip2 and an amount of
    // "10.00", the colour covers [4,6) and [9,14).
    tipText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_FF3232)), tipStr.length(),
        tipStr.length() + tipNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tipText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_FF3232)),
        tipStr.length() + tipNum.length() + tipStr2.length(),
        tipStr.length() + tipNum.length() + tipStr2.length() + tipPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tv_verify_result.setText(tipText);
  }

  private void initRecyclerView() {
    // The fragment is passed as the loading listener, so pull and scroll-end call onRefresh and
    // onLoadMore.
    UiHelper.initRecyclerView(activity, xrvTypeList, this);
    xrvTypeList.addOnScrollListener(new ScrollToTopListener(ivToTop,activity));
    // The adapter wraps the presenter's own list rather than a copy, which is why finishRefresh
    // only needs to notify it.
    adapter = new VerifyListAdapter(getActivity(),presenter.getVerifyList());
    xrvTypeList.setAdapter(adapter);
  }

  private void scrollListToTop() {
    UiHelper.scrollListToPosition(xrvTypeList, presenter.getVerifyList(), 0);
  }

  private void subscribeCommentEvent() {
    commentSubject = EventBus.getInstance().register("event_comment");
    EventBus.getInstance().subscribe(commentSubject, new Action1<Object>() {
      @Override
      public void call(Object o) {
        if (o != null && o instanceof Event) {
          // Code 10014 reloads the supplier name from the session, asks the product popup to
          // refresh, then resets all filters and reloads.
          if (((Event) o).getCode() == 10014) {
            String supplierName = SessionManager.getInstance(getActivity()).getSupplierName();
            tvTopTypeTile.setText(CommonUtils.nullToEmpty(supplierName));
            if (productPopup != null) {
              productPopup.setNeedRefresh(true);
            }
            TabVerifyListFragment.this.clearFilters();
          }
        }
      }
    });
  }

  private void showPopupForTab(final int secPosition) {
    if(presenter == null){
      // A tap that arrives before the presenter exists is ignored.
      return;
    }
    List<V2Products.Data.TabList> secList = presenter.getFilterTabs();
    if (secList != null && secList.size() > 0) {
      V2Products.Data.TabList tabList = secList.get(secPosition);
      // Tapping the tab whose popup is already open only closes it.
      if (tabList.slug.equals(selectedSlug)) {
        dismissPopups();
        selectedSlug = "";
        return;
      }
      dismissPopups();
      // selectedSlug is set after dismissPopups because the dismiss listener clears it.
      selectedSlug = tabList.slug;

      if("date".equals(selectedSlug)){
        if(datePopup == null){
          int height = getPopupHeight();
          datePopup = new CalendarPopup(activity, height, this);
          datePopup.setOnDismissListener(dismissListener);
        }
        // The height is computed again on each show, so the popup follows the tab row's current
        // position rather than its position when the popup was built.
        datePopup.show(viewPagerSecondIndicator,secPosition,getPopupHeight());
      }else if("product".equals(tabList.slug)){
        if(productPopup == null){
          int height = getPopupHeight();
          productPopup = new TabCategoryPopup(activity, height, this, tabList, secPosition);
          productPopup.setOnDismissListener(dismissListener);
        }
        productPopup.showAt(viewPagerSecondIndicator, getPopupHeight(), tabList);
      }else if("ordercode".equals(tabList.slug)){
        if(orderCodePopup == null){
          int height = getPopupHeight();
          orderCodePopup = new TabSearchPopup(activity, height, TabVerifyListFragment.this,tabList,secPosition);
          // The search panel is added to ll_type_code only once, filling it; later shows just make
          // the container visible.
          ViewGroup.LayoutParams lp = ll_type_code.getLayoutParams();
          lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
          lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
          ll_type_code.addView(orderCodePopup.getRootView(), lp);
        }
        ll_type_code.setVisibility(View.VISIBLE);
        orderCodePopup.show();
      }
    }
  }

  /**
   * Shared by the date and product popups, and fired on any dismissal, including one from
   * dismissPopups.
   */
  private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
    @Override
    public void onDismiss() {
      selectedSlug = "";
      viewPagerSecondIndicator.setArrawImageState(selectedPosition);
    }
  };

  @Override
  public void onLoadMore() {
    Logger.verbose(TAG, "onLoadMore");
    // When the total equals the loaded count, every row is in, so no request is made. For example,
    // a total of 40 with 40 rows stops paging, while 20 rows loads more.
    if(presenter.getTotal() == presenter.getVerifyList().size()){
      xrvTypeList.setNoMore(true);
    } else {
      presenter.loadMore();
    }
  }

  /**
   * Resets the product, source type, ticket and order-code filters to "" and the dates through
   * initDate, then reloads. It then clears each popup and restores every tab title and the date
   * tab.
   */
  private void clearFilters() {
    presenter.setProductId("");
    presenter.setSourceType("");
    presenter.setTicketId("");
    presenter.initDate();
    presenter.setOrderCode("");
    refreshList();

    //恢复初始状态
    if(datePopup != null) datePopup.selectToday();
    if(productPopup != null) productPopup.clearSelection();
    if(secondPopup != null) secondPopup.clearSelection();
    if(orderCodePopup != null) orderCodePopup.clearInput();

    List<V2Products.Data.TabList> secList = presenter.getFilterTabs();
    if (secList != null && secList.size() > 0) {
      int dateIndex = 0;
      int index = 0;
      // The for-each loop keeps its own index because the indicator addresses tabs by position.
      for (V2Products.Data.TabList tabList : secList) {
        viewPagerSecondIndicator.setTabTitle(tabList.name, index);
        viewPagerSecondIndicator.deselectTab(index);
        if ("date".equals(tabList.slug)) {
          dateIndex = index;
        }
        index++;
      }
      selectDateTab(dateIndex);
    }
  }
}
