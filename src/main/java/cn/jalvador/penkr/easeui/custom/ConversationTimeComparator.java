/*
 * Sorts Pairs of timestamp and conversation newest first: compare returns 1 when the second pair's
 * time is larger, so times 100 and 200 put the 200 pair first. Equal times give 0, and elements
 * that are not Pairs fail the cast.
 */
package cn.jalvador.penkr.easeui.custom;

import android.util.Pair;

import com.easemob.chat.EMConversation;

import java.util.Comparator;

class ConversationTimeComparator implements Comparator {

	final MyEaseConversationList list;

	ConversationTimeComparator(MyEaseConversationList list) {
		this.list = list;
	}

	public int compareByTime(Pair<Long, EMConversation> first, Pair<Long, EMConversation> second) {

		if (second.first == first.first || second.first.equals(first.first))
			return 0;
		else if (second.first.longValue() > first.first.longValue())
			return 1;
		else

			return -1;
	}

	@Override
	public int compare(Object object1, Object object2) {
		return compareByTime((Pair) object1, (Pair) object2);
	}
}
