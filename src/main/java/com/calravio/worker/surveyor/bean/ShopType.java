/*
 * Item categories, each with a numeric code and a Chinese display label, plus lookups by label or
 * by code string that fall back to InvalidType.
 */
package com.calravio.worker.surveyor.bean;

import com.beldaria.library.util.Utils;

public enum ShopType {
    standard(1,"标准商品"),
    assist(2,"辅助商品"),
    other(3,"其他商品"),
    custom(4,"自定义"),

    InvalidType(-1,"");
    public int type;
    public String name;

    private ShopType(int type, String name) {
        this.type = type;
        this.name = name;
    }
    /**
     * Compares each constant's label with name and keeps the last match; a null name matches
     * nothing and gives InvalidType.
     */
    public static ShopType getShopType(String name) {
        ShopType shopType = InvalidType;
        for (ShopType item : values()) {
            if (item.name.equals(name)) {
                shopType = item;
            }
        }
        return shopType;
    }
    /**
     * Text that Utils.isNumeric rejects returns InvalidType before any parsing; otherwise "2"
     * parses to 2 and maps to assist, and a number with no constant, such as "7", stays
     * InvalidType.
     */
    public static ShopType getShopTypeFromType(String type) {
        ShopType shopType = InvalidType;
        int i;
        if (Utils.isNumeric(type)) {
             i = Integer.valueOf(type);
        }else {
            return InvalidType;
        }

        for (ShopType item : values()) {
            if (item.type == i) {
                shopType = item;
            }
        }
        return shopType;
    }



}
