/*
 * Opens the detail page named by a push's redirect extras, then reports the click to Umeng. The
 * work waits for onInitFinished, which handles the launching intent and finishes, so the activity
 * lives only long enough to route. redirectType is converted with CommonUtils.parseType, and
 * redirect is passed as the id. The optional message body is parsed as a UMessage for
 * UTrack.trackMsgClick, and a parse failure is only printed.
 */
package com.bj.lexueying.merchant.ui.model.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.ui.base.app.AppBaseActivity;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import app.util.Logger;

import app.helper.ActivityLauncher;
import app.helper.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushJumpActivity extends AppBaseActivity {
    private static final String logTag = PushJumpActivity.class.getSimpleName();
    /**
     * Extra key under which callers pass the raw message JSON used for click tracking.
     */
    public static final String messageBodyKey = "messageBody";

    private void handleLaunchIntent(Intent intent) {
        if (intent != null) {
            intent.getBooleanExtra("push", false);

            String redirectType = intent.getStringExtra("redirectType");
            String redirectId = intent.getStringExtra("redirect");
            Logger.debug(logTag, "app已经启动-直接跳转");
            ActivityLauncher.openDetailByType(this, CommonUtils.parseType(redirectType), redirectId, "");
            String bodyString = intent.getStringExtra(messageBodyKey);
            if (!TextUtils.isEmpty(bodyString)) {
                try {
                    UMessage uMessage = new UMessage(new JSONObject(bodyString));
                    UTrack.getInstance(this).trackMsgClick(uMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onInitFinished() {
        super.onInitFinished();
        handleLaunchIntent(getIntent());
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setTheme comes before super.onCreate so that the theme applies to the content the base
        // activity inflates.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        Logger.debug(logTag, "onCreate");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }
}
