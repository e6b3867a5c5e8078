package com.bj.lexueying.merchant.bean.response;

/**
 * 获取Token初始化公用参数
 */
public class RespToken extends RespCommon {
}
