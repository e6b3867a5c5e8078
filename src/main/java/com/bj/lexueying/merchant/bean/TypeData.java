/*
 * Holds a text label, two int image values and a list of type strings, set together in the
 * constructor and changeable afterwards through setters.
 */
package com.bj.lexueying.merchant.bean;

import java.util.List;

public class TypeData {
    private String text;
    private int imgDefalt;
    private int imgPress;
    private List<String> types;

    /**
     * The types list is stored as the caller's reference, not a copy, so the caller and getTypes
     * share one list.
     */
    public TypeData(String text, int imgDefalt, int imgPress, List<String> types) {
        this.text = text;
        this.imgDefalt = imgDefalt;
        this.imgPress = imgPress;
        this.types = types;
    }

    public int getImgDefalt() {
        return imgDefalt;
    }

    public int getImgPress() {
        return imgPress;
    }

    public String getText() {
        return text;
    }

    public List<String> getTypes() {
        return types;
    }

    public void setImgDefalt(int imgDefalt) {
        this.imgDefalt = imgDefalt;
    }

    public void setImgPress(int imgPress) {
        this.imgPress = imgPress;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }
}
