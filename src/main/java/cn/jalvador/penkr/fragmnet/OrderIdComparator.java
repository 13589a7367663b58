/*
 * Sorts orders so the largest id comes first, comparing ids as long numbers.
 */
package cn.jalvador.penkr.fragmnet;

import cn.jalvador.penkr.model.OrderBasicInfo;

import java.util.Comparator;

class OrderIdComparator implements Comparator {
    final OrderListFragment fragment;

    OrderIdComparator(OrderListFragment orderListFragment) {
        fragment = orderListFragment;
    }

    // Orders with the larger numeric id come first.
    public int compareOrderIds(OrderBasicInfo first, OrderBasicInfo second) {
        // Example: first id "5" and second id "9" give 1, so 9 sorts before 5; an id that is not a
        // number makes parseLong throw NumberFormatException.
        return Long.parseLong(second.id) > Long.parseLong(first.id) ? 1 : second.id.equals(first.id) ? 0 : -1;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareOrderIds((OrderBasicInfo) first, (OrderBasicInfo) second);
    }
}
