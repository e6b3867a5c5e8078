/*
 * Helpers for token-expiry handling: isAccessDenied tests whether an error is an
 * AccessDenyException, and retryAfterTokenRefresh builds a function from an error to an observable
 * that prints the stack trace, logs that a refresh is starting and emits the same error again.
 */
package com.bj.lexueying.merchant.utils.api;

import rx.functions.Func1;

import rx.Observable;

import app.util.Logger;

public class RefreshToken2Retry {

    private static final String tag="RefreshToken2Retry";

    public static String getTag() {
        return tag;
    }

    public static boolean isAccessDenied(Throwable t) {
        // token已经过期
        return t instanceof AccessDenyException;
    }

    public static <T> Func1<Throwable, Observable<? extends T>> retryAfterTokenRefresh(final Observable<T> toBeResumed) {
        return new Func1<Throwable, Observable<? extends T>>() {
            @Override
            public Observable<? extends T> call(Throwable throwable) {
                throwable.printStackTrace();
                Logger.verbose(getTag(), "Token is out of date. \nstart refresh token......");

                return Observable.error(throwable);
            }
        };
    }

    /**
     * Unchecked exception whose type alone is what isAccessDenied looks for.
     */
    public static class AccessDenyException extends RuntimeException {

        public AccessDenyException(String s) {
            super(s);
        }
    }
}
