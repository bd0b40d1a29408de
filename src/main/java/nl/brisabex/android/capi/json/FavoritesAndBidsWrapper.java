package nl.brisabex.android.capi.json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import nl.brisabex.android.datamodel.PartialAd;

/**
 * The ads the user saved and the ads the user bid on, in one answer, with the ETag of that answer
 * (read from its headers).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FavoritesAndBidsWrapper implements Serializable {

    public List<PartialAd> favorites = new ArrayList<>();
    public List<PartialAd> bids = new ArrayList<>();

    @JsonIgnore
    public String etag;
}
