/*
 * Builds an Interpolator from a Path by sampling points evenly along the path's length and storing
 * their x and y in two parallel arrays fixed at construction. The quad and cubic constructors
 * first build a curve from (0,0) to (1,1) through the given control points, then hand it to the
 * Path constructor. getInterpolation binary-searches the x samples for the pair around t and
 * blends their y values linearly, so results assume x never decreases along the path.
 */
package compat.interpolator;

import android.support.annotation.RequiresApi;

import android.annotation.TargetApi;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Build;
import android.view.animation.Interpolator;

/** 对贝赛尔曲线进行解析，构造出Interpolator实例.<br>
 */
@RequiresApi(Build.VERSION_CODES.GINGERBREAD)
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class PathInterpolatorImpl implements Interpolator {

    /** 采样点步长. */
    private static final float PRECISION = 0.002f;

    /**
     * Sample x coordinates in path order; the binary search relies on them being non-decreasing.
     */
    private final float[] xValues;
    private final float[] yValues;

    private static Path cubicPath(float controlX1, float controlY1, float controlX2, float controlY2) {
        Path path = new Path();

        path.moveTo(0, 0);
        path.cubicTo(controlX1, controlY1, controlX2, controlY2, 1f, 1f);
        return path;
    }

    private static Path quadPath(float controlX, float controlY) {
        Path path = new Path();
        path.moveTo(0, 0);
        path.quadTo(controlX, controlY, 1f, 1f);
        return path;
    }

    public PathInterpolatorImpl(float controlX, float controlY) {
        this(quadPath(controlX, controlY));

    }

    public PathInterpolatorImpl(float controlX1, float controlY1, float controlX2, float controlY2) {
        this(cubicPath(controlX1, controlY1, controlX2, controlY2));
    }

    public PathInterpolatorImpl(Path path) {

        // convert to dst Xs and Ys

        PathMeasure pathMeasure = new PathMeasure(path, false);
        // 曲线的长度
        float pathLength = pathMeasure.getLength();

        // 按PRECISION步长把曲线分段，采样点数为段数加1
        int numPoints = (int) (pathLength / PathInterpolatorImpl.PRECISION) + 1;
        // With a step of 0.002, the straight diagonal from (0,0) to (1,1), about 1.4142 long,
        // gives 707 segments and 708 points.
        xValues = new float[numPoints];
        yValues = new float[numPoints];

        // 沿曲线长度均匀取样
        float[] position = new float[2];
        for (int i = 0; i < numPoints; ++i) {

            // 当前采样点在曲线上的距离
            float distance = (i * pathLength) / (numPoints - 1);
            // Dividing by numPoints - 1 makes the last sample land exactly at pathLength, so the
            // path's end point is included; getPosTan writes x and y into position, and the
            // tangent is not needed.
            pathMeasure.getPosTan(distance, position, null /* tangent */);

            // 要求是X和Y坐标相同为增大趋势的曲线
            xValues[i] = position[0];
            yValues[i] = position[1];
        }
    }

    /** 使用二分法快速搜索数据.<br>
     * 
     */
    @Override
    public float getInterpolation(float t) {
        // 特殊情况
        if (t <= 0) {
            return 0;
        } else if (t >= 1) {
            return 1;
        }

        // Do a binary search for the correct x to interpolate between.
        int startIndex = 0;
        int endIndex = xValues.length - 1;

        // Narrows the range until the two indices are adjacent; t equal to a sample's x moves the
        // start, so t lies between xValues[startIndex] and xValues[endIndex].
        while (endIndex - startIndex > 1) {
            int midIndex = (startIndex + endIndex) / 2;
            if (t < xValues[midIndex]) {
                endIndex = midIndex;
            } else {
                startIndex = midIndex;
            }
        }

        float xRange = xValues[endIndex] - xValues[startIndex];
        // Adjacent samples share an x on a vertical stretch of the path; returning the start y
        // avoids dividing by zero.
        if (xRange == 0) {
            return yValues[startIndex];
        }

        float tInRange = t - xValues[startIndex];
        float fraction = tInRange / xRange;

        float startY = yValues[startIndex];
        float endY = yValues[endIndex];

        // For x 0.4 and 0.5 with y 0.2 and 0.3, t = 0.45 gives fraction 0.5 and result 0.25.
        return startY + (fraction * (endY - startY));
    }
}
