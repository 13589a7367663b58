/*
 * Caches the label TextView of an order status row in the view tag.
 */
package cn.jalvador.penkr.adapter;

import android.widget.TextView;

public class OrderStatusHolder {
    public TextView label;
}
