/*
 * Runs the two order-code requests of the verify screen: queryOrderInfo looks up an order by its
 * code, and verifyOrder redeems it. Each method shows loading, calls ApiService with "v1", and
 * then either hides loading and gives the response data to the view, or shows a toast with the
 * server message or a fixed fallback text.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bj.lexueying.merchant.bean.response.V1Code;
import com.bj.lexueying.merchant.utils.api.BaseHttpResultSubscriber;

import app.helper.ToastUtils;

import api.ApiService;
import base.BasePresenter;
import contract.OrderVerifyView;

/**
 * 输码核销与核销的presenter：
 */
public class OrderVerifyPresenter extends BasePresenter<OrderVerifyView> {

    private Context context;

    public OrderVerifyPresenter(Activity context, OrderVerifyView view) {
        super(view);
        this.context = context;
    }

    /**
     * 根据核销码获取信息
     *
     * @param token
     * @param ordercode
     * @param supplierId
     */
    public void queryOrderInfo(String token, String ordercode, String supplierId) {
        // Loading is shown before the request; each callback path hides it again when a view is
        // attached.
        if (view != null) view.showLoading(false);
        //获取数据
        ApiService.getOrderInfo("v1", token, ordercode, supplierId).subscribe(new BaseHttpResultSubscriber<V1Code>(context) {
            @Override
            public void onFailure(String code, String msg, Throwable e) {
                super.onFailure(code, msg, e);
                // The toast sits inside the view check, so a failure after the view detaches shows
                // nothing.
                if (view != null) {
                    view.hideLoading();
                    ToastUtils.show(TextUtils.isEmpty(msg) ? "获取订单信息失败" : msg);
                }
            }

            @Override
            public void onNext(V1Code v1Code) {
                if (view != null) view.hideLoading();

                // The response object itself is read without a null check.
                V1Code.Data data = v1Code.data;
                if (data != null) {
                    if (view != null) view.onVerifyResult(data);
                } else {
                    // A missing data block shows the fallback toast even when no view is attached.
                    ToastUtils.show("获取订单信息失败");
                }
            }
        });
    }

    /**
     * 根据核销码及订单id核销
     *
     * @param token
     * @param ordercode
     * @param supplierId
     */
    public void verifyOrder(String token, String ordercode, String supplierId, final int verifyType) {
        if (view != null) view.showLoading(false);
        //核销
        ApiService.verifyOrder("v1", token, ordercode, supplierId, verifyType).subscribe(new BaseHttpResultSubscriber<V1Code>(context) {
            @Override
            public void onFailure(String code, String msg, Throwable e) {
                // Base handling first; the toast then uses the server message, or the fixed text
                // when that message is empty.
                super.onFailure(code, msg, e);
                if (view != null) {
                    view.hideLoading();
                    ToastUtils.show(TextUtils.isEmpty(msg) ? "验券失败" : msg);
                }
            }

            @Override
            public void onNext(V1Code v1Code) {
                if (view != null) view.hideLoading();

                V1Code.Data data = v1Code.data;
                if (data != null) {
                    if (view != null) view.showVerifyResult(data, verifyType);
                } else {
                    ToastUtils.show("验券失败");
                }
            }
        });
    }
}
