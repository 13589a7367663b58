// Stand-in for the chat SDK (com.easemob): groups. The stand-in has no group server, so it knows
// no groups.
package com.easemob.chat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();

	public static EMGroupManager getInstance() {
		return instance;
	}

	private final List<GroupChangeListener> groupChangeListeners = new CopyOnWriteArrayList<GroupChangeListener>();

	/** Kept for group events; the stand-in has no group server, so none come yet. */
	public void addGroupChangeListener(GroupChangeListener listener) {
		if (!groupChangeListeners.contains(listener)) {
			groupChangeListeners.add(listener);
		}
	}

	public void removeGroupChangeListener(GroupChangeListener listener) {
		groupChangeListeners.remove(listener);
	}

	/** Null when the group is unknown. */
	public EMGroup getGroup(String groupId) {
		return null;
	}
}
