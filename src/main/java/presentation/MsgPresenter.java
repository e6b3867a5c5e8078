/*
 * Builds the message list from one server message entry that holds the unread count and the last
 * content. onNewMessage stores those two values, clears the list and rebuilds it. loadData appends
 * one entry on each call, so reset must come first for the list to hold a single server entry.
 */
package presentation;

import android.content.Context;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.response.V1Msg;

import java.util.ArrayList;
import java.util.List;

import base.BasePresenter;
import contract.MsgView;

/**
 * 消息列表：客服的未读消息（数量和最后一条内容）作为一条客服消息显示。
 */
public class MsgPresenter extends BasePresenter<MsgView> {
    private Context context;
    /**
     * getMsgList returns this same instance, so clearing or adding here is seen by whoever holds
     * it.
     */
    private List<V1Msg.Data.MsgBean> msgList = new ArrayList<>();
    private int unreadCount;
    private String lastContent;

    public MsgPresenter(Context context, MsgView view) {
        super(view);
        this.context = context;
    }

    public List<V1Msg.Data.MsgBean> getMsgList() {
        return msgList;
    }

    public void reset() {
        msgList.clear();
    }

    /** 把已知的客服消息放进列表并通知界面 */
    public void loadData() {
        V1Msg.Data.MsgBean server = new V1Msg.Data.MsgBean();
        server.msgType = V1Msg.MSG_TYPE_SERVER;
        server.msgTitle = context.getString(R.string.msg_server);
        server.msgCount = unreadCount;
        server.msgContent = lastContent;
        msgList.add(server);
        // With no view the list is still rebuilt, but nothing is notified.
        if (view != null) {
            view.onRefreshComplete();
        }
    }

    /** 收到新的客服消息 */
    public void onNewMessage(int noReadCount, String content) {
        unreadCount = noReadCount;
        lastContent = content;
        reset();
        loadData();
    }
}
