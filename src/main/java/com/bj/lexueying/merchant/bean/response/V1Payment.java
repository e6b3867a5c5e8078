/*
 * Payment response with the same four string fields as V1OrderPayment's data.
 */
package com.bj.lexueying.merchant.bean.response;

public class V1Payment extends RespCommon {
    public Data data;
    
    public static class Data {
    
        public String leid;
        public String orderId;
        public String payment;
        public String groupId;


    }
}
