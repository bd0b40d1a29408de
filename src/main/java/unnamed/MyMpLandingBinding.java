/*
 * View binding for the fragment_my_mp_landing layout. inflate creates the layout's views. bind
 * looks up each required child by id, and only when all thirteen are present does it build an
 * instance that holds typed references to them and to the ConstraintLayout root. The first absent
 * child stops binding with a NullPointerException naming its id, so callers get either a fully
 * populated binding or an exception.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.core.designsystem.view.HzNavigationRow;
import com.evtetec.android.feature.mympvertical.PaymentCartRowWidget;
import com.evtetec.android.feature.mympvertical.R;

/**
 * All fields are final and set once in the private constructor, so a binding keeps referring to
 * the views found when bind ran and does not follow later changes to the view tree.
 */
public final class MyMpLandingBinding implements ViewBinding {

    @NonNull
    public final Space myMpVertBuyerSectionBottomSeparator;

    @NonNull
    public final HzNavigationRow myMpVertFavoriteAds;

    @NonNull
    public final HzNavigationRow myMpVertFavouriteSellers;

    @NonNull
    public final HzNavigationRow myMpVertMyAds;

    @NonNull
    public final HzNavigationRow myMpVertMyBids;

    @NonNull
    public final HzNavigationRow myMpVertMyPayments;

    @NonNull
    public final HzNavigationRow myMpVertMyReviews;

    /**
     * This is the only child of type PaymentCartRowWidget. bind casts the found view to that type,
     * so a view of another class with this id throws ClassCastException instead of the
     * missing-view error.
     */
    @NonNull
    public final PaymentCartRowWidget myMpVertPaymentCart;

    @NonNull
    public final HzNavigationRow myMpVertRecentlyViewed;

    @NonNull
    public final Space myMpVertRecentsSectionBottomSeparator;

    @NonNull
    public final HzNavigationRow myMpVertSavedSearches;

    @NonNull
    public final Space myMpVertSellerSectionBottomSeparator;

    @NonNull
    public final HzNavigationRow onBoardingPages;

    /**
     * Private and exposed only through getRoot. It holds the view passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private, so instances come only from bind, which passes every view already checked non-null.
     * The parameters follow the same order as the fields and the lookups.
     */
    private MyMpLandingBinding(@NonNull ConstraintLayout rootView, @NonNull Space myMpVertBuyerSectionBottomSeparator, @NonNull HzNavigationRow myMpVertFavoriteAds, @NonNull HzNavigationRow myMpVertFavouriteSellers, @NonNull HzNavigationRow myMpVertMyAds, @NonNull HzNavigationRow myMpVertMyBids, @NonNull HzNavigationRow myMpVertMyPayments, @NonNull HzNavigationRow myMpVertMyReviews, @NonNull PaymentCartRowWidget myMpVertPaymentCart, @NonNull HzNavigationRow myMpVertRecentlyViewed, @NonNull Space myMpVertRecentsSectionBottomSeparator, @NonNull HzNavigationRow myMpVertSavedSearches, @NonNull Space myMpVertSellerSectionBottomSeparator, @NonNull HzNavigationRow onBoardingPages) {
        this.rootView = rootView;
        this.myMpVertBuyerSectionBottomSeparator = myMpVertBuyerSectionBottomSeparator;
        this.myMpVertFavoriteAds = myMpVertFavoriteAds;
        this.myMpVertFavouriteSellers = myMpVertFavouriteSellers;
        this.myMpVertMyAds = myMpVertMyAds;
        this.myMpVertMyBids = myMpVertMyBids;
        this.myMpVertMyPayments = myMpVertMyPayments;
        this.myMpVertMyReviews = myMpVertMyReviews;
        this.myMpVertPaymentCart = myMpVertPaymentCart;
        this.myMpVertRecentlyViewed = myMpVertRecentlyViewed;
        this.myMpVertRecentsSectionBottomSeparator = myMpVertRecentsSectionBottomSeparator;
        this.myMpVertSavedSearches = myMpVertSavedSearches;
        this.myMpVertSellerSectionBottomSeparator = myMpVertSellerSectionBottomSeparator;
        this.onBoardingPages = onBoardingPages;
    }

    /**
     * Accepts a view that already exists, for example one returned by inflate below. Lookups use
     * ViewBindings.findChildViewById, which searches inside the given view, so the argument must
     * be the layout's top ConstraintLayout and not one of its children. Example: if every lookup
     * succeeds except myMpVertMyAds, the nested ifs fall through after the fourth check, id still
     * equals R.id.myMpVertMyAds, and the exception message ends with that id's resource name.
     */
    @NonNull
    public static MyMpLandingBinding bind(@NonNull View view) {
        // id always holds the id currently being looked up, so a failed lookup reports that exact
        // view. The checks run in field order and stop at the first missing child.
        int id = R.id.myMpVertBuyerSectionBottomSeparator;
        Space myMpVertBuyerSectionBottomSeparator = (Space) ViewBindings.findChildViewById(view, id);
        if (myMpVertBuyerSectionBottomSeparator != null) {
            id = R.id.myMpVertFavoriteAds;
            HzNavigationRow myMpVertFavoriteAds = (HzNavigationRow) ViewBindings.findChildViewById(view, id);
            if (myMpVertFavoriteAds != null) {
                id = R.id.myMpVertFavouriteSellers;
                HzNavigationRow myMpVertFavouriteSellers = (HzNavigationRow) ViewBindings.findChildViewById(view, id);
                if (myMpVertFavouriteSellers != null) {
                    id = R.id.myMpVertMyAds;
                    HzNavigationRow myMpVertMyAds = (HzNavigationRow) ViewBindings.findChildViewById(view, id);
                    if (myMpVertMyAds != null) {
                        id = R.id.myMpVertMyBids;
                        HzNavigationRow myMpVertMyBids = (HzNavigationRow) ViewBindings.findChildViewById(view, id);
                        if (myMpVertMyBids != null) {
                            id = R.id.myMpVertMyPayments;
                            HzNavigationRow myMpVertMyPayments = (HzNavigationRow) ViewBindings.findChildViewById(view, id);
                            if (myMpVertMyPayments != null) {
                                id = R.id.myMpVertMyReviews;
                                HzNavigationRow myMpVertMyReviews = (HzNavigationRow) ViewBindings.findChildViewById(view, id);
                                if (myMpVertMyReviews != null) {
                                    id = R.id.myMpVertPaymentCart;
                                    PaymentCartRowWidget myMpVertPaymentCart = (PaymentCartRowWidget) ViewBindings.findChildViewById(view, id);
                                    if (myMpVertPaymentCart != null) {
                                        id = R.id.myMpVertRecentlyViewed;
                                        HzNavigationRow myMpVertRecentlyViewed = (HzNavigationRow) ViewBindings.findChildViewById(view, id);
                                        if (myMpVertRecentlyViewed != null) {
                                            id = R.id.myMpVertRecentsSectionBottomSeparator;
                                            Space myMpVertRecentsSectionBottomSeparator = (Space) ViewBindings.findChildViewById(view, id);
                                            if (myMpVertRecentsSectionBottomSeparator != null) {
                                                id = R.id.myMpVertSavedSearches;
                                                HzNavigationRow myMpVertSavedSearches = (HzNavigationRow) ViewBindings.findChildViewById(view, id);
                                                if (myMpVertSavedSearches != null) {
                                                    id = R.id.myMpVertSellerSectionBottomSeparator;
                                                    Space myMpVertSellerSectionBottomSeparator = (Space) ViewBindings.findChildViewById(view, id);
                                                    if (myMpVertSellerSectionBottomSeparator != null) {
                                                        id = R.id.onBoardingPages;
                                                        HzNavigationRow onBoardingPages = (HzNavigationRow) ViewBindings.findChildViewById(view, id);
                                                        if (onBoardingPages != null) {
                                                            // The root cast throws ClassCastException if view is
                                                            // not a ConstraintLayout; this is reached only after
                                                            // all thirteen children were found.
                                                            return new MyMpLandingBinding((ConstraintLayout) view, myMpVertBuyerSectionBottomSeparator, myMpVertFavoriteAds, myMpVertFavouriteSellers, myMpVertMyAds, myMpVertMyBids, myMpVertMyPayments, myMpVertMyReviews, myMpVertPaymentCart, myMpVertRecentlyViewed, myMpVertRecentsSectionBottomSeparator, myMpVertSavedSearches, myMpVertSellerSectionBottomSeparator, onBoardingPages);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into its
        // full package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Convenience form with no parent: the root gets no parent layout parameters and is not
     * attached anywhere.
     */
    @NonNull
    public static MyMpLandingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static MyMpLandingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The inflater is always told not to attach. A non-null viewGroup is used only to build
        // the root's layout parameters from the layout's attributes, and attaching is done
        // separately below.
        View root = layoutInflater.inflate(R.layout.fragment_my_mp_landing, viewGroup, false);
        // When attachToParent is true, viewGroup must be non-null, or addView throws NullPointerException.
        if (attachToParent) {
            // The root is attached before bind runs, so if bind then throws, the root stays added
            // to viewGroup.
            viewGroup.addView(root);
        }
        // The inflated root is bound immediately, so a layout missing any required id fails here
        // rather than on first use of a field.
        return bind(root);
    }

    /**
     * Returns the same ConstraintLayout that bind received, the top of the inflated layout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
