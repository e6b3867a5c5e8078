/*
 * Callbacks for the verification page: a loading state, the order found for a code, and the result
 * of verifying it.
 */
package contract;

import com.bj.lexueying.merchant.bean.response.V1Code;

/**
 * 核销页的视图：查询到的订单与核销结果
 */
public interface OrderVerifyView {

    void showLoading(boolean cancelable);

    void hideLoading();

    /** 显示按核销码查到的订单 */
    void onVerifyResult(V1Code.Data data);

    /** 显示核销结果，num 为本次核销的张数 */
    void showVerifyResult(V1Code.Data data, int num);
}
