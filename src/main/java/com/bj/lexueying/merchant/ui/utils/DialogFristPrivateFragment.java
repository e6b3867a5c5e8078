/*
 * Builds a two-button confirmation dialog whose title is partly coloured and clickable, with taps
 * reported through an OnDialogFragmentClickListener. Every public factory funnels into
 * createInstance, which stores the title, the button texts, the optional colours, the bold flag
 * and the listener itself in the arguments Bundle. onCreateDialog reads everything back, including
 * the listener into the field the click handlers use, then styles the views and wires the title,
 * left and right taps. onStart stretches the window to the full display on a transparent
 * background.
 */
package com.bj.lexueying.merchant.ui.utils;

import android.support.annotation.NonNull;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Typeface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.lexueying.merchant.R;

public class DialogFristPrivateFragment extends DialogFragment {
    /**
     * Set from the arguments in onCreateDialog. While it is null, the two buttons only close the
     * dialog and a title tap does nothing.
     */
    private OnDialogFragmentClickListener listener;
    private static final String TITLE_KEY = "title";
    private static final String LEFT_TEXT_KEY = "left_text";
    private static final String RIGHT_TEXT_KEY = "right_text";
    private static final String RIGHT_COLOR_KEY = "right_color";
    private static final String LEFT_COLOR_KEY = "left_color";
    private static final String LEFT_TEXT_STYLE_KEY = "left_text_style";

    /**
     * A zero colour is left out of the Bundle, and getInt then reads it back as 0, so zero means
     * the button keeps the layout's colour. The bold flag is always written.
     */
    private static DialogFristPrivateFragment createInstance(String title, String rightText,
                                                             int rightColor,
                                                             String leftText,
                                                             int leftColor,
                                                             boolean isBoldLeft,
                                                             OnDialogFragmentClickListener listener) {
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        args.putString(RIGHT_TEXT_KEY, rightText);
        args.putString(LEFT_TEXT_KEY, leftText);
        if (leftColor != 0) {
            args.putInt(LEFT_COLOR_KEY, leftColor);
        }
        if (rightColor != 0) {
            args.putInt(RIGHT_COLOR_KEY, rightColor);
        }
        //默认不加粗
        args.putBoolean(LEFT_TEXT_STYLE_KEY, isBoldLeft);
        // putParcelable requires the listener to implement Parcelable; it is kept with the other
        // values whenever the arguments are saved and restored.
        args.putParcelable("listener", listener);
        DialogFristPrivateFragment fragment = new DialogFristPrivateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //不包含左边textview的设置 只有右边颜色的设置
    public static DialogFristPrivateFragment newInstance(String title, String rightText,
                                                         int rightColor,
                                                         OnDialogFragmentClickListener listener) {
        // Passes a null left text and a zero left colour, so the left view keeps the text and
        // colour from the layout.
        return createInstance(title, rightText, rightColor, null, 0, false, listener);
    }

    //添加左边textview的颜色设置
    public static DialogFristPrivateFragment newInstanceWithLeftColor(String title, String rightText,
                                                                      int rightColor,
                                                                      String leftText,
                                                                      int leftColor,
                                                                      OnDialogFragmentClickListener listener) {
        return createInstance(title, rightText, rightColor, leftText, leftColor, false, listener);
    }

    //增加左边textview的设置
    public static DialogFristPrivateFragment newInstanceWithLeftText(String title, String rightText,
                                                                     int rightColor,
                                                                     String leftText,
                                                                     OnDialogFragmentClickListener listener) {
        // A left colour of zero keeps the layout's colour for the left view.
        return createInstance(title, rightText, rightColor, leftText, 0, false, listener);
    }

    //增加左边textview的字体加粗的设置
    public static DialogFristPrivateFragment newInstanceWithBoldLeft(String title, String rightText,
                                                                     int rightColor,
                                                                     String leftText, boolean isBoldLeft,
                                                                     OnDialogFragmentClickListener listener) {
        return createInstance(title, rightText, rightColor, leftText, 0, isBoldLeft, listener);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Unlike the other dialogs here, this one is built with the Theme_AppCompat_Dialog style.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.Theme_AppCompat_Dialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        Bundle arguments = getArguments();
        //noinspection ConstantConditions
        View view = inflater.inflate(R.layout.dialog_fristprivate, null);
        if (arguments != null) {

            String title = arguments.getString(TITLE_KEY);
            TextView titleView = view.findViewById(R.id.tvDialogTitle1);
            // A null title becomes empty text, so the span below always has a builder to attach
            // to.
            SpannableStringBuilder style = new SpannableStringBuilder(title == null ? "" : title);
            //设置指定位置颜色
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gallery_blue)), Math.min(6, style.length()), Math.min(12, style.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(style);
            // A tap anywhere on the title, not only on the coloured part, reports onNeutral.
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onNeutral();
                    }
                }
            });
            TextView leftView = view.findViewById(R.id.tvDialogLeft);
            // The title handler set above reads the field only when tapped, so it also sees this
            // later assignment.
            listener = arguments.getParcelable("listener");
            String rightText = arguments.getString(RIGHT_TEXT_KEY);
            String leftText = arguments.getString(LEFT_TEXT_KEY);
            // A colour that createInstance skipped reads back as 0, and the checks below treat 0
            // as keeping the layout's colour.
            int rightColor = arguments.getInt(RIGHT_COLOR_KEY);
            int leftColor = arguments.getInt(LEFT_COLOR_KEY);
            boolean isBoldLeft = arguments.getBoolean(LEFT_TEXT_STYLE_KEY);

            TextView rightView = view.findViewById(R.id.tvDialogRight);
            if (rightColor != 0) {
                rightView.setTextColor(rightColor);
            }
            rightView.setText(rightText);

            // Null or empty left text keeps whatever text the layout gives the left view.
            if(!TextUtils.isEmpty(leftText)){
                leftView.setText(leftText);
            }

            if(leftColor != 0){
                leftView.setTextColor(leftColor);
            }
            if(isBoldLeft){
                leftView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }


            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                    dismiss();
                }
            });
        }
        builder.setView(view);
        return builder.create();
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // No dialog exists when the fragment is not shown as one, so the window setup is skipped.
        if (getDialog() == null) {
            return;
        }
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//将dialog的背景设置为透明

        DisplayMetrics dm = new DisplayMetrics();
        // Read on every start, so the window matches the current display size.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);// 设置dialog的宽高为屏幕的宽高
    }
}
