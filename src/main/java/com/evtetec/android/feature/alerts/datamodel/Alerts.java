/*
 * Holds the notification list and unread count, bound from JSON under their server names, along
 * with a list of events. trackAvailableEvent hands that list and a name to EventData for tracking.
 */
package com.evtetec.android.feature.alerts.datamodel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.evtetec.android.core.utils.action.EventData;

import java.io.Serializable;
import java.util.List;

import unnamed.Notification;

public class Alerts implements Serializable {

    @JsonProperty("notificationList")
    public List<Notification> alertList;

    @JsonProperty("unreadNotificationsCount")
    public Integer unreadAlertsCount;

    public List<EventData> events;

    public void trackAvailableEvent(String eventName) {
        EventData.trackEvent(events, eventName);
    }
}
