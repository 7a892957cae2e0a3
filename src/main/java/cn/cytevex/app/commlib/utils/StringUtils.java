/*
 * Static text helpers for views: emptiness checks, number and phone formatting, character
 * filtering, emoji detection, a bus city list message, and builders that add color and dip size
 * spans. The methods are independent. Only checkBusCity reaches application state, through the
 * database helper of BaseApplication.
 */
package cn.cytevex.app.commlib.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import cn.cytevex.app.commlib.base.BaseApplication;
import cn.cytevex.app.commlib.db.BusCity;

import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StringUtils {
    /**
     * Counts null, whitespace-only text and the literal "null" as empty; isNotEmpty(String) is its
     * exact negation.
     */
    public static Boolean isEmpty(String str) {
        if (str == null || str.length() == 0 || str.trim().length() == 0 || str.equals("null") || str.equals("")) {
            return true;
        } else {
            return false;
        }
    }

    public static Boolean isNotEmpty(String str) {
        if (str == null || str.length() == 0 || str.trim().length() == 0 || str.equals("null") || str.equals("")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 是否不为空
     * @param str
     * @return
     */
    public static Boolean isNotEmpty(String... str) {
        if (str != null) {
            for (String s : str) {
                if (s == null || s.length() < 1) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
    /**
     * DecimalFormat rounds half-even with the default locale's separator. Here 3.14159 gives
     * "3.14" and 2 gives "2.00"; in the method below 2.5 gives "2" and 3.5 gives "4".
     */
    public static String formatDouble( double original ){
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(original);
    }
    public static String formatDoubleWithoutDecimal( double original ){
        DecimalFormat df = new DecimalFormat("0");
        return df.format(original);
    }
    /**
     * Returns an empty string once cityName contains any stored abbreviation. Otherwise it joins
     * all abbreviations as a Chinese list: A, B, C give "A、B和C", and one city gives "A". A null
     * list gives an empty string. cityName must be non-null when the list has entries.
     */
    public static String checkBusCity(String cityName){
        StringBuffer cityS = new StringBuffer();
        List<BusCity> cityList = BaseApplication.getInstance().getDBHelper().getBusCityList();
        for (int i = 0; cityList != null && i < cityList.size(); i++) {
            BusCity city = cityList.get(i);
            if(i==0){
                cityS.append(city.getAbbr());
            }else if (i < cityList.size() - 1) {
                cityS.append("、" + city.getAbbr());
            } else{
                cityS.append("和"+city.getAbbr());
            }
            if (cityName.contains(city.getAbbr())) {
                return "";
            }
        }
        return cityS.toString();
    }

    /**
     * Appends text to builder, or to a new builder when null, and sizes only the appended range in
     * dip. For builder "ab" and text "cde" the span covers 2 to 5. Passing null starts a chain of
     * calls.
     */
    public static SpannableStringBuilder getSpStringBuilder(SpannableStringBuilder builder, String text, int textSize) {
        if(builder == null) {
            builder = new SpannableStringBuilder();
        }
        int start = builder.toString().length();
        int end = start + text.length();
        builder.append(text);
        builder.setSpan(new AbsoluteSizeSpan(textSize, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    public static SpannableStringBuilder getSpStringBuilder(SpannableStringBuilder builder, String text, int color, int textSize) {
        if(builder == null) {
            builder = new SpannableStringBuilder();
        }
        int start = builder.toString().length();
        int end = start + text.length();
        builder.append(text);
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(textSize, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    /**
     * 过滤特殊字符
     *
     * @param str
     * @return
     * @throws PatternSyntaxException
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // 清除掉所有特殊字符
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        // Keeps only ASCII letters, digits and CJK ideographs from U+4E00 to U+9FA5, so "a b-1中!"
        // becomes "ab1中".
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * 检测是否有emoji字符
     *
     * @param source
     * @return 含有emoji字符时返回true
     */
    public static boolean containsEmoji(String source) {
        // True as soon as one char falls outside the set isEmojiCharacter accepts. That means
        // controls other than NUL, tab, LF and CR, any surrogate half from 0xD800 to 0xDFFF, or
        // 0xFFFE and 0xFFFF. Characters above the basic plane are stored as surrogate pairs, so
        // all of them count.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是非Emoji的普通字符
     *
     * @param codePoint 比较的单个字符
     * @return
     */
    public static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));

    }

    /**
     * 格式化手机号
     */
    public static String formatPhone(String phone) {
        // Removes spaces and regroups as 3-4-4 only at exactly 11 characters, so "123 45678901"
        // becomes "123 4567 8901". Null and empty input are returned unchanged.
        if (!TextUtils.isEmpty(phone)) {
            phone = phone.replace(" ", "");
            if (phone.length() == 11) {
                phone = phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7, phone.length());
            }
        }
        return phone;
    }

    /**
     * 格式化手机号
     */
    public static String formatPhoneForSecret(String phone) {
        // Masks characters 3 to 6, so "12345678901" gives "123****8901". Characters past the
        // eleventh are dropped.
        if (!TextUtils.isEmpty(phone) && phone.length() >= 11) {
            phone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
        }
        return phone;
    }

    public static void setSectionTextColor(TextView textView, String text, String section, int color, int dip) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Only the first occurrence is styled. section must occur in text, because an index of -1
        // makes setSpan throw.
        int startPosition = text.indexOf(section);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(dip, true);
        builder.setSpan(colorSpan, startPosition, startPosition + section.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(sizeSpan, startPosition, startPosition + section.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

}
