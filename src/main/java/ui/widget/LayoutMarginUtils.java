/*
 * Reads the four layout margins from a view's AttributeSet. Each reader looks up the framework
 * attribute id by name through the system Resources, resolves that single attribute against the
 * set, and returns its value in pixels. A reader returns 0 when the name has no id or the
 * attribute has no value.
 */
package ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**获得Margins的相关信息.<br>
 */
public final class LayoutMarginUtils {

    /** 获得ViewGroup布局所需的属性ID.
     * @param attr 属性名
     * @return 属性id
     */
    public static int getAttrResourceId(String attr) {
        return lookupAttrId(attr);
    }

    /** 获得Android系统的attr属性ID
     * @param attr 属性名
     * @return 属性id
     */
    private static final int lookupAttrId(String attr) {
        // getIdentifier returns 0 when the framework has no attribute of that name, which each
        // reader checks before resolving.
        return Resources.getSystem()
            .getIdentifier(attr, "attr", "android");
    }

    /** Margin属性操作.<br>
     */
    public static final class MarginAttrs {
        /** 获得Bottom margin.<br>
         * @param c 源Context
         * @param base 源属性
         * @return 底部Margin
         */
        @SuppressLint("Recycle")
        public static final int readBottomMargin(Context c, AttributeSet base) {
            int id = getAttrResourceId("layout_marginBottom");
            if (id != 0) {
                // The requested array holds one id, so the value, if any, sits at index 0.
                TypedArray ta = c.obtainStyledAttributes(base, new int[]{id});
                // getIndexCount counts only attributes that have a value, so 1 means the margin
                // was given; a value set only through layout_margin does not count here.
                if (ta.getIndexCount() == 1) {
                    // Converts the dimension to whole pixels, for example 8dp at density 2 gives
                    // 16.
                    return ta.getDimensionPixelSize(0, 0);
                }
            }
            return 0;
        }

        /** 获得Left margin.<br>
         * @param c 源Context
         * @param base 源属性
         * @return 左边Margin
         */
        @SuppressLint("Recycle")
        public static final int readLeftMargin(Context c, AttributeSet base) {
            // Same steps as the bottom margin, for layout_marginLeft.
            int id = getAttrResourceId("layout_marginLeft");
            if (id != 0) {
                TypedArray ta = c.obtainStyledAttributes(base, new int[]{id});
                if (ta.getIndexCount() == 1) {
                    return ta.getDimensionPixelSize(0, 0);
                }
            }
            return 0;
        }

        /** 获得Right margin.<br>
         * @param c 源Context
         * @param base 源属性
         * @return 右边Margin
         */
        @SuppressLint("Recycle")
        public static final int readRightMargin(Context c, AttributeSet base) {
            // Same steps as the bottom margin, for layout_marginRight.
            int id = getAttrResourceId("layout_marginRight");
            if (id != 0) {
                TypedArray ta = c.obtainStyledAttributes(base, new int[]{id});
                if (ta.getIndexCount() == 1) {
                    return ta.getDimensionPixelSize(0, 0);
                }
            }
            return 0;
        }

        /** 获得Top margin.<br>
         * @param c 源Context
         * @param base 源属性
         * @return 顶部Margin
         */
        @SuppressLint("Recycle")
        public static final int readTopMargin(Context c, AttributeSet base) {
            // Same steps as the bottom margin, for layout_marginTop.
            int id = getAttrResourceId("layout_marginTop");
            if (id != 0) {
                TypedArray ta = c.obtainStyledAttributes(base, new int[]{id});
                if (ta.getIndexCount() == 1) {
                    return ta.getDimensionPixelSize(0, 0);
                }
            }
            return 0;
        }
    }
}
