/*
 * Keeps one primary Fragment per tab in a container and remembers the last requested tab id. A tab
 * switch hides the current fragment and shows, or first adds, the one whose class getFragmentClass
 * returns, tagged by class name. The primary tag survives recreation through the instance state.
 * onPostCreate restores the fragment by that tag or switches to the default tab.
 */
package com.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public abstract class BaseTabFragmentActivity extends AbstractFragmentActivity {
	
	/** 初始化视图 */
	public abstract void initView();

	/** 初始化数据 */
	public abstract void initData(Bundle savedInstanceState);
	
	/** 获取默认fragment id */
	public abstract int getDefaultTabId();

	/** 获取组件 */
	public abstract Class<? extends Fragment> getFragmentClass(int id);

	/** 获取当前控制的视图id */
	public abstract int getContainerId();
	
    public abstract void initListener();

	private FragmentManager fragmentManager; // 中间件,管理 FragmentTransaction
	private String primaryFragmentTag; // primary fragment tag
	private static final String PRIMARY_FRAGMENT_TAG_KEY = "primary_fragment_tag";
	public Fragment primaryFragment; // Primary Fragment

	private FragmentTransaction beginTransaction() {
		return getSupportFragmentManager().beginTransaction();
	}

	public Fragment getPrimaryFragment() {
		return primaryFragment;
	}
	
	public String getPrimaryFragmentTag() {
		return primaryFragmentTag;
	}
	
	public int getBackStackCount() {
		if (primaryFragment != null) {
			return primaryFragment.getChildFragmentManager().getBackStackEntryCount();
		}
		return 0;
	}
	
	/**
	 * Not saved in the instance state. After recreation it stays 0 unless onPostCreate falls back
	 * to switchTab.
	 */
	private int currentTabId;
	
	public int getCurrentTabId() {
		return currentTabId;
	}

	public boolean hasBackStack() {
		return primaryFragment != null
				&& primaryFragment.getChildFragmentManager().getBackStackEntryCount() > 1;
	}

	public final void switchTab(int id) {
		// Recorded before the class lookup. An id with no fragment class still becomes the current
		// tab id, while the shown fragment stays the same.
		currentTabId = id;
		Class<? extends Fragment> fragmentClass = getFragmentClass(id);
		if (fragmentClass != null) {
			primaryFragmentTag = fragmentClass.getName();
			Fragment newFragment = null;
			// The tag is never null here, since getName on a non-null class returns a name.
			if (primaryFragmentTag != null) {
				newFragment = getSupportFragmentManager().findFragmentByTag(
						primaryFragmentTag);
			}
			FragmentTransaction trans = beginTransaction();
			if (primaryFragment != null) {
				// Hiding rather than removing keeps the previous tab's fragment added, ready for a
				// later switch back.
				trans.hide(primaryFragment);
			}
			if (newFragment == null) {
				newFragment = Fragment.instantiate(this,
						primaryFragmentTag);
				// Added under the class name, so the next switchTab to this id finds it with
				// findFragmentByTag.
				trans.add(getContainerId(), newFragment,
						primaryFragmentTag);
			} else {
				trans.show(newFragment);
			}
			// Updated before trans.commit() so getPrimaryFragment reflects the new tab right away.
			primaryFragment = newFragment;
			trans.commit();
		}
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// The assignment both restores primaryFragmentTag and tests it; a null or empty tag
			// skips the lookup.
			if (!TextUtils.isEmpty(primaryFragmentTag = savedInstanceState
					.getString(PRIMARY_FRAGMENT_TAG_KEY))) {
				primaryFragment = getSupportFragmentManager().findFragmentByTag(
						primaryFragmentTag);
			}

		}
		// Also covers a first launch, where there is no saved state.
		if (primaryFragment == null) {
			switchTab(getDefaultTabId());
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores null if no tab has been shown yet.
		outState.putString(PRIMARY_FRAGMENT_TAG_KEY, primaryFragmentTag);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public FragmentManager getSupportFragmentManager() {
		// Caches super.getSupportFragmentManager() on first call.
		if (fragmentManager == null)
			fragmentManager = super.getSupportFragmentManager();
		return fragmentManager;
	}

	// ========================以下工具方法=============================
	public Bundle getFragmentBundle(String tag) {
		return null;
	}
}
