package nl.brisabex.android.capi.json;

import java.io.Serializable;

/**
 * The request for attribute values suggested from an ad's text: the title and description, and the
 * ad's category.
 */
public class AttributeValueSuggestion implements Serializable {

    public String text;
    public Integer categoryId;

    public void setText(String text) {
        this.text = text;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }
}
