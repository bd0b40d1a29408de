/*
 * Holds one page of alerts as read from JSON, with an unread count, paging limit and offset, and
 * event data; trackAvailableEvent hands that event list and a name to EventData.trackEvent.
 */
package ecg.horizon.android.alerts.datamodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import nl.brisabex.android.datamodel.action.EventData;

public class Alerts implements Serializable {

    @JsonProperty("unreadNotificationsCount")
    public Integer unreadAlertsCount;

    public Integer limit;
    public Integer offset;

    @JsonProperty("notificationList")
    public List<Alert> alertList;

    public List<EventData> events;

    public void trackAvailableEvent(String eventName) {
        EventData.trackEvent(events, eventName);
    }
}
