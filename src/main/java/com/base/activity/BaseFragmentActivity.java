/*
 * Shows one primary Fragment at a time in a container chosen by the subclass. Switching hides the
 * current fragment and shows, or first adds, the target, tagged by its class name. The primary tag
 * is saved in the instance state. onPostCreate looks the fragment up by that tag and falls back to
 * the default id when nothing is found.
 */
package com.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * fragment切换界面的基类
 */
public abstract class BaseFragmentActivity extends AbstractFragmentActivity {

	/** 初始化视图 */
	public abstract void initView();

	/** 初始化数据 */
	public abstract void initData(Bundle savedInstanceState);
	
	/** 获取默认fragment id */
	public abstract int getDefaultFragmentId();

	/** 获取组件 */
	public abstract Class<? extends Fragment> getFragmentClass(int id);

	/** 获取当前控制的视图id */
	public abstract int getContainerId();
	
    public abstract void initListener();

	private FragmentManager fragmentManager; // 中间件,管理 FragmentTransaction
	private String primaryFragmentTag; // primary fragment tag
	private static final String PRIMARY_FRAGMENT_TAG_KEY = "primary_fragment_tag";
	/**
	 * Null until the first successful switch or restore in onPostCreate.
	 */
	public Fragment primaryFragment; // Primary Fragment

	/**
	 * Each call starts a new transaction from the cached getSupportFragmentManager().
	 */
	private FragmentTransaction beginTransaction() {
		return getSupportFragmentManager().beginTransaction();
	}

	public Fragment getPrimaryFragment() {
		return primaryFragment;
	}
	
	public int getBackStackCount() {
		if (primaryFragment != null) {
			return primaryFragment.getChildFragmentManager().getBackStackEntryCount();
		}
		return 0;
	}

	public boolean hasBackStack() {
		// Requires more than one entry, so a single child back stack entry counts as no back
		// stack.
		return primaryFragment != null
				&& primaryFragment.getChildFragmentManager().getBackStackEntryCount() > 1;
	}

	public final void switchFragment(int id) {
		Class<? extends Fragment> fragmentClass = getFragmentClass(id);
		// An id with no class does nothing and leaves the current primary fragment shown.
		if (fragmentClass != null) {
			primaryFragmentTag = fragmentClass.getName();
			Fragment newFragment = null;
			// A fragment already added under this tag is shown again rather than instantiated
			// anew, so switching back reuses the earlier instance.
			if (primaryFragmentTag != null) {
				newFragment = getSupportFragmentManager().findFragmentByTag(
						primaryFragmentTag);
			}
			FragmentTransaction trans = beginTransaction();
			if (primaryFragment != null) {
				trans.hide(primaryFragment);
			}
			if (newFragment == null) {
				// Created by class name, so the fragment class needs a public no-argument
				// constructor.
				newFragment = Fragment.instantiate(this,
						primaryFragmentTag);
				trans.add(getContainerId(), newFragment,
						primaryFragmentTag);
			} else {
				trans.show(newFragment);
			}
			// Set before trans.commit() so the new fragment is primary as soon as this method returns.
			primaryFragment = newFragment;
			trans.commit();
		}
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// The assignment inside the condition also restores primaryFragmentTag. If no fragment
			// has that tag, primaryFragment stays null and the default id is shown.
			if (!TextUtils.isEmpty(primaryFragmentTag = savedInstanceState
					.getString(PRIMARY_FRAGMENT_TAG_KEY))) {
				primaryFragment = getSupportFragmentManager().findFragmentByTag(
						primaryFragmentTag);
			}

		}
		if (primaryFragment == null) {
			switchFragment(getDefaultFragmentId());
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Null before any switch; onPostCreate then treats it as empty and skips the lookup.
		outState.putString(PRIMARY_FRAGMENT_TAG_KEY, primaryFragmentTag);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public FragmentManager getSupportFragmentManager() {
		if (fragmentManager == null)
			fragmentManager = super.getSupportFragmentManager();
		return fragmentManager;
	}

	// ========================以下工具方法=============================
	public Bundle getFragmentBundle(String tag) {
		// Returns null for any tag.
		return null;
	}
}
