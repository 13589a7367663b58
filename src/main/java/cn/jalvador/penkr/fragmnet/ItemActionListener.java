/*
 * Callback for grid rows, given the adapter position of a tap or a long press.
 */
package cn.jalvador.penkr.fragmnet;

public interface ItemActionListener {
    
    public void onItemClick(int position);
    
    public void onItemLongClick(int position);
    
}
