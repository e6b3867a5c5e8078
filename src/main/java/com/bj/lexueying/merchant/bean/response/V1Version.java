/*
 * Gson-filled version answer: data gives the update type, the text to show, the download address
 * and the version string.
 */
package com.bj.lexueying.merchant.bean.response;

/**
 * The version check. updateType: 0 none, 2 forced, any other value optional.
 */
public class V1Version extends RespCommon {
    public Data data;

    public static class Data {
        public int updateType;
        public String content;
        public String downloadUrl;
        public String version;
    }
}
