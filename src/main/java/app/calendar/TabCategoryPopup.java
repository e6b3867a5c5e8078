/*
 * Shows a drop-down PopupWindow that lists the ticket types of one tab. The view and adapter are
 * built once in the constructor, and showAt refills the list only while the refresh flag is set. A
 * choice reaches the popup either through the shared click listener (background or clear button)
 * or through the adapter's onTicketSelected callback. Each path reports to TabCategoryListener and
 * then dismisses. selectedState is shared by these paths: dismiss reports onPopDismiss only while
 * it is -1, so a real ticket choice suppresses that callback.
 */
package app.calendar;

import ui.widget.DensityUtil;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.response.V2Products;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

import tab.adapter.TicketTypeAdapter;

/**
 * 描述：分类列表pop
 *
 */

public class TabCategoryPopup extends PopupWindow implements TicketTypeAdapter.OnTicketSelectedListener {
    /**
     * This is the same list instance handed to the adapter, so showAt clears and refills it in
     * place rather than replacing it; the adapter only sees the change after notifyDataSetChanged.
     */
    private List<V2Products.Data.TabList.TypeList> types = new ArrayList<V2Products.Data.TabList.TypeList>();
    private Context context;
    private TabCategoryListener listener;
    private V2Products.Data.TabList tabData;
    private TicketTypeAdapter adapter;
    private ListView listView;
    private View contentView;
    /**
     * -1 means nothing is chosen and 1 means a ticket was picked; dismiss reads it to decide
     * whether onPopDismiss fires.
     */
    private int selectedState = -1;
    private int sectionPosition;
    private ValueAnimator slideAnimator;
    /**
     * Starts true so that the first showAt loads data; showAt sets it back to false after loading,
     * so later shows reuse the list until markDirty or setNeedRefresh(true).
     */
    private boolean refreshNeeded = true;

    /**
     * Touches outside the window are not taken as a dismiss; closing happens through the ll_pop
     * click handler, a selection, or the caller.
     */
    public TabCategoryPopup(Context context, int popMaxHeight, TabCategoryListener listener, V2Products.Data.TabList tabList, int sectionPosition) {
        this.context = context;
        this.listener = listener;
        this.tabData = tabList;
        this.sectionPosition = sectionPosition;
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(popMaxHeight);
        this.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        initViews();
    }

    /**
     * Posting defers the read until the list has been laid out with its new rows. The list is then
     * capped at screen height minus 280dp: on a 1920 px screen at density 3 the cap is 1920 - 840
     * = 1080 px, so a 1200 px list is cut to 1080 px and a 900 px list is left alone.
     */
    private void limitListHeight(final ListView listView) {
        listView.post(new Runnable() {
            //控件的绘制都是由View的invalidate，requestLayout触发的，所以为了让我们能够等控件绘制完成再进行某些操作，View中
            //提供了一个post的方法，它接收一个Runnable类型的参数，这个Runnable会被添加到消息队列的队尾，在控件绘制完成以后执行。
            @Override
            public void run() {
                // The popup may have been dismissed before the runnable runs, in which case the
                // list is not touched.
                if (!isShowing()){
                    return;
                }
                int height = listView.getHeight();
                Logger.debug("TabCategoryPop","列表的高度="+height);
                int screenHeight = DensityUtil.getScreenHeight(context) ;
                screenHeight = screenHeight - DensityUtil.dpToPx(280, context);
                // 判断listview的高是否超过屏幕高度减去280dp
                if (height >= screenHeight) {
                    // 获取listview所绑定控件的参数
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
                    // 给listview所绑定控件的高度设置为该上限
                    params.height = screenHeight;
                    // 重新给控件设置参数
                    listView.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Reports the tab itself as the choice, using the tab's slug and name with "-1" for type id,
     * sourceType and ticket id. Because selectedState is -1, the dismiss that follows also sends
     * onPopDismiss.
     */
    private void selectDefault() {
        clearSelection();
        String name = tabData.name;
        String slug = tabData.slug;
        this.selectedState = -1;
        if (this.listener != null) {
            //参数依次为：标签的slug、排期类型的id、sourceType、余票id、内容描述文字、点击的item下标
            this.listener.onCategorySelected(slug, "-1", "-1", "-1", name, this.sectionPosition);
        }
        dismiss();
    }
    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_pop) {
                dismiss();
            }  else if (id == R.id.tvClear) {
                selectedState = -1;
                selectDefault();
            }
        }
    };


    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.pop_type_common, null);

        setContentView(contentView);
        LinearLayout ll_pop = (LinearLayout) contentView.findViewById(R.id.ll_pop);
        ll_pop.setOnClickListener(itemClickListener);
        TextView clearBtn = (TextView) contentView.findViewById(R.id.tvClear);
        clearBtn.setOnClickListener(itemClickListener);
        listView = (ListView) contentView.findViewById(R.id.lvPopTypeCommon);
        adapter = new TicketTypeAdapter(context, types);
        listView.setAdapter(adapter);
        adapter.setListener(this);

        // Slides the content in over 350 ms by moving translationY from -1000 px to 0; at fraction
        // 0.25 it sits at -750. showAt restarts it on every show.
        slideAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(350);
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = 1f - animation.getAnimatedFraction();
                contentView.setTranslationY(-1000 * f);
            }
        });
    }

    /**
     * Adapter callback for a ticket row. A type whose id is "-1" is treated like clearing: the tab
     * name replaces the title and selectedState returns to -1, so dismiss also sends onPopDismiss
     * after onCategorySelected.
     */
    @Override
    public void onTicketSelected(V2Products.Data.TabList.TypeList curType, V2Products.Data.TabList.Tickets ticket) {
        this.selectedState = 1;

        String slug = tabData.slug;
        //类型的展示名
        String title = curType.name;

        //余票id
        String leftId = ticket.id;
        //参数依次为：标签的slug、排期类型的id、sourceType、余票id、内容描述文字、点击的item下标
        if ("-1".equals(curType.id)){
            title = tabData.name;
            selectedState = -1;
        }
        if (this.listener != null)
            this.listener.onCategorySelected(slug, curType.id, curType.sourceType, leftId, title, this.sectionPosition);
        dismiss();
    }

    public interface TabCategoryListener {
        void onCategorySelected(String slug, String id, String sourceType, String leftId, String description, int position);
        void onPopDismiss(int position);
    }

    /**
     * The window closes first, and then the dismiss callback runs for any close that left no real
     * selection.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (selectedState == -1) {
            if (this.listener != null) {
                this.listener.onPopDismiss(this.sectionPosition);
            }
        }
    }

    //清除cell的选择
    public void clearSelection() {
        if (adapter != null) {
            selectedState = -1;
            adapter.clearTicketSelection();
        }
    }


    //标记该pop需要刷新
    public void markDirty() {
        refreshNeeded = true;
    }

    /**
     * Besides setting the flag, this resets the list height to WRAP_CONTENT, so that the next
     * limitListHeight measures the natural height instead of the previous cap.
     */
    public void setNeedRefresh(boolean refreshNeeded) {
        this.refreshNeeded = refreshNeeded;
        if (listView != null) {
            // 获取listview所绑定控件的参数
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            // 给listview所绑定控件的高度设置为自适应
            listView.setLayoutParams(params);
        }
    }

    /**
     * The height is updated and the slide animation runs on every call, but the data (including
     * tabData) is replaced only when refreshNeeded is set.
     */
    public void showAt(View anchor, int popMaxHeight, V2Products.Data.TabList tabList){
        this.setHeight(popMaxHeight);
        showAsDropDown(anchor);
        if (slideAnimator != null) {
            slideAnimator.start();
        }
        if (!this.refreshNeeded) {
            return;
        }
        //重新填充数据
        if (types == null) {
            types = new ArrayList<>();
        } else {
            types.clear();
        }
        tabData = tabList;
        // A null or empty tabList leaves the list empty, and the adapter is still notified so old
        // rows disappear.
        if (tabList != null && tabList.list != null && tabList.list.size() > 0) {
           types.addAll(tabList.list);
        }
        adapter.notifyDataSetChanged();

        //限制列表的最大高度
        limitListHeight(listView);
        this.refreshNeeded = false;
    }
}
