/*
 * However the status popup closes, this clears the fragment's popupShowing flag and turns the
 * filter arrow back to pointing down.
 */
package cn.jalvador.penkr.fragmnet;

import android.widget.PopupWindow;

import cn.jalvador.penkr.R;

class StatusPopupDismissListener implements PopupWindow.OnDismissListener {
    final OrderListFragment fragment;

    StatusPopupDismissListener(OrderListFragment orderListFragment) {
        fragment = orderListFragment;
    }

    @Override
    public void onDismiss() {
        fragment.popupShowing = false;
        fragment.filterIcon.setImageResource(R.mipmap.icon_arrow_down);
    }
}
