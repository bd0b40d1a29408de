package nl.brisabex.android.capi.json;

import android.content.Context;
import android.text.TextUtils;

import nl.brisabex.android.datamodel.MpAd;

import java.io.Serializable;

import nl.brisabex.android.datamodel.PartialSyiAd;

import nl.brisabex.android.R;
import nl.brisabex.android.MpApplication;

public class ContactDetailsUpdate implements Serializable {

    private static final String CONTACT_OPTIONS_SEPARATOR = ", ";

    public String sellerName;
    public String phoneNumber;
    public String url;
    public Integer urlFeeInCents;
    public SyiLocation location;
    /**
     * The ad shows the seller's exact location on a map.
     */
    public boolean showExactLocation;
    public Integer categoryId;

    public ContactDetailsUpdate() {
        // Every constructor creates location, and getContactOptionsText relies on it being
        // non-null.
        location = new SyiLocation();
    }

    public ContactDetailsUpdate(PartialSyiAd ad, Integer urlFeeInCents) {
        this.location = new SyiLocation();
        sellerName = ad.sellerName;
        phoneNumber = ad.phoneNumber;
        url = ad.url;
        location.postcode = ad.postcode;
        this.urlFeeInCents = urlFeeInCents;
        this.categoryId = ad.getCategoryId();
        showExactLocation = ad.showExactLocation;
    }

    public ContactDetailsUpdate(MpAd mpAd) {
        this.location = new SyiLocation();
        sellerName = mpAd.getUser().getNickname();
        phoneNumber = mpAd.getPhone();
        url = mpAd.getUrl();
        location.postcode = mpAd.getPostcode();
        // No URL fee is known when built from an existing ad.
        this.urlFeeInCents = null;
        this.categoryId = mpAd.getCategoryId();
    }

    /**
     * Returns the contact options the seller can indicate he will accept contact on.
     *
     * @param includingWebsite indicates if this should also show the website text.
     * @see #phoneNumber
     * @see #url
     * @see #location
     * @return contact options including mail, phone (if available), website url (if available) and zipcode (if available).
     */
    public String getContactOptionsText(boolean includingWebsite) {
        Context context = MpApplication.getAppContext();
        // Email always comes first; each available option is appended after ", ". With a phone
        // number and postcode 1234 AB this yields the email text, then the call/SMS text, then
        // "1234 AB".
        StringBuilder contactText = new StringBuilder(context.getString(R.string.syiContactOptionEmail));
        if (!TextUtils.isEmpty(phoneNumber)) {
            contactText.append(CONTACT_OPTIONS_SEPARATOR).append(context.getString(R.string.syiContactOptionCallSms));
        }
        // The website is listed only when a URL exists and the caller asks for it.
        if (!TextUtils.isEmpty(url) && includingWebsite) {
            contactText.append(CONTACT_OPTIONS_SEPARATOR).append(context.getString(R.string.syiContactOptionWebsite));
        }
        if (!TextUtils.isEmpty(location.postcode)) {
            contactText.append(CONTACT_OPTIONS_SEPARATOR).append(location.postcode);
        }
        return contactText.toString();
    }
}
