package cn.jalvador.penkr.utils;

import cn.jalvador.penkr.model.CatInfo;

import java.util.Comparator;

/**
 * 按order排序: ascending numeric p_order; a missing or non-numeric p_order counts as 0.
 */
public class CatInfoOrderComparator implements Comparator<CatInfo> {

    public int orderOf(CatInfo catInfo) {
        try {
            return Integer.parseInt(catInfo.p_order.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int compare(CatInfo left, CatInfo right) {
        int l = orderOf(left);
        int r = orderOf(right);
        return l < r ? -1 : (l == r ? 0 : 1);
    }
}
