/*
 * Holds a list of MpCategory objects under a public field named categories.
 */
package nl.brisabex.android.capi.json;

import nl.brisabex.android.datamodel.MpCategory;

import java.util.List;

public class CategoriesJsonWrapper {

    public List<MpCategory> categories;
}
