/*
 * Base Activity with a fixed start-up sequence in onCreate. It keeps the saved Bundle and, if
 * enabled, attaches a swipe-back layout. It then sets the subclass layout and calls initView,
 * initData, onPostContentSet and onInitFinished in that order. It also has helpers that start
 * other activities by class or by action, with optional extras and transition animations.
 */
package com.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.base.R;
import com.base.view.finishclose.SwipeBackLayout;

/**
 * 基类
 */

public abstract class BaseActivity extends Activity {

	/** 初始化布局 */
	public abstract int getLayoutId();

	/** 初始化视图 */
	public abstract void initView();

	/** 初始化数据 */
	public abstract void initData(Bundle savedInstanceState);

	/** 布局初始化完毕 */
	public void onInitFinished() {
	}

	/** 内容视图设置完毕，此条件下view已可用 */
	public void onPostContentSet() {
	}

	public LayoutInflater inflater;

	public SwipeBackLayout swipeBackLayout;

	/**
	 * Read only inside onCreate, so it must already be true when onCreate runs. Setting it later
	 * through setSwipeFinish has no effect on the current instance.
	 */
	public boolean swipeBackEnabled;

	private void initSwipeLayout() {
		swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(this).inflate(
				R.layout.base_swipe_finish, null);
		this.swipeBackLayout.attachToActivity(this);
	}

	private Bundle savedState;

	public Bundle getSavedState() {
		return savedState;
	}

	@Override
	public LayoutInflater getLayoutInflater() {
		// The inflater is looked up once and the same instance is returned on later calls.
		if (inflater == null) {
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		return inflater;
	}

	public void setSwipeFinish(boolean swipeFinish) {
		swipeBackEnabled = swipeFinish;
	}

	public void navigateTo(Class<? extends Activity> targetClass) {
		navigateToWithBundle(targetClass, null);
	}

	public void navigateToWithBundle(Class<? extends Activity> targetClass,
			Bundle params) {
		Intent intent = new Intent();
		intent.setClass(this, targetClass);
		// A null Bundle starts the target with no extras.
		if (params != null) {
			intent.putExtras(params);
		}
		startActivity(intent);
	}

	public void navigateToAction(String action) {
		navigateToActionWithBundle(action, null);
	}

	public void navigateToActionWithBundle(String action, Bundle params) {
		Intent intent = new Intent();
		intent.setAction(action);
		if (params != null) {
			intent.putExtras(params);
		}
		startActivity(intent);
	}

	/**
	 * 带动画切换Activity
	 */
	public void startActivityWithAnim(Intent intent, int enterAnim, int exitAnim) {
		startActivity(intent);
		// overridePendingTransition has to follow startActivity to apply to that transition.
		overridePendingTransition(enterAnim, exitAnim);
	}

	/**
	 * 带动画切换Activity
	 */
	public void navigateToWithAnim(Class<? extends Activity> targetClass,
			int enterAnim, int exitAnim) {
		Intent intent = new Intent(this, targetClass);
		startActivity(intent);
		overridePendingTransition(enterAnim, exitAnim);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored before the init hooks run, so initView and initData can already call
		// getSavedState.
		this.savedState = savedInstanceState;
		if (swipeBackEnabled) {
			initSwipeLayout();
		}
		setContentView(getLayoutId());
		// initView runs after setContentView, so subclasses can find their views there.
		initView();
		initData(savedInstanceState);
		onPostContentSet();
		onInitFinished();
	}
}
