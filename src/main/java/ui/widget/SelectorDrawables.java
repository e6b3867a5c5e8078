package ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/** 动态创建带选择状态的Drawable图像对象. <br>
 * 不需要XML文件，由R.drawable等资源创建即可。<br>
 * No side-effect.<br>
 * <pre>
 *     获得颜色集合：
 *      view.setTextColor({@link #createColorStateList(Context, int, int)});
 *     获得图形集合：
 *      view.setBackgroundDrawable({@link #createStateListDrawable(byte, Drawable, Drawable)});
 *      view.setImageDrawable({@link #createStateListDrawable(byte, Drawable, Drawable)});
 * </pre>
 */
public final class SelectorDrawables extends View {

    /**
     * Extending View gives access to View's protected state sets, such as SELECTED_STATE_SET. The
     * private constructor stops instances.
     */
    private SelectorDrawables(Context context) {
        super(context);
    }

	/**设置按钮的颜色
	 * 
	 * @param context 源Context
	 * @param normalColor 普通状态的颜色
	 * @param selectedColor 选择或被按状态的颜色
	 * @return 颜色集合
	 */
    public static ColorStateList createColorStateList(Context context, int normalColor, int selectedColor) {
    	// selectedColor is used for both selected and pressed. normalColor is the fallback for
    	// every other state.
    	int[] colors = new int[] { selectedColor, selectedColor, normalColor };
        int[][] states = new int[3][];
        states[0] = new int[] { android.R.attr.state_selected };
        states[1] = new int[] { android.R.attr.state_pressed };
        // The first matching entry wins. The empty set matches any state, so it must stay last or
        // it hides the others.
        states[2] = new int[] {};
        return new ColorStateList(states, colors);
    }

    /**获得组合状态的Drawable
     * @param flag  {@link StateFlags}几种状态的组合
     * @param normal 普通状态下的Drawable。
     * @param selected 选择或被按状态下的Drawable。
     * @return Drawable
     */
    private static StateListDrawable buildStateListDrawable(byte flag, Drawable normal, Drawable selected) {
        StateListDrawable stateListDrawable = new StateListDrawable();

        // addState order follows the same first-match rule, so the empty state set is added last.
        // Example: flag 3 (NORMAL | PRESSED) gives a pressed entry and a normal entry, with no
        // selected entry. Flag 0 gives a drawable with no states.
        if ((flag & StateFlags.FLAG_SELECTED) == StateFlags.FLAG_SELECTED) {
            stateListDrawable.addState(SELECTED_STATE_SET, selected);
        }

        if ((flag & StateFlags.FLAG_PRESSED) == StateFlags.FLAG_PRESSED) {
            // PRESSED_ENABLED_STATE_SET only matches when the view is both pressed and enabled.
            stateListDrawable.addState(PRESSED_ENABLED_STATE_SET, selected);
        }
        if ((flag & StateFlags.FLAG_NORMAL) == StateFlags.FLAG_NORMAL) {
            stateListDrawable.addState(EMPTY_STATE_SET, normal);
        }

        return stateListDrawable;
    }

    /**
     * 
     * @param flag 由三个状态位组成
     * @param normal 普通状态下的Drawable
     * @param selected 选择或被按状态下的Drawable
     * @return 组合状态的Drawable
     */
    public static StateListDrawable createStateListDrawable(byte flag, Drawable normal, Drawable selected) {
        return buildStateListDrawable(flag, normal, selected);
    }

    /** 通过资源ID创建组合状态的Drawable.
     * 
     * @param flag 由三个状态位组成
     * @return 组合状态的Drawable
     */
    public static StateListDrawable createStateListDrawableFromRes(Context context, byte flag, int normalResId, int selectedResId) {
        // A null context makes both drawables null.
        return buildStateListDrawable(flag, BitmapUtils.getDrawable(context, normalResId), BitmapUtils.getDrawable(context, selectedResId));
    }

    /** 获得两个状态资源的资源对象数组.
     * @param context 源Context
     * @param flag 状态掩码
     * @param normalResIds 普通状态下的资源数组
     * @param selectedResIds 选择或被按状态下的资源数组
     * @return 两个状态资源的资源对象数组
     */
    public static StateListDrawable[] createStateListDrawables(Context context, byte flag, int normalResIds[], int selectedResIds[]){
        if (normalResIds.length > 0 && normalResIds.length == selectedResIds.length) {
            final int len = normalResIds.length;
            // Entry i pairs normalResIds[i] with selectedResIds[i], and each entry gets its own drawables.
            StateListDrawable[] arr = new StateListDrawable[len];
            for (int i = 0; i < normalResIds.length; i++) {
                arr[i] = buildStateListDrawable(flag, BitmapUtils.getDrawable(
                    context, normalResIds[i]), BitmapUtils.getDrawable(context, selectedResIds[i]));
            }
            return arr;
        }
        // Reached when the arrays are empty or of different lengths.
        return null;
    }

    /** 状态标志. <br>
     */
    public static final class StateFlags {

        /** 未处于任何特殊状态的普通状态. */
        public static final byte FLAG_NORMAL = 1 << 0;

        /** 被按状态. */
        public static final byte FLAG_PRESSED = 1 << 1;

        /** 选择状态. */
        public static final byte FLAG_SELECTED = 1 << 2;

    }

}
