/*
 * Order detail response: data holds one order's status, buyer and product text, prices, contact
 * and location strings, payment info, share bonus info and per-date trip rows.
 */
package com.bj.lexueying.merchant.bean.response;

import java.util.List;

public class V1OrderDetail extends RespCommon {
    public Data data;

    public static class Data {
        /**
         * status is an int code next to the statusText and statusTips strings.
         */
        public int status;//订单状态
        public String phone;
        public String packageName;
        public String dateStr;
        public String[] customer;
        public String tel;
        public String orderId;
        public String productName;
        public String productId;
        /**
         * totalPrice, showPrice and unitPrice are Strings while couponPrice and refundPrice are
         * floats, so combining them needs parsing.
         */
        public String totalPrice;
        public String showPrice;
        public String kefutel;
        public String kefuwx;
        public String bed;
        public String remark;
        public String orderCode;
        public String shareImage;
        public String statusText;
        public String address;
        public String statusTips;
        public String leid;
        public String createTime;
        public String unitPrice;
        public int buyNum;//购买数量
        public float couponPrice;
        public float refundPrice;// 退款
        public String boughtAnnouncement; //公告文本内容
        public String merchant;
        public String roomName;
        public String payWay; //支付方式
        public String payTime; //支付时间
        public String latitude;
        public String longitude;
        public String expressAddress;
        public String nav;
        /**
         * orderCloseTime is an int, unlike createTime and payTime, which are strings.
         */
        public int orderCloseTime;
        public String distText;
        public String distCommission;
        public int templateId;
        public String ticketName;
        //分销
        public V1ShareBonus.RedShareBonus shareBonusInfo;
        public static class TripData {
            public String showPrice;
            public String dateStr;

        }

        /**
         * tripDate holds TripData rows of showPrice and dateStr, alongside the order-level
         * showPrice and dateStr fields.
         */
        public List<TripData> tripDate;
    }
}
