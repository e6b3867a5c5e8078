/*
 * Gson-bound goods detail response: data holds the goods fields directly, with meal packages that
 * each list room_info rows, plus image URLs, keywords and detail images. Under Gson's default
 * naming the field names are the JSON keys, so renaming one changes what is read. Every nested
 * class is Serializable, so Java serialization of Data does not stop at any of its nested types.
 */
package com.bj.lexueying.merchant.bean.response;

import com.google.gson.annotations.JsonAdapter;

import app.helper.ListTypeAdapterFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Resp12GoodsInfo itself is Serializable but RespCommon is not, so Java serialization skips code
 * and message and they come back null after deserialization.
 */
public class Resp12GoodsInfo extends RespCommon implements Serializable {

    public Data data;

    public static class Data implements Serializable {

        public String id;

        public String goods_id;


        /**
         * These four time values are longs while order_endtime below is a String, so the two kinds
         * cannot be compared without parsing.
         */
        public long goods_start_time;
        public long goods_end_time;
        public long start_time;
        public long end_time;

        public String goods_name;  // 商品名称
        /**
         * Prices stay Strings, so any arithmetic on them needs parsing first.
         */
        public String goods_price;  //商品价格
        public String goods_discount;   // 商品折扣价格
        public String order_endtime;   // 订单失效时间
        public String goods_title;   // 商品标题
        public String special_description;  // 商品描述
        public int cat_id;   // 商品分类ID
        public int age_max;
        public int age_min;
        public String master_id;   // 供应商ID
        public String number_purchase;   //单人在规定时间内的购买限制
        public String consumer_prompts;   // 消费提示
        public String hotel_notice;   // 注意事项
        public String hotel_invoice;  // 发票说明
        public String hotel_phone;   // 酒店联系方式
        public String is_idcard;   //商品入住时需要的身份证
        public String address_name;   // 商品地址
        public String navigate_address;   // 酒店导航地址
        public String longitude;   // 酒店经度
        public String latitude;   //  酒店纬度
        public String idcard_text;   // 身份证描述
        public String common_problem;   // 常见问题
        public String two_confirm;   // 是否需要二次确认
        public String stop_sale;   // 是否一键停售
        public String recommend;   // 是否推荐
        public String status;     //状态
        public String templet_id;//模板类型
        public ArrayList<String> goods_imgs;
        public List<Meal> meal;
        /**
         * goods_keywords is read through ListTypeAdapterFactory instead of Gson's default list
         * handling; the fully qualified element type names the nested GoodsKeywords class below.
         */
        @JsonAdapter(ListTypeAdapterFactory.class)
        public List<Resp12GoodsInfo.Data.GoodsKeywords> goods_keywords;
        public List<Resp12GoodsInfo.Data.GoodsDetail> goods_details;


        public static class Meal implements Serializable {
            public String m_id;
            public String meal_name;   // 套餐名称
            public String mark;   // 套餐备注名称
            public String content;   //规则内容
            /**
             * buy_max is the only numeric field of a meal; the rest are strings.
             */
            public int buy_max;
            public List<RoomInfo> room_info;

            /**
             * RoomInfo keeps day, num and its several prices as text, while buy_start_time and
             * buy_end_time are longs.
             */
            public static class RoomInfo implements Serializable {
                public String r_id;
                public String p_id;
                public String m_id;

                public String day;
                public String num;
                public String price;
                public String cost_price;
                public String settlement_price;
                public String r_name;
                public String mark; //房型备注
                public String bed_type_big;
                public String add_bed;

                public long buy_start_time;
                public long buy_end_time;
                public String smokeless;
                public String status;

                public String layout_img_info;
                public String layout_name;
                public String build_area;
                public String build_floor;
            }
        }

        public static class GoodsKeywords implements Serializable {
            public String key_word;
        }

        public static class GoodsDetail implements Serializable {
            public String url; //图片
            public String detail; //图片描述
        }
    }
}
