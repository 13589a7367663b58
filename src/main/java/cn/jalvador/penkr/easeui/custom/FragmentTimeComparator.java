/*
 * Same ordering as the list's comparator but held by the fragment: compare casts both arguments to
 * Pair and returns 1 when the second timestamp is larger, so times 5 and 9 put the 9 pair first;
 * equal times return 0.
 */
package cn.jalvador.penkr.easeui.custom;

import android.util.Pair;

import com.easemob.chat.EMConversation;

import java.util.Comparator;

class FragmentTimeComparator implements Comparator {

	final MyEaseConversationListFragment fragment;

	FragmentTimeComparator(MyEaseConversationListFragment fragment) {
		this.fragment = fragment;
	}

	public int compareByTime(Pair<Long, EMConversation> first, Pair<Long, EMConversation> second) {

		if (second.first == first.first || second.first.equals(first.first))
			return 0;
		else if (second.first.longValue() > first.first.longValue())
			return 1;
		else

			return -1;
	}

	public int compare(Object object1, Object object2) {
		return compareByTime((Pair) object1, (Pair) object2);
	}
}
