/*
 * Reads the backend base addresses and app credentials from string resources through the
 * application context.
 */
package constants;

import com.bj.lexueying.merchant.AppApplication;
import com.bj.lexueying.merchant.R;

/**
 * The backend addresses and keys, read from the settings in res/values/config.xml.
 */
public class ApiUrls {

    /**
     * Each getter looks the resource up again on every call; no value is cached.
     */
    public static String getBaseUrl() {
        return AppApplication.getContext().getString(R.string.api_base_url);
    }

    public static String getBusinessBaseUrl() {
        return AppApplication.getContext().getString(R.string.business_base_url);
    }

    public static String getAppKey() {
        return AppApplication.getContext().getString(R.string.app_key);
    }

    public static String getAppSecret() {
        return AppApplication.getContext().getString(R.string.app_secret);
    }
}
