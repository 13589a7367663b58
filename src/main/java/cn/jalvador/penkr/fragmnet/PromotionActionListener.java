/*
 * Callback for promotion rows, given the adapter position of a tap or a long press.
 */
package cn.jalvador.penkr.fragmnet;

public interface PromotionActionListener {
    
    public void onItemClick(int position);
    
    public void onItemLongClick(int position);
}
