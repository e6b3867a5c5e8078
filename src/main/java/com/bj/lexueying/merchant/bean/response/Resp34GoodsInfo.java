/*
 * Gson-bound goods response that, unlike Resp12GoodsInfo, nests the goods fields one level deeper,
 * so readers go through data.goods_info. Its meal and room classes keep only a subset of the
 * Resp12GoodsInfo fields, and none of its classes is Serializable.
 */
package com.bj.lexueying.merchant.bean.response;

import com.google.gson.annotations.JsonAdapter;

import app.helper.ListTypeAdapterFactory;

import java.util.List;

public class Resp34GoodsInfo extends RespCommon {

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
            /**
             * goods_img here is a list of strings, while RespGoodsInfo reads the same key as one
             * String.
             */
            public List<String> goods_img;
            public long goods_start_time; // 商品有效期开始时间
            public long goods_end_time; // 商品有效期结束时间
            /**
             * Keywords are parsed through ListTypeAdapterFactory rather than Gson's default list
             * adapter.
             */
            @JsonAdapter(ListTypeAdapterFactory.class)
            public List<GoodsKeywords> goods_keywords;
            public String special_description;
            public String idcard_text;
            public String is_idcard;
            public List<Meal> meal;
            public String number_purchase;
            public String consumer_prompts;
            public String hotel_notice;
            public String hotel_invoice;
            public String hotel_phone;
            public String address_name;
            public String latitude;
            public String longitude;
            public String common_problem;
            public String stop_sale;
            public String two_confirm;
            public String order_endtime;
            public String recommend;

            public static class GoodsKeywords {

                public String key_word;
            }

            public static class Meal {

                public String meal_name;
                public String m_id;
                public String content;
                public String mark;
                public List<RoomInfo> room_info;

                /**
                 * Room rows hold only day, ids, name, num and price, all as Strings; Gson by
                 * default skips any other key in the JSON.
                 */
                public static class RoomInfo {

                    public String day;
                    public String p_id;
                    public String r_id;
                    public String r_name;
                    public String num;
                    public String price;
                }
            }
        }
    }
}
