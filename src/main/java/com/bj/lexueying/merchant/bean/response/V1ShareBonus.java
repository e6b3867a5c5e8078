/*
 * Holds only an empty nested type; the outer response has no fields of its own.
 */
package com.bj.lexueying.merchant.bean.response;

/**
 * Only the nested RedShareBonus is used, as the type of V1OrderDetail.Data.shareBonusInfo.
 */
public class V1ShareBonus extends RespCommon {

    public static class RedShareBonus {
    }
}
