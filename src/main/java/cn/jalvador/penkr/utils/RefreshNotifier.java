package cn.jalvador.penkr.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * The app's refresh events. notifyEvent(code) marks the code pending, tells every observer (the
 * code is also passed as the data) and clears the mark again, so isPending(code) is true only
 * inside the update() calls of that event, or of an event raised from within them.
 * <p>
 * Codes: 1003 reload the personal centre; 10001 reload discover activities; 10002 reload followed
 * customers; 10004 reload new customers; 10005 reload all contacts; 10008 contact list replaced
 * (reload conversations); 10009 profile changed (reload the personal centre); 10010 customers
 * changed (reload all three customer tabs); 10011 discover tab badge; 10012 personal tab badge;
 * 10013 hide the personal tab badge; 10016 forced sign-out notice (see JpushReceiver.pushMdfType);
 * 100014 show the new order red dot; 100015 hide it; 100016 customer tags saved.
 */
public class RefreshNotifier extends Observable {

    private static RefreshNotifier instance = null;
    private static final List<Integer> pendingEvents = new ArrayList<Integer>();

    public static synchronized RefreshNotifier getInstance() {
        if (instance == null) {
            instance = new RefreshNotifier();
        }
        return instance;
    }

    public static boolean isPending(int code) {
        synchronized (pendingEvents) {
            return pendingEvents.contains(code);
        }
    }

    public void notifyEvent(int code) {
        Integer event = Integer.valueOf(code);
        synchronized (pendingEvents) {
            pendingEvents.add(event);
        }
        try {
            setChanged();
            notifyObservers(event);
        } finally {
            synchronized (pendingEvents) {
                pendingEvents.remove(event);
            }
        }
    }
}
