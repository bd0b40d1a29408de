/*
 * Holds typed references to the views of the seller profile header layout, so callers avoid
 * repeated lookups. bind looks up each required child under a given root in a fixed order and
 * builds the holder only when all six are found; otherwise it throws with the name of the first
 * missing id. inflate adds the layout's views to a parent and then binds that parent, so the
 * parent becomes the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.android.core.ui.view.ImageViewWithAspectRatio;
import com.evtetec.android.core.ui.view.ImageViewWithMatchingBackground;

/**
 * The constructor is private, so instances come only from bind or inflate, and every view field is
 * set once.
 */
public final class SellerProfileHeaderBinding implements RootedBinding {
    /**
     * This is the view passed to bind and is what getRoot returns; after inflate it is the parent,
     * not a separately inflated layout.
     */
    @NonNullable
    private final View rootView;
    @NonNullable
    public final ImageViewWithAspectRatio sellerProfileBackground;
    @NonNullable
    public final ImageViewWithMatchingBackground sellerProfileLogo;
    @NonNullable
    public final RelativeLayout sellerProfileLogoFrame;
    @NonNullable
    public final TextView sellerProfileMissionStatement;
    @NonNullable
    public final TextView sellerProfileName;
    @NonNullable
    public final ImageView verifiedSellerBadge;

    private SellerProfileHeaderBinding(@NonNullable View rootView, @NonNullable ImageViewWithAspectRatio sellerProfileBackground, @NonNullable ImageViewWithMatchingBackground sellerProfileLogo, @NonNullable RelativeLayout sellerProfileLogoFrame, @NonNullable TextView sellerProfileMissionStatement, @NonNullable TextView sellerProfileName, @NonNullable ImageView verifiedSellerBadge) {
        this.rootView = rootView;
        this.sellerProfileBackground = sellerProfileBackground;
        this.sellerProfileLogo = sellerProfileLogo;
        this.sellerProfileLogoFrame = sellerProfileLogoFrame;
        this.sellerProfileMissionStatement = sellerProfileMissionStatement;
        this.sellerProfileName = sellerProfileName;
        this.verifiedSellerBadge = verifiedSellerBadge;
    }

    @Override
    @NonNullable
    public View getRoot() {
        return this.rootView;
    }

    @NonNullable
    public static SellerProfileHeaderBinding bind(@NonNullable View rootView) {
        // id always holds the last looked-up view id, so a failure reports the missing one
        int id = com.evtetec.android.feature.seller.profile.SellerProfileEditState.IdRes.sellerProfileBackground;
        // A null result counts as a missing view; a view that has this id but a different type
        // makes the cast throw ClassCastException instead.
        ImageViewWithAspectRatio imageViewWithAspectRatio = (ImageViewWithAspectRatio) ViewLookup.findChildViewById(rootView, id);
        if (imageViewWithAspectRatio != null) {
            id = com.evtetec.android.feature.seller.profile.SellerProfileEditState.IdRes.sellerProfileLogo;
            ImageViewWithMatchingBackground imageViewWithMatchingBackground = (ImageViewWithMatchingBackground) ViewLookup.findChildViewById(rootView, id);
            if (imageViewWithMatchingBackground != null) {
                id = com.evtetec.android.feature.seller.profile.SellerProfileEditState.IdRes.sellerProfileLogoFrame;
                RelativeLayout relativeLayout = (RelativeLayout) ViewLookup.findChildViewById(rootView, id);
                if (relativeLayout != null) {
                    id = com.evtetec.android.feature.seller.profile.SellerProfileEditState.IdRes.sellerProfileMissionStatement;
                    TextView textView = (TextView) ViewLookup.findChildViewById(rootView, id);
                    if (textView != null) {
                        id = com.evtetec.android.feature.seller.profile.SellerProfileEditState.IdRes.sellerProfileName;
                        TextView textView2 = (TextView) ViewLookup.findChildViewById(rootView, id);
                        if (textView2 != null) {
                            id = com.evtetec.android.feature.seller.profile.SellerProfileEditState.IdRes.verifiedSellerBadge;
                            ImageView imageView = (ImageView) ViewLookup.findChildViewById(rootView, id);
                            if (imageView != null) {
                                // This line is reached only when all six lookups succeed, in the
                                // order background, logo, logo frame, mission statement, name,
                                // badge.
                                return new SellerProfileHeaderBinding(rootView, imageViewWithAspectRatio, imageViewWithMatchingBackground, relativeLayout, textView, textView2, imageView);
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup falls through to here with id still holding that view's id. For
        // example, if the logo frame is missing, id is the logo frame id, its resource name goes
        // into the message, and the views after it are never looked up.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNullable
    public static SellerProfileHeaderBinding inflate(@NonNullable LayoutInflater inflater, @NonNullable ViewGroup parent) {
        // The explicit null check fails fast with a NullPointerException naming the parameter,
        // before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        } else {
            // Inflating into parent attaches the layout's views to it, which is why bind then runs
            // on parent; bind throws if any required id is absent.
            inflater.inflate(com.evtetec.android.feature.seller.profile.SellerProfileEditState.LayoutRes.seller_profile_header, parent);
            return bind(parent);
        }
    }
}
