/*
 * Reads the current and a new password, checks each in turn, and sends both with the session token
 * through ApiService.updatePwd, showing a loading state while the request runs. A shared focus
 * listener marks each field's companion view selected while that field has focus. initData
 * dereferences the bound fields, so view binding must already have run when it is called.
 */
package com.bj.lexueying.merchant.ui.model.user.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.response.RespCommon;
import com.bj.lexueying.merchant.utils.api.BaseHttpResultSubscriber;

import api.ApiService;

import app.helper.CommonUtils;
import app.helper.SessionManager;
import app.helper.ToastUtils;
import base.BaseFragment;

/**
 * Screen for entering the current password and a new one. Both values pass the same checks before
 * the change is sent.
 */
public class UserUpdatePwdFragment extends BaseFragment {
    
    private static final String TAG = UserUpdatePwdFragment.class.getSimpleName();
    
    /**
     * Public and non-final because the generated binding class assigns these fields directly; each
     * EditText is paired with the View below it, whose selected state follows the field's focus.
     */
    @BindView(R.id.et_user_pwd)
    public EditText et_user_pwd;
    @BindView(R.id.v_user_pwd)
    public View     v_user_pwd;
    
    @BindView(R.id.et_user_new_pwd)
    public EditText et_user_new_pwd;
    @BindView(R.id.v_user_new_pwd)
    public View     v_user_new_pwd;
    
    public static UserUpdatePwdFragment newInstance() {
        UserUpdatePwdFragment fragment = new UserUpdatePwdFragment();
        return fragment;
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.fragment_update_pwd;
    }
  
    @Override
    public void initData() {
        et_user_pwd.setOnFocusChangeListener(focusListener);
        et_user_new_pwd.setOnFocusChangeListener(focusListener);
    }
    
    /**
     * Created as a field initializer, so it already exists when initData attaches it to both
     * fields.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.et_user_pwd:
                    v_user_pwd.setSelected(hasFocus);
                    break;
                
                case R.id.et_user_new_pwd:
                    v_user_new_pwd.setSelected(hasFocus);
                    break;
            }
        }
    };
    
    @OnClick(R.id.tv_user_save)
    public void btnSave(View v) {
        String pwd = et_user_pwd.getText()
                .toString();
        // The empty check runs before isValidPassword so a blank field gets its own message; for
        // example an empty current password shows user_hint7 and nothing is sent.
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show(getString(R.string.user_hint7));
            return;
        }
        if (!CommonUtils.isValidPassword(pwd)) {
            ToastUtils.show(getString(R.string.user_hint21));
            return;
        }
        
        
        // Read only after the current password has passed; both invalid cases share the
        // user_hint21 message.
        String newPwd = et_user_new_pwd.getText()
                .toString();
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.show(getString(R.string.user_hint29));
            return;
        }
        if (!CommonUtils.isValidPassword(newPwd)) {
            ToastUtils.show(getString(R.string.user_hint21));
            return;
        }
        
        // Reached only when both passwords pass. The page closes only when the backend takes the
        // change; a refusal shows its message and the page stays.
        showLoading(true);
        // The literal "v1" and the token from SessionManager go first, then the current and new
        // passwords in that order.
        ApiService.updatePwd("v1", SessionManager.getInstance(activity).getToken(), pwd, newPwd)
                .subscribe(new BaseHttpResultSubscriber<RespCommon>() {
                    @Override
                    public void onFailure(String s, String msg, Throwable throwable) {
                        super.onFailure(s, msg, throwable);
                        // If the activity is already finishing, the loading state and toast are
                        // skipped so no UI work is done on a closed screen.
                        if (isActivityFinished(activity)) return;
                        hideLoading();
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onNext(RespCommon respCommon) {
                        if (isActivityFinished(activity)) return;
                        hideLoading();
                        ToastUtils.show(getString(R.string.update_success));
                        // Finishes the whole host activity, not just this fragment.
                        activity.finish();
                    }
                });
    }
    
}
