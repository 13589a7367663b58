package cn.jalvador.penkr.fragmnet;

import cn.jalvador.penkr.model.OrderBasicInfo;

import java.util.Comparator;

/**
 * Sorts orders by descending numeric id.
 */
class OrderIdComparator implements Comparator {
    final OrderListFragment fragment;

    OrderIdComparator(OrderListFragment orderListFragment) {
        fragment = orderListFragment;
    }

    // Orders with the larger numeric id come first.
    public int compareOrderIds(OrderBasicInfo orderBasicInfo, OrderBasicInfo orderBasicInfo2) {
        // Ids must parse as long or this throws. Example: ids "12" and "9" give -1, so 12 comes
        // first. Equality uses the strings, so "09" and "9" give -1 both ways.
        return Long.parseLong(orderBasicInfo2.id) > Long.parseLong(orderBasicInfo.id) ? 1 : orderBasicInfo2.id.equals(orderBasicInfo.id) ? 0 : -1;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareOrderIds((OrderBasicInfo) obj, (OrderBasicInfo) obj2);
    }
}
