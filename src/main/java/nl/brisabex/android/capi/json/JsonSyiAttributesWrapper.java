/*
 * Pairs a category id with a list of DisplayAttribute entries as plain public fields.
 */
package nl.brisabex.android.capi.json;

import java.util.List;

import nl.brisabex.android.datamodel.DisplayAttribute;

public class JsonSyiAttributesWrapper {
    public int categoryId;

    public List<DisplayAttribute> syiAttributes;
}
