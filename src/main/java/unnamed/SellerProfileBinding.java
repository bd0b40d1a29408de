package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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
 * Typed references to the views of the seller_profile layout. Every field is set once in the
 * constructor and is non-null after a successful bind.
 */
public final class SellerProfileBinding implements hkg {
    @n2a
    private final ConstraintLayout rootView;

    @n2a
    public final AppBarLayout appbar;

    @n2a
    public final ViewStub responseDataViewStub;

    @n2a
    public final FavouriteSellerFeedbackView sellerFavouriteFeedbackView;

    @n2a
    public final TextView sellerProfileActiveSinceText;

    @n2a
    public final LinearLayout sellerProfileHeader;

    @n2a
    public final ButtonsPanel sellerProfileInfoButtons;

    @n2a
    public final ProgressBar sellerProfileProgressBar;

    @n2a
    public final AppCompatRatingBar sellerProfileRating;

    @n2a
    public final LinearLayout sellerProfileReviewsLayout;

    @n2a
    public final TextView sellerProfileReviewsNumberText;

    @n2a
    public final CollapsingToolbarLayout sellerProfileRoot;

    @n2a
    public final TabLayout sellerProfileTabs;

    @n2a
    public final TextView sellerProfileUserReviewsNumberText;

    @n2a
    public final ViewPager sellerProfileViewpager;

    @n2a
    public final ViewStub sellerTrustIndicator;

    @n2a
    public static SellerProfileBinding inflate(@n2a LayoutInflater inflater) {
        // With no parent, the root is not attached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @n2a
    public static SellerProfileBinding inflate(@n2a LayoutInflater inflater, @n6a ViewGroup parent, boolean attachToParent) {
        // This passes false because inflating with true returns the parent instead of the layout
        // root, and bind would then search the wrong view.
        View root = inflater.inflate(R.layout.seller_profile, parent, false);
        // A true attachToParent needs a non-null parent, because parent is only dereferenced here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @n2a
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Private, so instances come only from bind, which has already checked every looked-up view
     * for null.
     */
    private SellerProfileBinding(@n2a ConstraintLayout rootView, @n2a AppBarLayout appbar,
            @n2a ViewStub responseDataViewStub, @n2a FavouriteSellerFeedbackView sellerFavouriteFeedbackView,
            @n2a TextView sellerProfileActiveSinceText, @n2a LinearLayout sellerProfileHeader,
            @n2a ButtonsPanel sellerProfileInfoButtons, @n2a ProgressBar sellerProfileProgressBar,
            @n2a AppCompatRatingBar sellerProfileRating, @n2a LinearLayout sellerProfileReviewsLayout,
            @n2a TextView sellerProfileReviewsNumberText,
            @n2a CollapsingToolbarLayout sellerProfileRoot, @n2a TabLayout sellerProfileTabs,
            @n2a TextView sellerProfileUserReviewsNumberText, @n2a ViewPager sellerProfileViewpager,
            @n2a ViewStub sellerTrustIndicator) {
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

    @n2a
    public static SellerProfileBinding bind(@n2a View rootView) {
        // id always holds the most recent lookup, so after a failure it names the first view that
        // was not found.
        int id;
        id = R.id.appbar;
        // Lookups run in a fixed order and each one must succeed before the next is tried. The
        // first null falls through to the exception below.
        AppBarLayout appbar = (AppBarLayout)ikg.findChildViewById(rootView, id);
        if (appbar != null) {
            id = R.id.responseDataViewStub;
            ViewStub responseDataViewStub = (ViewStub)ikg.findChildViewById(rootView, id);
            if (responseDataViewStub != null) {
                id = R.id.sellerFavouriteFeedbackView;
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
                                                                    // The cast requires the layout's root to be a
                                                                    // ConstraintLayout; any other root type throws
                                                                    // ClassCastException.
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
        // This is reached only when a lookup returned null. getResourceName turns the numeric ID
        // into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
