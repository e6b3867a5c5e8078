package app.snap;

import android.graphics.PointF;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A snap helper that snaps the child closest to the center of the {@link RecyclerView}.
 * On a fling, the target position is derived from the estimated scroll distance divided by
 * the approximate size of one child.
 */
public class PageSnapHelper extends SnapHelper {

    private static final float DEFAULT_SCALE = 1f;

    @Nullable
    private OrientationHelper verticalHelper;
    @Nullable
    private OrientationHelper horizontalHelper;

    /**
     * Simple utility method to compute the approximate scroll distance for each
     * child between the attached children with the lowest and highest adapter positions.
     *
     * @param layoutManager the layout manager of the recycler view.
     * @param helper        a scroll helper for either a horizontal or a vertical orientation.
     * @return the approximate scroll distance per child, in pixels. If the
     * layoutManager doesn't contain any children, this will return 1.
     */
    private float computeDistancePerChild(RecyclerView.LayoutManager layoutManager,
                                          OrientationHelper helper) {
        View minPosView = null;
        View maxPosView = null;
        int minPos = Integer.MAX_VALUE;
        int maxPos = Integer.MIN_VALUE;
        int childCount = layoutManager.getChildCount();
        // return 1 if childCount is 0 to avoid division by 0
        if (childCount == 0) {
            return DEFAULT_SCALE;
        }
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            int pos = layoutManager.getPosition(child);
            // Children without an adapter position are left out of both the pixel span and the
            // position range.
            if (pos == RecyclerView.NO_POSITION) {
                continue;
            }
            if (pos < minPos) {
                minPos = pos;
                minPosView = child;
            }
            if (pos > maxPos) {
                maxPos = pos;
                maxPosView = child;
            }
        }
        // again, return 1 (no effect) if one of the fields equals null
        if (minPosView == null || maxPosView == null) {
            return DEFAULT_SCALE;
        }

        // Uses the smallest start and the largest end, because the view with the lowest position
        // need not lie at the start. The span is right in either order.
        int start = Math.min(helper.getDecoratedStart(minPosView), helper.getDecoratedStart(maxPosView));
        int end = Math.max(helper.getDecoratedEnd(minPosView), helper.getDecoratedEnd(maxPosView));

        if (end - start == 0) {
            return DEFAULT_SCALE;
        }
        // Multiplying by the float DEFAULT_SCALE first keeps the division in floating point. For
        // example, 700 px over positions 4..6 gives 700 / 3 = 233.33, not 233.
        return DEFAULT_SCALE * (end - start) / (maxPos - minPos + 1);

    }

    private int distanceToCenter(@NonNull RecyclerView.LayoutManager layoutManager,
                                 @NonNull View targetView,
                                 OrientationHelper helper) {
        final int childCenter = helper.getDecoratedStart(targetView) + (helper.getDecoratedMeasurement(targetView) / 2);
        final int containerCenter;
        if (layoutManager.getClipToPadding()) {
            containerCenter = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        } else {
            // When getClipToPadding() is false, the center is half of getEnd(), and start padding is not added.
            containerCenter = helper.getEnd() / 2;
        }
        // Positive when the child center lies past the container center.
        return childCenter - containerCenter;
    }

    private int computeScrollDistance(RecyclerView.LayoutManager layoutManager,
                                      OrientationHelper helper, int velocityX, int velocityY) {
        final int[] distances = calculateScrollDistance(velocityX, velocityY);

        float distancePerChild = computeDistancePerChild(layoutManager, helper);
        // A non-positive size per child gives no jump instead of dividing by it.
        if (distancePerChild <= 0) {
            return 0;
        }
        int distance =
                Math.abs(distances[0]) > Math.abs(distances[1]) ? distances[0] : distances[1];
        // Rounds toward zero in both directions, so only whole children count. With 200 px per
        // child, 450 gives 2 and -450 gives -2.
        return (int) (distance > 0 ? Math.floor(distance / distancePerChild)
                : Math.ceil(distance / distancePerChild));
    }

    @Nullable
    private View findCenterView(RecyclerView.LayoutManager layoutManager,
                                OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;
        final int center;
        if (layoutManager.getClipToPadding()) {
            center = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        } else {
            center = helper.getEnd() / 2;
        }
        // Strict less-than keeps the earlier child when two children are equally close.
        int absClosest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            int childCenter = helper.getDecoratedStart(child) + (helper.getDecoratedMeasurement(child) / 2);
            int absDistance = Math.abs(childCenter - center);

            /** if child center is closer than previous closest, set it as closest  **/
            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }
        return closestChild;
    }

    @NonNull
    private OrientationHelper getHorizontalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        // Rebuilt when the layout manager changes, so a helper is never used with a layout manager
        // other than its own.
        if (horizontalHelper == null
                || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    @NonNull
    private OrientationHelper getVerticalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null
                || verticalHelper.getLayoutManager() != layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // Index 0 holds the horizontal offset and index 1 the vertical one; an axis whose flag is
        // false stays 0.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(layoutManager, targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(layoutManager, targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // The vertical helper is tried first when both canScrollVertically() and canScrollHorizontally() are true.
        if (layoutManager.canScrollVertically()) {
            return findCenterView(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // Checked before the cast further down; any other layout manager gets no fling target.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return RecyclerView.NO_POSITION;
        }

        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        final View currentView = findSnapView(layoutManager);
        if(currentView == null){
            return RecyclerView.NO_POSITION;
        }

        int currentPosition = layoutManager.getPosition(currentView);
        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider =
                (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
        // deltaJumps sign comes from the velocity which may not match the order of children in
        // the LayoutManager. To overcome this, we ask for a vector from us to the target
        // view to find out the deltaJump direction from the currentView.
        PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
        // Without a direction toward the last item, the sign of the jump can't be resolved, so
        // there is no target.
        if (vectorForEnd == null) {
            return RecyclerView.NO_POSITION;
        }
        int vDeltaJump = 0;
        int hDeltaJump = 0;
        if (layoutManager.canScrollHorizontally()) {
            hDeltaJump = computeScrollDistance(layoutManager,
                    getHorizontalHelper(layoutManager), velocityX, 0);
            // Flips the jump when position itemCount - 1 lies toward negative x. After this, a
            // positive jump always means higher adapter positions.
            if (vectorForEnd.x < 0) {
                hDeltaJump = -hDeltaJump;
            }
        }
        if (layoutManager.canScrollVertically()) {
            vDeltaJump = computeScrollDistance(layoutManager,
                    getVerticalHelper(layoutManager), 0, velocityY);
            if (vectorForEnd.y < 0) {
                vDeltaJump = -vDeltaJump;
            }
        }
        // The vertical jump takes precedence when the layout can scroll vertically.
        int deltaJump = layoutManager.canScrollVertically() ? vDeltaJump : hDeltaJump;
        // A fling shorter than one whole child yields NO_POSITION.
        if (deltaJump == 0) {
            return RecyclerView.NO_POSITION;
        }

        // The result is clamped into 0..itemCount - 1. From position 2, a jump of -5 gives 0; with
        // 10 items, 8 plus 4 gives 9.
        int targetPos = currentPosition + deltaJump;
        if (targetPos < 0) {
            targetPos = 0;
        }
        if (targetPos >= itemCount) {
            targetPos = itemCount - 1;
        }
        return targetPos;
    }
}
