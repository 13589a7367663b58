/*
 * Builds, once at class load, a lookup from chat notifier event ordinals to case numbers; events
 * not listed keep the array default of 0.
 */
package cn.jalvador.penkr.activity;

import com.easemob.EMNotifierEvent;

// Maps EMNotifierEvent.Event constants to the case indexes used when switching on them.
class EventSwitchMap {
    static final int[] caseByEvent = new int[EMNotifierEvent.Event.values().length];

    static {
        // Each entry has its own try, so a constant missing at runtime leaves only that slot at 0.
        try {
            caseByEvent[EMNotifierEvent.Event.EventNewMessage.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseByEvent[EMNotifierEvent.Event.EventOfflineMessage.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseByEvent[EMNotifierEvent.Event.EventConversationListChanged.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
