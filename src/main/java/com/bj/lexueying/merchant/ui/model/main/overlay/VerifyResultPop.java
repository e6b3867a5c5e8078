/*
 * A full-width popup that shows the result of a code verification. The constructor inflates the
 * layout and binds its views through ButterKnife, so every view field is usable only after
 * construction finishes. show() sets the height, anchors the popup below a parent view, fills the
 * text fields from a V1Code.Data and darkens the outer layout. dismiss(), reached through the
 * confirm button or any other close, undoes that: it blanks the fields, makes the outer layout
 * transparent, tells the listener and then closes the window.
 */
package com.bj.lexueying.merchant.ui.model.main.overlay;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.response.V1Code;

import app.helper.CommonUtils;
import app.helper.UiHelper;

public class VerifyResultPop extends PopupWindow
{

    @BindView(R.id.ll_verify_bg)
    public LinearLayout ll_verify_bg;

    @BindView(R.id.tv_type_verify_num)
    public TextView tv_type_verify_num;

    @BindView(R.id.tv_type_verify_time)
    public TextView tv_type_verify_time;

    @BindView(R.id.tv_type_verify_content)
    public TextView tv_type_verify_content;

    @BindView(R.id.tv_verify_pname)
    public TextView tv_verify_pname;

    @BindView(R.id.tv_verify_time)
    public TextView tv_verify_time;

    @BindView(R.id.tv_verify_trick)
    public TextView tv_verify_trick;

    @BindView(R.id.tv_verify_yes)
    public TextView tv_verify_yes;

    private View contentView;
    private VerifyResultListener listener;
    private Context context;

    public VerifyResultPop(Context context, int popMaxHeight, VerifyResultListener listener)
    {
        super();
        this.context = context;
        this.listener = listener;
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(popMaxHeight);
        // The int has a zero alpha byte, so this background drawable is fully transparent.
        this.setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
        // Focusable keeps key input, including back, on the popup, while outside touches do not
        // close it.
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        initView();
    }

    /**
     * Blanks the six data views so the next show() never displays values from an earlier result;
     * the confirm button text is left as is.
     */
    private void clearFields()
    {
        tv_type_verify_num.setText("");
        tv_type_verify_content.setText("");
        tv_type_verify_time.setText("");
        tv_verify_pname.setText("");
        tv_verify_time.setText("");
        tv_verify_trick.setText("");
    }

    private void initView()
    {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_verify_result, null);
        this.setContentView(contentView);
        ButterKnife.bind(this, contentView);
        tv_verify_yes.setOnClickListener(yesClickListener);
    }

    /**
     * Only a click on tv_verify_yes closes the popup; any other view id is ignored.
     */
    private View.OnClickListener yesClickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            final int resId = v.getId();
            switch (resId)
            {
                case R.id.tv_verify_yes:
                    dismiss();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * data must be non-null, since num is read directly; the string fields go through nullToEmpty,
     * so a null becomes an empty text.
     */
    public void bindData(V1Code.Data data)
    {

        String prefix = context.getString(R.string.tv_verify15);
        String suffix = context.getString(R.string.tv_verify16);
        String units = String.valueOf(data.num);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(prefix
                + units + suffix);
        // Only the number is coloured: with a 3-character prefix and num 12, the span covers [3,
        // 5). EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncoloured.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c_FF3232)), prefix.length(), prefix.length()
                + units.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_type_verify_num.setText(spannableStringBuilder);

        tv_type_verify_time.setText(context.getString(R.string.tv_verify22, CommonUtils.nullToEmpty(data.verifiedTime)));

        tv_verify_pname.setText(CommonUtils.nullToEmpty(data.productName));

        tv_verify_trick.setText(CommonUtils.nullToEmpty(data.ticketName));

        tv_verify_time.setText(CommonUtils.nullToEmpty(data.ticketTime));

        UiHelper.bindVerifyStatusText(data, context, tv_type_verify_content);
    }

    /**
     * The height is set again on each call, so the maximum height can differ between shows; the
     * window is placed first and then filled.
     */
    public void show(View parent, int popMaxHeight, V1Code.Data data)
    {
        this.setHeight(popMaxHeight);
        this.showAsDropDown(parent);

        bindData(data);

        ll_verify_bg.setBackgroundColor(context.getResources().getColor(R.color.c_80000000));
    }

    /**
     * Overridden so every close path resets the shown state; the listener runs before
     * super.dismiss(), while the window is still attached, and a null listener is allowed.
     */
    @Override
    public void dismiss()
    {

        clearFields();

        ll_verify_bg.setBackgroundColor(context.getResources().getColor(R.color.transparent));

        if (null != listener)
        {
            listener.onDismissed();
        }

        super.dismiss();
    }

    public interface VerifyResultListener
    {
        public void onDismissed();
    }
}
