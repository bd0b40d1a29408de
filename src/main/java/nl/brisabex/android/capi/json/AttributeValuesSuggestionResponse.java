/*
 * Holds a list of attribute values in a serializable response; the suggested-attributes getter and
 * setter read and write the public values field directly.
 */
package nl.brisabex.android.capi.json;

import com.evtetec.android.core.datamodel.AttributeValue;

import java.io.Serializable;
import java.util.List;

public class AttributeValuesSuggestionResponse implements Serializable {

    public List<AttributeValue> values;

    public List<AttributeValue> getSuggestedAttributes() {
        return values;
    }

    public void setSuggestedAttributes(List<AttributeValue> attributes) {
        values = attributes;
    }
}
