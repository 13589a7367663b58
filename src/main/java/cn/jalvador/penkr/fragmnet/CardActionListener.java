/*
 * Callback for card rows, given the adapter position of a tap or a long press.
 */
package cn.jalvador.penkr.fragmnet;

/**
 * 卡劵列表监听
 */
public interface CardActionListener {
    
    public void onItemClick(int position);
    
    public void onItemLongClick(int position);
    
}
