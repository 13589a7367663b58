/*
 * Callback for a tap on a goods row, given that row's adapter position.
 */
package cn.jalvador.penkr.adapter;

public interface OnGoodsClickListener {
    public void onItemClick(int position);
}
