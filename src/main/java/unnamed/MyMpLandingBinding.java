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
 * Typed handles to the views of fragment_my_mp_landing. Every field is resolved once in bind, so
 * each one is non-null for the life of the binding.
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

    @NonNull
    private final ConstraintLayout rootView;

    private MyMpLandingBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Space space, @NonNull HzNavigationRow hzNavigationRow, @NonNull HzNavigationRow hzNavigationRow2, @NonNull HzNavigationRow hzNavigationRow3, @NonNull HzNavigationRow hzNavigationRow4, @NonNull HzNavigationRow hzNavigationRow5, @NonNull HzNavigationRow hzNavigationRow6, @NonNull PaymentCartRowWidget paymentCartRowWidget, @NonNull HzNavigationRow hzNavigationRow7, @NonNull Space space2, @NonNull HzNavigationRow hzNavigationRow8, @NonNull Space space3, @NonNull HzNavigationRow hzNavigationRow9) {
        this.rootView = constraintLayout;
        this.myMpVertBuyerSectionBottomSeparator = space;
        this.myMpVertFavoriteAds = hzNavigationRow;
        this.myMpVertFavouriteSellers = hzNavigationRow2;
        this.myMpVertMyAds = hzNavigationRow3;
        this.myMpVertMyBids = hzNavigationRow4;
        this.myMpVertMyPayments = hzNavigationRow5;
        this.myMpVertMyReviews = hzNavigationRow6;
        this.myMpVertPaymentCart = paymentCartRowWidget;
        this.myMpVertRecentlyViewed = hzNavigationRow7;
        this.myMpVertRecentsSectionBottomSeparator = space2;
        this.myMpVertSavedSearches = hzNavigationRow8;
        this.myMpVertSellerSectionBottomSeparator = space3;
        this.onBoardingPages = hzNavigationRow9;
    }

    @NonNull
    public static MyMpLandingBinding bind(@NonNull View view) {
        // i always holds the id currently being looked up, so a failed lookup reports that exact
        // view. The checks run in field order and stop at the first missing child.
        int i = R.id.myMpVertBuyerSectionBottomSeparator;
        Space space = (Space) ViewBindings.findChildViewById(view, i);
        if (space != null) {
            i = R.id.myMpVertFavoriteAds;
            HzNavigationRow hzNavigationRow = (HzNavigationRow) ViewBindings.findChildViewById(view, i);
            if (hzNavigationRow != null) {
                i = R.id.myMpVertFavouriteSellers;
                HzNavigationRow hzNavigationRow2 = (HzNavigationRow) ViewBindings.findChildViewById(view, i);
                if (hzNavigationRow2 != null) {
                    i = R.id.myMpVertMyAds;
                    HzNavigationRow hzNavigationRow3 = (HzNavigationRow) ViewBindings.findChildViewById(view, i);
                    if (hzNavigationRow3 != null) {
                        i = R.id.myMpVertMyBids;
                        HzNavigationRow hzNavigationRow4 = (HzNavigationRow) ViewBindings.findChildViewById(view, i);
                        if (hzNavigationRow4 != null) {
                            i = R.id.myMpVertMyPayments;
                            HzNavigationRow hzNavigationRow5 = (HzNavigationRow) ViewBindings.findChildViewById(view, i);
                            if (hzNavigationRow5 != null) {
                                i = R.id.myMpVertMyReviews;
                                HzNavigationRow hzNavigationRow6 = (HzNavigationRow) ViewBindings.findChildViewById(view, i);
                                if (hzNavigationRow6 != null) {
                                    i = R.id.myMpVertPaymentCart;
                                    PaymentCartRowWidget paymentCartRowWidget = (PaymentCartRowWidget) ViewBindings.findChildViewById(view, i);
                                    if (paymentCartRowWidget != null) {
                                        i = R.id.myMpVertRecentlyViewed;
                                        HzNavigationRow hzNavigationRow7 = (HzNavigationRow) ViewBindings.findChildViewById(view, i);
                                        if (hzNavigationRow7 != null) {
                                            i = R.id.myMpVertRecentsSectionBottomSeparator;
                                            Space space2 = (Space) ViewBindings.findChildViewById(view, i);
                                            if (space2 != null) {
                                                i = R.id.myMpVertSavedSearches;
                                                HzNavigationRow hzNavigationRow8 = (HzNavigationRow) ViewBindings.findChildViewById(view, i);
                                                if (hzNavigationRow8 != null) {
                                                    i = R.id.myMpVertSellerSectionBottomSeparator;
                                                    Space space3 = (Space) ViewBindings.findChildViewById(view, i);
                                                    if (space3 != null) {
                                                        i = R.id.onBoardingPages;
                                                        HzNavigationRow hzNavigationRow9 = (HzNavigationRow) ViewBindings.findChildViewById(view, i);
                                                        if (hzNavigationRow9 != null) {
                                                            // The root is cast to ConstraintLayout without a
                                                            // check. A view of another type fails here with
                                                            // ClassCastException, not with the missing-view
                                                            // error.
                                                            return new MyMpLandingBinding((ConstraintLayout) view, space, hzNavigationRow, hzNavigationRow2, hzNavigationRow3, hzNavigationRow4, hzNavigationRow5, hzNavigationRow6, paymentCartRowWidget, hzNavigationRow7, space2, hzNavigationRow8, space3, hzNavigationRow9);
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
        // Reached only when a lookup returned null. A child of the wrong type fails earlier, at
        // its cast, with ClassCastException.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static MyMpLandingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root gets no layout params from a container and is not attached to
        // anything.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static MyMpLandingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so inflate returns the layout root itself rather than the parent.
        // Any attaching is then done by hand below.
        View inflate = layoutInflater.inflate(R.layout.fragment_my_mp_landing, viewGroup, false);
        // When z is true, viewGroup must be non-null, or addView throws NullPointerException.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // This is the view that was passed to bind, not any parent it was added to.
        return this.rootView;
    }
}
