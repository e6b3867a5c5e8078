/*
 * Code and message pair inherited by the response classes; code is a String.
 */
package com.bj.lexueying.merchant.bean.response;

public class RespCommon {

    public String code;
    public String message;
}
