/*
 * Manages a search panel that is a plain inflated view, not a PopupWindow: the caller places the
 * view from getRootView, and show and hide only toggle its visibility. Submitting through the
 * search button or the keyboard search action sends the trimmed text to SearchListener with "1".
 * The clear button sends the tab name with "-1". hide reports onPopDismiss only while
 * selectedState is -1, and then reports onHidden. If the tab data is null, no view is built and
 * getRootView returns null.
 */
package app.calendar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.response.V2Products;
import com.bj.lexueying.merchant.view.CrEditText;

import app.helper.ToastUtils;
import app.util.KeyboardUtils;

import text.TextWatcherAdapter;

/**
 * 描述：分类列表pop
 *
 */
public class TabSearchPopup {
    private Context context;
    private SearchListener listener;
    private V2Products.Data.TabList tabData;
    private View contentView;
    private ImageView deleteIcon;
    private CrEditText searchInput;
    private int selectedState = -1;
    private int sectionPosition;
    private ValueAnimator slideAnimator;
    /**
     * Used as the slide distance, so the panel starts exactly one panel height above its resting
     * place.
     */
    private int height;

    public TabSearchPopup(Context context, int popMaxHeight, SearchListener listener, V2Products.Data.TabList tabList, int sectionPosition) {
        this.context = context;
        this.listener = listener;
        this.tabData = tabList;
        this.sectionPosition = sectionPosition;
        this.height = popMaxHeight;
        initViews();
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_type_search:
                    doSearch();
                    break;
                case R.id.iv_type_delete:
                    clearInput();
                    break;
                case R.id.ll_pop:
                    hide();
                    break;
                case R.id.tvClear:
                    selectedState = -1;
                    clearSelection();
                    break;
            }
        }
    };


    /**
     * Empties the input, reports the tab name with "-1" and closes the keyboard. Because
     * selectedState is -1, the hide that follows also sends onPopDismiss.
     */
    private void clearSelection() {
        clearInput();
        String name = tabData.name;
        this.selectedState = -1;
        if (this.listener != null) {
            this.listener.onSearchSelected(name, "-1", this.sectionPosition);
        }
        KeyboardUtils.hideKeyboard(context, searchInput);
        hide();
    }

    private void initViews() {
        // With no tab data the listeners, input and animator are never created and contentView
        // stays null.
        if (tabData == null){
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.pop_type_code, null);
        LinearLayout ll_pop = (LinearLayout) contentView.findViewById(R.id.ll_pop);
        ll_pop.setOnClickListener(itemClickListener);
        TextView clearBtn = (TextView) contentView.findViewById(R.id.tvClear);
        clearBtn.setOnClickListener(itemClickListener);
        searchInput = (CrEditText) contentView.findViewById(R.id.et_type_content);
        deleteIcon = (ImageView) contentView.findViewById(R.id.iv_type_delete);
        deleteIcon.setOnClickListener(itemClickListener);
        TextView searchBtn = (TextView) contentView.findViewById(R.id.tv_type_search);
        searchBtn.setOnClickListener(itemClickListener);

        // Keeps the delete icon visible only while the input has text; clearInput's setText("")
        // also runs through here and hides it.
        searchInput.setTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void onTextChanged(CharSequence s) {
                if (TextUtils.isEmpty(s)){
                    deleteIcon.setVisibility(View.GONE);
                }else {
                    deleteIcon.setVisibility(View.VISIBLE);
                }
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                }
                // Returning false lets the default editor-action handling run as well.
                return false;
            }
        });

        // Moves translationY from -height to 0 over 350 ms; with height 600, fraction 0.5 gives
        // -300.
        slideAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(350);
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = 1f - animation.getAnimatedFraction();
                contentView.setTranslationY(-height * f);
            }
        });
    }

    /**
     * Blank input, after spaces are removed, shows a toast and leaves the panel open. Otherwise
     * selectedState becomes 1, so the hide that follows skips onPopDismiss.
     */
    private void doSearch() {
        String input = searchInput.getTextWithoutSpaces();
        if (TextUtils.isEmpty(input)) {
            ToastUtils.show(context.getString(R.string.tv_verify11));
            return;
        }
        selectedState = 1;
        if (listener != null)
            listener.onSearchSelected(input, "1", this.sectionPosition);
        KeyboardUtils.hideKeyboard(context,searchInput);
        hide();
    }


    public interface SearchListener {
        void onSearchSelected(String searchString, String searchHotword, int position);
        void onPopDismiss(int position);
        void onHidden(int position);
    }

    //清除输入框和状态
    public void clearInput() {
        // Resetting the state means a later hide reports onPopDismiss unless a new search succeeds
        // first.
        selectedState = -1;
        searchInput.setText("");
    }

    /**
     * Hides the panel immediately; the slide animation runs only on show.
     */
    public void hide() {
        contentView.setVisibility(View.GONE);
        if (selectedState == -1) {
            if (this.listener != null) {
                this.listener.onPopDismiss(this.sectionPosition);
            }
        }
        if (null != listener){
            listener.onHidden(sectionPosition);
        }
    }

    public View getRootView() {
        return contentView;
    }

    public boolean isShowing() {
        return contentView.getVisibility() == View.VISIBLE;
    }

    /**
     * Each show restarts the slide from its offset position.
     */
    public void show() {
        contentView.setVisibility(View.VISIBLE);
        if (slideAnimator != null) {
            slideAnimator.start();
        }
    }
}
