package app.helper;

import ui.widget.DensityUtil;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import app.util.Logger;

public class ScrollToTopListener extends RecyclerView.OnScrollListener {

    private ImageView toTopView;
    private Context context;

    /**
     * With no view or context, onScrolled returns at once and only the image pipeline's pause and
     * resume work.
     */
    public ScrollToTopListener() {
    }

    public ScrollToTopListener(ImageView ivToTop, Context context) {
        this.toTopView = ivToTop;
        this.context = context;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Fresco's image pipeline is paused while the list is dragged or settling and resumed once it stops.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                Fresco.getImagePipeline().resume();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
                Fresco.getImagePipeline().pause();
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // 根据Y轴的滑动距离判断是否显示 图片按钮
        if (toTopView == null) return;
        if (context == null) return;
        int scrollY = computeScrollY(recyclerView);
        // The button appears only past four screen heights, e.g. a 1920 px screen needs more than
        // 7680 px.
        if (scrollY > DensityUtil.getScreenHeight(context) * 4) {
            toTopView.setVisibility(View.VISIBLE);
        } else {
            toTopView.setVisibility(View.GONE);
        }
        Logger.verbose("RecycleViewScroll", "OnScrollListener scollY..."+scrollY);
    }

    /**
     * Estimate that assumes every row has the first visible row's height, e.g. position 10, height 200, top
     * -50 gives 2050. Needs a LinearLayoutManager, or the cast throws.
     */
    public int computeScrollY(RecyclerView recyclerView) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstItemPosition = manager.findFirstVisibleItemPosition();
        // 得到这个View
        View firstItemView = manager.findViewByPosition(firstItemPosition);
        if (firstItemView == null) return 0;
        // 按条目高度估算的滑动距离
        return (firstItemPosition) * firstItemView.getHeight() - firstItemView.getTop();
    }
}
