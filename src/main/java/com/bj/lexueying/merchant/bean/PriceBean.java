/*
 * Pair of price strings, oriPrice and lxyPrice, kept as text with no numeric parsing.
 */
package com.bj.lexueying.merchant.bean;

public class PriceBean {
    private String lxyPrice;
    private String oriPrice;

    /**
     * oriPrice comes first here although lxyPrice is declared first; both are Strings, so a swap
     * compiles.
     */
    public PriceBean(String oriPrice, String lxyPrice) {
        this.oriPrice = oriPrice;
        this.lxyPrice = lxyPrice;
    }

    public String getLxyPrice() {
        return lxyPrice;
    }

    public String getOriPrice() {
        return oriPrice;
    }

    public void setLxyPrice(String lxyPrice) {
        this.lxyPrice = lxyPrice;
    }

    public void setOriPrice(String oriPrice) {
        this.oriPrice = oriPrice;
    }
}
