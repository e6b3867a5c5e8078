package compat.interpolator;

import android.support.annotation.RequiresApi;

import android.annotation.TargetApi;
import android.graphics.Path;
import android.os.Build;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * API 21及以上直接使用系统的PathInterpolator构造Interpolator.
 */

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class PathInterpolatorApi21 {
    /**
     * Private constructor: the class only holds static factories.
     */
    private PathInterpolatorApi21() {

    }

    /** 使用二次贝塞尔曲线的控制点构造Interpolator.
     * 
     * @param controlX1 控制点X坐标
     * @param controlY1 控制点Y坐标
     * @return Interpolator
     */
    public static Interpolator createQuad(float controlX1, float controlY1) {
        // Needs API 21; the annotations above mark this class for Lollipop and later. Curve runs
        // from (0,0) to (1,1) with one control point.
        return new PathInterpolator(controlX1, controlY1);
    }

    /** 使用三次贝塞尔曲线的两个控制点构造Interpolator.
     *
     * @param controlX1 第一个控制点X坐标
     * @param controlY1 第一个控制点Y坐标
     * @param controlX2 第二个控制点X坐标
     * @param controlY2 第二个控制点Y坐标
     * @return Interpolator
     */
    public static Interpolator createCubic(float controlX1, float controlY1, float controlX2, float controlY2) {

        return new PathInterpolator(controlX1, controlY1, controlX2, controlY2);

    }

    /** 使用Path构造Interpolator.
     * 
     * @param path 从(0,0)到(1,1)的路径
     * @return Interpolator
     */
    public static Interpolator createFromPath(Path path) {
        // The path must start at (0,0) and end at (1,1).
        return new PathInterpolator(path);
    }
}
