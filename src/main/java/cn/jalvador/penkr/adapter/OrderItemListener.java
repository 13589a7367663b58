/*
 * Callback for a tap on an order row, given its adapter position.
 */
package cn.jalvador.penkr.adapter;

public interface OrderItemListener {

    void onItemClick(int position);

}
