/*
 * Reads this app's version name from the package manager, and the device's ANDROID_ID from secure
 * settings.
 */
package app.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;


/**
 * 设备与应用信息。
 */
public class DeviceUtils {

    /** 应用版本名，如 1.2.7 */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Gives an empty string if the app's own package is not found.
            return "";
        }
    }

    /** 设备标识（ANDROID_ID） */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
