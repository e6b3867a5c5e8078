/*
 * Shows product categories as swipeable pages, one TypeListFragment2 per category item, with an
 * indicator strip and a title naming the current category. loadSelectedType stores the wanted
 * first-level cid, then either jumps to a matching page or calls loadTypeData. displaySelectedData
 * builds the pages through setFragmentTypes and then binds the indicator. currentPosition and
 * selectedFirstCid are shared by these paths and by onPageSelected, which keeps them in step with
 * the visible page, loads data when that page has no products and reports the category to
 * analytics. currentPosition indexes typeFragments and typeItems alike, so both lists must be
 * built in the same order.
 */
package com.bj.lexueying.merchant.ui.model.main.view;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.response.V1Products;
import com.bj.lexueying.merchant.view.EmptyLayout;
import com.bj.lexueying.merchant.view.ViewPagerFirstIndicator;

import app.util.Logger;

import app.helper.AnalyticsTracker;
import app.helper.SessionManager;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.app.FragmentPagerAdapter;

import base.BaseLazyFragment;

/**
 * 首页-分类界面
 */
public class TabTypeFragment2 extends BaseLazyFragment implements ViewPagerFirstIndicator.TabPageChangeListener {
    private static final String TAG = TabTypeFragment2.class.getSimpleName();

    private static final int PAGE_LIMIT = 20;

    @BindView(R.id.tvTopTypeTile)
    public TextView tvTopTypeTile;
    @BindView(R.id.elMainType)
    public EmptyLayout elMainType;
    @BindView(R.id.vpTypeData)
    public ViewPager vpTypeData;
    @BindView(R.id.viewPagerFirstIndicator)
    public ViewPagerFirstIndicator viewPagerFirstIndicator;

    private FragmentPagerAdapter pagerAdapter;//viewpager适配器
    /**
     * Filled in the same order as typeItems, so an index into one matches the other.
     */
    private List<TypeListFragment2> typeFragments;//viewpager对应的分类数据子Fragment
    private V1Products.Data productData;//分类数据
    private List<V1Products.Data.Item> typeItems;//分类数据子项
    private String selectedFirstCid;//标识首页分类cid
    /**
     * Index of the visible page; starts at 0 and is set by setFragmentTypes, selectTypeByCid and
     * onPageSelected.
     */
    private int currentPosition = 0;
    private String userId;


    private void refreshCurrentFragment() {
        // Guards against onResume running before any page has been built.
        if (typeFragments == null || typeFragments.size() <= 0) {
            return;
        }

        TypeListFragment2 curFragment = typeFragments.get(currentPosition);
        curFragment.refreshList();
    }

    /**
     * 加载分类数据
     */
    private void loadTypeData() {
        // Delegates to loadData, which is inherited from BaseLazyFragment.
        loadData();
    }

    private void initViewPager() {
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return typeFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return typeFragments.get(position);
            }

            // Left empty so pages scrolled away are not destroyed; together with the offscreen
            // limit below, each category page keeps its fragment and loaded list.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        };
        vpTypeData.setAdapter(pagerAdapter);
        // The limit equals the page count, so no page is dropped as the user swipes.
        vpTypeData.setOffscreenPageLimit(typeFragments.size());
    }

    /**
     * 显示默认选中的分类数据
     */
    private void displaySelectedData() {
        Logger.verbose(TAG, "displayLoadSelectedData()_viewPagerFirstIndicator..." + viewPagerFirstIndicator);
        if (typeItems == null) {
            return;
        }
        setFragmentTypes();
        // Detached while binding so a page change fired during setup does not reach
        // onPageSelected, which would reload data and record a click.
        viewPagerFirstIndicator.setOnPageChangeListener(null);
        // At most five tabs are visible at once: eight categories give 5, three give 3.
        if (typeItems.size() > 5) {
            viewPagerFirstIndicator.setVisibleTabCount(5);
        } else {
            viewPagerFirstIndicator.setVisibleTabCount(typeItems.size());
        }
        viewPagerFirstIndicator.setTabItemTitles(typeItems);
        // Starts the indicator at the position that setFragmentTypes chose.
        viewPagerFirstIndicator.bindViewPager(vpTypeData, currentPosition, typeItems, false);
        viewPagerFirstIndicator.setOnPageChangeListener(this);
    }

    /**
     * 默认选中指定分类Cid对应的数据
     */
    private void selectTypeByCid(String mFirstCid) {
        // With no pages yet there is nothing to select; the caller has already stored the cid.
        if (typeFragments == null) {
            return;
        }

        // If no page has this cid, currentPosition keeps its old value and the title is left
        // unchanged, so the pager re-selects the same page.
        for (int i = 0; i < typeFragments.size(); i++) {
            if (!TextUtils.isEmpty(mFirstCid) && mFirstCid.equals(typeFragments.get(i).getFirstCid())) {
                currentPosition = i;
                String s = typeFragments.get(i).getFirstCName();
                tvTopTypeTile.setText(s);
                break;
            }
        }
        vpTypeData.setCurrentItem(currentPosition);
    }

    private void reportTypeClick() {
        // Each of the cids "1" to "5" sends its own event id; any other cid sends nothing.
        if (TextUtils.isEmpty(selectedFirstCid)) {
            return;
        }

        switch (selectedFirstCid) {
            case "1":
                AnalyticsTracker.trackEvent(activity, "33");
                break;
            case "2":
                AnalyticsTracker.trackEvent(activity, "32");
                break;
            case "3":
                AnalyticsTracker.trackEvent(activity, "34");
                break;
            case "4":
                AnalyticsTracker.trackEvent(activity, "35");
                break;
            case "5":
                AnalyticsTracker.trackEvent(activity, "31");
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_type2;
    }

    @Override
    public void initData() {
        Logger.verbose(TAG, "init");
        // userId is handed to each page created in setFragmentTypes, so pages see whatever value
        // it holds when they are built.
        userId = SessionManager.getInstance(getContext()).getAppId();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible page's list is refreshed on each resume.
        refreshCurrentFragment();
    }


    @Override
    public void onVisible() {
        super.onVisible();
        Logger.debug(TAG, "分类界面可见");
        // Records a view event every time the tab becomes visible, then forwards visibility to the
        // current page only.
        AnalyticsTracker.trackEvent(activity, "30");
        if (typeFragments != null && !typeFragments.isEmpty()) {
            typeFragments.get(currentPosition).onVisible();
        }
    }


    public void onHide() {

    }


    public String getSelectedFirstCid() {
        return selectedFirstCid;
    }

    /**
     * 加载默认选中的分类数据
     */
    public void loadSelectedType(String mFirstCid) {
        Logger.verbose(TAG, "loadSelectedOneTypeData()_mFirstCid..." + mFirstCid);
        // Stored first so setFragmentTypes can use it if the pages are built later.
        selectedFirstCid = mFirstCid;
        // When the page list exists, jump to the matching page; otherwise request data.
        if (typeFragments != null && typeFragments.size() >= 0) {
            selectTypeByCid(selectedFirstCid);
        } else {
            loadTypeData();
        }
    }

    public void setFragmentTypes() {
        if (typeFragments == null) {
            typeFragments = new ArrayList<>();
        }
        // For cids 1, 2, 3 with 2 selected: i=0 sets position 0 as the default, i=1 matches and
        // sets position 1, and i=2 changes nothing; the title follows the same choice.
        for (int i = 0; i < typeItems.size(); i++) {
            if (!TextUtils.isEmpty(selectedFirstCid) && selectedFirstCid.equals(typeItems.get(i).firstCid)) {
                currentPosition = i;
                tvTopTypeTile.setText(typeItems.get(i).firstCname);
            } else if (i == 0) {
                currentPosition = i; //默认第一个类型
                tvTopTypeTile.setText(typeItems.get(i).firstCname);
            }
            typeFragments.add(TypeListFragment2.newInstance(typeItems.get(i).firstCid, typeItems.get(i).firstCname, typeItems.get(i), userId));
        }
        // The adapter is made once; later calls only add pages and move to currentPosition.
        if (pagerAdapter == null) {
            initViewPager();
        }
        vpTypeData.setCurrentItem(currentPosition);
        Logger.verbose(TAG, "setFragmentTypes()_curFirstPosition..." + currentPosition);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        Logger.verbose(TAG, "onPageSelected()_position..." + position);
        // Title, position and cid are updated before the load check so reportTypeClick reports the
        // newly selected category.
        tvTopTypeTile.setText(typeItems.get(position).firstCname);
        currentPosition = position;
        selectedFirstCid = typeItems.get(currentPosition).firstCid;
        V1Products.Data data = typeFragments.get(currentPosition).getProductData();
        Logger.verbose(TAG, "onPageSelected()_data..." + data);
        // Loads only when this page has no products yet; a page with a filled list is left as is.
        if (data == null ||
                data.list == null ||
                data.list.size() <= 0) {
            loadTypeData();
        }

        reportTypeClick();
    }
}
