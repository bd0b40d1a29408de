package nl.brisabex.android.capi.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The keywords the search API proposes for what a user has typed so far, most likely first.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class KeywordSuggestions implements Serializable {

    public ArrayList<String> suggestions = new ArrayList<>();
}
