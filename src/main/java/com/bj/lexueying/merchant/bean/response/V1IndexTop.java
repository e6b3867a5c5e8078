/*
 * Response whose data holds four lists, topFocus, firstCategory, recommend and discount, each with
 * its own item class.
 */
package com.bj.lexueying.merchant.bean.response;

import java.io.Serializable;
import java.util.List;

public class V1IndexTop extends RespCommon {
    public Data data;

    public static class Data {
        public List<TopFocus> topFocus;
        public List<FirstCategory> firstCategory;
        public List<Recommend> recommend;
        public List<Discount> discount;

        /**
         * Only TopFocus is Serializable; Recommend has the same three fields but is not.
         */
        public static class TopFocus implements Serializable {
            public String image;
            public String redirect;
            /**
             * redirectType is an int code paired with the redirect string.
             */
            public int redirectType;
        }

        public static class Recommend {
            public String image;
            public String redirect;
            public int redirectType;
        }

        public static class FirstCategory {
            public String firstCid;
            public String firstCname;
            public String image;
        }

        /**
         * Discount reuses GoodsItem.Tag for its tags and keeps showPrice as a float, like
         * GoodsItem.
         */
        public static class Discount {
            public String image;
            public String productName;
            public String productId;
            public float showPrice;
            public String showText;
            public String couponDesc;
            public GoodsItem.Tag tags;
        }
    }
}
