// Stand-in for the chat SDK (com.easemob): told when the user leaves a group, by removal or
// because the group is gone.
package com.easemob.chat;

public interface GroupChangeListener {
	void onUserRemoved(String groupId, String groupName);

	void onGroupDestroy(String groupId, String groupName);
}
