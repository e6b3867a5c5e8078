/*
 * Runs the merchant login screen. btnLogin checks the phone, the code and the agreement tick, then
 * login sends them with the device id; a successful response with a token is saved to the session,
 * the main screen opens and this one finishes. Once initialization finishes, the activity
 * subscribes to the app_back and APP_INSTALL_PERMISSION event-bus topics and starts a version
 * check, which the static AppApplication.versionChecked flag skips after one success until
 * app_back resets it. A privacy dialog appears while the first-launch preference is still true,
 * and onDestroy unregisters both topics.
 */
package com.bj.lexueying.merchant.ui.model.user;

import android.support.annotation.RequiresApi;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.merchant.AppApplication;
import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.response.UserBean;
import com.bj.lexueying.merchant.bean.response.V1Login2;
import com.bj.lexueying.merchant.bean.response.V1Version;
import com.bj.lexueying.merchant.ui.base.app.AppBaseActivity;
import com.bj.lexueying.merchant.ui.utils.DialogFristPrivateFragment;
import com.bj.lexueying.merchant.ui.utils.DialogTextViewFragment;
import com.bj.lexueying.merchant.ui.utils.OnDialogFragmentClickListener;
import com.bj.lexueying.merchant.utils.api.BaseHttpResultSubscriber;
import com.bj.lexueying.merchant.view.MyEditText;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.helper.ActivityLauncher;
import app.helper.DeviceUtils;
import app.helper.SessionManager;
import app.helper.ToastUtils;
import app.util.KeyboardUtils;
import app.util.PreferenceHelper;

import rx.functions.Action1;

import api.ApiService;

import bus.EventBus;

import android.support.v4.content.ContextCompat;

import update.ApkInstaller;
import update.UpdateUtils;

import ui.widget.DensityUtil;

import listener.TextFocusListener;

import rx.Observable;

import java.util.ArrayList;

/**
 * 类名称：LoginActivity
 * 类描述：登录界面
 */
public class LoginActivity extends AppBaseActivity {
    @BindView(R.id.ivCommonTitleBack)
    public RelativeLayout ivCommonTitleBack;
    @BindView(R.id.tvCommonTitle)
    public TextView tvCommonTitle;
    @BindView(R.id.iv_login_icon)
    public ImageView iv_login_icon;
    @BindView(R.id.llCode)
    public LinearLayout llCode;
    @BindView(R.id.et_login_pwd)
    public MyEditText et_login_pwd;
    @BindView(R.id.ivAgreement)
    public ImageView ivAgreement;
    @BindView(R.id.etPhone)
    public MyEditText etPhone;
    @BindView(R.id.v_login_phone)
    public View v_login_phone;
    @BindView(R.id.v_login_pwd)
    public View v_login_pwd;

    /**
     * Starts false on every new screen, changes only in btnIvUserAgreement, and blocks btnLogin
     * while false.
     */
    private boolean agreedToUserAgreement = false;//是否同意用户协议

    @OnClick(R.id.ivCommonTitleBack)
    public void btnIvCommonTitleBack(View view) {
        finish();
    }

    @OnClick(R.id.ivAgreement)
    public void btnIvUserAgreement(View view) {
        // Flips the flag and sets the matching icon in the same step, so the image always shows
        // the current state.
        if (agreedToUserAgreement) {
            ivAgreement.setImageResource(R.mipmap.btn_agreement_no);
            agreedToUserAgreement = false;
        } else {
            ivAgreement.setImageResource(R.mipmap.btn_agreement_ok);
            agreedToUserAgreement = true;
        }
    }

    @OnClick(R.id.tvAgreement)
    public void btnTvUserAgreement(View view) {
        ActivityLauncher.openWebDetail(this, getString(R.string.user_private_url), "隐私政策", true);
    }

    @OnClick(R.id.tv_login)
    public void btnLogin(View view) {
        // The keyboard is hidden before any check, so it is dismissed whether or not validation
        // passes.
        KeyboardUtils.hideKeyboard(this, et_login_pwd);
        KeyboardUtils.hideKeyboard(this, etPhone);
        String phone = etPhone.getText().toString();
        // Checks run in a fixed order and stop at the first failure. With an empty phone and an
        // unticked agreement, only the phone hint is shown.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getString(R.string.login_hint3));
            return;
        }
        // This field is read as a code here but passed to login as the password.
        String code = et_login_pwd.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(getString(R.string.login_code_hint));
            return;
        }
        if (!agreedToUserAgreement) {
            ToastUtils.show(getString(R.string.login_agree_useragreement));
            return;
        }
        login(phone, code);
    }

    //登录API
    private void login(String phone, String password) {
        // onFailure always dismisses the dialog; onNext dismisses it only when the activity is not
        // finishing.
        showProgressDialog(true);
        ApiService.login("v1", phone, password, DeviceUtils.getDeviceId(AppApplication.getContext()))
                .subscribe(new BaseHttpResultSubscriber<V1Login2>() {
                    @Override
                    public void onFailure(String code, String message, Throwable throwable) {
                        super.onFailure(code, message, throwable);
                        dismissProgressDialog();
                        // An empty server message falls back to the login_wx_failure text.
                        ToastUtils.show(TextUtils.isEmpty(message) ? getString(R.string.login_wx_failure) : message);
                    }

                    @Override
                    public void onNext(V1Login2 entity) {
                        // A response that arrives after the screen began finishing is dropped
                        // without touching the session.
                        if (isFinishing()) {
                            return;
                        }
                        dismissProgressDialog();
                        if (null != entity.data) {
                            // A response with data but an empty token counts as a failure: a
                            // token_error toast and no session change.
                            if (TextUtils.isEmpty(entity.data.token)) {
                                ToastUtils.showToast(LoginActivity.this, R.string.token_error);
                                return;
                            }
                            // The first supplier becomes the current one. With a null or empty
                            // list, currentSupplier keeps whatever the response carried. loginType
                            // is set to 0 before the user is saved.
                            if (null != entity.data.suppliers
                                    && null != entity.data.suppliers.list && !entity.data.suppliers.list.isEmpty()) {
                                entity.data.currentSupplier = entity.data.suppliers.list.get(0);
                            }
                            entity.data.loginType = 0;
                            saveUserAndFinish(entity.data);
                        } else {
                            // With no data, only the server message is shown.
                            ToastUtils.show(entity.message);
                        }
                    }
                });
    }

    /**
     * Kept so onDestroy can unregister these same observables from the topics they were registered
     * on.
     */
    private Observable<String> appBackSubscription;
    private Observable<String> installPermissionSubscription;

    @Override
    public void onInitFinished() {
        super.onInitFinished();
        appBackSubscription = EventBus.getInstance().register("app_back");
        EventBus.getInstance().subscribe(appBackSubscription, new Action1<Object>() {
            @Override
            public void call(Object obj) {
                // Resetting versionChecked lets the next LoginActivity check the version again, because
                // toCheckAppVersion returns early while it is true.
                AppApplication.versionChecked = false;
                finish();
            }
        });
        installPermissionSubscription = EventBus.getInstance().register("APP_INSTALL_PERMISSION");
        // Shows a confirm dialog. Its right button asks for the install permission, whose result
        // comes back through onActivityResult, and its left button takes no action.
        EventBus.getInstance().subscribe(installPermissionSubscription, new Action1<Object>() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void call(Object entity) {
                // 8.0 先打开 未知来源 权限
                DialogTextViewFragment titleFragment = DialogTextViewFragment.newInstance(getString(R.string.install_hint), getString(R.string.confirm), ContextCompat.getColor(LoginActivity.this, R.color.c_0076FF));
                titleFragment.setListener(new DialogTextViewFragment.TextViewClickListener() {
                    @Override
                    public void onRightClick() {
                        ApkInstaller.requestInstallPermission(LoginActivity.this);
                    }

                    @Override
                    public void onLeftClick() {

                    }
                });
                titleFragment.show(getFragmentManager(), "updateHintFragment");
            }
        });
        // Runs on every init, but returns at once when an earlier screen's check already
        // succeeded.
        toCheckAppVersion();
    }

    @Override
    public void onPostContentSet() {
        super.onPostContentSet();
        tvCommonTitle.setText(getString(R.string.login));
        // The title back view is hidden here; the system back key still leaves through
        // onBackPressed.
        ivCommonTitleBack.setVisibility(View.GONE);
        // Both fields share one listener that tells them apart by view id.
        etPhone.setTextFocusListener(focusListener);
        et_login_pwd.setTextFocusListener(focusListener);
        showPrivacyIfFirstLaunch();
    }

    private TextFocusListener focusListener = new TextFocusListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Marks the underline of the focused field as selected and clears it when focus
            // leaves. Focus changes from any other id are ignored.
            int i = v.getId();
            if (i == R.id.etPhone) {
                v_login_phone.setSelected(hasFocus);

            } else if (i == R.id.et_login_pwd) {
                v_login_pwd.setSelected(hasFocus);
            }
        }
    };

    /**
     * Log tag for the install-permission results in onActivityResult.
     */
    private static final String TAG = LoginActivity.class.getSimpleName();

    private void showPrivacyIfFirstLaunch() {
        // The default of true means a fresh install with no stored value sees the dialog. Only
        // onConfirm stores false, so declining shows the dialog again on the next launch.
        if (PreferenceHelper.getDefaultInstance(this).getBoolean("key_guide_first_private", true)) {
            showPrivatePolicyDialog();
        }
    }

    private void saveUserAndFinish(UserBean user) {
        // A null user is ignored with no toast. Otherwise the session is written before user_login
        // is posted and before the result with code 10011 is posted through this activity's
        // intent, so listeners see the stored user. The main screen opens before this one
        // finishes.
        if (null != user) {
            SessionManager.getInstance(this).setUser(user);
            ToastUtils.show(getString(R.string.login_success));
            EventBus.getInstance().post("user_login", "");
            EventBus.getInstance().postResult(getIntent(), 10011);

            ActivityLauncher.openMain(this);
            finish();
        }
    }

    private void showPrivatePolicyDialog() {
        // Neutral opens the privacy page and leaves the preference unchanged. Cancel posts
        // app_back. Confirm clears the first-launch preference, then calls
        // AppApplication.initSdks.
        DialogFristPrivateFragment fragment = DialogFristPrivateFragment.newInstanceWithLeftColor(
                getString(R.string.private_content), getString(R.string.private_rightbtn),
                ContextCompat.getColor(LoginActivity.this, R.color.gallery_blue), getString(R.string.private_leftbtn),
                ContextCompat.getColor(LoginActivity.this, R.color.c_detail_bg), new OnDialogFragmentClickListener() {
                    @Override
                    public void onNeutral() {
                        ActivityLauncher.openWebDetail(LoginActivity.this, getString(R.string.user_private_url), "隐私政策", true);
                    }

                    @Override
                    public void onCancel() {
                        // Declining posts app_back, whose subscriber resets versionChecked and finishes
                        // this screen.
                        EventBus.getInstance().post("app_back", "");
                    }

                    @RequiresApi(api = Build.VERSION_CODES.O)
                    @Override
                    public void onConfirm() {
                        // The preference is written before the SDKs start, so the dialog stays off
                        // on later launches even if initSdks throws.
                        PreferenceHelper.getDefaultInstance(LoginActivity.this).putBoolean("key_guide_first_private", false);
                        AppApplication.initSdks();
                    }
                });
        fragment.show(getFragmentManager(), "privateFragment");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for REQUEST_INSTALL_PERMISSION installs, using the download id kept in
        // the session. A denied request is only logged, and other request codes are passed over.
        if (resultCode == RESULT_OK && requestCode == ApkInstaller.REQUEST_INSTALL_PERMISSION) {
            Log.e(TAG, "未知来源应用权限已开启");
            ApkInstaller.install(this, SessionManager.getInstance(this).getDownloadId());
        } else {
            if (requestCode == ApkInstaller.REQUEST_INSTALL_PERMISSION) {
                Log.e(TAG, "未知来源应用权限拒绝");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Posting app_back after finishing reaches the subscriber from onInitFinished while it is
        // still registered. That subscriber resets versionChecked, so the next login screen checks
        // again.
        super.onBackPressed();
        finish();
        EventBus.getInstance().post("app_back", "");
    }

    public void toCheckAppVersion() {
        // Once a check has succeeded in this process, later screens skip it until app_back resets
        // the flag.
        if (AppApplication.versionChecked) {
            return;
        }
        ApiService.checkVersion("v1", "", "version", DeviceUtils.getVersionName(this)).subscribe(new BaseHttpResultSubscriber<V1Version>() {

            @Override
            public void onFailure(String code, String message, Throwable throwable) {
                super.onFailure(code, message, throwable);
                // A failed request leaves versionChecked false, so the next screen retries.
                ToastUtils.show(message);
            }

            @Override
            public void onNext(final V1Version entity) {
                // A finishing screen also leaves the flag false.
                if (isFinishing()) {
                    return;
                }
                // The flag is set before the null checks, so an empty response still counts as a
                // completed check.
                AppApplication.versionChecked = true;
                if (null == entity) {
                    return;
                }
                if (null == entity.data) {
                    return;
                }
                if (0 == entity.data.updateType) {
                    return;
                }
                int type;
                // Maps the server's updateType to the dialog type. A value of 0 has already
                // returned with no dialog; 2 becomes 3; any other value, such as 1, becomes 2.
                if (2 == entity.data.updateType) {
                    type = 3;
                } else {
                    type = 2;
                }
                // The release notes are passed as a one-element list.
                ArrayList<String> msg = new ArrayList<String>();
                msg.add(entity.data.content);
                String versionUrl = entity.data.downloadUrl;
                RxPermissions rxPermissions = new RxPermissions(LoginActivity.this);
                UpdateUtils.showUpdateDialog(LoginActivity.this,
                        rxPermissions,
                        entity.data.version,
                        type,
                        msg,
                        versionUrl);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters with the same topic names used in onInitFinished.
        EventBus.getInstance().unregister("app_back", appBackSubscription);
        EventBus.getInstance().unregister("APP_INSTALL_PERMISSION", installPermissionSubscription);
    }


    private void animateCodeLayout() {
        // Slides llCode down from 110 dp above its place into its final position over 1000 ms,
        // speeding up as it goes.
        ObjectAnimator animator = ObjectAnimator.ofFloat(llCode, "translationY", -DensityUtil.dpToPx(110.0F, this), 0);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }

    private void animateLogoIcon() {
        // Drops the logo from one full screen height above into place over 1500 ms, easing in and
        // out.
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv_login_icon, "translationY", -DensityUtil.getScreenHeight(this), 0);
        animator.setDuration(1500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }
}
