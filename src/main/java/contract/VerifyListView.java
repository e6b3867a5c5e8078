/*
 * Callbacks for the verification records page: loading, content and empty states, filter tabs,
 * errors, the end of paging, and the counts and settled amount.
 */
package contract;

import com.bj.lexueying.merchant.bean.response.V2Products;

import java.util.List;

/**
 * 核销记录页的视图：列表状态、筛选标签、统计与分页
 */
public interface VerifyListView {

    void hideLoading();

    void showContent();

    void showEmpty();

    /** 筛选标签（日期、产品、输码） */
    void showFilterTabs(List<V2Products.Data.TabList> tabs);

    void onError(String code, String message);

    /** 没有更多数据 */
    void onNoMore(boolean isRefresh);

    /** 一次刷新或加载更多结束 */
    void finishLoad(boolean isRefresh);

    /** 核销数量与结算金额 */
    void updateVerifyCount(V2Products.VerifyCountBean verifyCountBean, boolean isFilter);

    /** 未选产品时刷新：产品筛选需要重新填充 */
    void onRefreshCategories();

    /** 列表数据已变化 */
    void finishRefresh();
}
