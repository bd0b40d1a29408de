package nl.brisabex.android.capi.json;

import java.io.Serializable;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One reason a user can give when reporting a listing: its id and name, the text under it, what
 * else the report needs (a text, a category) and its sub-reasons.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FlagAdConfiguration implements Serializable {

    public int id;
    public String name;
    public String subtext;
    public String moreInfoUrl;
    public boolean customTextRequired;
    public boolean selectedCategoryRequired;
    public List<Integer> subreasonIds;

    /**
     * True when the report needs a text or a sub-reason.
     */
    public boolean hasFlagDetails() {
        return customTextRequired || hasSubreasons();
    }

    public boolean hasSubreasons() {
        return subreasonIds != null && !subreasonIds.isEmpty();
    }
}
