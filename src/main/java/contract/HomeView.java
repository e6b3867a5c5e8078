/*
 * Callbacks the home page presenter drives: the banner, category, discount and recommendation
 * sections, loading state for refresh and paging, the city name, an update prompt and load errors.
 */
package contract;

import com.bj.lexueying.merchant.bean.response.V1IndexTop;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的视图
 */
public interface HomeView {

    void showTopFocus(List<V1IndexTop.Data.TopFocus> topFocus);

    void showCategories(List<V1IndexTop.Data.FirstCategory> categories);

    void showWeekDiscount(List<V1IndexTop.Data.Discount> discounts);

    void showMemberWelfare(List<V1IndexTop.Data.Recommend> recommends);

    void hideLoading();

    void onNoMoreData(boolean isRefresh);

    void notifyGoodsChanged();

    /**
     * onLoadStarted and onLoadComplete bracket one load, and isRefresh marks a refresh rather than
     * a next page.
     */
    void onLoadStarted(boolean isRefresh);

    void onLoadComplete(boolean isRefresh);

    void showCityName(String cityName);

    void showUpdateDialog(String version, int type, ArrayList<String> desc, String downloadUrl);

    void onLoadError(String code, String error);
}
