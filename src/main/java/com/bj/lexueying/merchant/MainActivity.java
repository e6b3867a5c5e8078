/*
 * Main tabbed screen of the merchant app. It decides which of four bottom tabs appear from the
 * stored user's permissions and maps each tab id to a fragment class, which the RootTabActivity
 * base shows through switchTab. initView checks the app version at once and defers bus
 * registration and a login refresh. A successful refresh merges the server user into the stored
 * one, updates tab visibility, resets selectedTabId and rebuilds the tabs with initTabs; a failed
 * one builds the tabs from the stored user. The activity also routes activity results and
 * permission results to the fragment in front, and places phone calls after a permission request.
 */
package com.bj.lexueying.merchant;

import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bj.lexueying.merchant.bean.response.UserBean;
import com.bj.lexueying.merchant.bean.response.V1Login2;
import com.bj.lexueying.merchant.bean.response.V1Version;
import com.bj.lexueying.merchant.ui.base.RootTabActivity;
import com.bj.lexueying.merchant.ui.model.main.TabUserFragment;
import com.bj.lexueying.merchant.ui.model.main.TabWebMakeFragment;
import com.bj.lexueying.merchant.ui.model.main.view.TabVerifyFragment;
import com.bj.lexueying.merchant.ui.model.main.view.TabVerifyListFragment;
import com.bj.lexueying.merchant.ui.utils.DialogTextViewFragment;
import com.bj.lexueying.merchant.utils.api.BaseHttpResultSubscriber;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.helper.ActivityLauncher;
import app.helper.AnalyticsTracker;
import app.helper.CommonUtils;
import app.helper.DeviceUtils;
import app.helper.SessionManager;
import app.webview.CommonWebView;
import app.helper.ToastUtils;

import app.util.Logger;

import rx.functions.Action1;

import permission.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;

import bus.Event;
import bus.EventBus;

import android.support.v4.content.ContextCompat;
import update.ApkInstaller;
import update.UpdateUtils;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import rx.Observable;

public class MainActivity extends RootTabActivity implements View.OnClickListener {
    private static final String logTag = MainActivity.class.getSimpleName();
    /**
     * -1 means no tab is selected. tabViews.get(-1) finds nothing, so selectTab has no previous
     * tab to unmark.
     */
    private int selectedTabId = -1;
    private static final int TAB_CAPACITY = 3;

    /**
     * Holds only the tabs registered by initTabs, keyed by view id, and is rebuilt on each
     * initTabs call. selectTab looks up views here.
     */
    private SparseArray<LinearLayout> tabViews;
    private Observable<String> backSubscription;
    private Observable<String> installSubscription;
    private Handler handler = new Handler();

    @BindView(R.id.btn_main_first)
    public LinearLayout btn_main_first;
    @BindView(R.id.btn_main_type)
    public LinearLayout btn_main_type;
    @BindView(R.id.btn_main_reser)
    public LinearLayout btn_main_reser;
    @BindView(R.id.btn_main_user)
    public LinearLayout btn_main_user;

    private int mainHeight;
    /**
     * Kept in a field so the permission callback in callPhone dials the number from the latest
     * call.
     */
    private String pendingPhone;

    private RxPermissions permissions;


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public int getContainerId() {
        return R.id.tabContainer;
    }

    /**
     * Checks permissions in the same priority order as initTabs, so the fragment shown matches the
     * tab marked selected. For example, a user with only "records" gets btn_main_type, and a user
     * with none of the four permissions gets the user tab.
     */
    @Override
    public int getDefaultTabId() {
        if (PermissionUtils.hasPermission(this, "verify"))//核销
            return R.id.btn_main_first;
        else if (PermissionUtils.hasPermission(this, "records"))//核销记录
            return R.id.btn_main_type;
        else if (PermissionUtils.hasPermission(this, "reserManagement") || PermissionUtils.hasPermission(this, "OrdersManagement"))//日程管理
            return R.id.btn_main_reser;
        else
            return R.id.btn_main_user;
    }

    @Override
    public Class<? extends Fragment> getFragmentClass(int fragmentMappingId) {
        // Any id other than the four tab ids maps to null.
        switch (fragmentMappingId) {
            case R.id.btn_main_first:
                return TabVerifyFragment.class;
            case R.id.btn_main_type:
                return TabVerifyListFragment.class;
            case R.id.btn_main_reser:
                return TabWebMakeFragment.class;
            case R.id.btn_main_user:
                return TabUserFragment.class;
        }
        return null;
    }


    @Override
    public void initView() {
        // The version check starts right away, while bus registration and the login refresh are
        // posted twice through the main-thread queue. They therefore run after initView returns
        // and after the decor view is attached, and the log records how long the two took.
        checkAppVersion();
        permissions = new RxPermissions(this);
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        long startTime = System.currentTimeMillis();
                        initBus();
                        refreshLogin();

                        long endTime = System.currentTimeMillis();

                        Logger.debug(logTag, "startMainActivity启动耗时init= " + (endTime - startTime));
                    }
                });
            }
        });
    }

    @Override
    public void initListener() {

    }

    /**
     * Fetches the current login info with the stored token and supplier id, then rebuilds the tabs
     * from the permissions that are in force afterwards.
     */
    private void refreshLogin() {
        ApiService.getLoginInfo("v1", SessionManager.getInstance(this).getToken(), SessionManager.getInstance(this).getSupplierId())
                .subscribe(new BaseHttpResultSubscriber<V1Login2>(this) {
                    @Override
                    public void onNext(V1Login2 bean) {
                        // The response can arrive after the screen has closed, and then no view or
                        // session work is done.
                        if (isFinishing()) {
                            return;
                        }
                        if (bean.data != null) {
                            UserBean user = SessionManager.getInstance(MainActivity.this).getUser();
                            UserBean loginUser=bean.data;
                            // The token and the merchantHintFlag are copied from the stored user,
                            // so saving the fetched user keeps the session token and the once-only
                            // supplier hint state.
                            loginUser.token=user.token;

                            loginUser.merchantHintFlag=user.merchantHintFlag;
                            // The supplier is picked before setUser, so a supplier defaulted by
                            // chooseSupplier is saved with the user.
                            chooseSupplier(loginUser);
                            SessionManager.getInstance(MainActivity.this).setUser(loginUser);
                            EventBus.getInstance().post("user_login", "");
                            EventBus.getInstance().postResult(getIntent(), 10011);
                            updateTabVisibility();
                            // Resetting to -1 makes initTabs' selectTab calls act even on a tab
                            // that was already selected before the refresh.
                            selectedTabId = -1;
                            initTabs();
                        }
                    }

                    @Override
                    public void onFailure(String code, String message, Throwable e) {
                        // Offline the tabs are wired from the stored user's permissions.
                        if (!isFinishing()) {
                            // With no fresh data, the tabs are still built so the screen is
                            // usable.
                            initTabs();
                        }
                    }
                });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e(logTag, "界面已经打开");
        if (intent != null) {
            // jumpType 1 returns to the first tab. performClick goes through onClick, and so
            // through selectTab and switchTab, like a real tap.
            int jumpType = intent.getIntExtra("jumpType", 0);
            if (jumpType == 1) {
                Log.e(logTag, "回到首页");
                if (btn_main_first != null) {
                    btn_main_first.performClick();
                }
            }
        }
    }


    /**
     * Registers two bus topics whose subscriptions are kept in fields so onDestroy can unregister
     * them.
     */
    private void initBus() {
        Logger.verbose("TAG", "body:1234initRxJavaBus");
        backSubscription = EventBus.getInstance().register("app_back");
        EventBus.getInstance().subscribe(backSubscription, new Action1<Object>() {
            @Override
            public void call(Object event) {
                // Clearing the flag makes the next MainActivity run checkAppVersion again instead
                // of skipping it.
                AppApplication.versionChecked = false;
                finish();
            }
        });
        installSubscription = EventBus.getInstance().register("APP_INSTALL_PERMISSION");
        EventBus.getInstance().subscribe(installSubscription, new Action1<Object>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            public void call(Object event) {
                // While the settings screen handles updates, this screen shows no install prompt.
                if (AppApplication.settingsHandlesUpdate) {
                    return;
                }

                DialogTextViewFragment fragment = DialogTextViewFragment.newInstance(getString(R.string.install_hint), getString(R.string.confirm), ContextCompat.getColor(MainActivity.this, R.color.c_0076FF));
                fragment.setListener(new DialogTextViewFragment.TextViewClickListener() {
                    @Override
                    public void onRightClick() {
                        // The outcome comes back through onActivityResult with
                        // REQUEST_INSTALL_PERMISSION.
                        ApkInstaller.requestInstallPermission(MainActivity.this);
                    }

                    @Override
                    public void onLeftClick() {

                    }
                });
                fragment.show(getFragmentManager(), "updateHintFragment");
            }
        });
    }

    @Override
    public void onDestroy() {
        // The topic names must match those used in initBus, or the subscriptions stay registered
        // after the activity is gone.
        EventBus.getInstance().unregister("app_back", backSubscription);
        EventBus.getInstance().unregister("APP_INSTALL_PERMISSION", installSubscription);
        super.onDestroy();
    }

    /**
     * Marks tabId selected and unmarks the previous tab. Returns false when tabId is already
     * selected, so the caller skips switching.
     */
    private boolean selectTab(int tabId) {
        if (selectedTabId == tabId) {
            return false;
        }


        LinearLayout linearLayout = tabViews.get(tabId);
        if (linearLayout != null) {
            linearLayout.setSelected(true);
        }
        // When selectedTabId is -1, or its tab is not in tabViews, the lookup yields null and
        // nothing is unmarked.
        linearLayout = tabViews.get(selectedTabId);
        if (linearLayout != null) {
            linearLayout.setSelected(false);
        }
        selectedTabId = tabId;


        return true;
    }

    @Override
    public void onClick(View view) {
        int btnMainTabId = view.getId();
        // switchTab runs only when the selection changed, so tapping the current tab does nothing.
        if (selectTab(btnMainTabId)) {
            switchTab(btnMainTabId);

            switch (btnMainTabId) {
                case R.id.btn_main_first:
                    break;
                case R.id.btn_main_type:
                    break;
                case R.id.btn_main_reser:
                    break;
            }
        }
    }


    /**
     * Registers tabs in the same order as getDefaultTabId, and hasPrev makes the first permitted
     * tab the selected one. This method only makes tabs visible; hiding tabs without permission is
     * done by updateTabVisibility. For example, with "records" and "OrdersManagement",
     * btn_main_type and btn_main_reser become visible and btn_main_type is selected.
     */
    private void initTabs() {
        Logger.verbose(logTag, "initData");
        tabViews = new SparseArray<>(TAB_CAPACITY);
        boolean hasPrev = false;
        if (PermissionUtils.hasPermission(this, "verify")) {//核销
            tabViews.put(R.id.btn_main_first, btn_main_first);
            btn_main_first.setOnClickListener(this);
            selectTab(R.id.btn_main_first);
            hasPrev = true;
            btn_main_first.setVisibility(View.VISIBLE);
        }
        if (PermissionUtils.hasPermission(this, "records")) {//核销记录
            tabViews.put(R.id.btn_main_type, btn_main_type);
            btn_main_type.setOnClickListener(this);
            btn_main_type.setVisibility(View.VISIBLE);
            if (hasPrev == false) {
                selectTab(R.id.btn_main_type);
            }
            hasPrev = true;
        }
        if (PermissionUtils.hasPermission(this, "reserManagement") || PermissionUtils.hasPermission(this, "OrdersManagement")) {//日程管理
            tabViews.put(R.id.btn_main_reser, btn_main_reser);
            btn_main_reser.setOnClickListener(this);
            btn_main_reser.setVisibility(View.VISIBLE);
            if (hasPrev == false) {
                selectTab(R.id.btn_main_reser);
            }
            hasPrev = true;
        }

        // The user tab is registered in every case and is selected only when none of the three
        // permission tabs applies.
        tabViews.put(R.id.btn_main_user, btn_main_user);
        btn_main_user.setOnClickListener(this);
        if (hasPrev == false) {
            selectTab(R.id.btn_main_user);
        }


        // The height is read in a post, because it is 0 until the view has been laid out. The
        // value is shared through AppApplication.mainTabHeight.
        btn_main_user.post(new Runnable() {
            @Override
            public void run() {
                mainHeight = btn_main_user.getHeight();
                AppApplication.mainTabHeight = mainHeight;
                Logger.verbose(logTag, "mainHeight " + mainHeight);
            }
        });
        // Shows the fragment for the tab selected above, since getDefaultTabId uses the same
        // permission order.
        switchTab(getDefaultTabId());
    }

    private void checkSuppliers() {
        Logger.verbose("TAG", "body:1234checkSuppliers");
        // Shows the supplier hint page at most once for a user with more than one supplier. The
        // flag is set and saved, so later launches skip it.
        UserBean user = SessionManager.getInstance(this).getUser();
        if(user==null){
            return;
        }
        List<UserBean.Supplier> suppliers = user.suppliers.list;
        if (suppliers != null && suppliers.size() > 1 && user.merchantHintFlag == false) {
            Logger.verbose("TAG", "body:1234checkSuppliers3");
            user.merchantHintFlag = true;
            ActivityLauncher.openUserInfoWithTitle(MainActivity.this, 3, getString(R.string.user_hint15));

            SessionManager.getInstance(this).setUser(user);
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it takes effect on views created
        // afterwards.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        Logger.debug(logTag, "初次创建");
        checkSuppliers();

        Logger.verbose("TAG", "body:123456789789");

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    private void chooseSupplier(UserBean user) {
        // A supplier is chosen only when the user has none. With an empty or missing list, a toast
        // is shown instead. Otherwise the first supplier becomes current, event 10014 is posted
        // and the user info page opens.
        final boolean isSelectionNeeded = user.currentSupplier == null;
        if (isSelectionNeeded) {
            final List<UserBean.Supplier> suppliers = user.suppliers.list;
            if (suppliers == null || suppliers.isEmpty()) {
                ToastUtils.show(getString(R.string.user_hint31));
            } else {
                user.currentSupplier = suppliers.get(0);

                EventBus.getInstance().post("event_comment", new Event(null, 10014));
                ActivityLauncher.openUserInfoWithTitle(MainActivity.this, 3, getString(R.string.user_hint15));
            }
        }
    }

    private void updateTabVisibility() {
        if (isFinishing()) {
            return;
        }
        /**
         * 0 noTab
         * 1 firsttab
         * 2 records tab
         */
        int flag = 0;
        if (!PermissionUtils.hasPermission(this, "verify")) {//核销
            btn_main_first.setVisibility(View.GONE);
        } else {
            flag = 1;
            btn_main_first.setVisibility(View.VISIBLE);
        }

        if (!PermissionUtils.hasPermission(this, "records")) {//核销记录
            btn_main_type.setVisibility(View.GONE);
        } else {
            btn_main_type.setVisibility(View.VISIBLE);
            if (flag != 1) {
                flag = 2;
            }
        }
        if (!PermissionUtils.hasPermission(this, "reserManagement") && !PermissionUtils.hasPermission(this, "OrdersManagement")) {//日程管理
            btn_main_reser.setVisibility(View.GONE);
        } else {
            btn_main_reser.setVisibility(View.VISIBLE);
            // The click goes to the highest-priority visible tab. For example, "records" plus
            // "reserManagement" gives flag 2, so btn_main_type is clicked.
            if (flag == 1) {
                btn_main_first.performClick();
            } else if (flag == 2) {
                btn_main_type.performClick();
            } else {
                btn_main_reser.performClick();
            }
        }
        // With none of the three permissions, the user tab is clicked.
        if (flag == 0) {
            btn_main_user.performClick();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.verbose("TAG", "body:1234onResume");
        // A redirect stored on AppApplication opens its detail page on the next resume.
        if (!TextUtils.isEmpty(AppApplication.redirectUrl)) {
            Logger.verbose("TAG", "body:1234onResume22" + AppApplication.redirectUrl);
            ActivityLauncher.openDetailByType(MainActivity.this, CommonUtils.parseType(AppApplication.redirectType), AppApplication.redirectUrl, "");

        }

        // Both fields are cleared on every resume, so a redirect opens at most once.
        AppApplication.redirectType = "";
        AppApplication.redirectUrl = "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Once the install permission is granted, the APK whose download id is stored in the
        // session is installed.
        if (resultCode == Activity.RESULT_OK && requestCode == ApkInstaller.REQUEST_INSTALL_PERMISSION) {
            Log.e(logTag, "未知来源应用权限已开启");
            ApkInstaller.install(this, SessionManager.getInstance(this).getDownloadId());
        } else if (requestCode == ApkInstaller.REQUEST_INSTALL_PERMISSION) {
            Log.e(logTag, "未知来源应用权限拒绝");
        }
        // A picked file goes to the web page of the tab in front.
        if (requestCode == CommonWebView.FILE_REQUEST_CODE && getPrimaryFragment() != null) {
            getPrimaryFragment().onActivityResult(requestCode, resultCode, intent);
        }

        // Result code 2007 with a non-empty "scan_code" carries a scan result. It is delivered to
        // the verify tab's fragment, looked up by its class name as fragment tag; if the records
        // list is in front, the view first switches to the verify tab by a click.
        if (resultCode == 2007 && intent != null) {
            if (TextUtils.isEmpty(intent.getStringExtra("scan_code"))) {
                return;
            }
            Fragment primaryFragment = getPrimaryFragment();
            if (primaryFragment != null) {
                if (primaryFragment instanceof TabVerifyListFragment) {
                    primaryFragment = getSupportFragmentManager().findFragmentByTag(TabVerifyFragment.class.getName());
                    if (btn_main_first != null) {
                        btn_main_first.performClick();
                    }
                }
                if (primaryFragment != null) {
                    primaryFragment.onActivityResult(requestCode, resultCode, intent);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the fragment in front.
        Fragment primaryFragment = getPrimaryFragment();
        if (primaryFragment != null) {
            primaryFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void callPhone(String phone) {
        pendingPhone = phone;
        AnalyticsTracker.trackEvent(this, "52");
        // The number is dialled only when CALL_PHONE is granted; a denial or an error does
        // nothing.
        permissions.request(Manifest.permission.CALL_PHONE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean granted) {
                if (granted) {
                    ActivityLauncher.dialPhone(MainActivity.this, pendingPhone);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void checkAppVersion() {
        // Runs once per flag cycle: the flag is set after a successful response and cleared by the
        // "app_back" event.
        if (AppApplication.versionChecked) {
            return;
        }

        String version = DeviceUtils.getVersionName(this);
        ApiService.checkVersion("v1", SessionManager.getInstance(AppApplication.getContext())
                .getToken(), "version", version).subscribe(new BaseHttpResultSubscriber<V1Version>() {
            @Override
            public void onNext(V1Version bean) {
                if (isFinishing()) {
                    return;
                }
                AppApplication.versionChecked = true;
                if (bean != null && bean.data != null) {
                    int updateType = bean.data.updateType;
                    // updateType 0 means no dialog is shown. Type 2 becomes dialog type 3, and any
                    // other non-zero value becomes type 2; for example, updateType 1 gives rType
                    // 2.
                    if (updateType == 0) {
                        return;
                    }
                    int rType;
                    if (updateType == 2) {
                        rType = 3;
                    } else {
                        rType = 2;
                    }
                    ArrayList<String> logs = new ArrayList<>();
                    logs.add(bean.data.content);
                    String apkUrl = bean.data.downloadUrl;
                    Logger.verbose("TAG", "body:1234checkUpdateVersion3");
                    UpdateUtils.showUpdateDialog(MainActivity.this, permissions, bean.data.version, rType, logs, apkUrl);
                }

            }

            @Override
            public void onFailure(String code, String message, Throwable e) {
                // On failure the flag stays false, so a later call checks again.
                super.onFailure(code, message, e);
                ToastUtils.show(message);
            }
        });
    }
}
