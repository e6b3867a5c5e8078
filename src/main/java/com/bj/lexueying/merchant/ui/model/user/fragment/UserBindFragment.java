/*
 * Lets the signed-in user bind a phone number or, when the fragment is created with another
 * content type, an email address, confirmed with a verification code. newInstance stores the type
 * in the arguments, and initData reads it before setupInputs sets up the first field and the
 * get-code button for that mode. Tapping get-code checks the address, requests a code and starts a
 * countdown that keeps the button disabled; if the request fails, the countdown is reset. Tapping
 * bind sends the address and code; on success it updates the stored user, posts event 10012 and
 * closes the activity.
 */
package com.bj.lexueying.merchant.ui.model.user.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.response.RespCommon;
import com.bj.lexueying.merchant.bean.response.UserBean;
import com.bj.lexueying.merchant.bean.response.V1Users;
import com.bj.lexueying.merchant.utils.api.BaseHttpResultSubscriber;
import com.bj.lexueying.merchant.ui.model.user.UserInfoJumpActivity;

import app.util.Logger;

import rx.functions.Action1;
import rx.functions.Func1;

import app.helper.ActivityLauncher;
import app.helper.CommonUtils;
import app.helper.MaxLengthTextWatcher;
import app.helper.ToastUtils;
import app.helper.SessionManager;

import java.util.concurrent.TimeUnit;

import api.ApiService;

import base.BaseFragment;

import rx.Subscriber;
import rx.Observable;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.jakewharton.rxbinding.view.RxView;
import bus.EventBus;

/**
 * Description: 手机号锁定Fragment
 */

public class UserBindFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = UserAccountFragment.class.getSimpleName();

    /**
     * Assigned by UserBindFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.et_user_phone) public EditText et_user_phone;
    @BindView(R.id.v_user_phone) public View v_user_phone;
    @BindView(R.id.et_user_code) public EditText et_user_code;
    @BindView(R.id.v_user_code) public View v_user_code;
    @BindView(R.id.tvObtainCode) public TextView tvObtainCode;


    /**
     * Runs on taps of tv_user_bind, wired in UserBindFragment_ViewBinding. It only checks that
     * both fields are non-empty; the phone or email format is checked only when a code is
     * requested.
     */
    @OnClick(R.id.tv_user_bind)
    public void btnBind(View view) {
        String phoneNumber = et_user_phone.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show(getString(R.string.phone_number_hint));
            return;
        }

        String code = et_user_code.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(getString(R.string.input_code_error));
            return;
        }
        bindUser(phoneNumber, code);
    }



    /**
     * Stays 0 when no arguments are set; it is read once in initData, before setupInputs uses it.
     */
    private int contentType;//内容类型：4-手机号，其他-邮箱

    /**
     * Stores type under PARAM_TYPE_CONTENT, the key initData reads back.
     * UserInfoJumpActivity.TYPE_BIND_PHONE selects phone mode and any other value selects email
     * mode.
     */
    public static UserBindFragment newInstance(int type) {
        UserBindFragment fragment = new UserBindFragment();
        Bundle args = new Bundle();
        args.putInt("PARAM_TYPE_CONTENT", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            contentType = getArguments().getInt("PARAM_TYPE_CONTENT");
        }
        // setupInputs branches on contentType, so it must run after the argument has been read.
        setupInputs();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_update_phone;
    }

    /**
     * Handles only tv_user_logout: it clears the stored session, posts user_logout, opens the
     * login screen and finishes the host activity. Clicks on any other view are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_user_logout) {
            //用户退出登录
            SessionManager.getInstance(activity).clearUser();
            //发出退出登录的消息
            EventBus.getInstance().post("user_logout", "");
            ActivityLauncher.openLogin(activity);
            activity.finish();
        }
    }


    /**
     * 处理手机号，验证码的输入框。并设置长度
     */
    private void setupInputs() {
        // Phone mode limits the field to digits and attaches MaxLengthTextWatcher with a limit of
        // 11 and a length warning. Email mode switches to the email keyboard and replaces the
        // hint.
        if (contentType == UserInfoJumpActivity.TYPE_BIND_PHONE) {
            et_user_phone.setInputType(InputType.TYPE_CLASS_NUMBER);
            et_user_phone.addTextChangedListener(new MaxLengthTextWatcher(activity,
                    11, et_user_phone,
                    getString(R.string.phone_length_max_limit)));
        } else {
            et_user_phone.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            et_user_phone.setHint(getString(R.string.user_hint30));
        }

        //获取验证码按钮
        RxView.clicks(tvObtainCode).debounce(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            // The 2-second debounce turns a burst of taps into a single call. observeOn brings it
            // back to the main thread for the view work below.
            @Override
            public void call(Void aVoid) {
                // The tap arrives 2 seconds late, maybe after the screen is gone.
                if (isActivityFinished(activity)) return;
                Logger.verbose(TAG, "Button tvVerifyCode");
                String rp = et_user_phone.getText().toString();
                // Phone mode needs a non-empty string that CommonUtils.isPhoneNumber accepts;
                // email mode needs CommonUtils.isEmail to accept it. A rejected value shows a
                // hint, and neither the request nor the countdown starts.
                if (contentType == UserInfoJumpActivity.TYPE_BIND_PHONE) {
                    if (TextUtils.isEmpty(rp) || !CommonUtils.isPhoneNumber(rp)) {
                        ToastUtils.show(getString(R.string.user_hint22));
                        return;
                    }
                } else {
                    if (!CommonUtils.isEmail(rp)) {
                        ToastUtils.show(getString(R.string.user_hint23));
                        return;
                    }
                }


                //发送验证码
                sendVerifyCode(rp);

                // The countdown starts as soon as the request is fired, not when it succeeds; the
                // failure path in sendVerifyCode undoes it with resetCountdown.
                startCountdown();

                // A disabled button stops taps from reaching the click stream until tick 61 of the
                // countdown or resetCountdown. The code field is then focused and cleared for the
                // new code.
                tvObtainCode.setEnabled(false);
                et_user_code.requestFocus();
                et_user_code.setText("");
            }

        });

        et_user_phone.setOnFocusChangeListener(focusChangeListener);
        et_user_code.setOnFocusChangeListener(focusChangeListener);
    }

    /**
     * 绑定用户
     */
    private void bindUser(String phone, String code) {
        // The loading indicator is hidden in both onFailure and onNext, unless the activity has
        // already finished.
        showLoading(true);

        // In email mode the phone argument carries the email address, which is why onNext copies
        // it into userBean.email.
        ApiService.bind(SessionManager.getInstance(activity).getToken(), "v1", "bind",
                phone, code,2,1
        ).subscribe(new BaseHttpResultSubscriber<V1Users>(activity) {

            @Override
            public void onFailure(String s, String msg, Throwable throwable) {
                // super.onFailure runs before the finished-activity check. An empty server message
                // falls back to bind_error.
                super.onFailure(s, msg, throwable);
                if (isActivityFinished(activity)) return;
                hideLoading();
                //绑定失败
                msg = TextUtils.isEmpty(msg) ? getString(R.string.bind_error) : msg;
                ToastUtils.show(msg);
            }

            @Override
            public void onNext(V1Users v1Login) {
                if (isActivityFinished(activity)) return;
                hideLoading();
                // On success the stored user's phone is replaced with the returned one, in email
                // mode its email with the bound address, and the user is saved; then event 10012
                // is sent and the activity closes. Nothing more happens if no user is stored.
                if (v1Login.data != null) {
                    //用户成功绑定
                    UserBean userBean = SessionManager.getInstance(activity).getUser();
                    if (userBean != null) {
                        userBean.phone = v1Login.data.phone;
                        if (contentType != UserInfoJumpActivity.TYPE_BIND_PHONE) {
                            userBean.email = phone;
                        }
                        SessionManager.getInstance(activity).setUser(userBean);
                        EventBus.getInstance().postResult(null, 10012);
                        ToastUtils.show(getString(R.string.bind_success));
                        activity.finish();
                    }

                } else {
                    // When data is null the server message is shown and the screen stays open.
                    ToastUtils.show(v1Login.message);
                }
            }
        });
    }

    /**
     * 开始验证码的60秒倒计时
     */
    private void startCountdown() {
        // A running countdown is cancelled first, so a second request does not leave two intervals
        // updating the same button.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                //通过倒计时自定义filter
                .filter(new Func1<Long, Boolean>() {
            // This filter comes after observeOn, so it runs on the main thread and can touch the
            // button.
            @Override
            public Boolean call(Long aLong) {
                // interval emits 0, 1, 2, … one second apart, starting at once. Ticks 0 to 60 pass
                // and display 60 minus the tick, so the label counts 60 down to 0 over 61 ticks.
                // From tick 61 on, every tick is dropped, and the first dropped tick re-enables
                // the button and restores its label.
                if (aLong <= 60) {
                    return true;
                }
                if (!tvObtainCode.isEnabled()) {
                    tvObtainCode.setEnabled(true);
                    tvObtainCode.setText(getString(R.string.obtain_code));
                }

                // The interval keeps ticking here; later ticks are dropped until resetCountdown or
                // the next startCountdown unsubscribes.
                return false;
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        //更新验证码倒计时
                        if (isActivityFinished(activity)) return;
                        // Example: tick 15 shows 45 in the again_code_time format.
                        tvObtainCode.setText(String.format(getString(R.string.again_code_time), ((60 - aLong) + "")));
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose(TAG, "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose(TAG, "onError");
                    }

                });
    }

    /**
     * 输入框焦点变化时，切换对应View的选中状态
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // This is a field initializer, so the listener exists before setupInputs attaches it
            // to both fields. Each field marks its own underline view as selected while it has
            // focus.
            int id = v.getId();
            if (id == R.id.et_user_code) {
                v_user_code.setSelected(hasFocus);
            } else if (id == R.id.et_user_phone) {
                v_user_phone.setSelected(hasFocus);
            }
        }

    };


    /**
     * 发送验证码
     *
     * @param phoneNumber
     */
    private void sendVerifyCode(String phoneNumber) {
        // On failure the server message is shown, or a fallback if it is empty, and the countdown
        // is reset, unless the screen is gone. On success only a toast is shown.
        ApiService.sendCode("v1", phoneNumber, 2, 2
        ).subscribe(new BaseHttpResultSubscriber<RespCommon>() {

            @Override
            public void onFailure(String s, String msg, Throwable throwable) {
                super.onFailure(s, msg, throwable);
                if (isActivityFinished(activity)) return;
                msg = TextUtils.isEmpty(msg) ? getString(R.string.code_error) : msg;
                ToastUtils.show(msg);
                resetCountdown();//重设验证码倒计时
            }


            @Override
            public void onNext(RespCommon respCommon) {
                if (isActivityFinished(activity)) return;
                ToastUtils.show(getString(R.string.code_send_success));
            }

        });


    }
    /**
     * Cancels the countdown whatever its state and puts the button back to its enabled obtain_code
     * label.
     */
    private void resetCountdown() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        tvObtainCode.setEnabled(true);
        tvObtainCode.setText(getString(R.string.obtain_code));
    }


}
