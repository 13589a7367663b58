// Stand-in for the chat UI kit (com.easemob.easeui): told when the user leaves a group, by removal
// or because the group is gone.
package com.easemob.easeui.ui;

import com.easemob.chat.GroupChangeListener;

public abstract class EaseGroupRemoveListener implements GroupChangeListener {

	public abstract void onUserRemoved(String groupId, String groupName);

	public abstract void onGroupDestroy(String groupId, String groupName);
}
