/*
 * Response whose data carries hot keywords as a plain string array.
 */
package com.bj.lexueying.merchant.bean.response;

public class V1HotKeywords extends RespCommon {
    public Data data;
    
    public static class Data {
        public String[] hotkeywords;
    }
}
