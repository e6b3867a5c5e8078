package compat;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * 按资源 id 取颜色。
 */
public class ColorHelper {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
