/*
 * Drives version updates: it shows the update dialog, downloads the package with the system
 * DownloadManager and hands it to ApkInstaller. SessionManager keeps the download id and a
 * downloaded flag, and each download stores its version as the description, so isApkDownloaded can
 * tell whether that exact version finished. Confirming either installs a finished package or
 * starts a download with a completion notice. Declining starts a background download, except for
 * the black-list type, which posts "app_back" instead. startDownload asks for storage permission
 * before enqueue runs.
 */
package update;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.bj.lexueying.merchant.AppApplication;
import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.ui.utils.DialogUpdateForceVersion;
import com.bj.lexueying.merchant.ui.utils.DialogUpdateVersionFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import app.helper.SessionManager;
import app.helper.ToastUtils;
import bus.EventBus;
import io.reactivex.functions.Consumer;

/**
 * 版本更新：提示框、用系统 DownloadManager 下载安装包（下载 id 存在 SessionManager）。
 * 类型 3 为强制更新：取消即发 "app_back" 退出，确认后显示下载进度直到安装。
 */
public class UpdateUtils {

    public static void showUpdateDialog(final Activity activity, final RxPermissions rxPermissions,
                                        final String version, final int type,
                                        ArrayList<String> content, final String url) {
        // This is checked once, when the dialog is built, and both the button text and the confirm
        // action use it, so a download that finishes while the dialog is open is only seen at the
        // next prompt.
        final boolean downloaded = isApkDownloaded(activity, version);
        String rightText = activity.getString(downloaded ? R.string.now_update_version2 : R.string.now_update_version);
        DialogUpdateVersionFragment dialog = DialogUpdateVersionFragment.newInstance(type,
                activity.getString(R.string.update_content), content,
                activity.getString(R.string.delay_update_version), rightText,
                new DialogUpdateVersionFragment.DialogActionListener() {
                    @Override
                    public void onConfirm() {
                        if (downloaded) {
                            // The saved download id belongs to this version, since isApkDownloaded
                            // matched its description.
                            ApkInstaller.install(activity, SessionManager.getInstance(activity).getDownloadId());
                        } else if (TextUtils.isEmpty(url)) {
                            ToastUtils.show(activity.getString(R.string.main_sql3));
                            return;
                        } else {
                            startDownload(rxPermissions, true, url, version);
                        }
                        // For the black-list type, confirming also opens the forced-update dialog
                        // and tells it whether the package was already downloaded.
                        if (type == DialogUpdateVersionFragment.TYPE_BLACK_LIST) {
                            DialogUpdateForceVersion.newInstance(downloaded)
                                    .showOnce(activity.getFragmentManager(), "force_update");
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (type == DialogUpdateVersionFragment.TYPE_BLACK_LIST) {
                            EventBus.getInstance().post("app_back", "");
                            return;
                        }
                        // Declining a normal update still downloads in the background without a
                        // completion notice, so the next prompt can install at once.
                        startDownload(rxPermissions, false, url, version);
                    }
                });
        // The version string is used as the fragment tag.
        dialog.show(activity.getFragmentManager(), version);
    }

    /** 这个版本的安装包是否已下载完成 */
    public static boolean isApkDownloaded(Context context, String version) {
        SessionManager sessionManager = SessionManager.getInstance(context);
        // The stored flag is checked first, so no query runs before any download has been
        // enqueued.
        if (!sessionManager.isDownloaded()) {
            return false;
        }
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(sessionManager.getDownloadId()));
        if (cursor == null) {
            return false;
        }
        try {
            // This is true only when the row exists, its status is successful and its description
            // equals version; a finished download for an older version does not count.
            return cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
                    && TextUtils.equals(version, cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION)));
        } finally {
            // The cursor is closed whatever the outcome, including when the expression returns
            // false early.
            cursor.close();
        }
    }

    /**
     * 有存储权限时开始下载；userConfirmed 为用户点了“立即更新”，下载完成时通知栏可点击安装，
     * 否则只在后台预先下载，下次提示时直接安装。
     */
    public static void startDownload(RxPermissions rxPermissions, final boolean userConfirmed,
                                     final String url, final String version) {
        // A denied permission does nothing: there is no toast and no download.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) {
                    // The application context keeps the download from depending on the activity's
                    // lifetime.
                    enqueue(AppApplication.getContext(), userConfirmed, url, version);
                }
            }
        });
    }

    private static void enqueue(Context context, boolean userConfirmed, String url, String version) {
        // Nothing is enqueued when there is no URL or this version is already downloaded, so
        // repeated prompts do not download it again.
        if (TextUtils.isEmpty(url) || isApkDownloaded(context, version)) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(context.getString(R.string.app_name));
        // The description carries the version, which isApkDownloaded compares against.
        request.setDescription(version);
        request.setMimeType("application/vnd.android.package-archive");
        // The file goes to the app's external downloads folder, with the version in its name.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "merchant_" + version + ".apk");
        if (userConfirmed) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = downloadManager.enqueue(request);
        SessionManager sessionManager = SessionManager.getInstance(context);
        // Only the latest id is kept, so an earlier download is no longer tracked.
        sessionManager.setDownloadId(id);
        sessionManager.setDownloadFlag(true);
    }
}
