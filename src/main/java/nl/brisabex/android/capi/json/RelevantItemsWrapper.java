package nl.brisabex.android.capi.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.datamodel.RelevantItem;

/**
 * The ads the API suggests next to an ad (similar ads or the seller's other ads), with the kind of
 * result they are and the id that ties them to the request.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RelevantItemsWrapper implements Serializable {
    public List<RelevantItem> items = new ArrayList<>();
    public String resultType;
    public String correlationId;
}
