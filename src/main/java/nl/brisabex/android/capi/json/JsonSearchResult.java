package nl.brisabex.android.capi.json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonValue;

import nl.brisabex.android.datamodel.CapiAd;

/**
 * The answer to a search: the listings found, how many there are in all and the histograms
 * (counts per category, attributes to refine on).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JsonSearchResult implements Serializable {

    /**
     * How an attribute is chosen: one value, several values, a number or a range, or free text.
     */
    public enum AttributeType {
        SINGLE_SELECT("SINGLE_SELECT"),
        MULTI_SELECT("MULTI_SELECT"),
        NUMERIC("NUMERIC"),
        RANGE("RANGE"),
        TEXT("TEXT");

        private final String value;

        AttributeType(String value) {
            this.value = value;
        }

        @JsonValue
        public String toValue() {
            return value;
        }

        /**
         * An unknown value gives SINGLE_SELECT.
         */
        @JsonCreator
        public static AttributeType forValue(String value) {
            for (AttributeType type : values()) {
                if (type.value.equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return SINGLE_SELECT;
        }
    }

    /**
     * One value of a search attribute, with the number of listings that have it.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SearchAttributeValue implements Serializable {
        public String id;
        public String name;
        public int count;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        @JsonIgnore
        private Integer numericValue;

        /**
         * The number set for this value, else the name read as a whole number, e.g. "2010" gives
         * 2010; 0 when it is not one.
         */
        @JsonIgnore
        public int getNumericValue() {
            if (numericValue != null) {
                return numericValue;
            }
            if (name == null) {
                return 0;
            }
            try {
                return Integer.parseInt(name.replaceAll("[^0-9-]", ""));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        @JsonIgnore
        public void setNumericValue(int numericValue) {
            this.numericValue = numericValue;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * An attribute to refine a search on, e.g. id "brand", name "Merk", with its values.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SearchAttribute implements Serializable {
        public String id;
        public String key;
        public String name;
        public AttributeType attributeType = AttributeType.SINGLE_SELECT;
        public List<SearchAttributeValue> values = new ArrayList<>();

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public List<SearchAttributeValue> getValues() {
            return values;
        }
    }

    public List<CapiAd> listings = new ArrayList<>();
    public Histograms searchHistograms;
    public Integer numFound;
    public boolean bigViewAllowed;
    public List<String> sortableFields;
    public Map<String, Object> analytics;
}
