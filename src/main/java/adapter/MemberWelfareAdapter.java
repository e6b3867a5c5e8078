/*
 * Binds a RecyclerEvents row that shows only a recommend's image in sdvMemberWelfare, with the
 * layout chosen by the caller. A null image URI is sent to Fresco as an empty string.
 */
package adapter;

import android.content.Context;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.response.V1IndexTop;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import app.helper.CommonUtils;
import holder.ViewHolder;
import recycler.RecyclerEvents;

/**
 * 首页会员福利：一行图片
 */
public class MemberWelfareAdapter extends RecyclerEvents<V1IndexTop.Data.Recommend> {

    /**
     * The caller's layout must contain a SimpleDraweeView with id sdvMemberWelfare, or convert
     * fails on the cast or on a null view.
     */
    public MemberWelfareAdapter(Context context, int layoutId, List<V1IndexTop.Data.Recommend> recommends) {
        super(context, layoutId, recommends);
    }

    @Override
    public void convert(ViewHolder holder, V1IndexTop.Data.Recommend recommend, int position) {
        ((SimpleDraweeView) holder.getView(R.id.sdvMemberWelfare)).setImageURI(CommonUtils.nullToEmpty(recommend.image));
    }
}
