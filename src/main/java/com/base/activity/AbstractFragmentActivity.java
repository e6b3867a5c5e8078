/*
 * FragmentActivity base that sets the subclass layout in onCreate and drops saved fragment state
 * before the superclass could restore it.
 */
package com.base.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import app.util.Logger;

/**
 * 单个视图Fragment使用，View状态控制在Fragment中。
 * Activity状态信息不能保存fragment状态。
 */
public abstract class AbstractFragmentActivity extends FragmentActivity {
	
    /**
     * 初始化布局
     */
    public abstract int getLayoutId();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	Logger.info("AbstractFragmentActivity", "onCreate");
    	// 在super之前就清除savedInstanceState的相关状态
    	if (savedInstanceState != null) {
    		Logger.info("AbstractFragmentActivity", "重新创建 不保存fragment状态");
    		// Must come before super.onCreate, which is where the support library reads saved
    		// fragment state back.
    		savedInstanceState.putParcelable(FRAGMENTS_STATE_KEY , null);
		}
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());//初始化所有View
    }
    
    private static final String FRAGMENTS_STATE_KEY = "android:support:fragments";
}
