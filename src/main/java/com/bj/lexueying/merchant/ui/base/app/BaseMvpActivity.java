/*
 * Activity base that calls onPreCreate and then creates its presenter, all before super.onCreate
 * runs. The layout and view hooks in the parent's onCreate can therefore already use the
 * presenter. In onDestroy it detaches the presenter's view.
 */
package com.bj.lexueying.merchant.ui.base.app;

import android.os.Bundle;

import base.BasePresenter;

/**
 * 使用Mvp的基类
 *
 * @param <P> BasePresenter
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends AppBaseSlideFragmentActivity {

    public P presenter;
    /**
     * 第一句代码
     */
    public void onPreCreate() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onPreCreate();
        this.presenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            this.presenter.detachView();
        }
    }

    public abstract P createPresenter();

}
