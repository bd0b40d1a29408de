package com.evtetec.android.core.datamodel;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One attribute of a listing as the API sends it, e.g. key "mileage", name "Kilometerstand", unit
 * "km" and one value "150000". Select attributes carry the ids of their chosen values too.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CapiMpAttribute implements Serializable {

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Value implements Serializable {
        public String id;
        public String key;
        public String name;

        public Value() {
        }

        public Value(String id, String name) {
            this.id = id;
            this.key = id;
            this.name = name;
        }

        /**
         * The name trimmed, or "" without one; used to compare values of two versions of an ad.
         */
        @JsonIgnore
        public String getSanitizedName() {
            return name == null ? "" : name.trim();
        }
    }

    public String id;
    public String key;
    public String name;
    public String unit;
    public String attributeType;
    public List<Value> values = new ArrayList<>();

    /**
     * The value names joined with ", ", e.g. "Rood, Blauw"; "" without values.
     */
    @JsonIgnore
    public String getDisplayLabelFromValues() {
        List<String> names = new ArrayList<>();
        if (values != null) {
            for (Value value : values) {
                if (value != null && !TextUtils.isEmpty(value.name)) {
                    names.add(value.name);
                }
            }
        }
        return TextUtils.join(", ", names);
    }

    /**
     * The name of the first value; null without values.
     */
    @JsonIgnore
    public String getFirstValueName() {
        return values == null || values.isEmpty() || values.get(0) == null ? null : values.get(0).name;
    }

    /**
     * The names of the values as the API sent them, in their order.
     */
    @JsonIgnore
    public List<String> getRawValues() {
        List<String> names = new ArrayList<>();
        if (values != null) {
            for (Value value : values) {
                if (value != null) {
                    names.add(value.name);
                }
            }
        }
        return names;
    }

    /**
     * The first value as a search takes it: its id for select attributes, else its name.
     */
    @JsonIgnore
    public String getValueForSearch() {
        if (values == null || values.isEmpty() || values.get(0) == null) {
            return null;
        }
        Value first = values.get(0);
        return TextUtils.isEmpty(first.id) ? first.name : first.id;
    }
}
