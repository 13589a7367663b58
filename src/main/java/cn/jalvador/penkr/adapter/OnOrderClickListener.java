/*
 * Callback for a tap on an order row, given that row's adapter position.
 */
package cn.jalvador.penkr.adapter;

public interface OnOrderClickListener {
    public void onItemClick(int position);
}
