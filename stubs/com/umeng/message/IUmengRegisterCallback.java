package com.umeng.message;

/**
 * Stand-in for Umeng push (a host service not available here): the registration callback.
 */
public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String code, String desc);
}
