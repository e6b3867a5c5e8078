/*
 * Paged order list response: data holds its own PageInfo counters and a list of Order rows.
 */
package com.bj.lexueying.merchant.bean.response;

import java.util.List;

public class V1Orders extends RespCommon {
    
    public Data data;
    
    public static class Data {
    
        public PageInfo pageInfo;
        public List<Order> list;
        
        /**
         * This PageInfo mirrors PageInfoBase's four counters but is a separate class, so the two
         * are not interchangeable.
         */
        public static class PageInfo {
            public int page;
            public int pageSize;
            public int totalPage;
            public int totalNumber;
        }
        
        public static class Order {
            public String orderId;
            public String productName;
            public String dateStr;
            public String showPrice;
            public int templateId;
            public String statusText;
            public String thirduid;
            public String image;
            public int status;
        }
    }
}
