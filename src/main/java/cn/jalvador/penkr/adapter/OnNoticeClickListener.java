/*
 * Callback for a tap on a notice row, given that row's adapter position.
 */
package cn.jalvador.penkr.adapter;

public interface OnNoticeClickListener {
    public void onItemClick(int position);
}
