/*
 * Switches the order list to the status that was picked. It updates the title and the selected
 * index, resets paging, closes the popup, clears the list and loads the first page again.
 */
package cn.jalvador.penkr.fragmnet;

import android.view.View;
import android.widget.AdapterView;

import cn.jalvador.penkr.model.OrderStatus;

class OrderStatusItemClickListener implements AdapterView.OnItemClickListener {
    final OrderListFragment fragment;

    OrderStatusItemClickListener(OrderListFragment orderListFragment) {
        fragment = orderListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OrderStatus orderStatus = fragment.statusList.get(position);
        fragment.orderStatus = orderStatus.orderStatus;
        fragment.selectedStatusIndex = position;
        fragment.titleText.setText(orderStatus.orderStatusName);
        // Setting the cursor to null and allLoaded to false restarts paging; both must be reset
        // before loadOrders reads beforeOrder.
        fragment.beforeOrder = null;
        fragment.allLoaded = false;
        fragment.statusAdapter.setSelectedIndex(position);
        fragment.statusPopup.dismiss();
        // Clearing before the load keeps orders of the old status out of the new list.
        fragment.clearOrders();
        fragment.loadOrders(fragment.orderStatus, null, fragment.beforeOrder);
    }
}
