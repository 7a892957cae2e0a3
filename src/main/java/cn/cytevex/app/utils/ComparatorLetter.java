/*
 * Orders contacts by their index string with String.compareTo, so "A" precedes "B", and because
 * the comparison is case-sensitive, "Z" precedes "a". A null contact or null index compares as
 * equal.
 */
package cn.cytevex.app.utils;

import cn.cytevex.app.models.Contact;

import java.util.Comparator;

/**
 * 用于对mobileList按照字母的顺序排序
 */
public class ComparatorLetter implements Comparator<Contact> {

    @Override
    public int compare(Contact lhs, Contact rhs) {
        int result = 0;
        if (lhs == null || rhs == null) {
            return result;
        }
        String lhsSortLetters = lhs.getIndex();
        String rhsSortLetters = rhs.getIndex();
        if (lhsSortLetters == null || rhsSortLetters == null) {
            return result;
        }
        result = lhsSortLetters.compareTo(rhsSortLetters);
        return result;
    }
}
