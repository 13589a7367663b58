package cn.jalvador.penkr.adapter;

import android.view.View;

/**
 * Passes getAdapterPosition() to onItemLongClick and returns true, so the long press is consumed.
 */
class UserLongClickListener implements View.OnLongClickListener{

    final UserViewHolder holder;
    final UserAdapter adapter;
    final UserItemListener listener;

    UserLongClickListener(UserViewHolder holder, UserAdapter adapter,UserItemListener listener){
        this.holder = holder;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public boolean onLongClick(View v) {
        listener.onItemLongClick(holder.getAdapterPosition());
        return true;
    }
}
