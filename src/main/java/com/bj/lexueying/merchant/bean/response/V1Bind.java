/*
 * Response with no fields of its own beyond code and message.
 */
package com.bj.lexueying.merchant.bean.response;

public class V1Bind extends RespCommon {
}
