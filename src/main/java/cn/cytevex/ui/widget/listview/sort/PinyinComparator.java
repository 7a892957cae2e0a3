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
        if (rank(o1) == rank(o2)){
            return rank(o1) == 0 ? 0 : o1.getShortPinyin().compareTo(o2.getShortPinyin());
        }else if (o2.getSortKeyWord().contains("★")||o1.getSortKeyWord().equals("#")||o2.getSortKeyWord().equals("@")){
            return 1;
        }else if (o1.getSortKeyWord().contains("★")||o1.getSortKeyWord().equals("@")||o2.getSortKeyWord().equals("#")){
            return -1;
        }else {
            return o1.getShortPinyin().compareTo(o2.getShortPinyin());
        }
    }

    private static int rank(SortModel m) {
        String k = m.getSortKeyWord();
        if (k.contains("★")||k.equals("@")){
            return 0;
        }
        return k.equals("#") ? 2 : 1;
    }

}
