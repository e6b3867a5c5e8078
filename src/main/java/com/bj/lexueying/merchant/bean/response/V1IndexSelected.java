/*
 * Paged goods response: data holds pageInfo and a list of GoodsItem.
 */
package com.bj.lexueying.merchant.bean.response;

import com.google.gson.annotations.JsonAdapter;

import app.helper.ListTypeAdapterFactory;

import java.util.List;

public class V1IndexSelected extends RespCommon {
    public Data data;

    public static class Data {
        public PageInfo pageInfo;
        public List<GoodsItem> list;
    }

    /**
     * The annotation on PageInfo makes Gson use ListTypeAdapterFactory for every PageInfo value.
     */
    @JsonAdapter(ListTypeAdapterFactory.class)
    public static class PageInfo {
        public int page;
        public int pageSize;
        public int totalPage;
        public int totalNumber;
    }
}
