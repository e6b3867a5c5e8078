/*
 * Lets a merchant check and redeem a ticket code. The code is typed, restored to DEFAULT_CODE or
 * read from a scan, then sent through the presenter's queryOrderInfo. onVerifyResult fills the
 * product, ticket and picture panels and sets a ticket counter, which the add and subtract buttons
 * keep between 1 and maxTicketNum. submitVerify sends that count through verifyOrder, and
 * showVerifyResult opens VerifyResultPop. Any edit of the code field, a popup dismissal or an
 * event with code 10014 calls resetView, which hides the panels and puts the counter back to 1;
 * the event subscription made in initData is released in onDestroy.
 */
package com.bj.lexueying.merchant.ui.model.main.view;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.merchant.AppApplication;
import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.response.V1Code;
import com.bj.lexueying.merchant.ui.model.main.overlay.VerifyResultPop;
import com.bj.lexueying.merchant.ui.utils.DialogListViewFragment;
import com.bj.lexueying.merchant.view.CrEditText;
import com.bj.lexueying.merchant.ui.model.user.UserInfoJumpActivity;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.util.KeyboardUtils;
import app.util.Logger;

import app.helper.ActivityLauncher;
import app.helper.CommonUtils;
import app.helper.SessionManager;
import app.helper.ToastUtils;
import app.helper.UiHelper;

import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;

import bus.Event;
import bus.EventBus;

import base.BaseFragment;

import tab.adapter.ImageGridAdapter;

import text.TextWatcherAdapter;

import contract.OrderVerifyView;

import app.presenter.OrderVerifyPresenter;

import rx.Observable;

/**
 * 首页-核销界面
 */
public class TabVerifyFragment extends BaseFragment<OrderVerifyPresenter>
        implements OrderVerifyView, View.OnClickListener, VerifyResultPop.VerifyResultListener {
    private static final String TAG = TabVerifyFragment.class.getSimpleName();

    /**
     * Prefilled into the code field at start, after delete, after the result popup closes and on
     * event 10014, with the cursor placed at its end.
     */
    private static final String DEFAULT_CODE = "60";

    @BindView(R.id.rlTopTypeTitle)
    public RelativeLayout rlTopTypeTitle;
    @BindView(R.id.tv_verify_pname)
    public TextView tv_verify_pname;
    @BindView(R.id.tv_verify_trick)
    public TextView tv_verify_trick;
    @BindView(R.id.tv_verify_time)
    public TextView tv_verify_time;
    @BindView(R.id.tvTopTypeTile)
    public TextView tvTopTypeTile;
    @BindView(R.id.etTicketNum)
    public TextView etTicketNum;
    @BindView(R.id.ivAdd)
    public ImageView ivAdd;
    @BindView(R.id.ivSubtract)
    public ImageView ivSubtract;
    @BindView(R.id.et_type_content)
    public CrEditText et_type_content;
    @BindView(R.id.iv_type_delete)
    public ImageView iv_type_delete;
    @BindView(R.id.tv_type_scan)
    public TextView tv_type_scan;
    @BindView(R.id.tv_type_search)
    public TextView tv_type_search;
    @BindView(R.id.ll_type_verify_result)
    public LinearLayout ll_type_verify_result;
    @BindView(R.id.ll_type_verify_Img)
    public LinearLayout ll_type_verify_Img;
    @BindView(R.id.ll_type_verify)
    public LinearLayout ll_type_verify;
    @BindView(R.id.tv_type_verify)
    public TextView tv_type_verify;
    @BindView(R.id.tv_type_verify_img)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_verify_num)
    public TextView tv_verify_num;
    @BindView(R.id.tv_type_verify_num)
    public TextView tv_type_verify_num;
    @BindView(R.id.tv_type_verify_content)
    public TextView tv_type_verify_content;
    @BindView(R.id.tv_type_verify_time)
    public TextView tv_type_verify_time;


    private RxPermissions rxPermissions;
    private VerifyResultPop resultPop;
    private Observable<String> commentSubscriber;
    /**
     * Upper bound for ticketCount, taken from availableNum of the last query result.
     */
    private int maxTicketNum = 1;
    /**
     * Number of tickets to redeem; sent by submitVerify and shown in etTicketNum.
     */
    private int ticketCount = 1;


    private void resetView() {
        // A hidden verify panel means the view is already reset, which keeps the frequent calls
        // from text changes cheap.
        if (ll_type_verify.getVisibility() == View.GONE) {
            return;
        }

        ivSubtract.setEnabled(false);
        ivAdd.setEnabled(false);
        etTicketNum.setText("1");
        maxTicketNum = 1;
        ticketCount = 1;

        ll_type_verify.setVisibility(View.GONE);
        ll_type_verify_Img.setVisibility(View.GONE);
        ll_type_verify_result.setVisibility(View.GONE);
        tv_type_verify_num.setText("");
        tv_type_verify_content.setText("");
        tv_type_verify_time.setText("");
        tv_verify_pname.setText("");
        tv_verify_trick.setText("");
        tv_verify_time.setText("");
        tv_verify_num.setText("");
        tv_type_verify_num.setVisibility(View.GONE);//隐藏核销按钮下的
        tv_type_verify_time.setVisibility(View.GONE);
    }

    /**
     * 计算弹出框的高度
     */
    private int calcPopupHeight() {
        // Height left below the title bar. For example, screen 1920, mainTabHeight 100, bar bottom
        // 150 and bar y 60 give 1920 - 100 - 150 - 60 = 1610.
        int screenH = getResources().getDisplayMetrics().heightPixels;
        int bottomH = rlTopTypeTitle.getBottom();
        int[] location = new int[2];
        rlTopTypeTitle.getLocationInWindow(location);
        int y = location[1];
        int popH = screenH - AppApplication.mainTabHeight - bottomH - y;
        Logger.verbose(TAG, "弹出框的高度" + popH);
        return popH;
    }

    private void registerCommentEvent() {
        // Kept in a field so onDestroy can unregister this same subscriber.
        commentSubscriber = EventBus.getInstance().register("event_comment");
        EventBus.getInstance().subscribe(commentSubscriber, new Action1<Object>() {
            @Override
            public void call(Object obj) {
                // Only events of type 10014 react. They show the supplier name as the title, clear the
                // result and restore the default code.
                if (obj == null) {
                    return;
                }
                if (obj instanceof Event) {
                    int event = ((Event) obj).getCode();
                    if (event == 10014) {
                        String supplierName = SessionManager.getInstance(getContext()).getSupplierName();
                        tvTopTypeTile.setText(CommonUtils.nullToEmpty(supplierName));
                        resetView();
                        fillDefaultCode();
                    }
                }
            }
        });
    }

    public static TabVerifyFragment newInstance() {
        return new TabVerifyFragment();
    }

    private void requestCameraPermission() {
        rxPermissions.requestEach(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            ActivityLauncher.openScan(activity);
                            return;
                        }
                        // A denial shows the same hint whether or not the system would offer a
                        // rationale.
                        if (permission.shouldShowRequestPermissionRationale) {
                            ToastUtils.show(getString(R.string.permission_hint));
                        } else {
                            ToastUtils.show(getString(R.string.permission_hint));
                        }
                    }
                });
    }

    private void verifyTicketCode() {
        // The code is read through getTextWithoutSpaces; an empty result shows a hint and sends no
        // request.
        String code = et_type_content.getTextWithoutSpaces();
        if (TextUtils.isEmpty(code)) {//判断是否为空
            ToastUtils.show(getString(R.string.tv_verify11));
            return;
        }
        // Old result panels are hidden before the new query goes out.
        resetView();
        KeyboardUtils.hideKeyboard(activity, et_type_content);
        String token = SessionManager.getInstance(activity).getToken();
        String shopId = SessionManager.getInstance(activity).getSupplierId();
        presenter.queryOrderInfo(token, code, shopId);
    }

    private void fillDefaultCode() {
        et_type_content.setText(DEFAULT_CODE);
        et_type_content.setSelection(DEFAULT_CODE.length());
    }

    private void showVerifyInfo(V1Code.Data data) {
        showTips(data.tips);
        UiHelper.bindVerifyStatusText(data, activity, tv_type_verify_content);
        // availableNum 0 or less disables the verify button; availableNum 3 enables add with the
        // counter at 1, while availableNum 1 leaves both counter buttons off.
        if (data.availableNum <= 0) {
            tv_type_verify.setEnabled(false);
        } else {
            tv_type_verify.setEnabled(true);
        }
        maxTicketNum = data.availableNum;
        if (maxTicketNum > 1) {
            ivAdd.setEnabled(true);
        } else {
            ivAdd.setEnabled(false);
        }
        ivSubtract.setEnabled(false);
        etTicketNum.setText("1");
        ticketCount = 1;
    }

    private void submitVerify() {
        String code = et_type_content.getTextWithoutSpaces();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(getString(R.string.tv_verify11));
            return;
        }

        tv_type_verify_num.setText("");
        tv_type_verify_time.setText("");

        String shopId = SessionManager.getInstance(activity).getSupplierId();
        String token = SessionManager.getInstance(activity).getToken();

        // ticketCount is the value the counter shows, from 1 up to maxTicketNum.
        presenter.verifyOrder(token, code, shopId, ticketCount);
    }

    private void showTips(List<String> tips) {
        // No dialog is opened when there are no tips.
        if (tips == null || tips.isEmpty()) {
            return;
        }

        DialogListViewFragment fragment = DialogListViewFragment.newInstance(tips);
        // Uses the activity's platform fragment manager, not a support one.
        fragment.show(activity.getFragmentManager(), "verifyHint");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_verify;
    }

    @Override
    public void initData() {
        Logger.verbose(TAG, "init()");
        // Created here so requestCameraPermission has it before any scan click.
        rxPermissions = new RxPermissions(activity);

        ivSubtract.setEnabled(false);
        ivAdd.setEnabled(false);
        // Filled before the text listener is attached, so this first fill does not run resetView
        // or change the delete icon.
        fillDefaultCode();

        et_type_content.setTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s) {
                if (TextUtils.isEmpty(s)) {
                    iv_type_delete.setVisibility(View.GONE);
                } else {
                    iv_type_delete.setVisibility(View.VISIBLE);
                }
                // Any edit hides a shown result, since that result belongs to the previous code.
                resetView();
            }
        });

        et_type_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    verifyTicketCode();
                }
                // Returning false lets the editor keep its default handling of the action.
                return false;
            }
        });

        tv_type_scan.setOnClickListener(this);
        iv_type_delete.setOnClickListener(this);
        tv_type_search.setOnClickListener(this);
        tv_type_verify.setOnClickListener(this);

        // This fragment is passed as well; onClick handles a tvTopTypeTile click by opening
        // UserInfoJumpActivity with TYPE_SWITCH.
        UiHelper.bindSupplierName(activity, tvTopTypeTile, this);
        registerCommentEvent();
    }

    @Override
    public OrderVerifyPresenter createPresenter() {
        return new OrderVerifyPresenter(activity, this);
    }

    @Override
    public void showVerifyResult(V1Code.Data o, int dataNum) {
        if (isActivityFinished(activity)) {
            return;
        }

        // The popup is built once, but its height is recomputed on every show from the title bar's
        // current position.
        if (resultPop == null) {
            resultPop = new VerifyResultPop(activity, calcPopupHeight(), this);
        }

        // Copies the details shown by the last query into the result so the popup receives them
        // together with the verify outcome.
        o.productName = tv_verify_pname.getText().toString();
        o.ticketName = tv_verify_trick.getText().toString();
        o.ticketTime = tv_verify_time.getText().toString();

        resultPop.show(rlTopTypeTitle, calcPopupHeight(), o);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2007 with data is handled; the scanned text arrives in the scan_code
        // extra.
        if (resultCode == 2007 && data != null) {
            String scanCode = data.getStringExtra("scan_code");
            if (TextUtils.isEmpty(scanCode))
                return;

            // All spaces are removed before validation.
            scanCode = scanCode.replace(" ", "");
            // A value that is not a code is read as a link: for x?a=1&c=ABC, the part after the
            // single '?' splits into a=1 and c=ABC, and ABC becomes the code. Text with no '?' or
            // with more than one is left unchanged.
            if (!CommonUtils.isValidCode(scanCode)) {
                String[] segs = scanCode.split("\\?");
                if (segs.length == 2) {
                    String[] str = segs[1].split("&");
                    for (int i = 0; i < str.length; i++) {
                        String[] len = str[i].split("=");
                        if (len.length == 2) {
                            if ("c".equals(len[0])) {
                                scanCode = len[1];
                                break;
                            }
                        }
                    }
                }
            }

            // Re-checked after extraction; a link without a valid c value ends with a hint.
            if (!CommonUtils.isValidCode(scanCode)) {
                ToastUtils.show(getString(R.string.scan_hint));
                return;
            }

            // The field is cleared and then filled, and the lookup starts right away without a
            // tap.
            et_type_content.setText("");
            et_type_content.setText(scanCode);
            verifyTicketCode();
        }
    }

    @OnClick(R.id.ivAdd)
    public void btnIvAdd(View v) {
        // Any press of add makes subtracting possible again.
        if (!ivSubtract.isEnabled()) {
            ivSubtract.setEnabled(true);
        }
        // With max 3 and count 2, the count becomes 3 and the second check disables add; a press
        // at the limit shows a warning and keeps the count.
        if (ticketCount >= maxTicketNum) {
            ivAdd.setEnabled(false);
            ToastUtils.show(getString(R.string.add_warn));
        } else {
            ticketCount++;
        }
        if (ticketCount >= maxTicketNum) {
            ivAdd.setEnabled(false);
        }

        etTicketNum.setText(ticketCount + "");
    }

    @OnClick(R.id.ivMainScan)
    public void btnIvMainScan(View v) {
        requestCameraPermission();
    }

    @OnClick(R.id.ivSubtract)
    public void btnIvSubtract(View v) {
        // Any press of subtract makes adding possible again.
        if (!ivAdd.isEnabled()) {
            ivAdd.setEnabled(true);
        }
        // With count 2, the count becomes 1 and subtract turns off; a press at 1 shows a warning
        // and keeps 1.
        if (ticketCount <= 1) {
            ivSubtract.setEnabled(false);
            ToastUtils.show(getString(R.string.reduce_warn));
        } else {
            ticketCount--;
        }
        if (ticketCount <= 1) {
            ivSubtract.setEnabled(false);
        }

        etTicketNum.setText(ticketCount + "");
    }

    @Override
    public void onDestroy() {
        // Releases the subscriber registered in registerCommentEvent.
        EventBus.getInstance().unregister("event_comment", commentSubscriber);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_type_scan:
                requestCameraPermission();
                break;
            case R.id.iv_type_delete:
                // Deleting restores the default code rather than leaving the field empty.
                resetView();
                fillDefaultCode();
                break;
            case R.id.tv_type_search:
                verifyTicketCode();
                break;
            case R.id.tv_type_verify:
                submitVerify();
                break;
            case R.id.tvTopTypeTile:
                ActivityLauncher.openUserInfoWithTitle(activity,
                        UserInfoJumpActivity.TYPE_SWITCH, getString(R.string.user_hint15));
                break;
        }
    }

    @Override
    public void onDismissed() {
        // Closing the popup restores the default code and hides the old result.
        fillDefaultCode();
        resetView();
    }

    @Override
    public void onVerifyResult(final V1Code.Data data) {
        if (isActivityFinished(activity)) {
            return;
        }

        // Pictures appear in a three-column grid with the list's own nested scrolling turned off.
        if (data.pics != null && data.pics.size() > 0) {
            ll_type_verify_Img.setVisibility(View.VISIBLE);
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setNestedScrollingEnabled(false);
            // A one-element array lets the click listener swap in the chosen picture; each click
            // opens the viewer with just that picture at index 0.
            final String[] selected = new String[1];
            ImageGridAdapter adapter = new ImageGridAdapter(activity, true, data.pics);
            mRecyclerView.setAdapter(adapter);

            adapter.setItemClickListener(new ImageGridAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    selected[0] = data.pics.get(position);
                    ActivityLauncher.openImageViewer(activity,
                            Arrays.asList(selected), 0);
                }
            });
        } else {
            ll_type_verify_Img.setVisibility(View.GONE);
        }

        // Both panels are shown before showVerifyInfo sets the counter and the verify button.
        ll_type_verify.setVisibility(View.VISIBLE);
        ll_type_verify_result.setVisibility(View.VISIBLE);
        tv_verify_pname.setText(CommonUtils.nullToEmpty(data.productName));
        tv_verify_trick.setText(CommonUtils.nullToEmpty(data.ticketName));
        tv_verify_time.setText(CommonUtils.nullToEmpty(data.ticketTime));
        showVerifyInfo(data);
    }
}
