package cn.cytevex.ui.widget.listview.sort;

import java.util.Comparator;

/**
 * 自定义比较器
 */
public class PinyinComparator implements Comparator<SortModel> {

    /**
     * Keys containing "★" or equal to "@" sort first, in the order given, and "#" sorts last.
     * Everything else is ordered by short pinyin.
     */
    @Override
    public int compare(SortModel o1, SortModel o2) {
        int r1 = rank(o1), r2 = rank(o2);
        if (r1 != r2){
            return r1 - r2;
        }
        return r1 == 0 ? 0 : o1.getShortPinyin().compareTo(o2.getShortPinyin());
    }

    /** 0 for "★" or "@" keys, 2 for "#", 1 for the rest: the order of the groups. */
    private static int rank(SortModel m) {
        String k = m.getSortKeyWord();
        if (k.contains("★")||k.equals("@")){
            return 0;
        }
        return k.equals("#") ? 2 : 1;
    }

}
