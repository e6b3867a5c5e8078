/*
 * Settings screen showing cache size, app version and the signed-in account, with actions for
 * cache clearing, an update check, phone binding, about and logout. initData fills the labels,
 * runs a version check without a spinner, loads the user, and registers four EventBus streams that
 * onDestroy unregisters. Account views react to user_bind, user_login and user_logout events.
 * APP_INSTALL_PERMISSION prompts for install permission, and the result returns through
 * onActivityResult to install the stored download. AppApplication.settingsHandlesUpdate is raised
 * while this screen drives an update and is reset in onDestroy.
 */
package com.bj.lexueying.merchant.ui.model.set;

import android.support.annotation.RequiresApi;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.merchant.AppApplication;
import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.response.UserBean;
import com.bj.lexueying.merchant.bean.response.V1Login2;
import com.bj.lexueying.merchant.bean.response.V1Version;
import com.bj.lexueying.merchant.ui.base.app.AppBaseSlideFragmentActivity;
import com.bj.lexueying.merchant.ui.model.user.UserInfoJumpActivity;
import com.bj.lexueying.merchant.ui.utils.DialogTextViewFragment;
import com.bj.lexueying.merchant.ui.utils.DialogUpdateVersionFragment;
import com.bj.lexueying.merchant.utils.api.BaseHttpResultSubscriber;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.util.Logger;
import app.util.PreferenceHelper;

import app.helper.CacheUtils;
import app.helper.CommonUtils;
import app.helper.DateUtils;
import app.helper.DeviceUtils;
import app.helper.ActivityLauncher;
import app.helper.AnalyticsTracker;
import app.helper.SessionManager;
import app.helper.ToastUtils;

import java.util.ArrayList;

import api.ApiService;

import android.support.v4.content.ContextCompat;
import update.UpdateUtils;
import update.ApkInstaller;
import bus.EventBus;
import rx.Observable;
import rx.functions.Action1;

/**
 * 设置页面
 */

public class SetActivity extends AppBaseSlideFragmentActivity {


    private static final String TAG = SetActivity.class.getSimpleName();
    /**
     * Created in initListeners. Update downloads use it.
     */
    private RxPermissions rxPermissions;
    /**
     * Shows the size from CacheUtils, and is set to "0M" after a clear.
     */
    @BindView(R.id.tvMemSize)
    public TextView tvMemSize;
    @BindView(R.id.tvCommonTitle)
    public TextView tvCommonTitle;
    @BindView(R.id.tvVersionName)
    public TextView tvVersionName;
    /**
     * Made visible when a version check reports a nonzero updateType; this class never hides it
     * again.
     */
    @BindView(R.id.tvRedPoiont)
    public TextView tvRedPoiont;//new版本了

    /*
     *  用户账号相关
     * */
    @BindView(R.id.tv_user_phone)
    public TextView tv_user_phone;
    @BindView(R.id.tv_user_bind)
    public TextView tv_user_bind;
    @BindView(R.id.btn_user_logout)
    public Button btn_user_logout;

    @BindView(R.id.rl_user_bind)
    public RelativeLayout rl_user_bind;
    @BindView(R.id.iv_user_btn)
    public ImageView iv_user_btn;

    /**
     * Streams registered in initData and passed back to unregister in onDestroy under the same
     * tags.
     */
    private Observable<String > installPermissionSubscription;
    private Observable<String > userBindSubscription;
    private Observable<String > userLoginSubscription;
    private Observable<String > userLogoutSubscription;

    /**
     * With a user present, the logout button and the account row show. An empty phone shows the
     * bind prompt; otherwise the phone number and arrow show. With no user, the account views are
     * hidden.
     */
    private void showUserInfo() {
        // Reads the user from SessionManager on each call, so it shows whatever was last stored
        // there.
        UserBean userBean = SessionManager.getInstance(this).getUser();
        if (userBean != null) {
            btn_user_logout.setVisibility(View.VISIBLE);
            rl_user_bind.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(userBean.phone)) {
                tv_user_bind.setVisibility(View.VISIBLE);
            } else {
                tv_user_bind.setVisibility(View.GONE);
                iv_user_btn.setVisibility(View.VISIBLE);
                tv_user_phone.setText(userBean.phone);
            }
        } else {
            hideUserViews();
        }
    }

    /**
     * Asks the server about the installed version. Any nonzero updateType marks the version row as
     * having an update. With showProgress true, from a tap on the update row, it also shows and
     * dismisses a spinner, then either toasts that the version is current (updateType 0) or opens
     * the update dialog. The call from initData only changes the row.
     */
    private void checkVersion(final boolean showProgress) {
        if (showProgress) {
            showProgressDialog(true);
        }
        String version = DeviceUtils.getVersionName(this);

        // Sends the session token and installed version name; the server's reply decides
        // updateType.
        ApiService.checkVersion("v1", SessionManager.getInstance(AppApplication.getContext()).getToken(), "version", version)
                .subscribe(new BaseHttpResultSubscriber<V1Version>() {

                    @Override
                    public void onFailure(String code, String msg, Throwable throwable) {
                        super.onFailure(code, msg, throwable);
                        // Callbacks can arrive after the screen is closed, so a finishing activity
                        // skips all UI updates.
                        if (isFinishing()) return;

                        if (showProgress) {
                            dismissProgressDialog();
                        }
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onNext(V1Version versionModel) {
                        if (isFinishing()) return;

                        // A null response or null data carries no information, so only the spinner
                        // is dismissed.
                        if (versionModel != null && versionModel.data != null) {
                            if (versionModel.data.updateType != 0) {
                                tvRedPoiont.setVisibility(View.VISIBLE);
                                tvVersionName.setText(getString(R.string.find_new_version));
                            }

                             if (showProgress) {
                                    dismissProgressDialog();
                                if (versionModel.data.updateType == 0) {
                                    ToastUtils.show(getString(R.string.v_news));
                                } else {
                                    // Trace: updateType 1 gives dialogType 2, and updateType 2
                                    // gives 3. The value is copied to finalDialogType so onCancel
                                    // can read it.
                                    int dialogType = 2;
                                    if (versionModel.data.updateType == 2) {
                                        dialogType = 3;
                                    }

                                     ArrayList<String> contents = new ArrayList<>();
                                    contents.add(versionModel.data.content);
                                    final String downloadUrl = versionModel.data.downloadUrl;
                                    final String version = versionModel.data.version;
                                    String text = getString(R.string.now_update_version);
                                    // An APK already downloaded for this version changes the
                                    // confirm label, and confirm then installs the stored download
                                    // id instead of downloading again.
                                    final boolean apkDownloaded = UpdateUtils.isApkDownloaded(SetActivity.this, version);
                                    if (apkDownloaded) {
                                        text = getString(R.string.now_update_version2);
                                    }
                                    final int finalDialogType = dialogType;

                                    DialogUpdateVersionFragment.newInstance(dialogType, getString(R.string.update_content), contents, getString(R.string.delay_update_version), text, new DialogUpdateVersionFragment.DialogActionListener() {
                                        @Override
                                        public void onConfirm() {
                                            // Marks this screen as the one handling the update;
                                            // onDestroy clears the flag.
                                            AppApplication.settingsHandlesUpdate = true;
                                            if (apkDownloaded) {//已下载
                                                long downloadId = SessionManager.getInstance(SetActivity.this).getDownloadId();
                                                ApkInstaller.install(SetActivity.this, downloadId);
                                            } else {
                                                // Without a URL there is nothing to fetch, so a
                                                // toast replaces the download.
                                                if (TextUtils.isEmpty(downloadUrl)) {
                                                    ToastUtils.show(getString(R.string.main_sql3));
                                                } else {
                                                    UpdateUtils.startDownload(rxPermissions, true, downloadUrl, version);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onCancel() {
                                            // Dialog type 3 comes from updateType 2; declining it
                                            // closes this screen and posts app_back.
                                            if (finalDialogType == 3) {
                                                finish();
                                                EventBus.getInstance().post("app_back", "");
                                            }
                                            // Cancel also calls startDownload, passing false
                                            // where confirm passes true.
                                            UpdateUtils.startDownload(rxPermissions, false, downloadUrl, version);
                                        }
                                    }).show(getFragmentManager(), versionModel.data.version);
                                }
                            }
                        } else if (showProgress) {
                            dismissProgressDialog();
                        }
                    }
                });
    }

    /**
     * Refreshes account views. Without a token the views hide. With a stored phone and a time
     * under key_user_info less than 60 seconds old, the session's user is shown with no request.
     * Otherwise the login info is fetched, stored, then shown.
     */
    private void loadUserInfo() {
        // A missing token means no one is signed in, so no request is made.
        if (TextUtils.isEmpty(SessionManager.getInstance(this).getToken())) {
            hideUserViews();
            return;
        }

         // An empty stored phone always goes to the server, even when the cached time is recent.
         if (!TextUtils.isEmpty(SessionManager.getInstance(this).getPhone())) {
            String cachedUserInfo = PreferenceHelper.getDefaultInstance(this).getString("key_user_info");
            // A missing cached time counts as stale. Example: a stored time 30 seconds old is
            // fresh and skips the request; one 90 seconds old triggers it.
            boolean cacheStale = true;
            if (!TextUtils.isEmpty(cachedUserInfo)) {
                cacheStale = DateUtils.isOlderThanSeconds(CommonUtils.parseTime(cachedUserInfo), 60);
            }

            if (!cacheStale) {
                showUserInfo();
                Logger.verbose(TAG, "在1分钟之内呢----");
                return;
            }
        }

        showProgressDialog(true);
        Logger.verbose(TAG, "查询用户信息----");
        ApiService.getLoginInfo("v1", SessionManager.getInstance(this).getToken(), SessionManager.getInstance(this).getSupplierId())
                .subscribe(new BaseHttpResultSubscriber<V1Login2>() {
                    @Override
                    public void onFailure(String code, String msg, Throwable throwable) {
                        super.onFailure(code, msg, throwable);
                        // A failed request leaves the account views as they were.
                        if (isFinishing()) return;
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(V1Login2 bean) {
                        if (isFinishing()) return;
                        dismissProgressDialog();
                        // A response without data leaves the stored user and the views unchanged.
                        if (bean.data != null) {
                            // Token and hint flag are kept from the stored user, as MainActivity.refreshLogin does.
                            UserBean user = SessionManager.getInstance(SetActivity.this).getUser();
                            bean.data.token = user.token;
                            bean.data.merchantHintFlag = user.merchantHintFlag;
                            // Must come before showUserInfo, which reads the user back from
                            // SessionManager.
                            SessionManager.getInstance(SetActivity.this).setUser(bean.data);
                            showUserInfo();
                        }
                    }
                });
    }


    /**
     * Hides only the logout button and account row; the phone text inside the row is not cleared.
     */
    private void hideUserViews() {
        btn_user_logout.setVisibility(View.GONE);
        rl_user_bind.setVisibility(View.GONE);
    }


    /**
     * Fills the version and cache labels, starts the version check and user load, then subscribes
     * to account and install events. Each stream is kept in a field because onDestroy needs the
     * same object to unregister.
     */
    @Override
    public void initData() {
        super.initData();
        AnalyticsTracker.trackEvent(this, "130");

        tvVersionName.setText("V" + DeviceUtils.getVersionName(this));
        // A cache-size failure is only printed, and the label keeps its layout value.
        try {
            tvMemSize.setText(CacheUtils.getCacheSize(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        checkVersion(false);

        loadUserInfo();

        userBindSubscription = EventBus.getInstance().register("user_bind");
        EventBus.getInstance().subscribe(userBindSubscription, new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Each handler checks isFinishing because events can be posted while the screen is
                // closing.
                if (isFinishing()) return;
                showUserInfo();
            }
        });

         userLoginSubscription = EventBus.getInstance().register("user_login");
        EventBus.getInstance().subscribe(userLoginSubscription, new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (isFinishing()) return;
                // A login can change the token, so the full load runs rather than only a redraw.
                loadUserInfo();
            }
        });
        userLogoutSubscription = EventBus.getInstance().register("user_logout");
        EventBus.getInstance().subscribe(userLogoutSubscription, new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (isFinishing()) return;
                hideUserViews();
            }
        });

        installPermissionSubscription = EventBus.getInstance().register("APP_INSTALL_PERMISSION");
        EventBus.getInstance().subscribe(installPermissionSubscription, new Action1<Object>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            public void call(Object o) {
                if (isFinishing()) return;
                // Raised before the dialog so this screen counts as handling the install.
                // onRightClick sends the user to grant permission, and onActivityResult handles
                // the ApkInstaller.REQUEST_INSTALL_PERMISSION result.
                AppApplication.settingsHandlesUpdate = true;
                DialogTextViewFragment textViewFragment = DialogTextViewFragment.newInstance(getString(R.string.install_hint), getString(R.string.confirm), ContextCompat.getColor(SetActivity.this, R.color.c_0076FF));
                textViewFragment.setListener(new DialogTextViewFragment.TextViewClickListener() {
                    @Override
                    public void onRightClick() {
                        ApkInstaller.requestInstallPermission(SetActivity.this);
                    }

                    @Override
                    public void onLeftClick() {
                    }
                });
                textViewFragment.show(getFragmentManager(), "updateHintFragment");
            }
        });

    }

    @Override
    public void initListeners() {
        super.initListeners();

        rxPermissions = new RxPermissions(this);
        tvCommonTitle.setText(getString(R.string.set));
    }

    @OnClick(R.id.ivCommonTitleBack)
    public void btnIvCommonTitleBack(View view) {
        finish();
    }

    /**
     * Acts only when signed in. It clears the session user and posts user_logout, which this
     * screen also receives and answers by hiding the same views. It then resets the stored
     * new-status flag and red time and hides the account views.
     */
    @OnClick(R.id.btn_user_logout)
    public void btnLogout(View view) {
        if (SessionManager.getInstance(this).isLoggedIn()) {//如果已经登录则登出
            SessionManager.getInstance(this).clearUser();
            EventBus.getInstance().post("user_logout", "");

            PreferenceHelper.getDefaultInstance(AppApplication.getContext()).putBoolean("key_new_status", false);
            PreferenceHelper.getDefaultInstance(AppApplication.getContext()).putString("key_new_red_time", "");
            hideUserViews();
        }
    }

    /**
     * The change-phone button and the edit-phone text both open the same bind-phone screen.
     */
    @OnClick(R.id.btn_change_phone)
    public void btnChangePhone(View view) {
        ActivityLauncher.openUserInfoWithTitle(this, UserInfoJumpActivity.TYPE_BIND_PHONE, getString(R.string.user_hint28));
    }


    @OnClick(R.id.tv_edit_phone)
    public void btnTvEditPhone(View view) {
        ActivityLauncher.openUserInfoWithTitle(this, UserInfoJumpActivity.TYPE_BIND_PHONE, getString(R.string.user_hint28));
    }

    @OnClick(R.id.rl_user_about)
    public void btnRlAbout(View rl_user_about) {
        AnalyticsTracker.trackEvent(this, "133");
        openActivity(AboutActivity.class);
    }

    /**
     * Clearing happens only on the dialog's right button, and the label is then set to 0M without
     * measuring again.
     */
    @OnClick(R.id.rl_user_mem_size)
    public void btnRlMemSize(View rl_user_mem_size) {
        AnalyticsTracker.trackEvent(this, "131");
        DialogTextViewFragment textViewFragment = DialogTextViewFragment.newInstance(getString(R.string.clear_warn), getString(R.string.clear), Color.parseColor("#0076FF"));
        textViewFragment.setListener(new DialogTextViewFragment.TextViewClickListener() {
            @Override
            public void onRightClick() {
                CacheUtils.clearCache(getApplicationContext());
                tvMemSize.setText("0M");
            }

            @Override
            public void onLeftClick() {
                // no-op
            }
        });
        textViewFragment.show(getFragmentManager(), "ClearMem");
    }

    /**
     * An explicit check, with a spinner and a result toast or dialog, unlike the call in initData.
     */
    @OnClick(R.id.rl_user_update_version)
    public void btnRlUpdateVersion(View rl_user_update_version) {
        AnalyticsTracker.trackEvent(this, "132");
        checkVersion(true);
    }

    /**
     * 未知来源应用安装权限的请求结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A granted permission installs the download whose id SessionManager stored. A refusal is
        // only logged, and other request codes are ignored here.
        if (resultCode == RESULT_OK && requestCode == ApkInstaller.REQUEST_INSTALL_PERMISSION) {
            Log.e(TAG, "未知来源应用权限已开启");
            long downloadId = SessionManager.getInstance(this).getDownloadId();
            ApkInstaller.install(this, downloadId);
        } else if (requestCode == ApkInstaller.REQUEST_INSTALL_PERMISSION) {
            Log.e(TAG, "未知来源应用权限拒绝");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setSwipeBackEnabled(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregistering each tag with its stream stops handlers from running on a destroyed
        // activity.
        EventBus.getInstance().unregister("user_bind", userBindSubscription);
        EventBus.getInstance().unregister("user_login", userLoginSubscription);
        EventBus.getInstance().unregister("user_logout", userLogoutSubscription);
        EventBus.getInstance().unregister("APP_INSTALL_PERMISSION", installPermissionSubscription);
        super.onDestroy();
        // Cleared so the flag does not outlive this screen.
        AppApplication.settingsHandlesUpdate = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }
}
