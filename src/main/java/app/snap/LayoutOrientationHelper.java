package app.snap;

import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * OrientationHelper 的包装：对外给出所属的 LayoutManager（OrientationHelper 的字段是 protected）
 */
public class LayoutOrientationHelper {

    public final RecyclerView.LayoutManager layoutManager;
    private final OrientationHelper helper;

    private LayoutOrientationHelper(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        this.layoutManager = layoutManager;
        this.helper = helper;
    }

    public static LayoutOrientationHelper createHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        return new LayoutOrientationHelper(layoutManager, OrientationHelper.createHorizontalHelper(layoutManager));
    }

    public static LayoutOrientationHelper createVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        return new LayoutOrientationHelper(layoutManager, OrientationHelper.createVerticalHelper(layoutManager));
    }

    public int getDecoratedStart(View view) {
        return helper.getDecoratedStart(view);
    }

    public int getDecoratedEnd(View view) {
        return helper.getDecoratedEnd(view);
    }

    public int getDecoratedMeasurement(View view) {
        return helper.getDecoratedMeasurement(view);
    }

    public int getStartAfterPadding() {
        return helper.getStartAfterPadding();
    }

    public int getTotalSpace() {
        return helper.getTotalSpace();
    }

    public int getEnd() {
        return helper.getEnd();
    }
}
