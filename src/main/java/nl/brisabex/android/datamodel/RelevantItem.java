/*
 * Holds a listing shown under another one. The urn, title and url are read from the nested ad
 * core, and the picture, price text and location are kept next to it. Both getId and getAdUrn
 * return the urn, and isAdmarktAd classifies that urn through SourceType.
 */
package nl.brisabex.android.datamodel;

import com.evtetec.android.core.datamodel.MpPicture;
import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A listing shown under another one: a similar item or another item of the same seller.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RelevantItem implements Serializable {

    /**
     * Starts as an empty core, so the urn, title and url getters do not dereference null unless
     * this field is replaced with null.
     */
    public CapiAd.AdCore adCore = new CapiAd.AdCore();
    public MpPicture picture;
    public String displayPrice;
    public String locationDescription;
    public String pageLocation;

    public String getId() {
        return adCore.urn;
    }

    public String getAdUrn() {
        return adCore.urn;
    }

    public String getTitle() {
        return adCore.title;
    }

    public String getUrl() {
        return adCore.url;
    }

    public MpPicture getPicture() {
        return picture;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public String getLocationDescription() {
        return locationDescription;
    }

    /**
     * Only an urn starting with "a" gives true; a null urn counts as TENANT.
     */
    public boolean isAdmarktAd() {
        return SourceType.getTypeForUrn(adCore.urn) == SourceType.ADMARKT;
    }
}
