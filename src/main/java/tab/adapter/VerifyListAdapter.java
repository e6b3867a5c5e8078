/*
 * Binds each verification record to a row showing order id, product, ticket, count, verify time
 * and settled amount, with each view taken through the holder's cached lookup.
 */
package tab.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.response.V2Products;

import java.util.List;

import app.helper.CommonUtils;
import base.BaseListAdapter;
import holder.ViewHolder;

/**
 * 核销记录列表：每行一条核销（订单号、产品、票种、张数、核销时间、结算金额）
 */
public class VerifyListAdapter extends BaseListAdapter<V2Products.VerifyBean> {

    /**
     * Rows inflate item_verify_list.
     */
    public VerifyListAdapter(Context context, List<V2Products.VerifyBean> verifyList) {
        super(context, R.layout.item_verify_list, verifyList);
    }

    /**
     * Text fields go through nullToEmpty and the balance through formatAmount before filling their
     * string resources. The int count is turned to text with String.valueOf, so a num of 3 fills
     * user_hint24 with "3".
     */
    @Override
    public void convert(ViewHolder holder, V2Products.VerifyBean bean, int position) {
        ((TextView) holder.getView(R.id.tv_verify_order_id)).setText(
                context.getString(R.string.verify_order_id, CommonUtils.nullToEmpty(bean.orderId)));
        ((TextView) holder.getView(R.id.tv_verify_product)).setText(CommonUtils.nullToEmpty(bean.productName));
        ((TextView) holder.getView(R.id.tv_verify_ticket)).setText(CommonUtils.nullToEmpty(bean.ticketName));
        ((TextView) holder.getView(R.id.tv_verify_count)).setText(
                context.getString(R.string.user_hint24, String.valueOf(bean.num)));
        ((TextView) holder.getView(R.id.tv_verify_date)).setText(
                context.getString(R.string.tv_verify22, CommonUtils.nullToEmpty(bean.verifiedTime)));
        ((TextView) holder.getView(R.id.tv_verify_amount)).setText(
                context.getString(R.string.user_hint25, CommonUtils.formatAmount(bean.balancePrice)));
    }
}
