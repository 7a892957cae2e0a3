/*
 * Null-and-blank checks for strings, lists and other objects; the SIM lookup uses them to reject
 * empty identifiers.
 */
package cn.ixmebex.moblielibrary.common;

import java.util.List;

public class EmptyUtils {
    /**
     * 字符串是否为空
     */
    public static Boolean isBlank(String str) {
        // True for null, whitespace-only text or the literal text "null"; e.g. "  " and "null"
        // give true, "a" gives false.
        return str == null || str.length() == 0 || str.trim().length() == 0  || str.equals("null") || str.equals("")  ? true : false;
    }

    /**
     * 判断字符串是否不为空
     */
    public static Boolean isNotBlank(String str) {
        return str == null || str.length() == 0 || str.trim().length() == 0  || str.equals("null") || str.equals("")  ? false :true;
    }

    /** An object is not blank when its text is not. */
    public static Boolean isNotBlank(Object o) {
        // Tests the object's toString text, so an object that prints as "null" counts as blank.
        return o != null && isNotBlank(o.toString());
    }

    /**
     * 集合是否为空
     */
    public static boolean isEmpty(Object o) {
        // Only null, an empty List or a whitespace-only String count as empty; any other type,
        // such as a Set, gives false whatever it holds.
        boolean empty = false;
        if (o != null) {
            if (o instanceof List) {
                if (((List<?>) o).size() == 0) {
                    empty = true;
                }
            } else if (o instanceof String) {
                if (((String) o).trim().equals("")) {
                    empty = true;
                }
            } else {
                return empty;
            }
        } else {
            return true;
        }
        return empty;
    }

    /**
     * 集合是否不为空
     */
    public static Boolean isNotEmpty(Object o) {
        return !isEmpty(o) ;
    }
}
