/*
 * Shows the signed-in user's name, phone and email from the session, with entries to bind a phone,
 * bind an email, change the password and log out. The first three entries reopen
 * UserInfoJumpActivity with the matching type and a title. Logout clears the session, posts two
 * events and goes to the login screen. While the fragment lives, it listens on the "event_comment"
 * channel and refills the fields from the session on events with code 10012.
 */
package com.bj.lexueying.merchant.ui.model.user.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.response.UserBean;
import com.bj.lexueying.merchant.ui.model.user.UserInfoJumpActivity;

import app.helper.ActivityLauncher;
import app.helper.CommonUtils;
import app.helper.SessionManager;

import rx.functions.Action1;

import bus.Event;
import bus.EventBus;

import base.BaseSimpleFragment;

import rx.Observable;

/**
 *   ll_user_phone //绑定手机
     ll_user_email  //绑定邮箱
     ll_user_pwd  //修改密码
     tv_user_logout  //退出登录
 */
public class UserAccountFragment extends BaseSimpleFragment implements View.OnClickListener {

    private static final String TAG = UserAccountFragment.class.getSimpleName();

    @BindView(R.id.tvCommonTitle)
    public TextView tvCommonTitle;
    @BindView(R.id.tv_user_logout)
    public TextView tv_user_logout;
    @BindView(R.id.et_user_name)
    public TextView et_user_name;
    @BindView(R.id.et_user_phone)
    public TextView et_user_phone;
    @BindView(R.id.et_user_email)
    public TextView et_user_email;

    private Observable<String> eventSubscriber;


    public static UserAccountFragment newInstance() {
        return new UserAccountFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_account;
    }

    /**填充用户信息**/
    private void fillUserInfo(){
        //填充用户名
        UserBean userBean= SessionManager.getInstance(getContext()).getUser();
        // With no user in the session, the fields keep their current text; otherwise each value
        // passes through nullToEmpty before display.
        if(userBean!=null){
            et_user_name.setText(CommonUtils.nullToEmpty(userBean.username));
            et_user_phone.setText(CommonUtils.nullToEmpty(userBean.phone));
            et_user_email.setText(CommonUtils.nullToEmpty(userBean.email));
        }
    }

    @Override
    public void initData() {
        tvCommonTitle.setText(getString(R.string.user_hint1));
        // The user name is shown but cannot be edited.
        et_user_name.setEnabled(false);
        //填充用户信息
        fillUserInfo();
        //退出登录
        tv_user_logout.setOnClickListener(this);
        //绑定手机、修改密码、绑定邮箱
        rootView.findViewById(R.id.ll_user_phone).setOnClickListener(this);
        // These entries are found through rootView rather than the view binding, so they have no
        // fields.
        rootView.findViewById(R.id.ll_user_pwd).setOnClickListener(this);
        rootView.findViewById(R.id.ll_user_email).setOnClickListener(this);

        // The subscription is kept in a field so onDestroy can unregister this same observable
        // from the channel.
        eventSubscriber = EventBus.getInstance().register("event_comment");
        EventBus.getInstance().subscribe(eventSubscriber, new Action1<Object>() {
            @Override
            public void call(Object eventData) {
                // Payloads that are not Event, and Events with any other code, are ignored.
                if(eventData!=null&&eventData instanceof Event){
                    if((( Event)eventData).getCode()== 10012){
                        fillUserInfo();
                    }
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters the observable stored in initData, before the base class tears the fragment
        // down.
        EventBus.getInstance().unregister("event_comment",eventSubscriber);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Each entry reopens UserInfoJumpActivity with a type constant that selects its fragment
        // and a string resource for its title.
        switch (v.getId()) {
            case R.id.ll_user_phone:
                //绑定手机
                ActivityLauncher.openUserInfoWithTitle(activity,UserInfoJumpActivity.TYPE_BIND_PHONE,getString(R.string.user_hint28));
                break;
            case R.id.ll_user_pwd:
                //修改密码
                ActivityLauncher.openUserInfoWithTitle(activity,UserInfoJumpActivity.TYPE_UPDATE_PWD,getString(R.string.update_pwd));
                break;
            case R.id.ll_user_email:
                //绑定邮箱
                ActivityLauncher.openUserInfoWithTitle(activity,UserInfoJumpActivity.TYPE_BIND_EMAIL,getString(R.string.update_emil));
                break;
            case R.id.tv_user_logout:
                //退出登录
                SessionManager.getInstance(activity).clearUser();
                EventBus.getInstance().post("user_logout","");
                EventBus.getInstance().post("app_back","");
                ActivityLauncher.openLogin(activity);
                activity.finish();
                break;
        }
    }
}
