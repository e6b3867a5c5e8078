package compat.interpolator;

import android.support.annotation.RequiresApi;

import android.annotation.TargetApi;
import android.graphics.Path;
import android.os.Build;
import android.view.animation.Interpolator;

/** 提供PathInterpolator的兼容方案，基于Path采样实现.<br>
 */

@RequiresApi(Build.VERSION_CODES.GINGERBREAD)
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class PathInterpolatorCompat {

    /**
     * Private constructor: only the static factories are used.
     */
    private PathInterpolatorCompat() {
        // nop
    }

    /** 使用二次贝塞尔曲线的控制点构造Interpolator.
     * 
     * @param controlX1 控制点X坐标
     * @param controlY1 控制点Y坐标
     * @return Interpolator
     */
    public static Interpolator createQuad(float controlX1, float controlY1) {

        // Same signatures as PathInterpolatorApi21, but this version samples the curve itself, so
        // it also works below API 21.
        return new PathInterpolatorImpl(controlX1, controlY1);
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

        return new PathInterpolatorImpl(controlX1, controlY1, controlX2, controlY2);
    }

    /** 使用Path构造Interpolator.<br>
     * Path需从原点开始，且X坐标单调递增.
     * 
     * @param path 源路径
     * @return Interpolator
     */
    public static Interpolator createFromPath(Path path) {

        // If X ever decreases along the path, the binary search in getInterpolation can land on
        // the wrong segment.
        return new PathInterpolatorImpl(path);
    }
}
