/*
 * Application subclass that keeps itself as a process-wide static context, sets up Fresco with a
 * custom pipeline config, and pre-initializes Umeng in onCreate. Full analytics and push setup
 * runs in onCreate only when the stored preference "key_guide_first_private" reads false;
 * otherwise initSdks has to be called later, after appContext is set. Push callbacks write the
 * device token and the notification redirect into public static fields that any code can read.
 */
package com.bj.lexueying.merchant;

import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import app.util.Logger;
import app.util.PreferenceHelper;

import app.helper.ImagePipelineFactory;
import app.helper.SessionManager;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

import constants.ApiUrls;

import com.facebook.drawee.backends.pipeline.Fresco;

public class AppApplication extends Application {
	public static boolean settingsHandlesUpdate = false;
	public static boolean versionChecked = false;
	public static final String TAG = AppApplication.class.getSimpleName();
	/**
	 * Assigned in onCreate and null before then, so getAppContext, getContext, initSdks and
	 * UserInfoProvider all depend on onCreate having run.
	 */
	private static Context appContext = null;
	public static int mainTabHeight;
	public static String deviceToken;
	/**
	 * Filled from notification extras only for a logged-in session with a non-empty extra map;
	 * otherwise the previous values stay in place.
	 */
	public static String redirectType = "";
	public static String redirectUrl = "";

	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * Runs analytics setup before push setup, and both use appContext; the preInit in onCreate
	 * comes before either.
	 */
	public static void initSdks() {
		initUmeng();
		initPush();
	}

	public static Context getContext() {
		return appContext;
	}

	private static void initUmeng() {
		// Elapsed milliseconds around the Umeng init calls are logged as startup cost.
		long startTime = System.currentTimeMillis();
		UMConfigure.init(appContext, UMConfigure.DEVICE_TYPE_PHONE, ApiUrls.getAppKey());
		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
		long endTime = System.currentTimeMillis();
		Logger.d(TAG,"启动耗时initUmeng= "+(endTime-startTime));
	}
	private static void initPush() {
		// 获取 PushAgent 的实例
		PushAgent mPushAgent = PushAgent.getInstance(appContext);
		// Custom (non-notification) messages are received but ignored.
		UmengMessageHandler messageHandler = new UmengMessageHandler() {
			/**
			 * 自定义消息的回调方法
			 * */
			@Override
			public void dealWithCustomMessage(final Context context, final UMessage msg) {
			}
		};
		mPushAgent.setMessageHandler(messageHandler);
		/**
		 * 自定义行为的回调处理
		 * */
		UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
			@Override
			public void dealWithCustomAction(Context context, UMessage msg) {
				Logger.v(TAG,"通知= dealWithCustomAction");
				// The redirect is recorded only while logged in; a null or empty extra map leaves
				// redirectType and redirectUrl unchanged.
				final boolean loggedIn = SessionManager.getInstance(context).isLoggedIn();
				if (loggedIn){
					if (msg.extra!=null){
						if (!msg.extra.isEmpty()){
							redirectType = msg.extra.get("redirectType");
							redirectUrl = msg.extra.get("redirect");
						}
					}

				}
			}
			@Override
			public void launchApp(Context context, UMessage msg) {
				// Default launch handling runs first, then the redirect target from the message is
				// stored in the same way as dealWithCustomAction.
				super.launchApp(context, msg);
				Logger.v(TAG,"通知 launchApp");
				final boolean loggedIn = SessionManager.getInstance(context).isLoggedIn();
				if (loggedIn){
					if (msg.extra!=null){
						if (!msg.extra.isEmpty()){
							redirectType = msg.extra.get("redirectType");
							redirectUrl = msg.extra.get("redirect");
						}
					}

				}
			}

			@Override
			public void openActivity(Context context, UMessage msg) {
				super.openActivity(context, msg);
				Logger.v(TAG,"通知 openActivity");
			}

			@Override
			public void openUrl(Context context, UMessage msg) {
				super.openUrl(context, msg);
				Logger.v(TAG,"通知 openUrl");

			}
		};
		mPushAgent.setNotificationClickHandler(notificationClickHandler);
		// deviceToken stays null until onSuccess runs; a failed registration is only logged and
		// nothing is retried here.
		mPushAgent.register(new IUmengRegisterCallback() {
			@Override
			public void onSuccess(String deviceToken) {
				//注册成功会返回device token
				Logger.i(TAG, "device token: " + deviceToken);
				AppApplication.deviceToken=deviceToken;
			}
			@Override
			public void onFailure(String s, String s1) {
				Logger.i(TAG, "register failed: " + s + " " + s1);
			}
		});
		// The MiPushRegistar and HuaWeiRegister channels are registered after the main push agent
		// is set up.
		MiPushRegistar.register(appContext, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
		HuaWeiRegister.register(appContext);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
		// Fresco is initialized before any SDK setup so image loading is ready early.
		Fresco.initialize(this,ImagePipelineFactory.create(this));
		UMConfigure.preInit(appContext, "YOUR_UMENG_APP_KEY", "aaa");
		// Defaults to true, so when the preference has never been written the SDKs are not
		// initialized here.
		boolean privacyPending = PreferenceHelper.getDefaultInstance(this).getBoolean("key_guide_first_private", true);
		if (!privacyPending) {
			initSdks();
		}
	}

	/**
	 * Maps the session's app id and secret to a user id and token. The field is set when an
	 * instance is built, so instances must be created after onCreate has set appContext.
	 */
	public static class UserInfoProvider {
		//App的账号系统
		private SessionManager accountManager = SessionManager.getInstance(getAppContext());

		//返回App账号的用户id
		public String getUserId() {
			return accountManager.getAppId();
		}

		//返回App账号的用户登录token
		public String getToken() {
			return accountManager.getSecret();
		}
	}
}
