/*
 * Holds typed references to the views of the expired_vip_header layout so callers reach them
 * without repeated lookups. A binding comes either from inflate, which inflates the layout and
 * passes its root to bind, or from calling bind directly on a view that is already inflated. bind
 * resolves each required child by id in a fixed order. It builds the binding only when every child
 * is present, and otherwise throws an error naming the first missing id. The root view must be a
 * LinearLayout, since bind casts it to one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.android.core.ui.view.ImageViewWithAspectRatio;

public final class ExpiredVipHeaderBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the very view passed to bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageViewWithAspectRatio expiredAdImage;

    @NonNull
    public final TextView expiredAdLocation;

    @NonNull
    public final LinearLayout expiredAdOtherInfo;

    @NonNull
    public final TextView expiredAdPlaceDate;

    @NonNull
    public final TextView expiredAdPrice;

    @NonNull
    public final TextView expiredAdSuggestionsTitle;

    @NonNull
    public final TextView expiredAdTitle;

    @NonNull
    public final LinearLayout expiredHeader;

    @NonNull
    public final TextView expiredSellerOtherItems;

    /**
     * Declared as plain View because bind does no cast for it, so any view class under that id is
     * accepted.
     */
    @NonNull
    public final View expiredSellerOtherItemsDivider;

    private ExpiredVipHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull ImageViewWithAspectRatio expiredAdImage, @NonNull TextView expiredAdLocation,
            @NonNull LinearLayout expiredAdOtherInfo, @NonNull TextView expiredAdPlaceDate,
            @NonNull TextView expiredAdPrice, @NonNull TextView expiredAdSuggestionsTitle,
            @NonNull TextView expiredAdTitle, @NonNull LinearLayout expiredHeader,
            @NonNull TextView expiredSellerOtherItems, @NonNull View expiredSellerOtherItemsDivider) {
        this.rootView = rootView;
        this.expiredAdImage = expiredAdImage;
        this.expiredAdLocation = expiredAdLocation;
        this.expiredAdOtherInfo = expiredAdOtherInfo;
        this.expiredAdPlaceDate = expiredAdPlaceDate;
        this.expiredAdPrice = expiredAdPrice;
        this.expiredAdSuggestionsTitle = expiredAdSuggestionsTitle;
        this.expiredAdTitle = expiredAdTitle;
        this.expiredHeader = expiredHeader;
        this.expiredSellerOtherItems = expiredSellerOtherItems;
        this.expiredSellerOtherItemsDivider = expiredSellerOtherItemsDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExpiredVipHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the result is detached and the inflater has no parent to
        // build the root's layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExpiredVipHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable2 ViewGroup parent, boolean attachToParent) {
        // Attach is fixed to false, so the parent only supplies layout params and attaching is
        // done below by hand. This means attachToParent true needs a non-null parent, or addView
        // throws a NullPointerException.
        View root = inflater.inflate(ResourceIds2.Layout.expired_vip_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the fresh root in both cases, so a layout lacking a required id fails here
        // as well.
        return bind(root);
    }

    @NonNull
    public static ExpiredVipHeaderBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so a missing view can be reported by name.
        int id;
        // Each lookup stores its id before searching and breaks out of this block on null. Code
        // after the block runs only through such a break, because success returns from inside it.
        missingId: {
            id = ResourceIds2.Id.expired_ad_image;
            // Each cast assumes the layout declares the view with that class; a different class
            // throws ClassCastException instead of the missing-view error.
            ImageViewWithAspectRatio expiredAdImage =
                    (ImageViewWithAspectRatio) ViewBindings.findChildViewById(rootView, id);
            if (expiredAdImage == null) {
                break missingId;
            }

            id = ResourceIds2.Id.expired_ad_location;
            TextView expiredAdLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (expiredAdLocation == null) {
                break missingId;
            }

            id = ResourceIds2.Id.expired_ad_other_info;
            LinearLayout expiredAdOtherInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (expiredAdOtherInfo == null) {
                break missingId;
            }

            id = ResourceIds2.Id.expired_ad_place_date;
            TextView expiredAdPlaceDate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (expiredAdPlaceDate == null) {
                break missingId;
            }

            id = ResourceIds2.Id.expired_ad_price;
            TextView expiredAdPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (expiredAdPrice == null) {
                break missingId;
            }

            id = ResourceIds2.Id.expired_ad_suggestions_title;
            TextView expiredAdSuggestionsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (expiredAdSuggestionsTitle == null) {
                break missingId;
            }

            id = ResourceIds2.Id.expired_ad_title;
            TextView expiredAdTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (expiredAdTitle == null) {
                break missingId;
            }

            id = ResourceIds2.Id.expired_header;
            LinearLayout expiredHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (expiredHeader == null) {
                break missingId;
            }

            id = ResourceIds2.Id.expiredSellerOtherItems;
            TextView expiredSellerOtherItems = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (expiredSellerOtherItems == null) {
                break missingId;
            }

            id = ResourceIds2.Id.expiredSellerOtherItemsDivider;
            // No cast here, matching the plain View field.
            View expiredSellerOtherItemsDivider = ViewBindings.findChildViewById(rootView, id);
            if (expiredSellerOtherItemsDivider == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded; the root cast throws ClassCastException
            // if the layout's top element is not a LinearLayout.
            return new ExpiredVipHeaderBinding((LinearLayout) rootView, expiredAdImage,
                    expiredAdLocation, expiredAdOtherInfo, expiredAdPlaceDate, expiredAdPrice,
                    expiredAdSuggestionsTitle, expiredAdTitle, expiredHeader,
                    expiredSellerOtherItems, expiredSellerOtherItemsDivider);
        }
        // Example: if expired_ad_price is absent, the first four lookups succeed, id still holds
        // expired_ad_price's id, and getResourceName turns it into a package:type/entry name that
        // ends the message. Later lookups never run, so only the first missing id is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
