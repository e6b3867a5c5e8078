/*
 * Gson-filled supplier page: pageInfo for paging and a list of UserBean.Supplier entries.
 */
package com.bj.lexueying.merchant.bean.response;

import java.util.List;

/**
 * One page of the account's suppliers, the same shape as UserBean.SupplierBean.
 */
public class V1Suppliers extends RespCommon {
    public Data data;

    public static class Data {
        public PageInfoBase pageInfo;
        public List<UserBean.Supplier> list;
    }
}
