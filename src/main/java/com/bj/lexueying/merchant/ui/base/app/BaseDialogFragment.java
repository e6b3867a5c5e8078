/*
 * Base dialog fragment that keeps the host activity as context and guards against showing itself
 * twice. It offers a progress dialog and a loading dialog with a message, each created on first
 * use and reused. The shown flag is set by showOnce and cleared by dismiss, onCancel or a failed
 * show, so a second showOnce while the dialog is up does nothing. Back key presses reach onKey
 * through the listener set in onViewCreated and become dismiss, which also clears the flag. Both
 * helper dialogs need context, so their show methods do nothing before onViewCreated has run.
 */
package com.bj.lexueying.merchant.ui.base.app;

import android.support.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.view.ProgressAlertDialog;

import dialog.LoadingDialog;

public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener {

    public Context context;
    private Dialog progressDialog;
    private LoadingDialog loadingDialog;
    private boolean shown;

    public final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    public final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean isContextInvalid() {
        // Casts context to Activity, so this relies on context being the host activity as assigned
        // in onViewCreated.
        return context == null || ((Activity) context).isFinishing();
    }

    public void showOnce(FragmentManager manager, String tag) {
        // shown is set before showing and cleared when the dialog closes or show throws. Until
        // then later calls are ignored.
        if (shown) {
            return;
        }

        shown = true;
        try {
            // Removes this fragment from the manager in its own transaction first, then show adds
            // it again under the given tag.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            shown = false;
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        shown = false;
        super.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A touch outside or back cancels without dismiss().
        shown = false;
        super.onCancel(dialog);
    }

    public final void showProgressDialog(boolean cancelable) {
        if (context == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressAlertDialog(context,R.style.LoadingDialog);
        }
        progressDialog.setCancelable(cancelable);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
    public final void showLoadingDialog(String message) {
        if (context == null) {
            return;
        }
        if (loadingDialog == null) {
            // The message is used only when the dialog is first created. Later calls reuse the
            // dialog with its old text, and updateLoadingDialog changes the text only while the
            // dialog is showing.
            loadingDialog = new LoadingDialog(this.context,message);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void updateLoadingDialog(String message ,int resId){
         if (loadingDialog != null && loadingDialog.isShowing())
             loadingDialog.updateContent(message,resId);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            // Returning true consumes the back key, so default handling does not run as well.
            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        //setup the view.
        getDialog().setOnKeyListener(this);
    }
}
