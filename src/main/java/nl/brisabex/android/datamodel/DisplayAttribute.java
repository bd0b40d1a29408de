/*
 * Describes one attribute of a category's ad form: its key and labels, its type, limits and
 * allowed values, and whether it is mandatory or editable. Type checks compare attributeType with
 * the type constants of SyiSelectedAttribute.
 */
package nl.brisabex.android.datamodel;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import androidx.annotation.Keep;

@Keep
public class DisplayAttribute implements Serializable {

    /**
     * Filled once, when the class loads, with the numeric and text type names. A null or any other
     * type is not in the set, so isAttributeWithInputField returns false for it.
     */
    private static final Set<String> ATTRS_WITH_INPUT_FIELD = new HashSet<>();

    static {
        ATTRS_WITH_INPUT_FIELD.add(SyiSelectedAttribute.NUMERIC_TYPE);
        ATTRS_WITH_INPUT_FIELD.add(SyiSelectedAttribute.TEXT_TYPE);
    }

    public Integer sortOrder;

    public String key;

    public String name;

    public String label;

    public String attributeType;
    public boolean mandatory;

    public boolean editable;
    public String unit;
    public Long minAllowedValue;
    public Long maxAllowedValue;
    public Integer categoryId;
    public String etag;
    public List<Value> supportedValues;

    public boolean isAttributeWithInputField() {
        return ATTRS_WITH_INPUT_FIELD.contains(attributeType);
    }

    public boolean isMandatoryAttribute() {
        return mandatory;
    }

    public boolean isNumeric() {
        return SyiSelectedAttribute.NUMERIC_TYPE.equals(attributeType);
    }

    public static class Value implements Serializable {
        public String label;
        public String key;
        public String id;
        public String name;
    }
}
