/*
 * Fills a listing view with car details (mileage, construction year and a verification link) taken
 * from an ad's listing attributes. showCarsAttribute is the entry point: it walks a copy of the
 * listing attributes and classifies each one with hasMileage and hasBuildYear or the verification
 * check. It hands each match to a display method, then hides the views that received nothing.
 * Verification combines two ad flags with a carpass URL found in the ad's separate attribute list.
 * hasCarSearchAttribute runs the same classification without touching any view.
 */
package nl.brisabex.android.uielements;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.android.core.datamodel.CapiMpAttribute;
import com.evtetec.android.core.datamodel.MpAd;
import com.evtetec.android.core.datamodel.SearchNonAttributeEnum;
import com.evtetec.android.core.tracking.crash.MpCrashAnalytics;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CarsInfoController {
    /**
     * The caller has already checked that the value is non-empty and not "0", so the raw value is
     * shown as is.
     */
    private void displayConstructionYear(TextView textView, String str) {
        TextViewUtils2.setText(textView, str);
        TextViewUtils2.changeVisibility(textView, 0);
    }

    /**
     * Builds "<formatted number> <unit>", for example "120000 km" giving the grouped number
     * followed by " km". The view is made visible even when the text ends up empty; the return
     * value is true only for non-empty text, so the caller then hides the view.
     */
    private boolean displayMileage(TextView textView, ImageView imageView, CapiMpAttribute capiMpAttribute, boolean verified) {
        if (textView == null) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        boolean mileageShown = false;
        String valueForSearch = capiMpAttribute.getValueForSearch();
        if (!TextUtils.isEmpty(valueForSearch)) {
            String formatMileageOrNull = formatMileageOrNull(valueForSearch);
            if (!TextUtils.isEmpty(formatMileageOrNull)) {
                sb.append(formatMileageOrNull);
                if (!TextUtils.isEmpty(capiMpAttribute.unit)) {
                    sb.append(" ");
                    sb.append(capiMpAttribute.unit);
                } else {
                    // Without a unit, a postfix string resource is appended straight after the
                    // number, with no space added here.
                    sb.append(textView.getContext().getString(ResourceIds.StringIds.locationDistanceKmPostfix));
                }
            }
        } else {
            AdLogger.d("No mileage really");
        }
        String mileageText = sb.toString();
        if (!TextUtils.isEmpty(mileageText)) {
            mileageShown = true;
        }
        textView.setText(mileageText);
        textView.setVisibility(0);
        if (imageView != null) {
            // The checkmark drawable is shown only for verified cars; otherwise the icon is set to
            // 8, View.GONE.
            if (verified) {
                imageView.setVisibility(0);
                imageView.setImageDrawable(DrawableLoader.getDrawable(textView.getContext(), ResourceIds.DrawableIds.checkmark_mileage_logo));
            } else {
                imageView.setVisibility(8);
            }
        }
        AdLogger.d("hasMileage " + mileageShown + " " + valueForSearch);
        return mileageShown;
    }

    /**
     * The tapped view supplies the Context used to start the activity built from the plate and
     * URL.
     */
    private static void openNapDescription(String licensePlate, String carPassUrl, View view) {
        view.getContext().startActivity(IntentFactory.getIntentForVipNapDescription(licensePlate, carPassUrl));
    }

    private void displayNap(TextView textView, String text, final String licensePlate, final String carPassUrl, ImageView imageView) {
        if (textView == null) {
            return;
        }
        textView.setText(text);
        textView.setVisibility(0);
        // One listener serves both the text and the icon, so tapping either opens the description;
        // the caller passes the mileage icon here, which makes that icon clickable too.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CarsInfoController.openNapDescription(licensePlate, carPassUrl, view);
            }
        };
        textView.setOnClickListener(onClickListener);
        if (imageView != null) {
            imageView.setOnClickListener(onClickListener);
        }
    }

    @NullableRef
    private String findCarPassUrl(@NotNullRef MpAd mpAd) {
        List<CapiMpAttribute> attributes = mpAd.getAttributes();
        if (attributes == null) {
            return null;
        }
        for (CapiMpAttribute capiMpAttribute : attributes) {
            if (isCarPassAttribute(capiMpAttribute)) {
                List<CapiMpAttribute.Value> list = capiMpAttribute.values;
                if (list != null && !list.isEmpty()) {
                    return capiMpAttribute.values.get(0).name;
                }
            }
        }
        return null;
    }

    /**
     * Groups digits with the locale from getLOCALE_DUTCH; a new NumberFormat is fetched on every
     * call.
     */
    public static String formatMileage(int i) {
        return NumberFormat.getNumberInstance(LocaleConstants.INSTANCE.getLOCALE_DUTCH()).format(i);
    }

    @NullableRef
    public static String formatMileageOrNull(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return formatMileage(Integer.parseInt(str.replace("km", "").trim()));
        } catch (NumberFormatException unused) {
            return null;
        }
    }

    private boolean hasBuildYear(@NonNullValue CapiMpAttribute capiMpAttribute) {
        if (SearchAttributeUtils.isSpecialAttributeType(capiMpAttribute, SearchNonAttributeEnum.ATTRIBUTE_CONSTRUCTION_YEAR)) {
            String valueForSearch = capiMpAttribute.getValueForSearch();
            // A value of "0" counts as no build year.
            return (TextUtils.isEmpty(valueForSearch) || valueForSearch.equals("0")) ? false : true;
        }
        return false;
    }

    private boolean hasMileage(@NonNullValue CapiMpAttribute capiMpAttribute) {
        if (SearchAttributeUtils.isSpecialAttributeType(capiMpAttribute, SearchNonAttributeEnum.ATTRIBUTE_MILEAGE)) {
            String valueForSearch = capiMpAttribute.getValueForSearch();
            String formatMileageOrNull = formatMileageOrNull(valueForSearch);
            // The value must parse as an int, and a result of "0" is rejected, so a zero mileage
            // is treated as absent.
            return (TextUtils.isEmpty(valueForSearch) || formatMileageOrNull == null || TextUtils.isEmpty(formatMileageOrNull) || formatMileageOrNull.equals("0")) ? false : true;
        }
        return false;
    }

    private boolean isCarPassAttribute(@NullableRef CapiMpAttribute capiMpAttribute) {
        if (capiMpAttribute == null) {
            return false;
        }
        return SearchAttributeUtils.isSpecialAttributeType(capiMpAttribute, SearchNonAttributeEnum.ATTRIBUTE_CARPASS_URL);
    }

    private boolean isCarVerified(MpAd mpAd) {
        // Short-circuits, so the attribute scan in findCarPassUrl runs only when both ad flags are
        // false.
        return mpAd.hasMileageVerifiedByNap() || mpAd.isVerifiedByCarPass() || findCarPassUrl(mpAd) != null;
    }

    public boolean hasCarSearchAttribute(MpAd mpAd) {
        if (mpAd.getListingAttributes() != null) {
            // Iterates a copy and skips null entries, returning on the first mileage or build-year
            // attribute.
            Iterator it = new ArrayList(mpAd.getListingAttributes()).iterator();
            while (it.hasNext()) {
                CapiMpAttribute capiMpAttribute = (CapiMpAttribute) it.next();
                if (capiMpAttribute != null && (hasMileage(capiMpAttribute) || hasBuildYear(capiMpAttribute))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true if any of build year, mileage or link was shown. Each attribute takes the first
     * matching branch, and a later mileage attribute overwrites the earlier result.
     */
    public boolean showCarsAttribute(TextView constructionYearView, TextView mileageView, ImageView mileageIcon, TextView napView, MpAd mpAd) {
        boolean buildYearShown;
        boolean mileageShown;
        boolean napShown;
        List<CapiMpAttribute> listingAttributes = mpAd.getListingAttributes();
        boolean shown = false;
        if (listingAttributes != null) {
            buildYearShown = false;
            mileageShown = false;
            napShown = false;
            // Looping over a snapshot keeps changes to the ad's list during display from
            // disturbing the iteration.
            for (CapiMpAttribute capiMpAttribute : new ArrayList<CapiMpAttribute>(mpAd.getListingAttributes())) {
                if (capiMpAttribute == null) {
                    // Null entries are reported to crash analytics and skipped rather than failing
                    // the whole display.
                    MpCrashAnalytics.logException(new Throwable("Attribute null for ad " + mpAd.getAdUrn()));
                } else if (hasMileage(capiMpAttribute)) {
                    mileageShown = displayMileage(mileageView, mileageIcon, capiMpAttribute, isCarVerified(mpAd));
                } else if (hasBuildYear(capiMpAttribute)) {
                    displayConstructionYear(constructionYearView, capiMpAttribute.getValueForSearch());
                    buildYearShown = true;
                } else if (napView != null && isCarVerified(mpAd)) {
                    String findCarPassUrl = findCarPassUrl(mpAd);
                    displayNap(napView, napView.getContext().getString(ResourceIds.StringIds.vipCarNapLink), mpAd.getLicensePlate(), findCarPassUrl, mileageIcon);
                    napShown = true;
                }
            }
        } else {
            buildYearShown = false;
            mileageShown = false;
            napShown = false;
        }
        // Views that got no content are set to 8, View.GONE, after the loop, so earlier visibility
        // never carries over.
        if (!buildYearShown) {
            TextViewUtils2.changeVisibility(constructionYearView, 8);
        }
        if (!mileageShown) {
            TextViewUtils2.changeVisibility(mileageView, 8);
        }
        // For unverified cars, all compound drawables are cleared from the mileage view.
        if (!isCarVerified(mpAd) && mileageView != null) {
            mileageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (buildYearShown || mileageShown || napShown) {
            shown = true;
        }
        return shown;
    }
}
