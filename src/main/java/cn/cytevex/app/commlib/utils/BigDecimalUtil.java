/*
 * Rounds and combines decimal values. Most helpers build a BigDecimal from the double's shortest
 * decimal text (String.valueOf or Double.toString), so 0.1 counts as exactly 0.1; for example,
 * multiply(0.1, 3) gives 0.3, not 0.30000000000000004. keepStr starts instead from the exact
 * binary value of the double.
 */
package cn.cytevex.app.commlib.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class BigDecimalUtil {

    /**
     * 向上取整,不保留小数
     */
    public static String keepNoneUpString(Double price) {
        // ROUND_CEILING rounds toward positive infinity: 12.1 gives "13", and -12.9 gives "-12".
        return String.valueOf(BigDecimalUtil.keepCeiling(price, 0));
    }

    /**
     * 返回保留两位小数点的小数
     */
    public static String keepTwoHalfUpString(Double price) {
        // The result is the double's own text, so trailing zeros drop: 3.1 gives "3.1", not
        // "3.10".
        return String.valueOf(BigDecimalUtil.keep(price, 2));
    }

    /**
     * 只保留一位小数
     *
     * @param v 保留的数字
     * @return 四舍五入保留一位小数的值
     */
    public static double keepOne(Double v) {
        return keep(v, 1);

    }

    /**
     * @param v 保留的数字
     * @return 四舍五入精确到2位小数点的值
     */
    public static double keepTwo(Double v) {
        return BigDecimalUtil.keep(v, 2);
    }

    public static double keepTwo(String v) {
        return BigDecimalUtil.keep(Double.valueOf(v), 2);
    }

    /**
     * A null v becomes the text "null", which BigDecimal rejects with NumberFormatException; only
     * keepStr and roundStr map null to 0.
     */
    private static double keep(Double v, int scale) {

        return new BigDecimal(String.valueOf(v)).setScale(scale, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }


    private static BigDecimal keepCeiling(Double v, int scale) {

        return new BigDecimal(String.valueOf(v)).setScale(scale, BigDecimal.ROUND_CEILING);
    }


    /**
     * rounds to the nearest integer
     */
    public static double round(Double v) {
        // Math.round rounds halves upward, so 2.5 gives 3.0 and -2.5 gives -2.0; a null v throws
        // on unboxing.
        return Math.round(v);
    }

    public static double multiply(double v1, double v2) {

        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    public static int subtract(int v1, int v2) {

        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2).intValue();
    }

    public static double subtractForDouble(double v1, double... vs) {

        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        for (double v2 : vs) {
            BigDecimal b2 = new BigDecimal(Double.toString(v2));
            b1 = b1.subtract(b2);
        }
        return b1.doubleValue();
    }

    public static double add(double v1, double... vs) {

        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        for (double v2 : vs) {
            BigDecimal b2 = new BigDecimal(Double.toString(v2));
            b1 = b1.add(b2);
        }

        return b1.doubleValue();
    }

    public static String doubleTo2digit(double f) {
        // DecimalFormat rounds HALF_EVEN and uses the default locale's symbols, so 0.125 gives
        // "0.12", and some locales print a comma.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(f);
    }

    /**
     * 四舍五入处理
     * keepStr(2.5, 0) = 3
     * keepStr(2.01, 1) = 2.0
     * keepStr(null, 2) = 0.00
     */
    public static String keepStr(Double price, int scale) {
        if (price == null) {
            price = 0.0;
        }
        // new BigDecimal(double) keeps the binary error: 2.675 is stored slightly below 2.675, so
        // keepStr(2.675, 2) gives "2.67", while keepTwo(2.675) gives 2.68.
        BigDecimal v = new BigDecimal(price.doubleValue());
        return v.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 远离零方向进位处理
     * roundStr(2.5, 0) = 3
     * roundStr(2.01, 1) = 2.1
     * roundStr(null, 2) = 0.00
     */
    public static String roundStr(Double price, int scale) {
        if (price == null) {
            price = 0.0;
        }
        BigDecimal v = new BigDecimal(Double.toString(price));
        // ROUND_UP moves away from zero, so -2.01 at scale 1 gives "-2.1".
        return v.setScale(scale, BigDecimal.ROUND_UP).toString();
    }
}
