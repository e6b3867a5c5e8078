/*
 * Gson-bound goods response nesting one goods record under data.goods_info, with a single image
 * string, times as longs and a keyword list.
 */
package com.bj.lexueying.merchant.bean.response;

import com.google.gson.annotations.JsonAdapter;

import app.helper.ListTypeAdapterFactory;

import java.util.List;

public class RespGoodsInfo extends RespCommon {
    
    public Data data;
    
    public static class Data {
    
        public GoodsInfo goods_info;
    
        public static class GoodsInfo {
            public String id;
            public String goods_name;
            public String goods_price;
            public String goods_discount;
            public long end_time;
            public long start_time;
            public int cat_id;
            public String goods_img; //商品图片
            public long goods_end_time;
            
            
            /**
             * The keyword list goes through ListTypeAdapterFactory instead of Gson's default list
             * adapter.
             */
            @JsonAdapter(ListTypeAdapterFactory.class)
            public List<GoodsKeywords> goods_keywords;
    
            public static class GoodsKeywords {
        
                public String key_word;
            }
    
            /**
             * goods_start_time sits after the nested class, but Gson matches by field name, so
             * declaration order does not matter.
             */
            public long goods_start_time;
            public String address_name; //地址（名称）
        }
    }
}
