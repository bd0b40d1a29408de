package nl.brisabex.android.capi.json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import nl.brisabex.android.datamodel.MpCategoryCount;

/**
 * The counts that come with a search: listings per category and the attributes to refine on.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Histograms implements Serializable {
    public ArrayList<MpCategoryCount> categories = new ArrayList<>();
    public List<JsonSearchResult.SearchAttribute> attributes;
}
