/*
 * Jackson binding: the JSON field ads_search_options maps to Ad, whose attributes list holds
 * DisplayAttribute entries.
 */
package nl.brisabex.android.capi.json;

import java.util.List;

import nl.brisabex.android.datamodel.DisplayAttribute;

import org.codehaus.jackson.annotate.JsonProperty;

public class JsonSearchAttributesWrapper {
    @JsonProperty ("ads_search_options")
    public Ad ad;

    public static class Ad {
        public List<DisplayAttribute> attributes;
    }
}
