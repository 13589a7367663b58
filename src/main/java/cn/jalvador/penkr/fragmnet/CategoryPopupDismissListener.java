/*
 * Puts the arrow icon back whenever the category popup closes, whether it is tapped away or
 * dismissed from code.
 */
package cn.jalvador.penkr.fragmnet;

import android.widget.PopupWindow;

import cn.jalvador.penkr.R;

class CategoryPopupDismissListener implements PopupWindow.OnDismissListener {
    final GoodFragment fragment;

    CategoryPopupDismissListener(GoodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.categoryIcon.setImageResource(R.drawable.arrow);
    }
}
