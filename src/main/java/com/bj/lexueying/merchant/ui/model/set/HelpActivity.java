/*
 * Displays the help layout, and in onPostContentSet sets the shared title bar text to the help
 * string; nothing else is added.
 */
package com.bj.lexueying.merchant.ui.model.set;

import android.widget.TextView;

import butterknife.BindView;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.ui.base.app.AppBaseActivity;

public class HelpActivity extends AppBaseActivity {

    @BindView(R.id.tvCommonTitle)
    public TextView tvCommonTitle;

    @Override
    public void onPostContentSet() {
        super.onPostContentSet();
        tvCommonTitle.setText(getString(R.string.help));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }
}
