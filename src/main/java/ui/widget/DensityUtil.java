/*
 * Converts dp to pixels and reads the screen height.
 */
package ui.widget;

import android.content.Context;

/**
 * dp 与像素换算、屏幕尺寸。
 */
public class DensityUtil {

    public static int dpToPx(float dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5, where a plain cast would give 4.
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
