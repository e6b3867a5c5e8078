package sobot;

import android.app.Activity;
import android.widget.Toast;

/**
 * Stand-in for the customer-service chat service (a host service not available here): opening
 * it only tells the user that online service can't be reached from this build.
 */
public class SobotLauncher {

    /** The service's unread-message broadcast, with the extras "noReadCount" and "content". */
    public static final String ACTION_UNREAD_COUNT = "sobot.action.UNREAD_COUNT";

    public static void open(Activity activity) {
        if (activity != null) {
            Toast.makeText(activity, "在线客服暂不可用", Toast.LENGTH_SHORT).show();
        }
    }
}
