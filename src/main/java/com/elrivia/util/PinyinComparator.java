package com.elrivia.util;

import com.elrivia.respone.SortModel;

import java.util.Comparator;

/**
 * 拼音比较器："@"排在最前，"#"排在最后，其余按字母顺序
 */

public class PinyinComparator implements Comparator<SortModel> {

    /**
     * Equal letters compare equal; otherwise "@" on the left or "#" on the right sorts first, and
     * is checked before the reverse case; getSortLetters must not return null.
     */
    @Override
    public int compare(SortModel o1, SortModel o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        }
        if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }


}
