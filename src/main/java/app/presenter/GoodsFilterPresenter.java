/*
 * Holds the filter choices for a goods list (city, category ids, destination, time, age, sort,
 * spec, tag) and turns a V1Products.Data response into the goods list, tag list and tag-match flag
 * that GoodsListView shows. Setters fill the filter fields first; refresh and loadMore then set
 * the refreshing flag and page counter and pass those stored fields to applyFilters.
 * setProductData picks one entry of the response list by position, replaces goodsList with its
 * products and tells the view to redraw. curPosition is shared state: setProductData and
 * findTabList write it, while checkTagMatch and getTabList read the list entry at that index.
 * buildParams turns a chosen option and an optional sub-option into a JSON array string.
 */
package app.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.bj.lexueying.merchant.bean.response.GoodsItem;
import com.bj.lexueying.merchant.bean.response.V1Products;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import base.BasePresenter;
import contract.GoodsListView;

public class GoodsFilterPresenter extends BasePresenter<GoodsListView> {
    private static final String TAG = "d";

    private Activity context;
    /**
     * Result of the last checkTagMatch run, read through isTagMatched; each check resets it to
     * false before testing.
     */
    private boolean tagMatched;

    public GoodsFilterPresenter(Activity activity, GoodsListView view) {
        super(view);
        this.context = activity;
    }

    /**
     * Starts at 1, goes back to 1 on refresh, and grows by one each time setProductData receives a
     * non-empty product list.
     */
    private int pageNo = 1;
    /**
     * True after refresh and false after loadMore; clearGoodsIfRefreshing uses it to choose
     * between replacing and keeping the list.
     */
    private boolean refreshing = false;
    private String cityId;
    private String firstCid;
    private String secCid;
    private String firstCName;
    private String destinationId;
    private String time;
    private String ageId;
    private String sort;
    private String specId;
    private String tagId;
    /**
     * One list instance for the presenter's lifetime, handed out by getGoodsList; setProductData
     * clears and refills it in place, so a holder of the reference sees the new contents.
     */
    private List<GoodsItem> goodsList = new ArrayList<>();

    private V1Products.Data productData;
    /**
     * Index into productData.list used by checkTagMatch and getTabList; it must stay below that
     * list's size, because both call get(curPosition) directly.
     */
    private int curPosition;

    /**
     * Copied from the response's pageInfo; a response without pageInfo leaves the previous value.
     */
    private int totalNumber;
    /**
     * dispatchItems does its work only when this equals 1.
     */
    private int listType;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    //下拉刷新
    public void refresh() {
        refreshing = true;
        // The page goes back to 1 before the stored filters are passed on, so a refresh always
        // starts from the first page.
        pageNo = 1;
        applyFilters(
                this.cityId,
                this.firstCid,
                this.secCid,
                this.destinationId,
                this.time,
                this.ageId,
                this.sort,
                this.specId,
                this.tagId);
    }

    //加载更多
    public void loadMore() {
        // pageNo is left as setProductData advanced it, so the next page follows the last one
        // received.
        refreshing = false;
        applyFilters(
                this.cityId,
                this.firstCid,
                this.secCid,
                this.destinationId,
                this.time,
                this.ageId,
                this.sort,
                this.specId,
                this.tagId);
    }

    private void clearGoodsIfRefreshing() {
        // Clears only on a refresh, so a load-more keeps the items already held.
        if (refreshing) goodsList.clear();
    }

    private void applyFilters(String cityId,
                              String firstCid, String secCid, String destinationId,
                              String time, String ageId, String sort,
                              String specId, String tagId) {
    }

    public void setProductData(V1Products.Data productData, int position) {
        this.curPosition = position;
        this.productData = productData;
        // A null productData returns here, before any view callback, after the null and the
        // position have been stored; getProductData then returns null and getTabList returns null.
        if (productData == null) return;

        if (productData.list != null && productData.list.size() > 0) {
            List<GoodsItem> products = productData.list.get(position).products;
            if (products != null && products.size() > 0) {
                // The page advances only when the chosen entry has products, and goodsList is
                // replaced, not appended. Example: 10 products give pageNo 2 and 10 held items; a
                // later call with an empty list changes neither.
                pageNo++;
                goodsList.clear();
                goodsList.addAll(products);
            }

            V1Products.Data.PageInfo pageInfo = productData.pageInfo;
            if (pageInfo != null) totalNumber = pageInfo.totalNumber;

            // Tags are shown only when firstCid is exactly "3", and they come from the same entry
            // that supplied the products.
            if ("3".equals(firstCid))
                showTags(productData.list.get(position).tagList);
        }

        if (view != null) {
            view.onShowContent();
            view.refreshAdapter();

            // onShowEmpty is called after onShowContent whenever no goods are held, including when
            // productData is null.
            if (goodsList == null || goodsList.size() <= 0) {
                view.onShowEmpty();
            }
        }
    }

    private void dispatchItems(List<V1Products.Data.Item> itemList) {
        // findTabList must run before showTags because it updates curPosition, and checkTagMatch
        // reads productData.list at that index. Tabs go to the view only when a match was found
        // and a view is attached.
        if (listType == 1) {
            List<V1Products.Data.Item.TabList> tabList = findTabList(itemList);
            if (tabList != null && view != null) view.showSecondTabs(tabList);

            //标签列表
            List<V1Products.TagList> tagList = findTagList(itemList);
            showTags(tagList);
        }

    }

    /**
     * 标签列表
     *
     * @param tagList
     */
    private void showTags(List<V1Products.TagList> tagList) {
        // A null or empty tag list does nothing here, so tagMatched keeps whatever the previous
        // check left.
        if (tagList != null && tagList.size() > 0) {
            if (view != null) view.showTagList(tagList);

            checkTagMatch(tagList);
        }
    }

    /**
     * 计算标签是否匹配
     *
     * @param tagList
     */
    private void checkTagMatch(List<V1Products.TagList> tagList) {
        // Reset first, so a check that returns early reports no match.
        tagMatched = false;
        if (productData == null || productData.list == null || productData.list.isEmpty()) return;

        V1Products.Data.Item item = productData.list.get(curPosition);
        // Only the tab whose tabId is "6" is compared against the tags.
        List<V1Products.Data.Item.TabList.ThrCList> thrCList = findThrCList(item.tabList, "6");
        if (tagList != null && thrCList != null && !tagList.isEmpty()) {
            int tagCount = tagList.size();
            int thrCCount = thrCList.size();
            // A match needs one fewer tag than options and the first tag id equal to the second
            // option's id. Example: 3 options with ids a, b, c and 2 tags whose first tagId is b
            // give true; 3 tags, or a first tag of a, give false.
            if (thrCCount > 1 && tagCount == thrCCount - 1 && tagList.get(0).tagId.equals(thrCList.get(1).id)) {
                tagMatched = true;
            }

        }
    }

    private List<GoodsItem> findProducts(List<V1Products.Data.Item> itemList) {
        // Returns the products of the first item whose firstCid matches; with an empty firstCid
        // every pass is skipped and null comes back. itemList must not be null.
        for (int i = 0; i < itemList.size(); i++) {
            V1Products.Data.Item item = itemList.get(i);
            if (TextUtils.isEmpty(firstCid)) continue;
            if (firstCid.equals(item.firstCid)) {
                return item.products;
            }
        }

        return null;
    }

    private List<V1Products.Data.Item.TabList> findTabList(List<V1Products.Data.Item> itemList) {
        // Same search as findProducts, but it also records the matched index in curPosition; with
        // no match, curPosition keeps its old value.
        for (int i = 0, size = itemList.size(); i < size; i++) {
            V1Products.Data.Item item = itemList.get(i);
            if (TextUtils.isEmpty(firstCid)) continue;
            if (firstCid.equals(item.firstCid)) {
                //保存当前位置
                curPosition = i;
                return item.tabList;
            }
        }

        return null;
    }

    private List<V1Products.TagList> findTagList(List<V1Products.Data.Item> itemList) {
        // Same search again, but curPosition is left unchanged.
        for (int i = 0, size = itemList.size(); i < size; i++) {
            V1Products.Data.Item item = itemList.get(i);
            if (TextUtils.isEmpty(firstCid)) continue;
            if (firstCid.equals(item.firstCid)) {
                return item.tagList;
            }
        }

        return null;
    }

    private List<V1Products.Data.Item.TabList.ThrCList> findThrCList(List<V1Products.Data.Item.TabList> tabList, String type) {
        // Returns the option list of the first tab whose tabId equals type; a null tabList, an
        // empty type or no match gives null.
        if (tabList == null) return null;
        for (V1Products.Data.Item.TabList item : tabList) {
            if (TextUtils.isEmpty(type)) continue;
            if (type.equals(item.tabId)) {
                return item.list;
            }
        }

        return null;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setSecCid(String categoryId) {
        this.secCid = categoryId;
    }

    public void setFilters(String cityId,
                  String firstCid,
                  String secCid,
                  String destinationId,
                  String time,
                  String ageId,
                  String sort) {
        // Sets seven fields together; specId, tagId and firstCName keep their current values.
        this.cityId = cityId;
        this.firstCid = firstCid;
        this.secCid = secCid;
        this.destinationId = destinationId;
        this.time = time;
        this.ageId = ageId;
        this.sort = sort;
    }

    public V1Products.Data getProductData() {
        return productData;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }

    public void setFirstCName(String firstCName) {
        this.firstCName = firstCName;
    }

    public void setAgeId(String ageId) {
        this.ageId = ageId;
    }

    public void setFirstCid(String firstCid) {
        this.firstCid = firstCid;
    }

    public List<V1Products.Data.Item.TabList> getTabList() {
        // Reads the entry at curPosition, so it follows whichever index setProductData or
        // findTabList stored last.
        if (productData == null || productData.list == null || productData.list.isEmpty()) return null;
        return productData.list.get(curPosition).tabList;
    }

    public List<GoodsItem> getGoodsList() {
        return goodsList;
    }

    public String getTime() {
        return time;
    }

    public String getSecCid() {
        return secCid;
    }

    public String getSort() {
        return sort;
    }

    public String getAgeId() {
        return ageId;
    }

    public String getSpecId() {
        return specId;
    }

    public String getTagId() {
        return tagId;
    }

    public String getDestinationId() {
        return destinationId;
    }

    public String getFirstCName() {
        return firstCName;
    }

    public String getFirstCid() {
        return firstCid;
    }

    public int getCurPosition() {
        return curPosition;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public boolean isTagMatched() {
        return tagMatched;
    }

    public String buildParams(V1Products.Data.Item.TabList.ThrCList secList, int thirdCListPos) {
        String type = secList.type;
        String id = secList.id;

        String type2 = "";
        String id2 = "";
        List<V1Products.Data.Item.TabList.ThrCList.Sub> sub = secList.sub;
        // The sub-option is used only when sub is non-empty and thirdCListPos is not negative; a
        // non-negative value must also be below sub's size.
        if (sub != null && sub.size() > 0 && thirdCListPos >= 0) {
            type2 = secList.sub.get(thirdCListPos).type;
            id2 = secList.sub.get(thirdCListPos).id;
        }

        JSONArray paramList = new JSONArray();
        JSONObject param = new JSONObject();
        param.put("type", type);
        // Joining with "" always stores id as a string; a null id becomes "null".
        param.put("id", "" + id);
        paramList.add(param);

        // A second object is added only when both the sub type and the sub id are non-empty;
        // otherwise the array holds only the first entry.
        if (!TextUtils.isEmpty(type2) && !TextUtils.isEmpty(id2)) {
            //子项
            JSONObject param2 = new JSONObject();
            param2.put("type", type2);
            param2.put("id", id2);
            paramList.add(param2);
        }

        // The entries are copied into an ArrayList, whose toString wraps the elements' JSON text
        // in brackets with ", " between them. Example: two entries give "[{...}, {...}]".
        List list = new ArrayList<>();
        for (int i = 0; i < paramList.size(); i++) {
            list.add(i, paramList.get(i));
        }
        return list.toString();
    }
}
