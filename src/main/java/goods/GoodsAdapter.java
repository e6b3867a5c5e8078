/*
 * Binds recommended goods to grid cells built from item_goods_grid, showing an image, a name and a
 * formatted price.
 */
package goods;

import android.content.Context;
import android.widget.TextView;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.response.GoodsItem;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import app.helper.CommonUtils;
import base.BaseListAdapter;
import holder.ViewHolder;

/**
 * 推荐商品的宫格：图片、名称、售价
 */
public class GoodsAdapter extends BaseListAdapter<GoodsItem> {

    public GoodsAdapter(Context context, List<GoodsItem> goods) {
        super(context, R.layout.item_goods_grid, goods);
    }

    /**
     * Views come through the holder, which caches each lookup by id after the first bind; the
     * price goes through formatAmount and then fills the goods_price string resource.
     */
    @Override
    public void convert(ViewHolder holder, GoodsItem item, int position) {
        ((SimpleDraweeView) holder.getView(R.id.sdv_goods_image)).setImageURI(CommonUtils.nullToEmpty(item.image));
        ((TextView) holder.getView(R.id.tv_goods_name)).setText(CommonUtils.nullToEmpty(item.productName));
        ((TextView) holder.getView(R.id.tv_goods_price)).setText(
                context.getString(R.string.goods_price, CommonUtils.formatAmount(item.showPrice)));
    }
}
