/*
 * Base RxJava subscriber that turns request errors into an error code and message for subclasses.
 * onError checks network availability first, then the exception type, and calls onFailure. For a
 * ResultException it also calls onResultError with the raw JSON and passes the message to
 * showErrorToast. onCompleted, onNext, onFailure and onResultError have empty bodies, so
 * subclasses override only what they need.
 */
package com.bj.lexueying.merchant.utils.api;

import android.content.Context;

import com.bj.lexueying.merchant.AppApplication;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

import app.helper.ToastUtils;

import rx.Subscriber;

import app.helper.CommonUtils;

/**
 * 统一处理请求返回结果
 */
public abstract class BaseHttpResultSubscriber<T> extends Subscriber<T> {

    private Context context;

    public BaseHttpResultSubscriber() {
        super();
    }

    public BaseHttpResultSubscriber(Context context) {
        this.context = context;
    }

    private void showErrorToast(String errMsg) {
        // With the no-argument constructor there is no context, so no toast is shown; nor is one
        // without a message.
        if (context == null) {
            return;
        }
        ToastUtils.showToast(context, errMsg);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Network state is checked before the exception type, so with no network even a timeout or
        // a ResultException is reported as "-1" with the network message.
        if (!CommonUtils.isNetworkAvailable(AppApplication.getContext())) {
            onFailure("-1", "网络开小差了", e);
        } else if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
            onFailure("-1", "请求超时", e);
        } else if (e instanceof HttpException) {
            onFailure("-3", "服务器开小差了", e);
        } else if (e instanceof ResultException) {
            ResultException resultException = (ResultException) e;
            String errMsg = "";
            // For this server code the message becomes null, so onFailure, onResultError and the
            // toast all get null instead of the server's text.
            if ("0210011002".equals(resultException.getErrCode())) {
                errMsg = null;
            } else {
                errMsg = resultException.getErrMsg();
            }
            // The code is already a String; String.valueOf passes it through unchanged, but a null
            // code arrives as the text "null". Server errors pass no Throwable to onFailure or
            // onResultError.
            onFailure(String.valueOf(resultException.getErrCode()), errMsg, null);
            onResultError(String.valueOf(resultException.getErrCode()), errMsg, resultException.getJsonStr(), null);
            showErrorToast(errMsg);
        } else if (e instanceof JsonSyntaxException) {
            // Parse errors and unrecognised errors carry a null code, unlike the "-1" and "-3"
            // codes above.
            onFailure(null, "解析异常", e);
        } else {
            onFailure(null, "未知异常", e);
        }
    }

    public void onFailure(String errCode, String errMsg, Throwable ex) {
    }

    public void onResultError(String errCode, String errMsg, String jsonStr, Throwable ex) {
    }
}
