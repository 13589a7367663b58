/*
 * RecyclerView adapter for User rows from adapter_online_user. Each row shows an avatar, a name
 * and an online dot, and when showIndex is set, a letter header above the first user of each
 * initial. The name and index letter use alias and alias_py, and fall back to nickname and
 * nickname_py when the alias is empty. The listener is passed to each UserViewHolder when it is
 * created.
 */
package cn.jalvador.penkr.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.jalvador.library.image.ImageDisplayHelper;
import cn.jalvador.penkr.R;
import cn.jalvador.penkr.model.User;

import java.util.ArrayList;
import java.util.List;

public class UserAdapter extends RecyclerView.Adapter {

	private Context context = null;
	private boolean showIndex = false;
	private UserItemListener listener = null;
	private List<User> users = new ArrayList<User>();

	public UserAdapter(Context context) {
		super();
		this.context = context;
		this.showIndex = false;
	}

	public UserAdapter(Context context, boolean showIndex) {
		super();
		this.context = context;
		this.showIndex = showIndex;
	}

	@Override
	public int getItemCount() {
		return (users == null) ? 0 : users.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		final RelativeLayout row = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.adapter_online_user, null);
		return new UserViewHolder(this, row, listener);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

		UserViewHolder userViewHolder = (UserViewHolder) holder;
		ImageDisplayHelper.displayRoundedImage(users.get(position).avatar_url, userViewHolder.avatar, 8, !users.get(position).sex.equals("1"));
		userViewHolder.nameText.setText(TextUtils.isEmpty(users.get(position).alias) ? users.get(position).nickname : users.get(position).alias);
		//是否在线
		if (isOnline(position))
		{
			// Online users get a green dot and full alpha 255; others get a gray dot and alpha 100
			// out of 255.
			userViewHolder.onlineDot.setImageResource(R.drawable.green_dot);
			userViewHolder.avatar.setAlpha(255);
		} else
		{
			userViewHolder.onlineDot.setImageResource(R.drawable.gray_dot);
			userViewHolder.avatar.setAlpha(100);
		}
		if (showIndex)
		{
			// With the index on, the section divider is always hidden; with it off, none of the
			// index views are touched.
			userViewHolder.sectionDivider.setVisibility(View.GONE);

			int section;
			String pinYinName = TextUtils.isEmpty(users.get(position).alias_py) ? users
					.get(position).nickname_py : users.get(position).alias_py;
			section = getSectionKey(position, pinYinName);

			// Only the first user with a given initial shows the letter header, so users should be
			// grouped by initial. With py names an, bo and bei, position 1 shows B and position 2
			// shows a divider.
			if (position == positionForSection(section))
			{
				userViewHolder.itemDivider.setVisibility(View.GONE);
				userViewHolder.indexLayout.setVisibility(View.VISIBLE);
				userViewHolder.indexText.setText("" + pinYinName.toUpperCase().charAt(0));
			} else
			{
				userViewHolder.indexLayout.setVisibility(View.GONE);
				userViewHolder.itemDivider.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setListener(UserItemListener listener) {
		this.listener = listener;
	}

	public void setUsers(List<User> users) {
		this.users = users;
	}

	public boolean isOnline(int position) {
		long lastTime = users.get(position).last_time;
		long currentTime = System.currentTimeMillis() / 1000;
		// last_time is compared in seconds, as currentTime is. A user counts as online when
		// last_time is positive and less than 48 hours (172800 seconds) old.
		return lastTime > 0 && (currentTime - lastTime) < 60 * 60 * 48;
	}

	/**
	 * Scans from the start and returns the first position whose upper-case initial, as a char
	 * code, equals section, or -1 if there is none.
	 */
	public int positionForSection(int section) {
		for (int i = 0; i < getItemCount(); i++) {
			int sortLetter;
			String pinYinName = TextUtils.isEmpty(users.get(i).alias_py) ? users
					.get(i).nickname_py : users.get(i).alias_py;
			sortLetter = pinYinName.toUpperCase().charAt(0);
			if (sortLetter == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the char code of the upper-case first character of pinYinName; position is not used.
	 */
	public int getSectionKey(int position, String pinYinName) {
		return pinYinName.toUpperCase().charAt(0);
	}

}
