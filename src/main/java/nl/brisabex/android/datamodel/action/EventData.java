package nl.brisabex.android.datamodel.action;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class EventData implements Serializable {
    public String category;
    public String action;
    public String label;
    public String eventType;
    public List<CustomDimension> customDimensions;

    /**
     * Filter the received events by the description that is given.
     * And track the found events through the analytics tracker
     * @param events The overall list of "events" received
     * @param eventType The desired events description
     */
    public static void trackEvent(List<EventData> events, String eventType) {
        // A null type or a null or empty list tracks nothing.
        if (eventType == null || events == null || events.isEmpty()) {
            return;
        }
        for (EventData event : events) {
            // An event without its own eventType matches every requested type. Otherwise the types
            // must be exactly equal.
            if (!TextUtils.isEmpty(event.eventType) && !eventType.equals(event.eventType)) {
                // Filter on the basis of the description given
                continue;
            }
            // Custom dimensions are set first, before the event itself is tracked.
            if(event.customDimensions != null && !event.customDimensions.isEmpty())
                for (CustomDimension customDimension : event.customDimensions)
                    MpAnalyticsTracker.setCustomDimension(customDimension.index, customDimension.value);
            // Track the event through the analytics tracker
            MpAnalyticsTracker.trackEventFromCapi(event.category, event.action, event.label);
        }
    }

    /**
     * Only index and value are passed to the tracker. The description is not used there.
     */
    public static class CustomDimension implements Serializable{
        public int index;
        public String description;
        public String value;
    }
}
