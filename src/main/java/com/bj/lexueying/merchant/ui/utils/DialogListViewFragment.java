/*
 * Shows a list of tip lines in a dialog that the user closes with one button. newInstance copies
 * the tips into the arguments bundle, and onCreateDialog reads them back, inflates the layout and
 * binds each string to one row. onStart runs after the dialog exists, so it is where the window
 * gets a transparent background and is stretched to the full display size.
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
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单的使用须知：逐行列出，点按钮关闭。
 */
public class DialogListViewFragment extends DialogFragment {
    private static final String TIPS_KEY = "tips";

    public static DialogListViewFragment newInstance(List<String> tips) {
        Bundle args = new Bundle();
        // The tips are copied into an ArrayList because that is the list type a Bundle stores; a
        // null tips list throws here.
        args.putStringArrayList(TIPS_KEY, new ArrayList<>(tips));
        DialogListViewFragment fragment = new DialogListViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_listview, null);
        // The tips are read from the arguments, so they come back when the fragment is re-created.
        ArrayList<String> tips = getArguments().getStringArrayList(TIPS_KEY);
        MyListView listView = view.findViewById(R.id.mlvDialogContent);
        // Each tip string fills the tvText view of one item_update_version row.
        listView.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_update_version, R.id.tvText, tips));
        TextView tvRight = view.findViewById(R.id.tvDialogRight);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no dialog there is no window to adjust.
        if (getDialog() == null) {
            return;
        }
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width and height are set to the whole display in pixels, so the transparent window spans
        // the screen.
        getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);
    }
}
