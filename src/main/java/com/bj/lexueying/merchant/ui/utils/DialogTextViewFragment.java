/*
 * Builds a two-button text dialog with a title, a right button whose text and colour are always
 * supplied, and a left button whose text, colour and boldness are optional. Each factory writes
 * its own subset of values into the arguments Bundle. onCreateDialog reads every key back, applies
 * only the values that are set, and wires the two taps to the listener field. The listener comes
 * from setListener rather than from the arguments, so it has to be set on the instance before a
 * tap. onStart stretches the window to the full display on a transparent background.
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
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.lexueying.merchant.R;

public class DialogTextViewFragment extends DialogFragment {
    /**
     * Read when a button is tapped, not when the dialog is built, so setListener can be called
     * before or after the dialog is shown.
     */
    private TextViewClickListener listener;
    private static final String TITLE_KEY = "title";
    private static final String LEFT_TEXT_KEY = "left_text";
    private static final String RIGHT_TEXT_KEY = "right_text";
    private static final String RIGHT_COLOR_KEY = "right_color";
    private static final String LEFT_COLOR_KEY = "left_color";
    private static final String LEFT_TEXT_STYLE_KEY = "left_text_style";

    //不包含左边textview的设置 只有右边颜色的设置
    public static DialogTextViewFragment newInstance(String title, String rightText,
                                                     int rightColor) {
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        args.putString(RIGHT_TEXT_KEY, rightText);
        // The colour is stored even when it is 0; onCreateDialog treats 0 as keeping the layout's
        // colour.
        args.putInt(RIGHT_COLOR_KEY, rightColor);
        DialogTextViewFragment fragment = new DialogTextViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //增加左边textview的设置
    public static DialogTextViewFragment newInstanceWithLeftText(String title, String rightText,
                                                                 int rightColor,
                                                                 String leftText) {
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        args.putString(RIGHT_TEXT_KEY, rightText);
        args.putString(LEFT_TEXT_KEY, leftText);
        // No left colour or bold flag is stored here, so they read back as 0 and false, and the
        // left view keeps its layout styling apart from the text.
        args.putInt(RIGHT_COLOR_KEY, rightColor);
        DialogTextViewFragment fragment = new DialogTextViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //添加左边textview的颜色设置
    public static DialogTextViewFragment newInstanceWithLeftColor(String title, String rightText,
                                                                  int rightColor,
                                                                  String leftText,
                                                                  int leftColor) {
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        args.putString(RIGHT_TEXT_KEY, rightText);
        args.putString(LEFT_TEXT_KEY, leftText);
        // Only this factory stores a left colour, and a value of 0 behaves as if none were given.
        args.putInt(LEFT_COLOR_KEY, leftColor);
        args.putInt(RIGHT_COLOR_KEY, rightColor);
        DialogTextViewFragment fragment = new DialogTextViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //增加左边textview的字体加粗的设置
    public static DialogTextViewFragment newInstanceWithBoldLeft(String title, String rightText,
                                                                 int rightColor,
                                                                 String leftText, boolean isBoldLeft) {
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        args.putString(RIGHT_TEXT_KEY, rightText);
        args.putString(LEFT_TEXT_KEY, leftText);
        args.putInt(RIGHT_COLOR_KEY, rightColor);
        // Only this factory stores the bold flag; no left colour is stored here.
        args.putBoolean(LEFT_TEXT_STYLE_KEY, isBoldLeft);
        DialogTextViewFragment fragment = new DialogTextViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without a listener, for example after the system recreated the dialog, both buttons only
     * close it.
     */
    public void setListener(TextViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Every factory sets arguments. If none are present, the layout shows as inflated with no
        // click handlers.
        Bundle arguments = getArguments();
        //noinspection ConstantConditions
        View view = inflater.inflate(R.layout.dialog_textview, null);
        if (arguments != null) {

            String title = arguments.getString(TITLE_KEY);
            TextView titleView = view.findViewById(R.id.tvDialogTitle);
            titleView.setText(title);
            TextView leftView = view.findViewById(R.id.tvDialogLeft);

            String rightText = arguments.getString(RIGHT_TEXT_KEY);
            String leftText = arguments.getString(LEFT_TEXT_KEY);
            // Keys a factory never wrote read back as defaults: 0 for the colours and false for
            // bold. For example, newInstance leaves the left colour unset, so leftColor is 0 and
            // the left view keeps the layout's colour.
            int rightColor = arguments.getInt(RIGHT_COLOR_KEY);
            int leftColor = arguments.getInt(LEFT_COLOR_KEY);
            boolean isBoldLeft = arguments.getBoolean(LEFT_TEXT_STYLE_KEY);

            TextView rightView = view.findViewById(R.id.tvDialogRight);
            if (rightColor != 0) {
                rightView.setTextColor(rightColor);
            }
            rightView.setText(rightText);

            // Null or empty left text keeps the layout's own text for the left view.
            if (!TextUtils.isEmpty(leftText)) {
                leftView.setText(leftText);
            }

            if (leftColor != 0) {
                leftView.setTextColor(leftColor);
            }
            // Bold can only be added; false leaves the layout's typeface as it is.
            if (isBoldLeft) {
                leftView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }


            // The left button dismisses first and then calls onLeftClick, while the right button
            // calls onRightClick first and then dismisses.
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dismiss();
                    if (listener != null) {
                        listener.onLeftClick();
                    }
                }
            });
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (listener != null) {
                        listener.onRightClick();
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

        // Skipped when the fragment is not shown as a dialog.
        if (getDialog() == null) {
            return;
        }
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//将dialog的背景设置为透明

        DisplayMetrics dm = new DisplayMetrics();
        // Read on each start, so the window follows the current display size.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);// 设置dialog的宽高为屏幕的宽高
    }

    public interface TextViewClickListener {
        void onRightClick();

        void onLeftClick();
    }
}
