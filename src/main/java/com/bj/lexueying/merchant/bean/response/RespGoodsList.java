/*
 * Gson-bound page of goods for one category: data carries the page id, total count, category id
 * and a goods_list whose entries hold ids, name, prices, image, address, times and keywords.
 */
package com.bj.lexueying.merchant.bean.response;

import com.google.gson.annotations.JsonAdapter;

import app.helper.ListTypeAdapterFactory;

import java.util.List;

public class RespGoodsList extends RespCommon {
    
    public Data data;
    
    public static class Data {
        
        /**
         * page_id comes as a String while total is an int, so page arithmetic needs page_id parsed
         * first.
         */
        public String page_id;       // 分类下商品列表当前页码
        public int total;            // 总商品数
        public String cat_id;        // 请求分类ID
        public List<GoodsList> goods_list;
    
        public static class GoodsList {
        
        
            public String id;
            public String goods_id;
            public String goods_name;     // 商品名称
            public String goods_price;    // 商品价格
            public String goods_discount; // 折扣价格
            /**
             * templet_id is an int here, while Resp12GoodsInfo reads templet_id as a String.
             */
            public int templet_id;        // 模板ID
            public String goods_img;      // 商品图片
            public String address_name;   //地址(名称)
            public String master_id;
            public String cat_id;
            public long end_time;
            public long start_time;
            public long goods_end_time;
            public long goods_start_time;
            /**
             * Keywords are read through ListTypeAdapterFactory, not Gson's default list adapter.
             */
            @JsonAdapter(ListTypeAdapterFactory.class)
            public List<GoodsKeywords> goods_keywords;
    
            public static class GoodsKeywords {
        
                public String key_word;
            }
        }
    }
}
