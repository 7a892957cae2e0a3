/*
 * Null-or-empty checks for collections; isNotNull is just the negation, so null counts as empty.
 */
package cn.cytevex.app.commlib.utils;

import java.util.Collection;

public class ListUtils {

    public static boolean isNull(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotNull(Collection<?> list) {
        return !isNull(list);
    }
}
