/*
 * Payment response: data carries leid, groupId, orderId and payment, all strings.
 */
package com.bj.lexueying.merchant.bean.response;

public class V1OrderPayment extends RespCommon {
    public Data data;

    public static class Data {
        public String leid;
        public String groupId;
        public String orderId;
        public String payment;


    }
}
