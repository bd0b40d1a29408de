package nl.brisabex.android.datamodel;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * How one attribute of a listing is shown: its key, label and the text of its value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttributeMetadata implements Serializable {
    public String key;
    public String label;
    public String value;
    public String unit;
}
