package contract;

import com.bj.lexueying.merchant.bean.response.GoodsItem;

import java.util.List;

/**
 * 消息列表界面。
 */
public interface MsgView {
    /** 消息列表有变化，刷新显示 */
    void onRefreshComplete();

    /** 显示推荐商品 */
    void showRecommend(List<GoodsItem> goodsItems);
}
