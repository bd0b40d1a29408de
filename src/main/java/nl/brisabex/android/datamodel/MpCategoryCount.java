package nl.brisabex.android.datamodel;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * How many listings of a search fall in one category.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MpCategoryCount implements Serializable {
    public int id;
    public int count;
    public String name;
}
