/*
 * Callback that receives the adapter position of a clicked guide row.
 */
package cn.jalvador.penkr.fragmnet;

public interface GuideItemCallback {
    void onItemClick(int position);
}
