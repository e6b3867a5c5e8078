/*
 * Builds a full-screen dialog that shows a title, a price and an image loaded from a URL, with two
 * tappable text views reported through FirstPageClickListener. newInstance packs the three strings
 * into the fragment arguments and keeps the listener in a field. onCreateDialog reads the
 * arguments back to fill the inflated layout. onStart then stretches the window over the display
 * on a transparent background.
 */
package com.bj.lexueying.merchant.ui.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bj.lexueying.merchant.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class DialogFirstPage1Fragment extends DialogFragment {
    /**
     * Kept by this dialog only; a dialog the system recreates has none.
     */
    private FirstPageClickListener listener;
    private static final String TITLE_KEY = "title";
    private static final String PRICE_KEY = "price";
    private static final String URL_KEY = "url";

    public FirstPageClickListener getListener() {
        return listener;
    }

    /**
     * The text values travel in the arguments Bundle, which the framework can use to rebuild the
     * views; only the listener is set directly on the instance.
     */
    public static DialogFirstPage1Fragment newInstance(String title,String price,String url,
                                                      FirstPageClickListener onClickListener) {
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        args.putString(PRICE_KEY,price);
        args.putString(URL_KEY,url);
        DialogFirstPage1Fragment fragment = new DialogFirstPage1Fragment();
        fragment.setArguments(args);
        fragment.listener = onClickListener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // newInstance always sets arguments, so the null branch below only matters for instances
        // created some other way. In that case the layout shows without text or image, and neither
        // text view gets a click handler.
        Bundle arguments = getArguments();
        //noinspection ConstantConditions


        View view = inflater.inflate(R.layout.dialog_firstpage1, null);
        if (arguments != null) {

            String title = arguments.getString(TITLE_KEY);
            TextView titleView = view.findViewById(R.id.tvFirstPageTitle);
            titleView.setText(title);
            TextView leftView = view.findViewById(R.id.tvDialogLeft);
            TextView rightView = view.findViewById(R.id.tvDialogRight);

            String price = arguments.getString(PRICE_KEY);
            String url = arguments.getString(URL_KEY);
            TextView priceView = view.findViewById(R.id.tvFirstPagePrice);
            priceView.setText(price);

            SimpleDraweeView imageView = view.findViewById(R.id.sdvFirstPage);
            imageView.setImageURI(url);

            // Left dismisses before notifying, right notifies before dismissing. Without a listener
            // both only close.
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (getListener() != null) {
                        getListener().onLeftClick();
                    }
                }
            });
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getListener() != null) {
                        getListener().onRightClick();
                    }
                    dismiss();
                }
            });
        }
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog() is null when the fragment is not being shown as a dialog, and the window
        // setup below needs a dialog.
        if (getDialog() == null) {
            return;
        }
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//将dialog的背景设置为透明

        DisplayMetrics dm = new DisplayMetrics();
        // The screen size is read again on every start, so a changed display size, for example
        // after rotation, is applied again.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);// 设置dialog的宽高为屏幕的宽高
    }

    public interface FirstPageClickListener {
        void onRightClick();

        void onLeftClick();
    }
}
