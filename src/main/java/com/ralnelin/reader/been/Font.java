/*
 * A purchasable reading font, with its display name and download address.
 */
package com.ralnelin.reader.been;

/**
 * 阅读字体：商品类型 TYPE_FONT，fontUrl 为 .ttf 的下载地址
 */
public class Font extends CommodityAbs {
    public String fontName;
    public String fontUrl;
}
