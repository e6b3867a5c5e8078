/*
 * Paging counters, shared by UserBean.SupplierBean, V1Comment and V1Msg as their pageInfo.
 */
package com.bj.lexueying.merchant.bean.response;

import java.io.Serializable;

public class PageInfoBase implements Serializable {

    public int page;
    public int pageSize;
    public int totalNumber;
    public int totalPage;

}
