/*
 * Plain holder for the views of one conversation row; it has no logic, and its package-private
 * fields are filled and read directly by the code that binds rows.
 */
package cn.jalvador.penkr.easeui.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ConversationViewHolder {
	TextView nameView;
	TextView lastMessageView;
	TextView unreadView;
	TextView timeView;
	ImageView statusIcon;
	ImageView avatarView;
	RelativeLayout itemLayout;
	View msgStateView;
}
