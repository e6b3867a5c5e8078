/*
 * Checks the current user's feature permissions using the user stored in SessionManager. A missing
 * user, permission object or permission list all count as no permission.
 */
package permission;

import android.content.Context;

import com.bj.lexueying.merchant.bean.response.UserBean;

import app.helper.SessionManager;

/**
 * 当前用户的功能权限（登录信息里的 allPermissions）。
 */
public class PermissionUtils {

    /** 如 "verify"、"records"、"reserManagement"、"OrdersManagement" */
    public static boolean hasPermission(Context context, String key) {
        UserBean.Permission permission = getPermission(context);
        return permission != null && permission.allPermissions != null
                && permission.allPermissions.contains(key);
    }

    /** 是否有任一权限 */
    public static boolean hasPermissionGranted(Context context) {
        UserBean.Permission permission = getPermission(context);
        // Any non-empty list counts, whatever keys it holds.
        return permission != null && permission.allPermissions != null
                && !permission.allPermissions.isEmpty();
    }

    /**
     * The user is looked up again on each call, so a change of login shows at once.
     */
    private static UserBean.Permission getPermission(Context context) {
        UserBean user = SessionManager.getInstance(context).getUser();
        return user == null ? null : user.permissions;
    }
}
