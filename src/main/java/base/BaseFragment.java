/*
 * Keeps the per-fragment state its subclasses build on: the host activity from onAttach, the bound
 * views and presenter from onCreateView, visibleFlag kept by onVisible and onInvisible, and one
 * progress dialog made on first use. The presenter lives until onDestroy, which unbinds the views
 * before detaching it.
 */
package base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bj.lexueying.merchant.view.ProgressAlertDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Subscription;

/**
 * Fragment 基类：加载布局、绑定视图、创建 Presenter 后调用 initData；
 * 显示/隐藏时回调 onVisible/onInvisible，可见时 onResume 回调 onFragmentResume。
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {
    /** 宿主 Activity */
    public Activity activity;
    /**
     * Null unless a subclass overrides createPresenter; release checks for that.
     */
    public P presenter;
    public View rootView;
    public LayoutInflater inflater;
    public Subscription subscription;
    /**
     * True while shown. A subclass that overrides onVisible or onInvisible must call super to keep
     * it right.
     */
    public boolean visibleFlag;

    private Unbinder unbinder;
    private Dialog progressDialog;

    public abstract int getLayoutId();

    /** 视图绑定之后的初始化 */
    public void initData() {
    }

    public P createPresenter() {
        return null;
    }

    public void onVisible() {
        visibleFlag = true;
    }

    public void onInvisible() {
        visibleFlag = false;
    }

    /** 可见状态下的 onResume */
    public void onFragmentResume() {
    }

    /** 销毁时释放 Presenter */
    public void release() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast needs a host that is an Activity; every host check below reads this field.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        presenter = createPresenter();
        initData();
        // A fragment added hidden gets no onVisible here; it gets one from onHiddenChanged when it
        // is shown.
        if (!isHidden()) {
            onVisible();
        }
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onInvisible();
        } else {
            onVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped for hidden fragments, so among fragments switched by show and hide only the
        // shown one reacts.
        if (!isHidden()) {
            onFragmentResume();
        }
    }

    @Override
    public void onDestroy() {
        // 视图在 onDestroyView 之后才从容器移除（移除时还会回调焦点监听），所以到这里才解绑
        if (unbinder != null) {
            unbinder.unbind();
        }
        release();
        super.onDestroy();
    }

    /** 宿主为空、正在结束或已销毁 */
    public boolean isActivityFinished(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public void showLoading(boolean cancelable) {
        // Nothing is shown when the host is null, finishing or destroyed.
        if (isActivityFinished(activity)) {
            return;
        }
        // One dialog is reused, so repeated calls only update cancelable and never stack dialogs.
        if (progressDialog == null) {
            progressDialog = new ProgressAlertDialog(activity);
        }
        progressDialog.setCancelable(cancelable);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideLoading() {
        // Does nothing when the dialog was never made or is already gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
