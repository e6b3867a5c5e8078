/*
 * Shows a PopupWindow for one tab of a product item and picks its layout from the data. When the
 * first category has sub items, it builds two lists, with categories on the left and their sub
 * items on the right; otherwise it builds a single grid of categories. The mode that was built is
 * later known only through which adapters are non-null: gridAdapter for the grid, categoryAdapter
 * and subAdapter for the two lists. commitSelection and clearSelection branch on this. Selection
 * is stored on the data objects' isSelect flags, so it persists across shows, and each pick
 * reports through ThreeLevelListener before dismissing.
 */
package app.calendar;

import ui.widget.DensityUtil;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.response.V1Products;


import java.util.ArrayList;
import java.util.List;

import tab.adapter.MultiDescriptionAdapter;
import tab.adapter.SubItemAdapter;
import tab.adapter.ThirdLevelAdapter;

/**
 * 描述：三级列表内容
 *
 */

public class TabThreeLevelPopup extends PopupWindow {
    //列表数据结构
    private List<V1Products.Data.Item.TabList.ThrCList> thirdCategories;
    /**
     * Holds a copy of the current category's sub items and backs subAdapter; loadSubList swaps its
     * contents in place so the adapter keeps the same list.
     */
    private List<V1Products.Data.Item.TabList.ThrCList.Sub> subCategories;
    private Context context;
    private ThreeLevelListener listener;
    private V1Products.Data.Item tabData;
    private ListView listView;
    private View contentView;
    //当前集合的下标
    private int sectionPosition;
    //当前选择的一级item
    private int selectedCategory;
    //被点击的item下标
    private int selectedIndex = -1;
    private MultiDescriptionAdapter categoryAdapter;
    private SubItemAdapter subAdapter;
    private ThirdLevelAdapter gridAdapter;

    /**
     * If the item or its tab lists are empty, initViews returns before any content view is set.
     */
    public TabThreeLevelPopup(Context context, int popMaxHeight, ThreeLevelListener listener, V1Products.Data.Item curItem, int sectionPosition) {
        this.context = context;
        this.listener = listener;
        this.tabData = curItem;
        this.sectionPosition = sectionPosition;
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(popMaxHeight);
        this.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        initViews();
    }

    //清空选择并回调
    private void commitSelection() {
        // A null gridAdapter means the two-list layout was built (or nothing was). That path
        // resets every flag and reports the R.string.destination text. The grid path clears the
        // grid and reports the tab name. selectedIndex is -1 on both paths, so the final dismiss
        // also sends onPopDismiss.
        if (gridAdapter == null) {
            //重置状态
            resetSelection();
            String tabName = context.getString(R.string.destination);
            if (this.listener != null) {
                this.listener.onTabSelected(tabName, sectionPosition);
            }
        } else {
            //清除状态
            clearSelection();
            String tabName = tabData.tabList.get(sectionPosition).tabName;
            if (this.listener != null) {
                this.listener.onTabSelected(tabName, sectionPosition);
            }
        }
        dismiss();
    }

    /**
     * Does nothing in grid mode. Otherwise it clears every category and sub flag and then reloads
     * the first category's sub items, which also resets selectedCategory to 0.
     */
    private void resetSelection() {
        if (categoryAdapter == null || subAdapter == null) {
            return;
        }
        selectedIndex = -1;
        if (thirdCategories != null && !thirdCategories.isEmpty()) {
            for (V1Products.Data.Item.TabList.ThrCList bigClassify : thirdCategories) {
                bigClassify.isSelect = false;
                if (bigClassify.sub != null) {
                    for (V1Products.Data.Item.TabList.ThrCList.Sub miniClassify : bigClassify.sub) {
                        miniClassify.isSelect = false;
                    }
                }
            }
            categoryAdapter.notifyDataSetChanged();
        }

        if (subCategories != null && !subCategories.isEmpty()) {
            for (V1Products.Data.Item.TabList.ThrCList.Sub miniClassify : subCategories) {
                miniClassify.isSelect = false;
            }
        }
        loadSubList(0);
    }

    //绑定清空按钮
    private void bindClearButton() {
        // The click listener is always attached, but the button is only forced visible when
        // firstCid equals "3"; otherwise its visibility is left as the layout defines it.
        TextView tvClear = (TextView) contentView.findViewById(R.id.tvClear);
        tvClear.setOnClickListener(itemClickListener);
        if (tabData == null) {
            return;
        }
        //firstCid为3时才显示
        if ("3".equals(tabData.firstCid)) {
            //显示清空按钮
            tvClear.setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_pop) {
                dismiss();
            } else if (id == R.id.tvClear) {
                selectedIndex = -1;
                commitSelection();
            }
        }
    };

    private void initViews() {
        //判断是否有子集数据结构
        if (tabData == null || tabData.tabList == null || tabData.tabList.size() <= 0) {
            return;
        }
        //这里只管三级列表
        thirdCategories = tabData.tabList.get(sectionPosition).list;
        if (thirdCategories == null || thirdCategories.size() <= 0){
            return;
        }
        // When firstCid is "3", a leading entry named like the R.string.all text is removed from
        // the shared list itself, so it stays removed for later popups. If it was the only entry,
        // no view is built.
        if ("3".equals(tabData.firstCid)){
            //首项为“全部”时移除
            String all = context.getString(R.string.all);
            if (all.equals(thirdCategories.get(0).name)){
                thirdCategories.remove(0);
                if (thirdCategories.isEmpty()) return;
            }
        }
        selectedCategory = 0;
        // Only the first category decides the layout; later categories without sub items still
        // appear in the left list and show an empty right list.
        List<V1Products.Data.Item.TabList.ThrCList.Sub> sub = thirdCategories.get(0).sub;
        if (sub != null && sub.size() > 0) {
            //是三级列表
            LayoutInflater inflater = LayoutInflater.from(context);
            contentView = inflater.inflate(R.layout.pop_type_third, null);
            initThreeLevelList();
        } else {
            //只有一级列表
            LayoutInflater inflater = LayoutInflater.from(context);
            contentView = inflater.inflate(R.layout.pop_type_grid, null);
            initGridList();
        }
        setContentView(contentView);
        bindClearButton();
        LinearLayout ll_pop = (LinearLayout) contentView.findViewById(R.id.ll_pop);
        ll_pop.setOnClickListener(itemClickListener);
    }

    //初始化单级表格
    private void initGridList() {
        GridView gridView = (GridView) contentView.findViewById(R.id.lvPopTypeCommon);
        //条目超过10个时限制表格高度
        int size = thirdCategories.size();
        // More than 10 entries caps the grid at five 50dp rows plus 25dp, or 275dp; at density 2
        // that is 550 px. Ten or fewer entries keep the layout's own height.
        if (size > 10) {
            int gridViewHeight = DensityUtil.dpToPx(50, context);
            LinearLayout.LayoutParams gridViewParams = (LinearLayout.LayoutParams) gridView.getLayoutParams();
            gridViewParams.height = gridViewHeight * 5 + DensityUtil.dpToPx(25, context);
            gridView.setLayoutParams(gridViewParams);
        }

        String tabId = tabData.tabList.get(sectionPosition).tabId;
        gridAdapter = new ThirdLevelAdapter(context, thirdCategories, tabId);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                // In grid mode miniPosition is always -1. An entry with id "-1" is reported with
                // the tab name and resets selectedIndex, so dismiss also sends onPopDismiss.
                selectedIndex = position;
                //选中
                selectFromGridList(position);
                //获取item数据
                V1Products.Data.Item.TabList.ThrCList bigClassify = thirdCategories.get(position);
                String id = bigClassify.id;
                String title = bigClassify.name;
                if ("-1".equals(id)){
                    title = tabData.tabList.get(sectionPosition).tabName;
                    selectedIndex = -1;
                }

                if (listener != null)
                    listener.onThreeLevelSelected(id, title, sectionPosition, bigClassify, -1);
                dismiss();
            }
        });
    }

    /**
     * Only valid in two-list mode, because subCategories and subAdapter exist only after
     * initThreeLevelList.
     */
    private void loadSubList(int position) {
        this.selectedCategory = position;
        //子集
        List<V1Products.Data.Item.TabList.ThrCList.Sub> subBeans = thirdCategories.get(position).sub;
        subCategories.clear();
        if (subBeans != null) subCategories.addAll(subBeans);
        subAdapter.notifyDataSetChanged();
    }

    //选中一类item
    private void selectFromCategoryList(int position) {
        // Categories are single-select: every flag is cleared before the clicked one is set.
        V1Products.Data.Item.TabList.ThrCList bigClassify = thirdCategories.get(position);
        //先清除
        for (V1Products.Data.Item.TabList.ThrCList classify : thirdCategories) {
            classify.isSelect = false;
        }
        bigClassify.isSelect = true;
        categoryAdapter.notifyDataSetChanged();
    }
    //选中一类item
    private void selectFromGridList(int position) {
        V1Products.Data.Item.TabList.ThrCList bigClassify = thirdCategories.get(position);
        //先清除
        for (V1Products.Data.Item.TabList.ThrCList classify : thirdCategories) {
            classify.isSelect = false;
        }
        bigClassify.isSelect = true;
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the sub flags of all categories, not just the visible ones, so that only one sub item
     * in the whole tree stays selected.
     */
    private void selectSubBean(V1Products.Data.Item.TabList.ThrCList.Sub bean) {
        for (V1Products.Data.Item.TabList.ThrCList bigClassify : thirdCategories) {
            List<V1Products.Data.Item.TabList.ThrCList.Sub> miniClassifies = bigClassify.sub;
            if (miniClassifies == null) continue;
            for (V1Products.Data.Item.TabList.ThrCList.Sub miniClassify : miniClassifies) {
                miniClassify.isSelect = false;
            }
        }

        bean.isSelect = true;
        subAdapter.notifyDataSetChanged();
    }

    private void initThreeLevelList() {
        ListView categoryList = (ListView) contentView.findViewById(R.id.lvPopTypeThird1);
        listView = (ListView) contentView.findViewById(R.id.lvPopTypeThird2);
        categoryAdapter = new MultiDescriptionAdapter(context, thirdCategories, true);
        categoryList.setAdapter(categoryAdapter);

        // The sub list is known to be non-empty here because initViews checked it before choosing
        // this layout.
        List<V1Products.Data.Item.TabList.ThrCList.Sub> sub = thirdCategories.get(selectedCategory).sub;
        subCategories = new ArrayList<>();
        subCategories.addAll(sub);
        subAdapter = new SubItemAdapter(context, subCategories);
        listView.setAdapter(subAdapter);

        // A category click only highlights the category and loads its sub items; nothing is
        // reported and the popup stays open.
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //选中一个item
                selectFromCategoryList(position);
                //加载子集
                loadSubList(position);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                // selectedIndex becomes the row index (0 or more), so the dismiss that follows
                // skips onPopDismiss. The parent category is marked selected here because a sub
                // item can be picked before any category was clicked, while selectedCategory is
                // still 0.
                selectedIndex = position;
                //左侧列表选中状态刷新
                V1Products.Data.Item.TabList.ThrCList bigClassify = thirdCategories.get(selectedCategory);
                if (!bigClassify.isSelect) {
                    bigClassify.isSelect = true;
                    categoryAdapter.notifyDataSetChanged();
                }
                //右侧选中
                V1Products.Data.Item.TabList.ThrCList.Sub curBean = subCategories.get(position);
                //刷新选择
                selectSubBean(curBean);
                String id = curBean.id;
                String title = curBean.name;
                // A sub item with id "-1" stands for the whole category, so the category's id and
                // name are reported instead.
                if ("-1".equals(id)){
                    title = bigClassify.name;
                    id = bigClassify.id;
                }

                if (listener != null)
                    listener.onThreeLevelSelected(id, title, sectionPosition, bigClassify, position);
                dismiss();
            }
        });
    }

    public interface ThreeLevelListener {
        void onThreeLevelSelected(String id, String title, int pagePosition, V1Products.Data.Item.TabList.ThrCList bean, int miniPosition);
        void onTabSelected(String title, int position);
        void onPopDismiss(int position);
    }

    @Override
    public void dismiss() {
        // The window closes first, and then onPopDismiss runs for any close that left no
        // selection.
        super.dismiss();
        if (selectedIndex == -1) {
            if (this.listener != null) {
                this.listener.onPopDismiss(this.sectionPosition);
            }
        }
    }

    //清除cell的选择
    public void clearSelection() {
        // Only acts in grid mode; in the two-list mode resetSelection does this work.
        if (gridAdapter == null) {
            return;
        }

        if (thirdCategories != null && !thirdCategories.isEmpty()) {
            for (V1Products.Data.Item.TabList.ThrCList bigClassify : thirdCategories) {
                bigClassify.isSelect = false;
            }
            selectedIndex = -1;
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the height is updated; the data and selection flags are kept from earlier shows.
     */
    public void showAt(View anchor, int popMaxHeight) {
        this.setHeight(popMaxHeight);
        showAsDropDown(anchor);
    }
}
