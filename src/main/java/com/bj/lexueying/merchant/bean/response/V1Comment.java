/*
 * Paged comment response: data holds pageInfo and a list of CommentBean entries.
 */
package com.bj.lexueying.merchant.bean.response;

import java.io.Serializable;
import java.util.List;

public class V1Comment extends RespCommon implements Serializable {
    
    public Data data;
    
    public static class Data implements Serializable {
        public PageInfoBase pageInfo;
        public List<CommentBean> list;
    }
    
    public static class CommentBean implements Serializable {
        public String avatar;// 头像
        public String content;// 评论内容
        public String nickname;// 用户昵称
        /**
         * score is text, so sorting or averaging needs it parsed as a number first.
         */
        public String score;// 评分，如‘4.0’
        public List<String> images;// 图片列表
    }
}
