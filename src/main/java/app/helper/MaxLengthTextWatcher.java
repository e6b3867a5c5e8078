/*
 * Trims an EditText back to maxLength characters whenever its text grows past that length, puts
 * the cursor at the cut and shows the given message as a toast. Only afterTextChanged does any
 * work.
 */
package app.helper;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制输入长度，超出时截断并提示。
 */
public class MaxLengthTextWatcher implements TextWatcher {
    private final Context context;
    private final int maxLength;
    private final EditText editText;
    private final String message;

    public MaxLengthTextWatcher(Context context, int maxLength, EditText editText, String message) {
        this.context = context;
        this.maxLength = maxLength;
        this.editText = editText;
        this.message = message;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            // Deleting from s calls afterTextChanged again, but by then the length equals
            // maxLength and nothing happens. For example, with maxLength 10 a paste that makes 14
            // characters loses characters 10 to 13.
            s.delete(maxLength, s.length());
            // Assumes editText holds s, so index maxLength is the end of its text.
            editText.setSelection(maxLength);
            ToastUtils.showToast(context, message);
        }
    }
}
