/*
 * Holds login state and app settings for the whole process, backed by one preferences store. User,
 * config and uuid are read from the store on first access and cached in fields; their setters
 * update both the field and the store. Every other value is read from the store on each call. The
 * derived getters go through getUser, so they reflect the cached or stored user.
 */
package app.helper;

import android.content.Context;
import android.text.TextUtils;

import app.util.PreferenceHelper;
import com.bj.lexueying.merchant.bean.response.UserBean;
import com.bj.lexueying.merchant.bean.response.V1Config;

/**
 * Session的管理类，负责用户的登录及退出等操作
 */
public class SessionManager {
    private final String requestTag = "REQUEST_APP";
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile SessionManager instance;

    private UserBean user;
    /**
     * The field is static but set in the constructor, which runs once, so the context of the first
     * getInstance call picks the store and later contexts are ignored.
     */
    private static PreferenceHelper prefs;
    private V1Config config;
    private String uuid;

    private SessionManager(Context context) {
        prefs = PreferenceHelper.getInstance(context, "request_data.sp");
    }

    public static SessionManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    // The application context is passed on, whatever context the caller supplies.
                    instance = new SessionManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void setUser(UserBean user) {
        this.user = user;
        prefs.putObject("user_bean", user);
    }

    public void clearUser() {
        this.user = null;
        // The stored entry is overwritten with an empty string; because the field is now null, the
        // next getUser reads from the store again.
        prefs.putString("user_bean", "");
    }

    public String getAppId() {
        return prefs.getString("app_id");
    }

    public String getCityId() {
        return prefs.getString("city_id");
    }

    public V1Config getConfig() {
        if (config == null) {
            config = prefs.getObject("app_config", V1Config.class);
        }
        return config;
    }

    public boolean isDownloaded() {
        return prefs.getBoolean("download_flag", false);
    }

    public long getDownloadId() {
        return prefs.getLong("download_id");
    }

    public String getLocCity() {
        return prefs.getString("loc_city");
    }

    public int getLoginType() {
        // Returns 0 when there is no user; supplier id and name, phone and token likewise fall
        // back to an empty string.
        return getUser() != null ? getUser().loginType : 0;
    }

    public String getSupplierId() {
        return getCurrentSupplier() != null ? getCurrentSupplier().id : "";
    }

    public String getSupplierName() {
        return getCurrentSupplier() != null ? getCurrentSupplier().name : "";
    }

    public String getPhone() {
        return getUser() != null && !TextUtils.isEmpty(getUser().phone) ? getUser().phone : "";
    }

    public String getSecret() {
        return prefs.getString("secret");
    }

    public UserBean.Supplier getCurrentSupplier() {
        UserBean bean = getUser();
        return bean != null ? bean.currentSupplier : null;
    }

    public String getToken() {
        return getUser() != null && !TextUtils.isEmpty(getUser().token) ? getUser().token : "";
    }

    public String getUuid() {
        if (uuid == null) {
            uuid = prefs.getString("app_uuid");
        }
        return uuid;
    }

    /**
     * 获取用户对象
     */
    public UserBean getUser() {
        if (user == null) {
            user = prefs.getObject("user_bean", UserBean.class);
        }
        return user;
    }

    /**
     * 是否登录了
     */
    public boolean isLoggedIn() {
        // Being logged in needs both a user and a non-empty token.
        return getUser() != null && !TextUtils.isEmpty(getToken());
    }

    public void setAppId(String appId) {
        prefs.putString("app_id", appId);
    }

    public void setCityId(String cityId) {
        prefs.putString("city_id", cityId);
    }

    public void setDownloadFlag(boolean b) {
        prefs.putBoolean("download_flag", b);
    }

    public void setDownloadId(long id) {
        prefs.putLong("download_id", id);
    }

    public void setLocCity(String locCity) {
        prefs.putString("loc_city", locCity);
    }

    public void setSecret(String secret) {
        prefs.putString("secret", secret);
    }

    public boolean setUuid(String uuid) {
        this.uuid = uuid;
        // Returns whatever the store reports for the write; the cached field is updated first
        // either way.
        return prefs.putString("app_uuid", uuid);
    }

    public void setConfig(V1Config config) {
        this.config = config;
        prefs.putObject("app_config", config);
    }
}
