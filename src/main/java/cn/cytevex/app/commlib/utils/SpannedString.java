/*
 * Holds one text fragment with an optional color, size and bold style and renders it as HTML for
 * Html.fromHtml, either alone through toSpanned or joined with others by SpannedBuffer.
 */
package cn.cytevex.app.commlib.utils;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

public class SpannedString {
    public static enum Size{Normal, Big, Small};
    public static enum Style{Normal, Bold};
    private String mContent = "";
    private String mColor = "";
    private Style mStyle = Style.Normal;
    private Size mSize = Size.Normal;


    public SpannedString(String content) {
        mContent = content;
    }

    public SpannedString(String content, Size size) {
        mContent = content;
        mSize = size;
    }

    public SpannedString(String content, Style style) {
        mContent = content;
        mStyle = style;
    }

    public SpannedString(String content, String color) {
        mContent = content;
        mColor = color;
    }

    public SpannedString(String content, String color, Size size) {
        mContent = content;
        mColor = color;
        mSize = size;
    }

    public SpannedString(String content, String color, Style style) {
        mContent = content;
        mColor = color;
        mStyle = style;
    }

    public SpannedString(String content, String color, Style style, Size size) {
        mContent = content;
        mColor = color;
        mStyle = style;
        mSize = size;
    }

    /**
     * Wraps from the inside out: size tag first, then a font tag, then a bold tag. For content 5,
     * color #FF0000, Bold and Big, a big tag sits inside a font tag carrying color='#FF0000', and
     * that sits inside a B tag. With no color an empty font tag is still added. Content and color
     * are inserted as is, so markup characters in them are parsed as HTML.
     */
    public String getWrapString() {
        String wrapString = mContent;
        if(mSize == Size.Big) {
            wrapString = "<big>" + mContent + "</big>";
        } else if(mSize == Size.Small) {
            wrapString = "<small>" + mContent + "</small>";
        }

        if(!TextUtils.isEmpty(mColor)) {
            wrapString = "<font color='" + mColor + "'>" + wrapString + "</font>";
        } else {
            wrapString = "<font>" + wrapString + "</font>";
        }

        if(mStyle == Style.Bold) {
            wrapString = "<B>" + wrapString + "</B>";
        }
        return wrapString;
    }

    public Spanned toSpanned() {
        return Html.fromHtml(getWrapString());
    }
}
