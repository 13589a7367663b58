/*
 * Callbacks for a tap and a long press on a user row.
 */
package cn.jalvador.penkr.adapter;

public interface UserItemListener {

    void onItemClick(int position);
    void onItemLongClick(int position);

}
