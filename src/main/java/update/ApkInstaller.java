/*
 * Starts the system installer for a finished download. On Android 8.0 and later, without leave to
 * install unknown apps, it posts an event instead of installing. A page can then send the user to
 * settings through requestInstallPermission, whose result comes back with
 * REQUEST_INSTALL_PERMISSION.
 */
package update;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import bus.EventBus;

/**
 * 安装下载好的新版本：Android 8.0 起未允许安装未知应用时先发 "APP_INSTALL_PERMISSION"，
 * 由页面提示去设置页打开（请求码 10086）。
 */
public class ApkInstaller {
    public static final int REQUEST_INSTALL_PERMISSION = 10086;

    public static void install(Context context, long downloadId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !context.getPackageManager().canRequestPackageInstalls()) {
            // Nothing is installed on this path; install must be called again once the permission
            // is granted.
            EventBus.getInstance().post("APP_INSTALL_PERMISSION", "");
            return;
        }
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
        // A null URI means the id has no finished file, and the call ends without feedback.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI that DownloadManager returns.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** 打开“安装未知应用”设置页，结果回到 onActivityResult(10086) */
    public static void requestInstallPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, REQUEST_INSTALL_PERMISSION);
    }
}
