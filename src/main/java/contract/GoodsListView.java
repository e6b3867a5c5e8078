/*
 * Callbacks a presenter drives for a category goods list: content or empty state, data change,
 * second-level and tag filters, and the end of a refresh or page load.
 */
package contract;

import com.bj.lexueying.merchant.bean.response.V1Products;

import java.util.List;

/**
 * 分类商品列表的视图
 */
public interface GoodsListView {

    void onShowContent();

    void onShowEmpty();

    /** 商品列表数据已变化 */
    void refreshAdapter();

    /** 二级筛选标签 */
    void showSecondTabs(List<V1Products.Data.Item.TabList> tabs);

    void showTagList(List<V1Products.TagList> tagLists);

    /**
     * isRefresh tells a pull-to-refresh apart from loading the next page.
     */
    void onRefreshComplete(boolean isRefresh);

    void onNoMoreData(boolean isRefresh);

    void onLoadFinished(boolean isRefresh);

    void onError(String code, String message);
}
