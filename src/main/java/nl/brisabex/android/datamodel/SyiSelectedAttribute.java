/*
 * Holds one attribute value chosen for an ad being placed: the owning partial ad id, the attribute
 * key, the entered value and the attribute type. The type is one of the type name constants that
 * DisplayAttribute also uses. Equality and hashing use only the type and key, so a set keeps one
 * entry per key and type, and changing a value leaves the hash unchanged. Jackson skips a property
 * named partial_ad_id.
 */
package nl.brisabex.android.datamodel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.function.Predicate;

import androidx.annotation.NonNull;
import unnamed.StringUtils;

@JsonIgnoreProperties("partial_ad_id")
public class SyiSelectedAttribute implements Serializable {

    public static final String NUMERIC_TYPE = "NUMERIC";
    public static final String SINGLE_SELECT_TYPE = "SINGLE_SELECT";
    public static final String MULTI_SELECT_TYPE = "MULTI_SELECT";
    public static final String TEXT_TYPE = "TEXT";
    /**
     * Keeps attributes with a non-blank value, as decided by hasValue; it can be used as a stream
     * filter.
     */
    public static final Predicate<SyiSelectedAttribute> NON_EMPTY_VALUE = SyiSelectedAttribute::hasValue;

    /**
     * Left mutable, unlike key and attributeType, and not part of equality.
     */
    public Long partialAdId;
    public final String key;
    public String value;
    public final String attributeType;

    public SyiSelectedAttribute(Long partialAdId, String key, String value, String attributeType) {
        this.partialAdId = partialAdId;
        this.key = key;
        this.value = value;
        this.attributeType = attributeType;
    }

    /**
     * Value and partialAdId are not compared, only attributeType and key.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        // instanceof also accepts subclasses, unlike the getClass checks in the other models.
        if (!(object instanceof SyiSelectedAttribute)) {
            return false;
        }

        SyiSelectedAttribute other = (SyiSelectedAttribute) object;

        // Types are compared first and null-safely; a null type equals only a null type.
        if (attributeType == null) {
            if (other.getAttributeType() != null) {
                return false;
            }
        } else if (!attributeType.equals(other.getAttributeType())) {
            return false;
        }

        // Numeric keys must match, and null matches only null. Other types compare their keys the
        // same way.
        if (isNumeric()) {
            // numeric attributes compare their keys null-safely
            if (key == null) {
                if (other.key != null) {
                    return false;
                }
            } else if (!key.equals(other.key)) {
                return false;
            }
            return true;
        }

        // attribute types are not numeric
        return key == null ? other.key == null : key.equals(other.key);
    }

    public String getAttributeType() {
        return attributeType;
    }

    public boolean hasValue() {
        // The value is trimmed before the emptiness check, so a value made only of spaces counts
        // as having no value.
        return value != null && StringUtils.isNotEmpty(value.trim());
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Built from key and type only, matching equals.
        result = prime * result + ((key == null) ? 0 : key.hashCode());
        result = prime * result + ((attributeType == null) ? 0 : attributeType.hashCode());
        return result;
    }

    /**
     * The shipping choice of an ad is a single-select attribute.
     */
    public static SyiSelectedAttribute createShippingAttribute(Long partialAdId, String key, String value) {
        return new SyiSelectedAttribute(partialAdId, key, value, SINGLE_SELECT_TYPE);
    }

    /**
     * Each type check compares the constant with the field, so a null type makes all four checks
     * return false.
     */
    public boolean isMultiSelect() {
        return MULTI_SELECT_TYPE.equals(attributeType);
    }

    public boolean isNumeric() {
        return NUMERIC_TYPE.equals(attributeType);
    }

    public boolean isSingleSelect() {
        return SINGLE_SELECT_TYPE.equals(attributeType);
    }

    public boolean isText() {
        return TEXT_TYPE.equals(attributeType);
    }

    @NonNull
    @Override
    public String toString() {
        // Shows the key and value; a null prints as null.
        return key + ": " + value;
    }
}
