/*
 * Goods list item with public fields for display text, prices and two tag groups; styleType is the
 * only field a constructor sets.
 */
package com.bj.lexueying.merchant.bean.response;

import java.io.Serializable;

public class GoodsItem implements Serializable {

    public int styleType; // 样式类型

    /**
     * The no-argument constructor leaves styleType at 0.
     */
    public GoodsItem() {}

    public GoodsItem(int styleType) {
        this.styleType = styleType;
    }

    public String subTitle; // 商品副标题
    public String productId; //  商品详情id
    public String productName; //  商品名称
    public String image; //  商品图片链接
    public String address;// 商品地址
    public Tag tags;
    public Tag discountTags;// 折扣框
    public String discountNum; // 折扣数
    public String saleNum; //  已售数量
    public float showPrice; //  售价
    public String showText; // 字段封装的描述文字
    public String couponDesc; // 优惠券信息
    public String timeStr;// 时间描述
    public String crossPrice;// 划线金额
    public int templateId; // 模板ID

    /**
     * Tag is Serializable as well, which Java serialization needs for a GoodsItem holding tags or
     * discountTags; V1IndexTop reuses it.
     */
    public static class Tag implements Serializable {
        public String color;// 标签颜色
        public String[] list;// 标签数据
    }
}
