/*
 * Paged message summary response: each MsgBean has a title, type, count and content.
 */
package com.bj.lexueying.merchant.bean.response;

import java.util.List;

public class V1Msg extends RespCommon {

    /**
     * msgType is a plain int, so values outside these four constants are stored as received.
     */
    public static final int MSG_TYPE_RECOMMEND = 1; // 类型为1的表示推荐
    public static final int MSG_TYPE_ORDER = 2; // 类型为2的表示订单消息
    public static final int MSG_TYPE_SYSTEM = 3; // 类型为3的表示系统消息
    public static final int MSG_TYPE_SERVER = 4; // 类型为4的表示官方客服消息


    public Data data;
    
    public static class Data {
        
        public PageInfoBase pageInfo;
        public List<MsgBean> list;

        public static class MsgBean {
            public String msgTitle;
            public int msgType;
            public int msgCount;
            public String msgContent;

        }
    }
}
