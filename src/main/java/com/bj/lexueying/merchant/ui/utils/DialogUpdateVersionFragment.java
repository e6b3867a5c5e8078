/*
 * Shows a non-cancellable version-update dialog whose texts, content lines and behaviour come from
 * a Bundle packed by the factory methods, while the click listener is stored directly on the
 * instance. onCreateDialog reads the arguments back, inflates the layout, fills the titles and
 * button labels, and uses the download type to choose the tip visibility, the left label and what
 * the right button does. For the black-list type, confirming first asks for write-storage
 * permission through RxPermissions. onStart makes the window transparent, sizes it to the display
 * and assigns the inflater that ContentAdapter uses to build each content row.
 */
package com.bj.lexueying.merchant.ui.utils;

import android.support.annotation.NonNull;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import com.bj.lexueying.merchant.AppApplication;
import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.view.MyListView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.helper.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import settings.AppSettingsUtils;

public class DialogUpdateVersionFragment extends DialogFragment {
    //显示直接下载，给一个提示语
    public static final int TYPE_SHOW_TIP = 1;
    //隐藏直接下载，不给提示语
    public static final int TYPE_HIDE_TIP = 2;
    //版本已过期，跳黑名单下载
    public static final int TYPE_BLACK_LIST = 3;

    /**
     * Argument keys shared by both factories and onCreateDialog; the title flag uses the literal
     * "isTitle" in both places instead of a constant.
     */
    private final static String KEY_DOWNLOAD = "download";
    private static final String KEY_SUB_TITLE = "sub_title";
    private static final String KEY_CONTENT = "content";
    private final static String KEY_LEFT_TEXT = "left_text";
    private final static String KEY_RIGHT_TEXT = "right_text";
    /**
     * Held only as a field and not in the arguments, so it exists only on the instance a factory
     * built.
     */
    private DialogActionListener listener;

    /**
     * Created in onCreateDialog and used only by the right button's black-list path.
     */
    private RxPermissions rxPermissions;
    /**
     * Assigned in onStart; ContentAdapter.getView inflates every row with it.
     */
    private LayoutInflater inflater;

    public interface DialogActionListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Leaves out "isTitle", so onCreateDialog falls back to true and shows both title views.
     */
    public static DialogUpdateVersionFragment newInstance(int download,
                                                          String subtitle,
                                                          ArrayList<String> content,
                                                          String leftClickText,
                                                          String rightClickText,
                                                          DialogActionListener
                                                                  onClickListener) {
        Bundle args = new Bundle();
        args.putInt(KEY_DOWNLOAD, download);
        args.putString(KEY_SUB_TITLE, subtitle);
        args.putStringArrayList(KEY_CONTENT, content);
        args.putString(KEY_LEFT_TEXT, leftClickText);
        args.putString(KEY_RIGHT_TEXT, rightClickText);

        DialogUpdateVersionFragment fragment = new DialogUpdateVersionFragment();
        fragment.setArguments(args);
        fragment.setListener(onClickListener);
        return fragment;
    }

    /**
     * Passing false for isTitle hides both the title and the subtitle view.
     */
    public static DialogUpdateVersionFragment newInstanceWithTitle(int download,
                                                                   String subtitle,
                                                                   ArrayList<String> content,
                                                                   String leftClickText,
                                                                   String rightClickText,
                                                                   DialogActionListener onClickListener,
                                                                   boolean isTitle) {
        Bundle args = new Bundle();
        args.putInt(KEY_DOWNLOAD, download);
        args.putString(KEY_SUB_TITLE, subtitle);
        args.putStringArrayList(KEY_CONTENT, content);
        args.putString(KEY_LEFT_TEXT, leftClickText);
        args.putString(KEY_RIGHT_TEXT, rightClickText);
        args.putBoolean("isTitle", isTitle);

        DialogUpdateVersionFragment fragment = new DialogUpdateVersionFragment();
        fragment.setArguments(args);
        fragment.setListener(onClickListener);
        return fragment;
    }

    /**
     * Notifies the listener before dismissing, so onConfirm runs while the dialog is still
     * showing.
     */
    private void handleConfirm() {
        if (null != listener) {
            listener.onConfirm();
        }
        dismiss();
    }

    /**
     * requestEach emits one Permission per requested name, here just one. Granted confirms and
     * closes the dialog. Denied with a rationale only shows a toast, and a denial without a
     * rationale shows a toast and opens the app settings, with any exception printed. In both
     * denied cases the dialog stays open, so the user can press the button again.
     */
    public void requestWritePermission(RxPermissions rxPermissions) {
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        if (permission.granted) {
                            handleConfirm();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ToastUtils.show(AppApplication.getContext().getString(R.string.permission_hint3));
                        } else {
                            try {
                                ToastUtils.show(AppApplication.getContext().getString(R.string.permission_hint4));
                                AppSettingsUtils.openAppSettings(AppApplication.getContext());
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        Bundle bundle = getArguments();
        // Stays 0 when there are no arguments; 0 matches none of the three types.
        int download = 0;
        if (null != bundle) {
            download = bundle.getInt(KEY_DOWNLOAD);
        }

        View view = inflater.inflate(R.layout.dialog_version_update, null);
        // Without arguments the layout is shown with no texts and no button click handlers.
        if (null != bundle) {
            // Defaults to true, so dialogs built by newInstance keep their titles.
            boolean isTitle = bundle.getBoolean("isTitle", true);
            String subtitle = bundle.getString(KEY_SUB_TITLE);
            TextView tvSubTitle = view.findViewById(R.id.tvSubDialogTitle);
            tvSubTitle.setText(subtitle);

            TextView tvTitle = view.findViewById(R.id.tvDialogTitle);

            if (!isTitle) {
                tvTitle.setVisibility(View.GONE);
                tvSubTitle.setVisibility(View.GONE);
            }

            String rightText = bundle.getString(KEY_RIGHT_TEXT);
            final TextView tvRight = view.findViewById(R.id.tvDialogRight);
            tvRight.setText(rightText);
            String leftText = bundle.getString(KEY_LEFT_TEXT);
            final TextView tvLeft = view.findViewById(R.id.tvDialogLeft);
            tvLeft.setText(leftText);

            TextView tvTip = view.findViewById(R.id.tvDialogTip);
            //TYPE_SHOW_TIP显示直接下载，给一个提示语
            if (download == TYPE_SHOW_TIP) {
                tvTip.setVisibility(View.VISIBLE);
            } else if (download == TYPE_BLACK_LIST) {
                tvTip.setVisibility(View.GONE);
                tvLeft.setText(getString(R.string.update_black));
            } else if (download == TYPE_HIDE_TIP) {
                tvTip.setVisibility(View.GONE);
            }
            ArrayList<String> strings = bundle.getStringArrayList(KEY_CONTENT);
            MyListView listview = view.findViewById(R.id.mlvDialogContent);
            // With a null or empty list no adapter is set and the content list shows no rows.
            if (null != strings && strings.size() > 0) {
                listview.setAdapter(new ContentAdapter(strings));
            }

            // Dismisses before notifying, the reverse of handleConfirm's order. A dialog recreated
            // by the system has no listener and only closes.
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dismiss();
                    if (null != listener) {
                        listener.onCancel();
                    }
                }
            });

            rxPermissions = new RxPermissions(getActivity());
            // Copied into a final local because the anonymous listener below cannot capture
            // download, which is reassigned above.
            final int downloadType = download;
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Only the black-list type gates confirmation on the storage permission; types
                    // 1, 2 and the default 0 confirm at once.
                    if (downloadType == TYPE_BLACK_LIST) {
                        requestWritePermission(rxPermissions);
                    } else {
                        handleConfirm();
                    }
                }
            });
        }

        builder.setView(view);

        AlertDialog dialog = builder.create();
        //设置点击空白区域不能取消窗口
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        //屏蔽返回键
        final int finalDownload = download;
        // The back key is always consumed for the black-list type, so that dialog cannot be left
        // this way. For other types with a listener, back calls onCancel and then dismisses.
        // Without a listener it returns false, and since the dialog is not cancelable it stays
        // open.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    if (finalDownload == TYPE_BLACK_LIST) {
                        return true;
                    }

                    if (null != listener) {
                        listener.onCancel();
                        dismiss();
                        return true;
                    }
                }
                return false;
            }
        });

        return dialog;
    }

    @Override
    @NonNull
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, Bundle
            savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Returns early when the fragment is not showing as a dialog, because the window calls
        // below need one.
        if (getDialog() == null) {
            return;
        }
        // A transparent window background leaves the inflated layout's own background as the only
        // one drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        inflater = LayoutInflater.from(getActivity());

        // 设置宽度
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sets both width and height to the full display size, e.g. metrics of 1080x1920 give a
        // 1080x1920 window.
        getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);
    }

    /**
     * Declared as an inner class so that getView can read the outer fragment's inflater field.
     */
    public class ContentAdapter extends BaseAdapter {

        private List<String> contents;

        public ContentAdapter(List<String> strings) {
            this.contents = strings;
        }

        @Override
        public int getCount() {
            // A null list yields zero rows instead of an exception.
            return null == contents ? 0 : contents.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId carry no data; rows are drawn from getView and the list
            // position alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and ignores convertView; passing parent with false
            // supplies layout params without attaching the row.
            View itemView = inflater.inflate(R.layout.item_update_version, parent, false);
            TextView tv = itemView.findViewById(R.id.tvText);
            tv.setText(contents.get(position));
            return itemView;
        }
    }
}
