/*
 * Fills message rows for a BaseListAdapter with title, content and an unread count badge. The list
 * passed in is the one the adapter draws from, so callers change it in place and then call refresh
 * to redraw.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.response.V1Msg;

import java.util.List;

import app.helper.CommonUtils;
import base.BaseListAdapter;
import holder.ViewHolder;

/**
 * 消息列表：标题、内容、未读数（为 0 时不显示）
 */
public class MsgAdapter extends BaseListAdapter<V1Msg.Data.MsgBean> {

    public MsgAdapter(Context context, List<V1Msg.Data.MsgBean> msgList) {
        super(context, R.layout.item_msg, msgList);
    }

    /** 消息列表已变化 */
    public void refresh() {
        // Redraws every row, because the adapter has no record of which items changed.
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, V1Msg.Data.MsgBean msg, int position) {
        ((TextView) holder.getView(R.id.tv_msg_title)).setText(CommonUtils.nullToEmpty(msg.msgTitle));
        ((TextView) holder.getView(R.id.tv_msg_content)).setText(CommonUtils.nullToEmpty(msg.msgContent));
        TextView count = (TextView) holder.getView(R.id.tv_msg_count);
        // A count of 0 or below hides the badge and frees its space. With a count of 3 the badge
        // shows "3".
        count.setVisibility(msg.msgCount > 0 ? View.VISIBLE : View.GONE);
        // The text is set even when the badge is hidden, so a reused view never keeps the old
        // number.
        count.setText(String.valueOf(msg.msgCount));
    }
}
