/*
 * Loading dialog with a message; updateContent changes the text and, when given an icon, swaps the
 * spinner for that icon. The three views are looked up once in the constructor and reused by
 * updateContent.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bj.lexueying.merchant.R;

/**
 * 带文字的加载对话框；updateContent 换文字，给了图标时以图标代替转圈。
 */
public class LoadingDialog extends Dialog {
    private ProgressBar progressBar;
    private ImageView iconView;
    private TextView messageView;

    public LoadingDialog(Context context, String message) {
        super(context, R.style.LoadingDialog);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        // The lookups must come after setContentView, or findViewById returns null.
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        iconView = (ImageView) findViewById(R.id.iv_loading);
        messageView = (TextView) findViewById(R.id.tv_loading);
        messageView.setText(message);
    }

    public void updateContent(String message, int iconResId) {
        messageView.setText(message);
        // An icon id of 0 leaves the spinner or icon as it is, so once an icon has replaced the
        // spinner, a later call with 0 does not bring the spinner back.
        if (iconResId != 0) {
            progressBar.setVisibility(View.GONE);
            iconView.setImageResource(iconResId);
            iconView.setVisibility(View.VISIBLE);
        }
    }
}
