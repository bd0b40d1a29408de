package nl.brisabex.android.capi.json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The reasons a user can pick from when reporting a listing, with the ETag they were served under
 * so that an unchanged list is not loaded again.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FlagAdConfigurations implements Serializable {
    public List<FlagAdConfiguration> tippingReasons = new ArrayList<>();

    @JsonIgnore
    public String etag;
}
