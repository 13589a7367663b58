/*
 * Handles one page of the order list. It hides the loading views, parses the orders, sorts this
 * batch by falling id and appends it to the fragment's orders. The last id of the batch becomes
 * the beforeOrder cursor for the next page. allLoaded and beforeOrder are the state the scroll
 * listener reads to ask for more, and when there are no orders at all the empty view is shown.
 */
package cn.jalvador.penkr.fragmnet;

import android.content.Context;
import android.view.View;

import cn.jalvador.library.http.AsyncHandler;
import cn.jalvador.library.util.JsonParser;
import cn.jalvador.library.util.Logger;
import cn.jalvador.penkr.model.OrderBasicInfo;
import cn.jalvador.penkr.model.PageDataModel.OrderData;

import java.util.Collections;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class OrderListResponseHandler extends AsyncHandler {
    final OrderListFragment fragment;

    OrderListResponseHandler(OrderListFragment orderListFragment, Context context) {
        super(context);
        fragment = orderListFragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The loading views are hidden before parsing, so they clear even when the body is not
        // valid JSON.
        fragment.hideLoading();
        boolean hasOrders = true;
        fragment.progressBar.setVisibility(View.GONE);
        Logger.instance.debug("order_list=" + new String(responseBody));
        try {
            JSONObject response = new JSONObject(new String(responseBody));
            // A code other than 0, or no code at all, leaves the list and the views as they were.
            if (response.optInt("code", -1) == 0) {
                List<OrderBasicInfo> list = JsonParser.fromJson(response.optString("data"), OrderData.class).orders;
                // allLoaded is set true when the batch is empty.
                if (fragment.isListEmpty(list)) {
                    fragment.allLoaded = true;
                } else {
                    fragment.allLoaded = false;
                }
                // Only the new batch is sorted, not the whole list, so each page stays after the
                // pages before it.
                Collections.sort(list, fragment.orderComparator);
                fragment.orders.addAll(list);
                // The list is empty after the append only when no order has come in on this page
                // or any earlier one.
                if (fragment.orders.size() == 0 || fragment.orders.isEmpty()) {
                    hasOrders = false;
                }
                if (hasOrders) {
                    // the id of the last order in this batch is used to request the next page
                    if (!fragment.allLoaded) {
                        fragment.beforeOrder = list.get(list.size() - 1).id;
                    }
                    fragment.hideEmptyView();
                    fragment.showRefresh();
                } else {
                    fragment.showEmptyView();
                }
                // The adapter is handed the fragment's full list each time, then redrawn.
                fragment.orderAdapter.setOrders(fragment.orders);
                fragment.orderAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            // Only JSON errors are caught here; in that case the orders stay as they were.
            e.printStackTrace();
        }
    }
}
