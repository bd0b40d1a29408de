/*
 * Holds the data for one analytics event of an alert action: category, action, label, type and
 * indexed custom dimensions.
 */
package nl.brisabex.android.datamodel.alerts;

import java.util.List;

public class EventData {
    public String eventType;
    public String category;
    public String action;
    public String label;
    public List<CustomDimension> customDimensions;

    public static class CustomDimension {
        public int index;
        public String value;
        public String description;
    }
}
