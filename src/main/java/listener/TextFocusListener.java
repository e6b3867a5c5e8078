/*
 * Callback for focus gains and losses of an input view, used by MyEditText.
 */
package listener;

import android.view.View;

/**
 * 输入框焦点变化。
 */
public interface TextFocusListener {
    void onFocusChange(View v, boolean hasFocus);
}
