/*
 * Plain data holder for one row of the sorted list, with a getter and a setter for each field and
 * no checks on any of them.
 */
package cn.cytevex.ui.widget.listview.sort;

/**
 * One row of the letter-sorted list: a name, its pinyin, its section key and its place.
 */
public class SortModel {

    private String name;
    private String fullPinyin;
    private String shortPinyin;
    /**
     * SortAdapter takes the upper-cased first character of this as the row's section, so it must
     * be non-null and non-empty for every row shown there.
     */
    private String sortKeyWord;
    /**
     * Latitude and longitude stay 0.0 until they are set.
     */
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullPinyin() {
        return fullPinyin;
    }

    public void setFullPinyin(String fullPinyin) {
        this.fullPinyin = fullPinyin;
    }

    public String getShortPinyin() {
        return shortPinyin;
    }

    public void setShortPinyin(String shortPinyin) {
        this.shortPinyin = shortPinyin;
    }

    public String getSortKeyWord() {
        return sortKeyWord;
    }

    public void setSortKeyWord(String sortKeyWord) {
        this.sortKeyWord = sortKeyWord;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
