/*
 * Holds the avatar, name, online dot, index header views and two dividers of a user row, found
 * once by id so that UserAdapter only sets values and visibility.
 */
package cn.jalvador.penkr.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalvador.penkr.R;

public class UserViewHolder extends RecyclerView.ViewHolder {

	public ImageView avatar = null;
	public TextView nameText = null;
	public ImageView onlineDot = null;
	public LinearLayout indexLayout = null;
	public TextView indexText = null;
	public View itemDivider = null;
	public View sectionDivider = null;

	final UserAdapter owner;

	public UserViewHolder(UserAdapter userAdapter, View view, UserItemListener listener) {

		super(view);
		this.owner = userAdapter;

		avatar = (ImageView) view.findViewById(R.id.avatar_iv);
		nameText = (TextView) view.findViewById(R.id.name_text);
		onlineDot = (ImageView) view.findViewById(R.id.online_dot_iv);
		indexLayout = (LinearLayout) view.findViewById(R.id.index_layout);
		indexText = (TextView) view.findViewById(R.id.index_text);
		itemDivider = view.findViewById(R.id.divider);
		sectionDivider = view.findViewById(R.id.section_divider);
		// Click and long-click handlers are both attached only when a listener exists when the
		// holder is created; each reports the position at the time of the gesture.
		if(listener !=null){
			view.setOnClickListener(new UserClickListener(this,owner,listener));
			view.setOnLongClickListener(new UserLongClickListener(this,owner,listener));
		}
	}
}
