/*
 * Gson-filled page of products grouped by first-level class. Data holds the groups and a total
 * count; each Item holds its products, tags and tabs; each tab holds selectable entries that may
 * have sub-entries of their own.
 */
package com.bj.lexueying.merchant.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Products by first-level class. Item and everything below it are passed in a Bundle, so they are
 * Serializable.
 */
public class V1Products extends RespCommon {
    public Data data;

    public static class TagList implements Serializable {
        public String tagId;
        public String tagName;
        public boolean isSelect;
    }

    public static class Data {
        /**
         * Each Item is one first-level class, given by firstCid and firstCname.
         */
        public List<Item> list;
        public PageInfo pageInfo;

        public static class PageInfo {
            public int totalNumber;
        }

        public static class Item implements Serializable {
            public String firstCid;
            public String firstCname;
            public List<GoodsItem> products;
            public List<TagList> tagList;
            /**
             * Three levels hang below the item: TabList, its ThrCList entries, and their Sub
             * entries, the last two each with a name, a type and an isSelect flag.
             */
            public List<TabList> tabList;

            public static class TabList implements Serializable {
                public String tabId;// "2" three-level popup, "6" hotel tags
                public String tabName;
                public List<ThrCList> list;

                public static class ThrCList implements Serializable {
                    public String id;// "-1" all
                    public String name;
                    public String type;
                    public boolean isSelect;
                    public List<Sub> sub;

                    public static class Sub implements Serializable {
                        public String id;
                        public String name;
                        public String type;
                        public boolean isSelect;
                    }
                }
            }
        }
    }
}
