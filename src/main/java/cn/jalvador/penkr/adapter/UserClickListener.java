/*
 * Click handler that UserViewHolder attaches to each row when a listener is given. It reports the
 * row's adapter position at click time, not the position at bind time.
 */
package cn.jalvador.penkr.adapter;

import android.view.View;

/**
 * Passes the holder's getAdapterPosition() value to onItemClick.
 */
class UserClickListener implements View.OnClickListener{

    final UserViewHolder holder;
    final UserAdapter adapter;
    final UserItemListener listener;

    UserClickListener(UserViewHolder holder, UserAdapter adapter,UserItemListener listener){
        this.holder = holder;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(holder.getAdapterPosition());
    }
}
