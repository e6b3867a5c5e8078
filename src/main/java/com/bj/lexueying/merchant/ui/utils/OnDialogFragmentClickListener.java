/*
 * Provides empty onConfirm, onCancel and onNeutral hooks for subclasses to override, in a
 * Parcelable form. writeToParcel writes nothing and CREATOR always builds a plain instance, so an
 * unparceled copy loses any subclass behaviour and runs only the empty hooks.
 */
package com.bj.lexueying.merchant.ui.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class OnDialogFragmentClickListener implements Parcelable {
    public void onConfirm() {}
    public void onCancel() {}
    public void onNeutral() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<OnDialogFragmentClickListener> CREATOR = new Parcelable.Creator<OnDialogFragmentClickListener>() {
        @Override
        public OnDialogFragmentClickListener createFromParcel(Parcel source) {
            return new OnDialogFragmentClickListener();
        }

        @Override
        public OnDialogFragmentClickListener[] newArray(int size) {
            return new OnDialogFragmentClickListener[size];
        }
    };
}
