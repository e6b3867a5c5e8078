/*
 * Binds a weekly discount row for a RecyclerEvents list. It fills the image, name and price views
 * of the caller's layout, and nulls show as empty strings.
 */
package adapter;

import android.content.Context;
import android.widget.TextView;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.response.V1IndexTop;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import app.helper.CommonUtils;
import holder.ViewHolder;
import recycler.RecyclerEvents;

/**
 * 首页每周折扣：图片、名称、售价
 */
public class WeekDiscountAdapter extends RecyclerEvents<V1IndexTop.Data.Discount> {

    /**
     * The layout passed in must hold sdvWeekDiscount, tvWeekDiscountName and tvWeekDiscountPrice.
     */
    public WeekDiscountAdapter(Context context, int layoutId, List<V1IndexTop.Data.Discount> discounts) {
        super(context, layoutId, discounts);
    }

    /**
     * The price uses the same goods_price template as the goods list, for example showPrice 12.5
     * gives "12.50" inside the template.
     */
    @Override
    public void convert(ViewHolder holder, V1IndexTop.Data.Discount discount, int position) {
        ((SimpleDraweeView) holder.getView(R.id.sdvWeekDiscount)).setImageURI(CommonUtils.nullToEmpty(discount.image));
        ((TextView) holder.getView(R.id.tvWeekDiscountName)).setText(CommonUtils.nullToEmpty(discount.productName));
        ((TextView) holder.getView(R.id.tvWeekDiscountPrice)).setText(
                context.getString(R.string.goods_price, CommonUtils.formatAmount(discount.showPrice)));
    }
}
