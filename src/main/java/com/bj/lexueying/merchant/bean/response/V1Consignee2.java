/*
 * Response whose data is a single V1Consignee.Consignee instead of a list.
 */
package com.bj.lexueying.merchant.bean.response;

public class V1Consignee2 extends RespCommon {
    public V1Consignee.Consignee data;

}
