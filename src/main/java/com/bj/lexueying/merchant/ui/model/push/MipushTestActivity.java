/*
 * Receives a notification click through Umeng's click activity, copies redirect settings from the
 * message into shared static fields on AppApplication, and then relaunches the app from
 * SplashActivity. onCreate only shows a layout. The work happens in onMessage, whose intent
 * carries the message JSON in its "body" extra. A body that fails to parse is printed and logged,
 * and the splash screen still starts with whatever redirect values AppApplication already held.
 */
package com.bj.lexueying.merchant.ui.model.push;

import android.content.Intent;
import android.os.Bundle;

import com.bj.lexueying.merchant.AppApplication;
import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.SplashActivity;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import app.util.Logger;

import java.util.Map;

import org.json.JSONObject;

public class MipushTestActivity extends UmengNotifyClickActivity {
    private static final String logTag = MipushTestActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.verbose(logTag,"小米或者华为通知,详细内容创建成功");
        setContentView(R.layout.activity_mipush);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        Logger.verbose(logTag,"小米或者华为通知,详细内容=" + body);

                try {
                    UMessage msg = new UMessage(new JSONObject(body));
                    Map<String,String> extra = msg.extra;
                    // redirectType and redirectUrl are overwritten only when the message has
                    // extras; otherwise earlier values stay.
                    if (null != extra && !extra.isEmpty()) {
                        AppApplication.redirectType = msg.extra.get("redirectType");
                        AppApplication.redirectUrl = msg.extra.get("redirect");
                        Logger.verbose("TAG", "body:1234" + "UMessage" + AppApplication.redirectType + AppApplication.redirectUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.verbose(logTag, "出错了=" + e.getMessage());
                }

        Logger.verbose(logTag,"出错了之后才执行的哈");

        Intent intent2 = new Intent();
        intent2.setClass(this, SplashActivity.class);
        intent2.addCategory(Intent.CATEGORY_LAUNCHER);
        intent2.setAction(Intent.ACTION_MAIN);
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent2);
        finish();
    }
}
