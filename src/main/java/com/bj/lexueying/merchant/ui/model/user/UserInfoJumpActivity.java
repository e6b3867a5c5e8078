/*
 * Hosts one user screen, chosen by an integer in the launching intent, under an optional title
 * bar. initData reads the title and content-type extras, and showContent maps the type to a new
 * fragment. replaceFragment then swaps that fragment into the fl_content container. The back
 * arrow's click, wired through the view binding, finishes the activity.
 */
package com.bj.lexueying.merchant.ui.model.user;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.ui.base.app.AppBaseSlideFragmentActivity;
import com.bj.lexueying.merchant.ui.model.user.fragment.MsgListFragment;
import com.bj.lexueying.merchant.ui.model.user.fragment.UserAccountFragment;
import com.bj.lexueying.merchant.ui.model.user.fragment.UserBindFragment;
import com.bj.lexueying.merchant.ui.model.user.fragment.UserSwitchFragment;
import com.bj.lexueying.merchant.ui.model.user.fragment.UserUpdatePwdFragment;

import android.support.v4.app.FragmentTransaction;

public class UserInfoJumpActivity extends AppBaseSlideFragmentActivity {

    public static final String TAG = UserInfoJumpActivity.class.getSimpleName();

    /**
     * Intent extra keys: EXTRA_CONTENT carries one of the TYPE_ constants below, and EXTRA_TITLE
     * carries the text for the title bar.
     */
    public static final String EXTRA_CONTENT = "PARAM_TYPE_CONTENT";
    public static final String EXTRA_TITLE = "PARAM_TYPE_TITLE";



    //用户消息列表
    public static final int TYPE_MSG_LIST = 1;
    //用户详细信息
    public static final int TYPE_ACCOUNT = 2;

    //切换
    public static final int TYPE_SWITCH = 3;
    //绑定手机
    public static final int TYPE_BIND_PHONE = 4;
    //绑定邮箱
    public static final int TYPE_BIND_EMAIL = 5;
    //修改密码
    public static final int TYPE_UPDATE_PWD = 6;

    private int contentType;
    private String title;

    @BindView(R.id.rlTopCommonTitle)
    public RelativeLayout rlTopCommonTitle;
    @BindView(R.id.tvCommonTitle)
    public TextView tvCommonTitle;


    /**
     * Unknown types match no case and leave the container empty, including 0 when no extra was
     * sent. Phone and email binding share one fragment, which gets the type to tell them apart;
     * for example, type 5 gives UserBindFragment.newInstance(5).
     */
    private void showContent(int type){
        switch (type){
            case TYPE_MSG_LIST:
                replaceFragment(MsgListFragment.newInstance());
                break;
            case TYPE_ACCOUNT:
                replaceFragment(UserAccountFragment.newInstance());
                break;
            case TYPE_UPDATE_PWD:
                replaceFragment(UserUpdatePwdFragment.newInstance());
                break;
            case TYPE_SWITCH:
                replaceFragment(UserSwitchFragment.newInstance());
                break;
            case TYPE_BIND_PHONE:
            case TYPE_BIND_EMAIL:
                replaceFragment(UserBindFragment.newInstance(type));
                break;
        }
    }


    /**
     * 加载当前Fragment
     */
    private void replaceFragment(Fragment fragment) {
        // Replace drops any fragment already in fl_content, so only the latest one from here stays
        // there; commit schedules the change rather than running it at once.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_content,fragment);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_jump;
    }

    @Override
    public void initData() {
        super.initData();
        if (getIntent()!=null){
            title = getIntent().getStringExtra(EXTRA_TITLE);
            // Defaults to 0 when the extra is missing, and showContent ignores 0.
            contentType = getIntent().getIntExtra(EXTRA_CONTENT,0);
            showContent(contentType);
        }
        // A null or empty title hides the whole title bar instead of showing a blank title.
        if (!TextUtils.isEmpty(title)){
            tvCommonTitle.setText(title);
        }else{
            rlTopCommonTitle.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.ivCommonTitleBack)
    public void btnIvCommonTitleBack(View view){
        finish();
    }
}
