/*
 * Holds one static method per screen or system action. Each builds the Intent with the extras that
 * target activity reads and then starts it. The scanner is started for a result, so its answer
 * comes back to the calling activity. openDetailByType maps a numeric jump type from a push or
 * banner to one of the other launchers.
 */
package app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bj.lexueying.merchant.MainActivity;
import com.bj.lexueying.merchant.ui.model.common.GoodsListActivity;
import com.bj.lexueying.merchant.ui.model.main.view.ScanActivity;
import com.bj.lexueying.merchant.ui.model.user.LoginActivity;
import com.bj.lexueying.merchant.ui.model.user.UserInfoJumpActivity;
import com.bj.lexueying.merchant.ui.model.web.WebDetailActivity1;
import com.bj.lexueying.merchant.ui.utils.ImageViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面跳转：各个界面之间的打开方式集中在这里。
 */
public class ActivityLauncher {
    /** 扫码页的请求码；结果按 resultCode 2007 识别 */
    public static final int REQUEST_SCAN = 2007;

    /** 登录页 */
    public static void openLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /** 首页（标签页） */
    public static void openMain(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    /** 网页详情 */
    public static void openWebDetail(Context context, String url, String title, boolean showBar) {
        Intent intent = new Intent(context, WebDetailActivity1.class);
        // The extra keys are constants on WebDetailActivity1, so sender and receiver share one
        // name.
        intent.putExtra(WebDetailActivity1.EXTRA_URL, url);
        intent.putExtra(WebDetailActivity1.EXTRA_TITLE, title);
        intent.putExtra(WebDetailActivity1.EXTRA_SHOW_BAR, showBar);
        context.startActivity(intent);
    }

    /** 大图浏览，从 position 那张开始 */
    public static void openImageViewer(Context context, List<String> images, int position) {
        Intent intent = new Intent(context, ImageViewActivity.class);
        // The list is copied into a new ArrayList because putStringArrayListExtra accepts only
        // ArrayList. Later changes to images do not reach the viewer.
        intent.putStringArrayListExtra(ImageViewActivity.EXTRA_IMAGE_LIST, new ArrayList<>(images));
        // The starting index is passed as given and is not checked against the list size.
        intent.putExtra(ImageViewActivity.EXTRA_CURRENT_INDEX, position);
        context.startActivity(intent);
    }

    /** 扫码，结果回到 activity 的 onActivityResult */
    public static void openScan(Activity activity) {
        // The calling activity gets the result in onActivityResult with requestCode REQUEST_SCAN.
        activity.startActivityForResult(new Intent(activity, ScanActivity.class), REQUEST_SCAN);
    }

    /**
     * 用户信息页：type 1 消息，2 账号，3 切换商户，4 绑定手机，5 绑定邮箱，6 修改密码；
     * 标题为空时不显示标题栏。
     */
    public static void openUserInfoWithTitle(Context context, int type, String title) {
        Intent intent = new Intent(context, UserInfoJumpActivity.class);
        // The type number goes in under EXTRA_CONTENT, and UserInfoJumpActivity picks the page to
        // show from it.
        intent.putExtra(UserInfoJumpActivity.EXTRA_CONTENT, type);
        intent.putExtra(UserInfoJumpActivity.EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    /** 拨打电话（调用前已申请 CALL_PHONE） */
    public static void dialPhone(Activity activity, String phone) {
        // ACTION_CALL places the call right away, unlike ACTION_DIAL, which only fills in the
        // dialer. The number is appended as given after "tel:".
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    /**
     * 按推送/焦点图的跳转类型打开：1 商品列表（data 为其 "data"），3 网页；其他类型不处理。
     */
    public static void openDetailByType(Activity activity, int type, String data, String title) {
        // Types 1 and 3 do something. Any other value, such as 2 or 0 from a failed parseType,
        // opens nothing and gives no error.
        switch (type) {
            case 1:
                Intent intent = new Intent(activity, GoodsListActivity.class);
                // The extra key is the literal "data", not a constant, so the receiving screen
                // must read that same key. The title argument is not used in this case.
                intent.putExtra("data", data);
                activity.startActivity(intent);
                break;
            case 3:
                // Web pages opened this way always show the title bar.
                openWebDetail(activity, data, title, true);
                break;
        }
    }
}
