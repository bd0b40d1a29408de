package nl.brisabex.android.capi.json;

import android.text.TextUtils;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The header above a search result list (for example a seller's or a dealer group's page): a
 * title, pictures and an html description.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchHeaderData implements Serializable {

    public String title;
    public HeaderPictures pictures;
    public String description;

    public String getTitle() {
        return title;
    }

    public HeaderPictures getPictures() {
        return pictures;
    }

    /**
     * Never null: no description gives an empty text.
     */
    public String getDescription() {
        return description == null ? "" : description;
    }

    /**
     * An empty header (no title, no description and no pictures) is not shown.
     */
    public boolean shouldBeShown() {
        return !TextUtils.isEmpty(title) || !TextUtils.isEmpty(description) || pictures != null;
    }
}
