/*
 * Callback for a tap on a goods row, given its adapter position.
 */
package cn.jalvador.penkr.adapter;

public interface GoodsItemListener {

    void onItemClick(int position);

}
