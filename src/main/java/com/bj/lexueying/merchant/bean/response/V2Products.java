/*
 * Gson-filled page of verification records: data holds the paging, the filter tabs, the records
 * themselves and a summary of counts and amounts. Each filter tab has typed entries, and each
 * entry may list tickets with a selection flag.
 */
package com.bj.lexueying.merchant.bean.response;

import java.util.List;

/**
 * The verification records: one page of them, their summary and the filter tabs.
 */
public class V2Products extends RespCommon {
    public Data data;

    public static class Data {
        public PageInfoBase pageInfo;
        public List<TabList> filter;
        public List<VerifyBean> list;
        public VerifyCountBean summary;

        public static class TabList {
            public String slug;// date, product, ticket, ordercode
            public String name;
            public List<TypeList> list;

            public static class TypeList {
                public String id;// "-1" the whole tab
                public String name;
                public String sourceType;
                /**
                 * Only present on entries that narrow further by ticket.
                 */
                public List<Tickets> tickets;
            }

            public static class Tickets {
                public String id;
                public String name;
                public boolean isSelect;
            }
        }
    }

    /**
     * One verification, its facts named as V1Code.Data names them.
     */
    public static class VerifyBean {
        public String orderId;
        public String productName;
        public String ticketName;
        public int num;
        public String verifiedTime;
        public float balancePrice;
    }

    /**
     * Summary totals: verifiedNum as an integer count, and balanceAmount as a float amount, like
     * each record's balancePrice.
     */
    public static class VerifyCountBean {
        public int verifiedNum;
        public float balanceAmount;
    }
}
