/*
 * Shows a non-cancellable dialog that follows a DownloadManager download, identified by the id
 * held in SessionManager, and offers to install it when done. When the isExist argument is true,
 * initViews marks the download as complete at once. Otherwise it builds a query for the id and
 * starts a Handler that runs updateProgress every 500 ms. Each poll reads the download's status,
 * updates the bar and percentage while the download is in progress, and stops polling on success
 * or failure; failure also dismisses the dialog and posts an app_back event.
 */
package com.bj.lexueying.merchant.ui.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.ui.base.app.BaseDialogFragment;

import app.util.Logger;

import app.helper.ToastUtils;
import app.helper.SessionManager;

import bus.EventBus;

import update.ApkInstaller;

public class DialogUpdateForceVersion extends BaseDialogFragment {

    private ProgressBar progressBar;
    private Handler handler;
    private TextView progressText;
    private TextView hintText;
    private TextView installButton;
    private DownloadManager downloadManager;
    /**
     * Loaded from SessionManager in initViews and used both for the progress query and for the
     * install.
     */
    private long downloadId;
    private DownloadManager.Query query;
    /**
     * Copied from the isExist argument; true skips polling and shows the finished state straight
     * away.
     */
    private boolean exists;

    /**
     * Each run performs one poll, and updateProgress posts it again only while the download is
     * still in progress.
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    private void initViews(View rootView) {
        progressBar = rootView.findViewById(R.id.progress);
        progressText = rootView.findViewById(R.id.tv_version_progress);
        hintText = rootView.findViewById(R.id.tv_version_hint);
        installButton = rootView.findViewById(R.id.tv_version_install);
        downloadId = SessionManager.getInstance(context).getDownloadId();
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click can arrive after the fragment is detached, when getActivity() returns
                // null, so the install is skipped then.
                if (getActivity() == null) {
                    return;
                }
                ApkInstaller.install(getActivity(), downloadId);
            }
        });
        if (getArguments() != null) {
            exists = getArguments().getBoolean("isExist");
        }
        if (exists) {
            showDownloadComplete();
        } else {
            query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            // If the activity is gone here, no handler is created and handler stays null, which is
            // why cancelPolling and onDestroy check for null.
            if (getActivity() == null) {
                return;
            }
            downloadManager = (DownloadManager) (getActivity().getSystemService(Context.DOWNLOAD_SERVICE));
            handler = new Handler();
            handler.postDelayed(pollRunnable, 500);//开始轮询任务
        }

    }

    public static DialogUpdateForceVersion newInstance(boolean exists) {
        Bundle args = new Bundle();
        DialogUpdateForceVersion fragment = new DialogUpdateForceVersion();
        args.putBoolean("isExist", exists);
        fragment.setArguments(args);
        return fragment;

    }

    // 下载中需要处理的就是下载的百分比 通过Cursor的query
    private void updateProgress() {
        // The query filters on downloadId, so the cursor holds at most that one row. An empty
        // cursor posts no further run, which stops polling.
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // The paused and pending cases have no break and fall through. Each logs its own tag
            // and every tag below it, then reads the sizes and reschedules just like the running
            // case.
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    Log.v("down", "STATUS_PAUSED");
                case DownloadManager.STATUS_PENDING:
                    Log.v("down", "STATUS_PENDING");
                case DownloadManager.STATUS_RUNNING:
                    Log.v("down", "STATUS_RUNNING");

                    long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    long soFar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    // Multiplying before dividing keeps integer precision. For example, 2,500,000
                    // of 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25. While the size is
                    // unknown (total -1 or 0) the bar shows 0.
                    int progress = (int) (total > 0 ? soFar * 100 / total : 0);
                    Logger.verbose("DialogUpdateForceVersion", "tp:" + progress);
                    if (progressBar != null) {
                        progressBar.setProgress(progress);
                    }
                    if (progressText != null) {
                        progressText.setText(progress + "%");
                    }
                    handler.postDelayed(pollRunnable, 500);//500ms后重新检测进度
                    break;
                case DownloadManager.STATUS_FAILED:
                    ToastUtils.show("下载失败");
                    // Polling is cancelled before dismissing, so no queued run queries the
                    // download after the dialog closes.
                    cancelPolling();
                    dismiss();
                    EventBus.getInstance().post("app_back", "");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    //下载成功
                    showDownloadComplete();
                    cancelPolling();
                    break;
                // Any other status posts no further run, so polling stops without changing the
                // view.
                default:
                    break;
            }
        }
        // Closed on every path, including when the cursor is empty.
        cursor.close();
    }

    /**
     * Uses hintText and installButton without null checks, so initViews must have run first.
     */
    private void showDownloadComplete() {
        if (progressBar != null) {
            progressBar.setProgress(100);
        }
        if (progressText != null) {
            progressText.setText("100%");
        }
        hintText.setText("下载完成,等待安装");
        installButton.setVisibility(View.VISIBLE);
    }


    public void cancelPolling() {
        if (handler != null) {
            handler.removeCallbacks(pollRunnable);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        //noinspection ConstantConditions
        View view = inflater.inflate(R.layout.dialog_version_update2, null);
        initViews(view);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // Together with the key listener below, this leaves no user-driven way to close the
        // dialog: outside taps, cancel and back are all ignored.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning true consumes the back key, so the dialog stays open.
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending poll, so updateProgress does not run after the fragment is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacks(pollRunnable);
        }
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
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);// 设置dialog的宽高为屏幕的宽高
    }
}
