/*
 * Holds typed references to the views of the seller profile layout, so callers can reach them
 * without repeated lookups. Callers either inflate the layout through an inflate overload, which
 * hands the new view tree to bind, or call bind directly on an existing tree. bind looks up each
 * child by resource ID in a fixed order and throws on the first one that is absent, so every
 * constructed instance has all fields set. The root view is kept privately and returned through
 * getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.evtetec.android.core.designsystem.ButtonsPanel;
import com.evtetec.android.feature.seller.profile.R;

import nl.brisabex.android.ui.FavouriteSellerFeedbackView;

/**
 * Implements hkg, whose getRoot is overridden below to return the ConstraintLayout root.
 */
public final class SellerProfileBinding implements hkg {
    /**
     * Top of the tree; bind casts the view it receives to ConstraintLayout, so the layout's root
     * must be of that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    /**
     * This class never inflates the stub; it only holds the reference found by ID.
     */
    @NonNull
    public final ViewStub responseDataViewStub;

    @NonNull
    public final FavouriteSellerFeedbackView sellerFavouriteFeedbackView;

    @NonNull
    public final TextView sellerProfileActiveSinceText;

    @NonNull
    public final LinearLayout sellerProfileHeader;

    @NonNull
    public final ButtonsPanel sellerProfileInfoButtons;

    /**
     * Found like every other view; this class never changes its visibility.
     */
    @NonNull
    public final ProgressBar sellerProfileProgressBar;

    @NonNull
    public final AppCompatRatingBar sellerProfileRating;

    @NonNull
    public final LinearLayout sellerProfileReviewsLayout;

    @NonNull
    public final TextView sellerProfileReviewsNumberText;

    /**
     * Despite its name, this is a child found by ID inside the tree, not the binding's root, which
     * is rootView.
     */
    @NonNull
    public final CollapsingToolbarLayout sellerProfileRoot;

    @NonNull
    public final TabLayout sellerProfileTabs;

    @NonNull
    public final TextView sellerProfileUserReviewsNumberText;

    @NonNull
    public final ViewPager sellerProfileViewpager;

    /**
     * Also a stub that this class looks up but does not inflate.
     */
    @NonNull
    public final ViewStub sellerTrustIndicator;

    /**
     * Inflates without a parent, so the root is not attached and gets no layout params from a
     * container.
     */
    @NonNull
    public static SellerProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SellerProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here and attaching happens separately afterwards, so bind
        // receives the inflated root itself rather than the parent that inflate would return when
        // attaching.
        View root = inflater.inflate(R.layout.seller_profile, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Private so that instances come only from bind, which has already checked that every argument
     * was found.
     */
    private SellerProfileBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
            @NonNull ViewStub responseDataViewStub, @NonNull FavouriteSellerFeedbackView sellerFavouriteFeedbackView,
            @NonNull TextView sellerProfileActiveSinceText, @NonNull LinearLayout sellerProfileHeader,
            @NonNull ButtonsPanel sellerProfileInfoButtons, @NonNull ProgressBar sellerProfileProgressBar,
            @NonNull AppCompatRatingBar sellerProfileRating, @NonNull LinearLayout sellerProfileReviewsLayout,
            @NonNull TextView sellerProfileReviewsNumberText,
            @NonNull CollapsingToolbarLayout sellerProfileRoot, @NonNull TabLayout sellerProfileTabs,
            @NonNull TextView sellerProfileUserReviewsNumberText, @NonNull ViewPager sellerProfileViewpager,
            @NonNull ViewStub sellerTrustIndicator) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.responseDataViewStub = responseDataViewStub;
        this.sellerFavouriteFeedbackView = sellerFavouriteFeedbackView;
        this.sellerProfileActiveSinceText = sellerProfileActiveSinceText;
        this.sellerProfileHeader = sellerProfileHeader;
        this.sellerProfileInfoButtons = sellerProfileInfoButtons;
        this.sellerProfileProgressBar = sellerProfileProgressBar;
        this.sellerProfileRating = sellerProfileRating;
        this.sellerProfileReviewsLayout = sellerProfileReviewsLayout;
        this.sellerProfileReviewsNumberText = sellerProfileReviewsNumberText;
        this.sellerProfileRoot = sellerProfileRoot;
        this.sellerProfileTabs = sellerProfileTabs;
        this.sellerProfileUserReviewsNumberText = sellerProfileUserReviewsNumberText;
        this.sellerProfileViewpager = sellerProfileViewpager;
        this.sellerTrustIndicator = sellerTrustIndicator;
    }

    @NonNull
    public static SellerProfileBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when a lookup returns null it still holds the ID of the
        // absent view for the error message.
        int id;
        id = R.id.appbar;
        // Each step continues only if the previous view was found; the first null falls through to
        // the exception below and skips the remaining lookups.
        AppBarLayout appbar = (AppBarLayout)ikg.findChildViewById(rootView, id);
        if (appbar != null) {
            id = R.id.responseDataViewStub;
            ViewStub responseDataViewStub = (ViewStub)ikg.findChildViewById(rootView, id);
            if (responseDataViewStub != null) {
                id = R.id.sellerFavouriteFeedbackView;
                // Casts are not checked against the layout: a view with this ID but a different
                // class throws ClassCastException instead of reaching the missing-view error.
                FavouriteSellerFeedbackView sellerFavouriteFeedbackView = (FavouriteSellerFeedbackView)ikg.findChildViewById(rootView, id);
                if (sellerFavouriteFeedbackView != null) {
                    id = R.id.sellerProfileActiveSinceText;
                    TextView sellerProfileActiveSinceText = (TextView)ikg.findChildViewById(rootView, id);
                    if (sellerProfileActiveSinceText != null) {
                        id = R.id.sellerProfileHeader;
                        LinearLayout sellerProfileHeader = (LinearLayout)ikg.findChildViewById(rootView, id);
                        if (sellerProfileHeader != null) {
                            id = R.id.sellerProfileInfoButtons;
                            ButtonsPanel sellerProfileInfoButtons = (ButtonsPanel)ikg.findChildViewById(rootView, id);
                            if (sellerProfileInfoButtons != null) {
                                id = R.id.sellerProfileProgressBar;
                                ProgressBar sellerProfileProgressBar = (ProgressBar)ikg.findChildViewById(rootView, id);
                                if (sellerProfileProgressBar != null) {
                                    id = R.id.sellerProfileRating;
                                    AppCompatRatingBar sellerProfileRating = (AppCompatRatingBar)ikg.findChildViewById(rootView, id);
                                    if (sellerProfileRating != null) {
                                        id = R.id.sellerProfileReviewsLayout;
                                        LinearLayout sellerProfileReviewsLayout = (LinearLayout)ikg.findChildViewById(rootView, id);
                                        if (sellerProfileReviewsLayout != null) {
                                            id = R.id.sellerProfileReviewsNumberText;
                                            TextView sellerProfileReviewsNumberText = (TextView)ikg.findChildViewById(rootView, id);
                                            if (sellerProfileReviewsNumberText != null) {
                                                id = R.id.sellerProfileRoot;
                                                CollapsingToolbarLayout sellerProfileRoot = (CollapsingToolbarLayout)ikg.findChildViewById(rootView, id);
                                                if (sellerProfileRoot != null) {
                                                    id = R.id.sellerProfileTabs;
                                                    TabLayout sellerProfileTabs = (TabLayout)ikg.findChildViewById(rootView, id);
                                                    if (sellerProfileTabs != null) {
                                                        id = R.id.sellerProfileUserReviewsNumberText;
                                                        TextView sellerProfileUserReviewsNumberText = (TextView)ikg.findChildViewById(rootView, id);
                                                        if (sellerProfileUserReviewsNumberText != null) {
                                                            id = R.id.sellerProfileViewpager;
                                                            ViewPager sellerProfileViewpager = (ViewPager)ikg.findChildViewById(rootView, id);
                                                            if (sellerProfileViewpager != null) {
                                                                id = R.id.sellerTrustIndicator;
                                                                ViewStub sellerTrustIndicator = (ViewStub)ikg.findChildViewById(rootView, id);
                                                                if (sellerTrustIndicator != null) {
                                                                    // The root is cast, not looked up, so a root of
                                                                    // another type throws ClassCastException here rather
                                                                    // than the missing-view error.
                                                                    return new SellerProfileBinding((ConstraintLayout)rootView, appbar, responseDataViewStub, sellerFavouriteFeedbackView, sellerProfileActiveSinceText, sellerProfileHeader, sellerProfileInfoButtons, sellerProfileProgressBar, sellerProfileRating, sellerProfileReviewsLayout, sellerProfileReviewsNumberText, sellerProfileRoot, sellerProfileTabs, sellerProfileUserReviewsNumberText, sellerProfileViewpager, sellerTrustIndicator);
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
            }
        }
        // Converts the numeric ID into its full resource name in package:type/entry form, so the
        // message says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only when a lookup failed; for example, if sellerProfileRating is absent, id
        // equals R.id.sellerProfileRating and the message names that view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
