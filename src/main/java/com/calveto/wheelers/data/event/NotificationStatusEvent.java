/*
 * Event with one flag, fixed at construction, telling whether a notification is currently showing.
 */
package com.calveto.wheelers.data.event;

public class NotificationStatusEvent{

    private boolean mNotificationShowing;

    public NotificationStatusEvent(boolean isShowing) {
        mNotificationShowing = isShowing;
    }

    public boolean isNotificationShowing() {
        return mNotificationShowing;
    }
}
