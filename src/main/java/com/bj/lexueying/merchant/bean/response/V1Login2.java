/*
 * Login response whose data is a whole UserBean.
 */
package com.bj.lexueying.merchant.bean.response;

public class V1Login2 extends RespCommon {
    public UserBean data;

}
