/*
 * Gson-filled answer whose data carries a single phone string.
 */
package com.bj.lexueying.merchant.bean.response;

/**
 * The answer of a phone bind: the phone now bound to the account.
 */
public class V1Users extends RespCommon {
    public Data data;

    public static class Data {
        public String phone;
    }
}
