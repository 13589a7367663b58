/*
 * Scrolls the member list to the first entry of the letter chosen in the index bar.
 */
package cn.jalvador.penkr.fragmnet;

import cn.jalvador.library.view.LetterIndexListener;

/** 
 * 会员列表索引监听
 */
class CustomerIndexListener implements LetterIndexListener {
    
    final CustomerContactTapFragment fragment;
    
    CustomerIndexListener(CustomerContactTapFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onLetterSelected(String letter) {
        // Only the first character of the letter string is used.
        int position = fragment.adapter.positionForSection(letter.charAt(0));
        // -1 means no entry starts with that letter, and the list stays where it is.
        if (position != -1) {
            fragment.recyclerView.scrollToPosition(position);
        }
    }
}
