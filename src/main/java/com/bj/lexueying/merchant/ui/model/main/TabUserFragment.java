/*
 * Drives the user tab. It shows account and supplier details and a version row with an update
 * check, and its list rows open the account, contact, email, privacy and supplier-switch actions.
 * initData must run first: it creates rxPermissions, wires the click and scroll listeners, and
 * subscribes to the "user_logout" and "event_comment" bus topics. Each onFragmentResume rebinds
 * the user info and runs a silent version check. checkVersion(true), started from the version row,
 * adds a loading state and an update dialog that either installs a downloaded APK or starts a
 * download. onDestroy unregisters both bus subscriptions.
 */
package com.bj.lexueying.merchant.ui.model.main;

import android.Manifest;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bj.lexueying.merchant.AppApplication;
import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.response.UserBean;
import com.bj.lexueying.merchant.bean.response.V1Version;
import com.bj.lexueying.merchant.ui.utils.DialogTextViewFragment;
import com.bj.lexueying.merchant.ui.utils.DialogUpdateVersionFragment;
import com.bj.lexueying.merchant.utils.api.BaseHttpResultSubscriber;
import com.bj.lexueying.merchant.ui.model.user.UserInfoJumpActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.util.Logger;

import app.helper.ActivityLauncher;
import app.helper.CommonUtils;
import app.helper.DeviceUtils;
import app.helper.ScrollUtil;
import app.helper.SessionManager;
import app.helper.ToastUtils;
import app.helper.UiHelper;

import java.util.ArrayList;

import api.ApiService;

import update.ApkInstaller;

import android.support.v4.content.ContextCompat;

import update.UpdateUtils;

import permission.PermissionUtils;

import base.BaseFragment;

import rx.Observable;

import io.reactivex.functions.Consumer;

import rx.functions.Action1;

import bus.EventBus;
import bus.Event;

public class TabUserFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = TabUserFragment.class.getSimpleName();
    @BindView(R.id.sdvUseHeader)
    public SimpleDraweeView sdvUseHeader;
    @BindView(R.id.tvUserName)
    public TextView tvUserName;
    @BindView(R.id.fl_user_icon)
    public FrameLayout fl_user_icon;
    @BindView(R.id.rl_user_head)
    public RelativeLayout rl_user_head;
    @BindView(R.id.rlTopCommonTitle)
    public RelativeLayout rlTopCommonTitle;
    @BindView(R.id.ivCommonTitleBack)
    public RelativeLayout ivCommonTitleBack;
    @BindView(R.id.tvCommonTitle)
    public TextView tvCommonTitle;
    @BindView(R.id.tvVersionName)
    public TextView tvVersionName;
    @BindView(R.id.tvRedPoiont)
    public ImageView tvRedPoiont;
    @BindView(R.id.ll_user_merchant)
    public LinearLayout ll_user_merchant;
    @BindView(R.id.tv_user_permission)
    public TextView tv_user_permission;
    @BindView(R.id.tv_user_account)
    public TextView tv_user_account;


    /**
     * The observables are kept so that onDestroy can unregister the same instances that
     * subscribeEvents registered.
     */
    private Observable<String> logoutEvent;
    private Observable<String> commentEvent;
    /**
     * Created in initData and null before then. callPhone and the update dialog buttons both
     * dereference it.
     */
    private RxPermissions rxPermissions;

    /**
     * Hands the vertical offset, the header and the title views to ScrollUtil.updateTitleAlpha.
     * setupViews first sets the title bar background to alpha 0 and hides the title text.
     */
    private NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            Logger.debug("scrollOritention", "水平滑动=" + scrollY);
            ScrollUtil.updateTitleAlpha(scrollY, rl_user_head, rlTopCommonTitle, tvCommonTitle);
        }
    };

    // Checks for a new version; with showProgress the update dialog is shown as well.
    private void checkVersion(final boolean showProgress) {
        if (showProgress) {
            showLoading(true);
        }
        // Sends the installed version name together with the session token and the literal "v1"
        // and "version" arguments. The updateType in the reply decides everything that follows.
        String version = DeviceUtils.getVersionName(activity);
        ApiService.checkVersion("v1", SessionManager.getInstance(AppApplication.getContext()).getToken(), "version", version)
                .subscribe(new BaseHttpResultSubscriber<V1Version>() {
                    @Override
                    public void onFailure(String code, String msg, Throwable t) {
                        super.onFailure(code, msg, t);
                        // Replies can arrive after the host activity has finished, so both
                        // callbacks return before they touch any view or dialog.
                        if (isActivityFinished(activity)) {
                            return;
                        }
                        if (showProgress) {
                            // The loading state was shown only when showProgress is true, so it is
                            // hidden only in that case.
                            hideLoading();
                        }
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onNext(final V1Version v1Version) {
                        if (isActivityFinished(activity)) {
                            return;
                        }
                        if (showProgress) hideLoading();
                        if (v1Version != null) {
                            if (v1Version.data != null) {
                                // Any nonzero updateType shows the red dot and the new-version
                                // text, including during the silent check from onFragmentResume.
                                // Nothing in this class hides the dot again.
                                if (v1Version.data.updateType != 0) {
                                    tvRedPoiont.setVisibility(View.VISIBLE);
                                    tvVersionName.setText(getString(R.string.find_new_version));
                                }
                                if (showProgress) {
                                    int updateType = v1Version.data.updateType;
                                    // An explicit check that finds no update (updateType 0) ends
                                    // with a toast and no dialog.
                                    if (updateType == 0) {
                                        ToastUtils.show(getString(R.string.v_news));
                                        return;
                                    } else {
                                        // Maps server updateType 2 to dialog type 3 and every
                                        // other nonzero value to 2. For example, 1 becomes 2 and 2
                                        // becomes 3. onCancel checks for type 3.
                                        final int typeForListener = v1Version.data.updateType == 2 ? 3 : 2;
                                        ArrayList<String> content = new ArrayList<>();
                                        content.add(v1Version.data.content);
                                        final String downloadUrl = v1Version.data.downloadUrl;
                                        final String version = v1Version.data.version;
                                        String updateWhat = getString(R.string.now_update_version);
                                        // When an APK for this version has already been
                                        // downloaded, the right button gets the
                                        // now_update_version2 label and confirming installs
                                        // instead of downloading.
                                        final boolean isDownloaded = UpdateUtils.isApkDownloaded(activity, version);
                                        String right = isDownloaded ? getString(R.string.now_update_version2) : updateWhat;
                                        DialogUpdateVersionFragment dialog = DialogUpdateVersionFragment.newInstance(typeForListener, getString(R.string.update_content), content, getString(R.string.delay_update_version), right, new DialogUpdateVersionFragment.DialogActionListener() {
                                            @Override
                                            public void onConfirm() {
                                                if (isDownloaded) {
                                                    // Installation uses the download id stored in
                                                    // SessionManager, not the download URL.
                                                    long id = SessionManager.getInstance(activity).getDownloadId();
                                                    ApkInstaller.install(activity, id);
                                                } else {
                                                    // An empty or null URL ends with the main_sql3 toast
                                                    // and no download request.
                                                    if (TextUtils.isEmpty(downloadUrl)) {
                                                        ToastUtils.show(getString(R.string.main_sql3));
                                                        return;
                                                    }
                                                    UpdateUtils.startDownload(rxPermissions, true, downloadUrl, version);
                                                }
                                            }

                                            @Override
                                            public void onCancel() {
                                                // For dialog type 3 (server updateType 2),
                                                // cancelling also posts "app_back" on the bus. Every
                                                // cancel then calls startDownload with false as its
                                                // second argument, while confirm passes true.
                                                if (typeForListener == 3) {
                                                    EventBus.getInstance().post("app_back", "");
                                                }
                                                UpdateUtils.startDownload(rxPermissions, false, downloadUrl, version);
                                            }
                                        });
                                        // The version string serves as the dialog's fragment tag.
                                        dialog.show(activity.getFragmentManager(), v1Version.data.version);
                                    }
                                }
                            }
                        }
                    }
                });

    }

    /**
     * Opens the contact dialog only when the current supplier exists and has a non-empty bdPhone.
     * The message is two formatted strings joined by a newline. The right button calls callPhone
     * with that number and the left button does nothing. In every other case a toast is shown
     * instead.
     */
    private void showContactDialog() {
        UserBean.Supplier supplier = SessionManager.getInstance(activity).getCurrentSupplier();
        if (supplier != null && !TextUtils.isEmpty(supplier.bdPhone)) {
            String bdName = supplier.bdName;
            final String bdPhone = supplier.bdPhone;
            DialogTextViewFragment fragment = DialogTextViewFragment.newInstance(getString(R.string.user_hint17, bdName) + "\n" + getString(R.string.user_hint32, bdPhone), getString(R.string.user_hint18), ContextCompat.getColor(activity, R.color.c_FF7186));
            fragment.setListener(new DialogTextViewFragment.TextViewClickListener() {
                @Override
                public void onRightClick() {
                    callPhone(bdPhone);
                }

                @Override
                public void onLeftClick() {

                }
            });
            fragment.show(activity.getFragmentManager(), "contact");
        } else {
            ToastUtils.show("没有可联系的BD");
        }
    }

    /**
     * Registers both bus topics and keeps the returned observables for onDestroy. A logout resets
     * the avatar to the default image and the name to the login text.
     */
    private void subscribeEvents() {
        logoutEvent = EventBus.getInstance().register("user_logout");
        EventBus.getInstance().subscribe(logoutEvent, new Action1<Object>() {
            @Override
            public void call(Object event) {
                Logger.verbose(TAG, "退出登录");
                sdvUseHeader.setActualImageResource(R.mipmap.img_userphoto_default_big);
                tvUserName.setText(getString(R.string.login_register));
            }
        });

        commentEvent = EventBus.getInstance().register("event_comment");
        EventBus.getInstance().subscribe(commentEvent, new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Payloads that are not an Event, including null, are ignored. Event codes other
                // than the two cases below fall through and do nothing.
                if (o != null && o instanceof Event) {
                    switch (((Event) o).getCode()) {
                        // logged in
                        case 10011:
                            Logger.verbose(TAG, "登录" + o);
                            bindUserInfo();
                            break;
                        // refresh the shown supplier name
                        case 10014:
                            SessionManager manager = SessionManager.getInstance(getContext());
                            String supplierName = manager.getSupplierName();
                            // nullToEmpty keeps a missing supplier name from reaching setText as
                            // null.
                            tvUserName.setText(CommonUtils.nullToEmpty(supplierName));
                            break;
                    }
                }
            }
        });

    }

    /**
     * The list rows are found through rootView.findViewById instead of bound fields. Each row
     * shares this fragment as its click listener, and onClick dispatches on the view id.
     */
    private void setupViews() {
        fl_user_icon.setOnClickListener(this);
        rootView.findViewById(R.id.rl_user_account).setOnClickListener(this);
        rootView.findViewById(R.id.rl_user_contact).setOnClickListener(this);
        rootView.findViewById(R.id.rl_user_email).setOnClickListener(this);
        rootView.findViewById(R.id.rlUpdateVersion).setOnClickListener(this);
        rootView.findViewById(R.id.rl_user_private).setOnClickListener(this);
        rootView.findViewById(R.id.rl_user_merchant).setOnClickListener(this);
        ((NestedScrollView) rootView.findViewById(R.id.nsv_user)).setOnScrollChangeListener(scrollListener);
        ivCommonTitleBack.setVisibility(View.GONE);
        tvCommonTitle.setVisibility(View.GONE);
        tvCommonTitle.setText(getString(R.string.tv_user_title));
        // mutate() gives this view its own drawable state, so setting alpha 0 here does not change
        // other views that share the same background drawable.
        rlTopCommonTitle.getBackground().mutate().setAlpha(0);
        // Prefixes the installed version name, so version name 1.2.0 is shown as V1.2.0. A later
        // version check may replace this text.
        tvVersionName.setText("V" + DeviceUtils.getVersionName(activity));
    }

    /**
     * Does nothing when no user is stored. Otherwise it sets the avatar and account text, and
     * shows the merchant row only when UiHelper.bindSupplierName returns true, hiding it
     * otherwise.
     */
    private void bindUserInfo() {
        UserBean user = SessionManager.getInstance(getContext()).getUser();
        if (user != null) {
            sdvUseHeader.setActualImageResource(R.mipmap.img_userphoto_default2g);
            tv_user_account.setText(getString(R.string.user_hint16, CommonUtils.nullToEmpty(user.username)));
            if (UiHelper.bindSupplierName(activity, tvUserName, TabUserFragment.this)) {
                ll_user_merchant.setVisibility(View.VISIBLE);
            } else {
                ll_user_merchant.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_user;
    }

    @Override
    public void initData() {
        // callPhone and the update dialog use rxPermissions, so they depend on initData having
        // run.
        rxPermissions = new RxPermissions(activity);
        setupViews();
        subscribeEvents();
        // The permission hint is only ever made visible here. No code in this class hides it
        // again.
        if (!PermissionUtils.hasPermissionGranted(activity)) {
            tv_user_permission.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        bindUserInfo();
        checkVersion(false);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        refreshOnShow();
        Logger.debug(TAG, "界面可见onVisible");
    }

    @Override
    public void onInvisible() {
        refreshOnShow();
    }

    /**
     * requestEach emits one Permission for CALL_PHONE. Only a grant dials the number. A denial
     * shows the permission_hint2 toast whether or not the rationale flag is set.
     */
    public void callPhone(final String phone) {
        rxPermissions.requestEach(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    ActivityLauncher.dialPhone(TabUserFragment.this.activity, phone);
                } else if (permission.shouldShowRequestPermissionRationale) {
                    ToastUtils.show(getString(R.string.permission_hint2));
                } else {
                    ToastUtils.show(getString(R.string.permission_hint2));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Uses the same topic names and observable instances that subscribeEvents registered.
        EventBus.getInstance().unregister("user_logout", logoutEvent);
        EventBus.getInstance().unregister("event_comment", commentEvent);
        super.onDestroy();
    }


    private void refreshOnShow() {
    }

    @Override
    public void onClick(View v) {
        // Avatar clicks open login only when no user is logged in. The account row opens user info
        // with TYPE_ACCOUNT and a null title. The email row copies settlement_email and then
        // toasts. The merchant row and the name open the switch screen with the user_hint15 title.
        switch (v.getId()) {
            case R.id.fl_user_icon:
            case R.id.sdvUseHeader:
                if (!SessionManager.getInstance(getContext()).isLoggedIn()) {
                    ActivityLauncher.openLogin(getContext());
                }
                break;
            case R.id.rl_user_account:
                ActivityLauncher.openUserInfoWithTitle(activity, UserInfoJumpActivity.TYPE_ACCOUNT, null);
                break;
            case R.id.rl_user_contact:
                showContactDialog();
                break;
            case R.id.rl_user_email:
                UiHelper.copyToClipboard(activity, getString(R.string.settlement_email));
                ToastUtils.show("复制成功");
                break;
            case R.id.rlUpdateVersion:
                checkVersion(true);
                break;
            case R.id.rl_user_private:
                ActivityLauncher.openWebDetail(activity, getString(R.string.user_private_url), "", true);
                break;
            case R.id.rl_user_merchant:
            case R.id.tvUserName:
                ActivityLauncher.openUserInfoWithTitle(activity, UserInfoJumpActivity.TYPE_SWITCH, getString(R.string.user_hint15));
                break;
        }
    }

}
