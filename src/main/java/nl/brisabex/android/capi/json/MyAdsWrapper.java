package nl.brisabex.android.capi.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.datamodel.PartialAd;

/**
 * The user's own ads with their total count; etag comes from the response header.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyAdsWrapper implements Serializable {
    public List<PartialAd> myAds = new ArrayList<>();
    public int myAdsTotalCount;
    public boolean canShowSmbBundleMarketingDialog;
    public String etag;
}
