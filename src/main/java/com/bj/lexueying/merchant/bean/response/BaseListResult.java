/*
 * Generic response whose data field is a list of T, alongside the inherited code and message.
 */
package com.bj.lexueying.merchant.bean.response;

import java.util.List;

public class BaseListResult<T> extends RespCommon {
    public List<T> data;
}
