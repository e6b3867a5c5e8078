/*
 * Serializable response describing one ticket's counts, prices, times, tips and order link under
 * data.
 */
package com.bj.lexueying.merchant.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * RespCommon is not Serializable, so Java serialization drops code and message; they are null
 * after deserialization.
 */
public class V1Code extends RespCommon implements Serializable {
    public Data data;
    
    public static class Data implements Serializable {
        
        public int availableNum;
        /**
         * Prices are floats except unitPrice, which is a String.
         */
        public float refundPrice;
        public float totalPrice;
        public int totalNum;
        public String ticketId;
        public String phone;
        public String verifiedTime;
        public int verifiedNum;
        public String ticketTime;// 有效期
        public String productId;
        /**
         * num and buyNum are separate ints, each filled on its own.
         */
        public int num;// 购买票数
        public List<String> pics;// 使用规则图片
        public float balancePrice;
        public List<String> tips;
        public String productName;
        public String supplierId;
        public int frozenNum;
        public float payPrice;
        public int buyNum;// 购买票数
        public String orderId;
        public int canceledNum;
        public String unitPrice;
        public String ticketName;// 商品名称
    }
}
