/*
 * Two string fields, id and type, with no behavior.
 */
package com.bj.lexueying.merchant.bean.response;

public class Destination {
    public String id;
    public String type;//地址类型跳转的url
}
