/*
 * Serializable holder for a type string and links to a full image and its thumbnail.
 */
package com.bj.lexueying.merchant.ui.model.user.bean;

import java.io.Serializable;

public class PublicBean implements Serializable {
    public String style_type;//类型
    public String imgUrl;//大图链接
    public String thumb;//缩略图链接


}
