/*
 * Builds a complete CapiAd from a partial ad and the category's display attributes. It fills in
 * the title and description for the app locale, the translations, the postcode address, seller
 * details, flags, local pictures, attributes, shipping and price. Pictures go through the
 * PicturePathConverter given at construction. Attributes go through
 * SyiSelectedAttributeToCapiMpAttributeConverter, which keeps only those with a matching display
 * attribute. The ad is marked complete and gets an empty URN and a start time of now.
 */
package nl.brisabex.android.datamodel.convert;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.android.base.settings.HzUserSettings;
import com.evtetec.android.core.datamodel.AdPrice;

import java.util.Date;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.AdAddress;
import nl.brisabex.android.datamodel.CapiAd;
import nl.brisabex.android.datamodel.DisplayAttribute;
import nl.brisabex.android.datamodel.PartialSyiAd;
import nl.brisabex.android.datamodel.PartialSyiAdPicture;
import nl.brisabex.android.datamodel.SellerInformation;
import nl.brisabex.android.features.placing.SyiLegacy;

@SyiLegacy
public class PartialAdToCapiAdConverter {
    private PicturePathConverter picturePathConverter;

    /**
     * Wraps the application context rather than the context passed in.
     */
    public PartialAdToCapiAdConverter(Context context) {
        this(new PicturePathConverter(context.getApplicationContext()));
    }

    public PartialAdToCapiAdConverter(PicturePathConverter picturePathConverter) {
        this.picturePathConverter = picturePathConverter;
    }

    public CapiAd convert(PartialSyiAd partialAd, List<DisplayAttribute> displayAttributes) {
        CapiAd capiAd = new CapiAd();
        capiAd.complete = true;
        capiAd.setTranslations(translationTexts(partialAd.translations));
        capiAd.setTitle(partialAd.getTitle(MpApplication.getInstance().getLocaleAsString()));
        String description = partialAd.getDescription(MpApplication.getInstance().getLocaleAsString());
        // An empty description for the app locale falls back to the title set just before.
        capiAd.setDescription(TextUtils.isEmpty(description) ? capiAd.getTitle() : description);
        capiAd.setUrl(partialAd.url);
        capiAd.setCategoryId(partialAd.getCategoryId());
        AdAddress adAddress = new AdAddress();
        adAddress.zipCode = partialAd.postcode;
        capiAd.setAdAddress(adAddress);
        capiAd.sellerInformation = new SellerInformation();
        capiAd.sellerInformation.phone = partialAd.phoneNumber;
        capiAd.sellerInformation.name = partialAd.sellerName;
        // The email comes from the current user's settings, not from the partial ad.
        capiAd.sellerInformation.email = HzUserSettings.Companion.getCurrentUserEmail();
        // Questions are always allowed; SMS contact is allowed only when a phone number was
        // entered.
        capiAd.sellerInformation.allow_asq = true;
        capiAd.sellerInformation.id = partialAd.userId;

        capiAd.flags = new CapiAd.AdFlags();
        capiAd.flags.allowBids = partialAd.isBiddingEnabled();
        capiAd.flags.allowSmsContact = !TextUtils.isEmpty(partialAd.phoneNumber);

        List<PartialSyiAdPicture> partialSyiAdPictures = partialAd.getLocalePictures();
        capiAd.setPictures(picturePathConverter.convert(partialSyiAdPictures));
        // With null or empty display attributes, the converter returns an empty attribute list.
        capiAd.setAttributes(SyiSelectedAttributeToCapiMpAttributeConverter.convert(partialAd.getAttributes(), displayAttributes));
        capiAd.setShippingDetails(partialAd.getCapiShippingDetails());
        AdPrice adPrice = new AdPrice();
        adPrice.priceAmount = partialAd.getPriceInCents();
        adPrice.priceType = partialAd.getPriceType();
        adPrice.initialMinimumBid = partialAd.getInitialMinimumBid();
        // The bidding label is set only when bidding is on; otherwise it stays null.
        adPrice.priceTypeLabel = partialAd.isBiddingEnabled() ? MpApplication.getAppContext().getString(R.string.priceTypeBidding) : null;
        capiAd.setPrice(adPrice);
        capiAd.metaData = new CapiAd.AdMetaData();
        capiAd.setUrn("");
        capiAd.metaData.startDateTime = new Date();
        return capiAd;
    }

    /**
     * The ad's translations as the ad screen reads them: "title_" and "description_" followed by the locale.
     */
    private static java.util.Map<String, String> translationTexts(java.util.Set<com.evtetec.android.core.datamodel.Translation> translations) {
        // Example: locale "nl" with title "T" and description "D" gives "title_nl"→"T" and
        // "description_nl"→"D". A null set gives an empty map, and a later translation with the
        // same locale overwrites an earlier one.
        java.util.Map<String, String> texts = new java.util.HashMap<>();
        if (translations != null) {
            for (com.evtetec.android.core.datamodel.Translation translation : translations) {
                texts.put("title_" + translation.getLocale(), translation.getTitle());
                texts.put("description_" + translation.getLocale(), translation.getDescription());
            }
        }
        return texts;
    }
}
