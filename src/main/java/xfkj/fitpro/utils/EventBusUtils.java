/*
 * Posts an event on EventBus's default bus for its registered subscribers.
 */
package xfkj.fitpro.utils;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
