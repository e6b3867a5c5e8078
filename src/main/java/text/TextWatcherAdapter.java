/*
 * Callback for text changes, called by CrEditText after each edit.
 */
package text;

/**
 * 输入变化的回调，每次文字改变后调用。
 */
public abstract class TextWatcherAdapter {

    public abstract void onTextChanged(CharSequence s);
}
