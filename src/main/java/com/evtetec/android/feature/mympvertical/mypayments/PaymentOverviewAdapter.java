/*
 * Builds the payments empty-state card and its tap actions. Each updateView call wraps the given
 * view in a new EmptyStateViewHolder and binds its child views by id. Content is then picked from
 * three inputs: whether the user is logged in, whether the listener reports a request in flight,
 * and the current overview with its KYC state. A tap on the card opens the browser, the
 * conversations list, onboarding or the login dialog, checked against the same state at tap time.
 * The overview is held by reference and replaced through setMyPaymentOverview, which must happen
 * before updateView for new data to show.
 */
package com.evtetec.android.feature.mympvertical.mypayments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.base.settings.HzUserSettings;
import com.evtetec.android.core.datamodel.MyPaymentOverview;
import com.evtetec.android.core.navigation.feature.payment.NavigationActionsPaymentOnboarding;
import nl.brisabex.android.chat.payment.onboarding.PaymentOnboardingEntryPoint;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;
import nl.brisabex.android.uielements.LoadingDotsView;
import com.evtetec.android.feature.mympvertical.R;

import com.evtetec.android.core.tracking.analytics.AnalyticsTracker;
import unnamed.AppResourceIds;
import com.evtetec.android.core.navigation.feature.chat.NavigationActionsChat;
import unnamed.DrawableIds;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.annotation.DrawableRes;
import unnamed.KycStateChecks;
import com.evtetec.core.designsystem.utils.MpTextUtils;
import unnamed.ListingCardView;
import unnamed.LoginOptionsDialogFactory;
import androidx.annotation.NonNull;
import unnamed.OnboardingStarter;
import androidx.annotation.StringRes;
import nl.brisabex.android.utils.BrowserUtils;
import unnamed.ViewUtils;

/**
 * Adapter needed for the MyPayments inside MyPayments tab.
 * Currently used to manage the empty state.
 */
public class PaymentOverviewAdapter {

    private final AnalyticsTracker analyticsTracker;
    private final HzUserSettings userSettings;
    private final LoginOptionsDialogFactory loginOptionsDialogFactory;
    /**
     * Used for strings, drawables and starting activities. The login branch of the card's click
     * listener casts it to FragmentActivity, so that tap works only when it is one.
     */
    private final Context context;
    private final PaymentOverviewRequestListener paymentOverviewRequestListener;
    /**
     * May be null. hasPaymentItems and initEmptyState check for null before using it.
     */
    private MyPaymentOverview myPaymentOverview;

    public PaymentOverviewAdapter(
        final Context context,
        final LoginOptionsDialogFactory loginOptionsDialogFactory,
        final MyPaymentOverview myPaymentOverview,
        final PaymentOverviewRequestListener paymentOverviewRequestListener,
        final AnalyticsTracker analyticsTracker,
        final HzUserSettings userSettings
    ) {
        this.context = context;
        this.loginOptionsDialogFactory = loginOptionsDialogFactory;
        this.myPaymentOverview = myPaymentOverview;
        this.paymentOverviewRequestListener = paymentOverviewRequestListener;
        this.analyticsTracker = analyticsTracker;
        this.userSettings = userSettings;
    }

    Context getContext() {
        return context;
    }

    PaymentOverviewRequestListener getPaymentOverviewRequestListener() {
        return paymentOverviewRequestListener;
    }

    MyPaymentOverview getMyPaymentOverview() {
        return myPaymentOverview;
    }

    /**
     * Same as the fragment's starter, but it starts onboarding from the adapter's context. The KYC
     * state is read when start() runs.
     */
    OnboardingStarter getOnboardingStarter() {
        return () -> NavigationActionsPaymentOnboarding.startOnboarding(
            getContext(),
            PaymentOnboardingEntryPoint.MyMp.INSTANCE,
            getMyPaymentOverview().getMyKycState(),
            AppResourceIds.anim.stay
        );
    }

    /**
     * A new holder is made on each call, and its child views are bound by id before any getter is
     * used.
     */
    EmptyStateViewHolder getPaymentsEmptyViewHolder(View baseView) {
        return new EmptyStateViewHolder(baseView).setViews();
    }

    /**
     * Picks the card content by the first matching case. Payments plus a redirect URL give the
     * transaction-overview button. Payments without a URL give the not-available text with a
     * linked subtitle. No payments with two-factor and bank steps done, or with a suspended,
     * blocked or terminated account, give the same no-payments texts. Anything else asks the user
     * to activate. The click listener set at the end repeats these conditions when tapped.
     */
    void initEmptyState(EmptyStateViewHolder emptyStateViewHolder) {
        if (hasPaymentItems()) {
            final String redirectUrl = getMyPaymentOverview().getRedirectUrl();
            if (!TextUtils.isEmpty(redirectUrl)) {
                emptyStateViewHolder.setNoItemView(
                    AppResourceIds.string.hasPayments,
                    AppResourceIds.string.myPaymentsMainInfoText,
                    DrawableIds.drawable.payment_init,
                    AppResourceIds.string.gotoObpTransactionOverview
                );
            } else {
                emptyStateViewHolder.setNoItemView(
                    AppResourceIds.string.hasPayments,
                    AppResourceIds.string.paymentOverviewIsNotAvailableAnymore,
                    DrawableIds.drawable.payment_init,
                    AppResourceIds.string.gotoMessaging
                );
                // Runs only in this branch, after setNoItemView has set the subtitle.
                setClickableForOverviewServiceNotSupportedMessage(emptyStateViewHolder);
            }
        } else if (getMyPaymentOverview() != null && KycStateChecks.isTwoFactorVerificationCompleted(getMyPaymentOverview().getMyKycState()) && KycStateChecks.isBankVerificationStepsCompletedByUser(getMyPaymentOverview().getMyKycState())) {
            emptyStateViewHolder.setNoItemView(
                AppResourceIds.string.noPayments,
                AppResourceIds.string.makePaymentRequestBenefitInfo,
                DrawableIds.drawable.payment_init,
                AppResourceIds.string.gotoMessaging
            );
        } else if (getMyPaymentOverview() != null && KycStateChecks.isMerchantAccountSuspendedOrBlockedOrTerminated(getMyPaymentOverview().getMyKycState())) {
            emptyStateViewHolder.setNoItemView(
                AppResourceIds.string.noPayments,
                AppResourceIds.string.makePaymentRequestBenefitInfo,
                DrawableIds.drawable.payment_init,
                AppResourceIds.string.gotoMessaging
            );
        } else {
            // kyc not completed
            emptyStateViewHolder.setNoItemView(
                AppResourceIds.string.letBuyerPayByIdeal,
                AppResourceIds.string.paymentOverviewActiveKycBenefitInfo,
                DrawableIds.drawable.payment_init,
                AppResourceIds.string.paymentOverviewActivateNow
            );
        }
        setEmptyViewHolderClickListener(emptyStateViewHolder);
    }

    /**
     * Logged-out users see a login prompt without a subtitle, and the loading dots are hidden. For
     * logged-in users the wait text shows while the request runs; afterwards initEmptyState sets
     * the texts, icon and button.
     */
    void displayEmptyState(EmptyStateViewHolder emptyStateViewHolder) {
        if (!userSettings.isUserLoggedIn()) {
            emptyStateViewHolder
                .setNoItemView(
                    AppResourceIds.string.myMpLoginToSeeMyPayments,
                    ViewUtils.EMPTY_STRING_ID,
                    DrawableIds.drawable.payment_init,
                    AppResourceIds.string.login
                );
            hideLoadingView(emptyStateViewHolder);
            // Logged-out taps reach the login dialog through this shared listener.
            setEmptyViewHolderClickListener(emptyStateViewHolder);
        } else {
            if (getPaymentOverviewRequestListener().isPaymentOverviewRequestOngoing()) {
                showLoadingView(emptyStateViewHolder);
                // Returning here leaves the item's and subtitle's click listeners as set by any
                // earlier call on the same view.
                return;
            } else {
                hideLoadingView(emptyStateViewHolder);
            }

            initEmptyState(emptyStateViewHolder);
        }
    }

    void hideLoadingView(ListingCardView listingCardView) {
        listingCardView.getLoadingDots().stopAndHide();
    }

    /**
     * Clearing the button through EMPTY_STRING_ID hides it, and the title is blanked. Only the
     * wait text and the search icon remain beside the animated dots.
     */
    void showLoadingView(ListingCardView listingCardView) {
        listingCardView.getLoadingDots().startAnimationAndShow();
        // cleanup the text
        listingCardView.setNoItemsButtonText(ViewUtils.EMPTY_STRING_ID);
        listingCardView.setNoItemsState(
            ViewUtils.EMPTY_STRING_ID,
            AppResourceIds.string.waitText,
            DrawableIds.drawable.search_white
        );
    }

    /**
     * The one span passed in opens the more-info link in a Chrome tab when tapped.
     */
    private void setClickableForOverviewServiceNotSupportedMessage(EmptyStateViewHolder emptyStateViewHolder) {
        MpTextUtils.processLinkAnnotations(
            emptyStateViewHolder.getNoItemsSubtitle(),
            new ClickableSpan[]{getClickListener(getContext().getString(AppResourceIds.string.paymentInMessagingMoreInfoLink))}
        );
    }

    /**
     * The conversations-list intent carries the MYMP analytics category under the
     * "GAEventCategory" extra.
     */
    void openMyConversationActivity() {
        Intent intent = NavigationActionsChat.openConversationsList();
        intent.putExtra("GAEventCategory", GAEventCategory.MYMP);
        getContext().startActivity(intent);
    }

    /**
     * The listener reads login state and overview when tapped, not when set, so later updates
     * change where a tap goes. Its branches match initEmptyState. Payments with a redirect URL
     * open it in the browser. Payments without one, a suspended, blocked or terminated account, or
     * completed two-factor and bank steps open the conversations list. Any other logged-in case
     * records an analytics click and starts onboarding. Logged-out users get the login dialog.
     */
    void setEmptyViewHolderClickListener(final EmptyStateViewHolder emptyViewHolder) {
        emptyViewHolder.getItemView().setOnClickListener(view -> {
            if (userSettings.isUserLoggedIn()) {
                if (hasPaymentItems() && !TextUtils.isEmpty(getMyPaymentOverview().getRedirectUrl())) {
                    BrowserUtils.openUrlInBrowser(getMyPaymentOverview().getRedirectUrl());
                } else if (hasPaymentItems() || KycStateChecks.isMerchantAccountSuspendedOrBlockedOrTerminated(getMyPaymentOverview().getMyKycState()) || (KycStateChecks.isTwoFactorVerificationCompleted(getMyPaymentOverview().getMyKycState()) && KycStateChecks.isBankVerificationStepsCompletedByUser(getMyPaymentOverview().getMyKycState()))) {
                    openMyConversationActivity();
                } else {
                    trackPaymentOnBoardingClick();
                    getOnboardingStarter().start();
                }
            } else {
                FragmentActivity activity = (FragmentActivity) getContext();
                loginOptionsDialogFactory.showWithDefaultMessage(activity.getSupportFragmentManager());
            }
        });

        // View Listener to go to instruction URL
        if (hasPaymentItems()) {
            // With payments, a tap on the subtitle opens the more-info page in a Chrome tab
            // instead of running the card's action.
            emptyViewHolder.getNoItemsSubtitle().setOnClickListener(v -> BrowserUtils.openUrlInChromeTab(getContext().getString(AppResourceIds.string.paymentInMessagingMoreInfoLink)));
        } else {
            emptyViewHolder.getNoItemsSubtitle().setOnClickListener(null);
            // setOnClickListener(null) still makes the view clickable; taps go to the item again.
            emptyViewHolder.getNoItemsSubtitle().setClickable(false);
        }
    }

    private ClickableSpan getClickListener(String linkUrl) {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                BrowserUtils.openUrlInChromeTab(linkUrl);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the link colour and underline, and the underline is then turned
                // off.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
    }

    public void updateView(View baseView) {
        displayEmptyState(getPaymentsEmptyViewHolder(baseView));
    }

    public void setMyPaymentOverview(final MyPaymentOverview myPaymentOverview) {
        this.myPaymentOverview = myPaymentOverview;
    }

    /**
     * A missing overview counts as having no payments.
     */
    private boolean hasPaymentItems() {
        return myPaymentOverview != null && myPaymentOverview.hasPayments();
    }

    void trackPaymentOnBoardingClick() {
        analyticsTracker.sendEvent(GAEventCategory.PAYMENTS, GoogleAnalyticsEvents.PAYMENT_ONBOARDING_FROM_PAYMENT_OVERVIEW_CLICK.getValue(), "");
    }

    /**
     * Implemented by the fragment and read on every displayEmptyState call to choose between
     * loading dots and the final content.
     */
    public interface PaymentOverviewRequestListener {
        boolean isPaymentOverviewRequestOngoing();
    }

    /**
     * View holder for empty state of MyPayments inside MyPayments tab.
     */
    class EmptyStateViewHolder implements ListingCardView {

        private TextView noItemsTitle;
        private TextView noItemsSubtitle;
        private TextView noItemsButton;
        private ImageView noItemsIcon;
        private LoadingDotsView loadingDots;
        /**
         * The card's root view, which receives the whole-card click listener.
         */
        private View itemView;

        EmptyStateViewHolder(View itemView) {
            this.itemView = itemView;
        }

        @Override
        public TextView getNoItemsTitle() {
            return noItemsTitle;
        }

        @Override
        public TextView getNoItemsSubtitle() {
            return noItemsSubtitle;
        }

        @Override
        public TextView getNoItemsButton() {
            return noItemsButton;
        }

        @Override
        public ImageView getNoItemsIcon() {
            return noItemsIcon;
        }

        @Override
        public LoadingDotsView getLoadingDots() {
            return loadingDots;
        }

        @Override
        public void setNoItemsButtonText(@StringRes int id) {
            TextView noItemsButton = getNoItemsButton();
            // EMPTY_STRING_ID hides the button and clears its text. Any other id shows the button
            // with that text.
            if (id == ViewUtils.EMPTY_STRING_ID) {
                noItemsButton.setVisibility(View.GONE);
                noItemsButton.setText("");
            } else {
                // set text and check-visibility
                noItemsButton.setVisibility(View.VISIBLE);
                noItemsButton.setText(id);
            }
        }

        @Override
        public void setNoItemsState(@StringRes int title, @StringRes int subTitle, @DrawableRes int iconId) {
            ViewUtils.setText(getNoItemsTitle(), title);
            ViewUtils.setText(getNoItemsSubtitle(), subTitle);
            getNoItemsIcon().setImageDrawable(getDrawableRes(iconId));
        }

        /**
         * AppCompatResources also resolves vector drawables on older platform versions. It uses
         * the outer adapter's context.
         */
        Drawable getDrawableRes(@DrawableRes int drawableRes) {
            return AppCompatResources.getDrawable(getContext(), drawableRes);
        }

        /**
         * Sets the texts and icon, then the button, and finally forces the button visible. Every
         * caller in this class passes a real button string, so the button ends up visible with
         * text.
         */
        void setNoItemView(@StringRes int title, @StringRes int subtitle, @DrawableRes int imageDrawable, @StringRes int buttonTitle) {
            setNoItemsState(title, subtitle, imageDrawable);

            setNoItemsButtonText(buttonTitle);
            // Make the button visible
            getNoItemsButton().setVisibility(View.VISIBLE);
        }

        View getItemView() {
            return itemView;
        }

        /**
         * Must run before the getters are used, because the fields start null. It returns this so
         * creating and binding the holder fit in one expression.
         */
        EmptyStateViewHolder setViews() {
            noItemsTitle = (TextView) itemView.findViewById(R.id.noDataTitle);
            noItemsSubtitle = (TextView) itemView.findViewById(R.id.noDataSubtitle);
            noItemsButton = (TextView) itemView.findViewById(R.id.noDataActionButton);
            noItemsIcon = (ImageView) itemView.findViewById(R.id.noDataIcon);
            loadingDots = (LoadingDotsView) itemView.findViewById(R.id.noDataLoadingDotsView);

            return this;
        }
    }
}
