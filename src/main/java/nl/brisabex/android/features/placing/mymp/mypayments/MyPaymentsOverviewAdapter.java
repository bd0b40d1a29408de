/*
 * Fills one empty-state view (title, subtitle, icon, action button and loading dots) for the
 * payments overview and decides what tapping it does. updateView builds a PaymentsEmptyViewHolder,
 * whose setViews looks up the child views, and passes it to displayEmptyState. displayEmptyState
 * checks login and the owner's request flag, then either shows loading or lets initEmptyState pick
 * texts from the payment overview and its KYC state. The click listener checks the same conditions
 * again when the tap happens, against whatever overview setMyPaymentOverview last stored.
 */
package nl.brisabex.android.features.placing.mymp.mypayments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.appresources.R;
import com.evtetec.android.core.datamodel.MyPaymentOverview;
import com.evtetec.android.core.designsystem.utils.MpTextUtils;
import com.evtetec.android.core.navigation.feature.chat.NavigationActionsChat;
import com.evtetec.android.core.navigation.feature.payment.NavigationActionsPaymentOnboarding;
import nl.brisabex.android.chat.payment.onboarding.PaymentOnboardingEntryPoint;
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker;
import com.evtetec.android.core.tracking.analytics.GAEventCategory;
import com.evtetec.android.core.tracking.analytics.GoogleAnalyticsEvents;
import com.evtetec.android.core.ui.view.LoadingDotsView;
import com.evtetec.android.core.ui.view.MultiScreenHelper;
import com.evtetec.android.core.utils.BrowserUtils;
import com.evtetec.android.core.utils.payment.KycUtil;

import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.features.placing.mymp.core.MyMpNoItemAction;
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment;

/**
 * Holds the current overview and the collaborators needed to bind the empty view; it does not keep
 * the view itself, so each updateView call binds from scratch.
 */
public class MyPaymentsOverviewAdapter {
    private final Context context;
    private final PaymentOverviewRequestListener paymentOverviewRequestListener;
    private final AnalyticsTracker analyticsTracker;
    /**
     * Not final, because setMyPaymentOverview replaces it; it may be null, which hasPaymentItems
     * treats as having no payments.
     */
    private MyPaymentOverview myPaymentOverview;

    public MyPaymentsOverviewAdapter(
            Context context,
            MyPaymentOverview paymentOverview,
            PaymentOverviewRequestListener paymentOverviewRequestListener,
            AnalyticsTracker analyticsTracker
    ) {
        this.context = context;
        this.myPaymentOverview = paymentOverview;
        this.paymentOverviewRequestListener = paymentOverviewRequestListener;
        this.analyticsTracker = analyticsTracker;
    }


    /**
     * Builds the span used for the link inside the subtitle text; each call makes a new span that
     * opens the given URL in a Chrome tab.
     */
    private ClickableSpan getClickListener(final String link) {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View textView) {
                BrowserUtils.openUrlInChromeTab(link);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The base ClickableSpan applies the link colour and an underline; turning only
                // the underline off keeps the colour.
                ds.setUnderlineText(false);
            }
        };
    }

    /**
     * Null-safe check; every payments-present decision in this class goes through it.
     */
    private boolean hasPaymentItems() {
        return myPaymentOverview != null && myPaymentOverview.hasPayments();
    }

    /**
     * Three outcomes: a logged-out user gets a login prompt; a logged-in user with a running
     * request gets only the loading view; otherwise initEmptyState fills the content.
     */
    void displayEmptyState(PaymentsEmptyViewHolder emptyView) {
        if (!MpDataModel.getInstance().isUserLoggedIn()) {
            emptyView.setNoItemView(
                    R.string.myMpLoginToSeeMyPayments,
                    MultiScreenHelper.EMPTY_STRING_ID,
                    com.evtetec.android.core.designsystemtokens.R.drawable.payment_init,
                    R.string.login
            );
            // The dots may still be animating from an earlier bind on the same view, so they are
            // stopped here.
            hideLoadingView(emptyView);
            setEmptyViewHolderClickListener(emptyView);

        } else {
            // While the request runs only the loading view is shown. Otherwise initEmptyState sets
            // the title, subtitle and button.
            if (getPaymentOverviewRequestListener().isPaymentOverviewRequestOngoing()) {
                showLoadingView(emptyView);
                // Returning here skips setting a click listener, so the view keeps whatever
                // listener an earlier bind gave it.
                return;
            } else {
                hideLoadingView(emptyView);
            }
            initEmptyState(emptyView);

        }
    }

    Context getContext() {
        return context;
    }

    MyPaymentOverview getMyPaymentOverview() {
        return myPaymentOverview;
    }

    /**
     * The overview is read inside the lambda, so the KYC state passed to onboarding is the one
     * current when start() runs, not when the starter was created.
     */
    OnboardingStarter getOnboardingStarter() {
        return () ->
                NavigationActionsPaymentOnboarding.startOnboarding(
                        getContext(),
                        PaymentOnboardingEntryPoint.MyMp.INSTANCE,
                        getMyPaymentOverview().getMyKycState(),
                        R.anim.stay
                );
    }

    PaymentOverviewRequestListener getPaymentOverviewRequestListener() {
        return paymentOverviewRequestListener;
    }

    /**
     * A new holder is made on every bind, so setViews runs findViewById again each time.
     */
    PaymentsEmptyViewHolder getPaymentsEmptyViewHolder(View itemView) {
        return new PaymentsEmptyViewHolder(itemView).setViews();
    }

    void hideLoadingView(MyMpNoItemAction myMpNoItemAction) {
        myMpNoItemAction.getLoadingDots().stopAndHide();
    }

    /**
     * Order of checks: having payments wins over any KYC state. Example: no payments, two-factor
     * done and bank steps done gives noPayments with gotoMessaging. With no payments and a
     * suspended account, the same texts appear even if the steps are incomplete. Any other
     * no-payments case shows the activation prompt.
     */
    void initEmptyState(PaymentsEmptyViewHolder emptyViewHolder) {
        if (hasPaymentItems()) {
            if (!TextUtils.isEmpty(getMyPaymentOverview().getRedirectUrl())) {
                emptyViewHolder.setNoItemView(
                        R.string.hasPayments,
                        R.string.myPaymentsMainInfoText,
                        com.evtetec.android.core.designsystemtokens.R.drawable.payment_init,
                        R.string.gotoObpTransactionOverview
                );

            } else {
                emptyViewHolder.setNoItemView(
                        R.string.hasPayments,
                        R.string.paymentOverviewIsNotAvailableAnymore,
                        com.evtetec.android.core.designsystemtokens.R.drawable.payment_init,
                        R.string.gotoMessaging
                );

                // The link spans are applied to the subtitle text that setNoItemView has just set,
                // so this must come after it, or the new text would replace the spans.
                setClickableForOverviewServiceNotSupportedMessage(emptyViewHolder);
            }
        } else if (KycUtil.isTwoFactorVerificationCompleted(getMyPaymentOverview().getMyKycState()) &&
                   KycUtil.isBankVerificationStepsCompletedByUser(getMyPaymentOverview().getMyKycState())
        ) {
            emptyViewHolder.setNoItemView(
                    R.string.noPayments,
                    R.string.makePaymentRequestBenefitInfo,
                    com.evtetec.android.core.designsystemtokens.R.drawable.payment_init,
                    R.string.gotoMessaging
            );
        } else if (KycUtil.isMerchantAccountSuspendedOrBlockedOrTerminated(getMyPaymentOverview().getMyKycState())) {
            emptyViewHolder.setNoItemView(
                    R.string.noPayments,
                    R.string.makePaymentRequestBenefitInfo,
                    com.evtetec.android.core.designsystemtokens.R.drawable.payment_init,
                    R.string.gotoMessaging
            );
        }else {
            emptyViewHolder.setNoItemView(
                    R.string.letBuyerPayByIdeal,
                    R.string.paymentOverviewActiveKycBenefitInfo,
                    com.evtetec.android.core.designsystemtokens.R.drawable.payment_init,
                    R.string.paymentOverviewActivateNow
            );
        }
        // Reached from every branch, so each non-loading, logged-in state gets a tap action.
        setEmptyViewHolderClickListener(emptyViewHolder);
    }

    void openMyConversationActivity() {
        final Intent openConversationIntent = NavigationActionsChat.openConversationsList();
        // The category rides along as an intent extra under the literal key "GAEventCategory".
        openConversationIntent.putExtra("GAEventCategory", GAEventCategory.MYMP);
        getContext().startActivity(openConversationIntent);
    }

    private void setClickableForOverviewServiceNotSupportedMessage(PaymentsEmptyViewHolder emptyViewHolder) {
        MpTextUtils.processLinkAnnotations(
                emptyViewHolder.getNoItemsSubtitle(),
                new ClickableSpan[]{getClickListener(getContext().getString(R.string.paymentInMessagingMoreInfoLink))}
        );
    }

    /**
     * The tap action follows the branches of initEmptyState, checked again at tap time. Examples:
     * payments with a redirect URL open it in the browser. No payments, not suspended, two-factor
     * done but bank steps not done starts onboarding. Both steps done, or a suspended account,
     * opens the conversations list. So does having payments without a URL.
     */
    void setEmptyViewHolderClickListener(PaymentsEmptyViewHolder emptyViewHolder) {

        emptyViewHolder.getItemView().setOnClickListener(view -> {
            if (MpDataModel.getInstance().isUserLoggedIn()) {
                if (hasPaymentItems() && !TextUtils.isEmpty(getMyPaymentOverview().getRedirectUrl())) {
                    BrowserUtils.openUrlInBrowser(getMyPaymentOverview().getRedirectUrl());

                } else if (!hasPaymentItems() &&
                           (!KycUtil.isMerchantAccountSuspendedOrBlockedOrTerminated(getMyPaymentOverview().getMyKycState())) &&
                            (!KycUtil.isTwoFactorVerificationCompleted(getMyPaymentOverview().getMyKycState()) ||
                             !KycUtil.isBankVerificationStepsCompletedByUser(getMyPaymentOverview().getMyKycState())
                            )
                ) {
                    // Both branches track the click and start onboarding, so any incomplete step
                    // leads to the same result.
                    if (!KycUtil.isTwoFactorVerificationCompleted(getMyPaymentOverview().getMyKycState()) &&
                        !KycUtil.isBankVerificationStepsCompletedByUser(getMyPaymentOverview().getMyKycState())

                    ) {
                        trackPaymentOnBoardingClick();
                        getOnboardingStarter().start();

                    } else {
                        trackPaymentOnBoardingClick();
                        getOnboardingStarter().start();
                    }
                } else {
                    openMyConversationActivity();
                }

            } else {
                // The context is cast to FragmentActivity to reach its fragment manager; if the
                // adapter is built with any other context, this throws ClassCastException.
                LoginOptionsDialogFragment.showWithDefaultMessage(
                        ((FragmentActivity) getContext()).getSupportFragmentManager()
                );
            }
        });

        // Only when payments exist does the subtitle get its own tap target, which opens the
        // more-info link in a Chrome tab instead of the whole view's action.
        if (hasPaymentItems()) {
            emptyViewHolder.getNoItemsSubtitle().setOnClickListener(view -> BrowserUtils.openUrlInChromeTab(getContext().getString(R.string.paymentInMessagingMoreInfoLink)));
        }
    }

    public void setMyPaymentOverview(MyPaymentOverview myPaymentOverview) {
        this.myPaymentOverview = myPaymentOverview;
    }

    /**
     * Passing EMPTY_STRING_ID hides the button and blanks the title, leaving the wait text and the
     * search icon next to the animated dots.
     */
    void showLoadingView(MyMpNoItemAction myMpNoItemAction) {
        myMpNoItemAction.getLoadingDots().startAnimationAndShow();
        myMpNoItemAction.setNoItemsButtonText(MultiScreenHelper.EMPTY_STRING_ID);
        myMpNoItemAction.setNoItemsState(
                MultiScreenHelper.EMPTY_STRING_ID,
                R.string.waitText,
                com.evtetec.android.core.designsystemtokens.R.drawable.search_white
        );
    }

    /**
     * The event is sent with an empty string as its last argument.
     */
    void trackPaymentOnBoardingClick() {
        analyticsTracker.sendEvent(
                GAEventCategory.PAYMENTS,
                GoogleAnalyticsEvents.PAYMENT_ONBOARDING_FROM_PAYMENT_OVERVIEW_CLICK.getValue(),
                ""
        );
    }

    /**
     * Entry point for the owner; it should be called again after setMyPaymentOverview or when the
     * request flag changes, because nothing here re-binds on its own.
     */
    public void updateView(@NonNull View emptyView) {
        displayEmptyState(getPaymentsEmptyViewHolder(emptyView));
    }

    /**
     * Inner, not static, because getDrawableRes needs the adapter's context.
     */
    class PaymentsEmptyViewHolder implements MyMpNoItemAction {
        private View itemView;
        private TextView noItemsTitle;
        private TextView noItemsSubtitle;
        private TextView noItemsButton;
        private ImageView noItemsIcon;
        private LoadingDotsView loadingDots;

        PaymentsEmptyViewHolder(View itemView) {
            this.itemView = itemView;
        }

        Drawable getDrawableRes(@DrawableRes int resId) {
            return AppCompatResources.getDrawable(context, resId);
        }

        View getItemView() {
            return itemView;
        }

        @Override
        public LoadingDotsView getLoadingDots() {
            return loadingDots;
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
        public TextView getNoItemsSubtitle() {
            return noItemsSubtitle;
        }

        @Override
        public TextView getNoItemsTitle() {
            return noItemsTitle;
        }

        /**
         * setNoItemsButtonText sets the button text, and the button is then made visible even when
         * EMPTY_STRING_ID was passed.
         */
        void setNoItemView(
                @StringRes int titleResourceId,
                @StringRes int subtitleResourceId,
                @DrawableRes int drawableResourceId,
                @StringRes int noItemsButtonTextId
        ) {
            setNoItemsState(titleResourceId, subtitleResourceId, drawableResourceId);
            setNoItemsButtonText(noItemsButtonTextId);
            getNoItemsButton().setVisibility(View.VISIBLE);
        }

        @Override
        public void setNoItemsButtonText(@StringRes int noItemsButtonTextId) {
            final TextView noItemsButton = getNoItemsButton();

            // EMPTY_STRING_ID means no button: its text is cleared and it is removed from layout
            // with GONE, not just made invisible.
            if (noItemsButtonTextId == MultiScreenHelper.EMPTY_STRING_ID) {
                noItemsButton.setVisibility(View.GONE);
                noItemsButton.setText("");
            } else {
                noItemsButton.setVisibility(View.VISIBLE);
                noItemsButton.setText(noItemsButtonTextId);
            }
        }

        @Override
        public void setNoItemsState(
                @StringRes int titleResId,
                @StringRes int subTitleResId,
                @DrawableRes int noItemsDrawableResId
        ) {
            // Title and subtitle go through MultiScreenHelper.setText, which the loading state and
            // the logged-out prompt rely on to accept EMPTY_STRING_ID.
            MultiScreenHelper.setText(getNoItemsTitle(), titleResId);
            MultiScreenHelper.setText(getNoItemsSubtitle(), subTitleResId);
            getNoItemsIcon().setImageDrawable(getDrawableRes(noItemsDrawableResId));
        }

        /**
         * Must run before any getter or setter, since every view field is null until here; it
         * returns this so the call can be chained on construction, and any id missing from the
         * layout leaves that field null.
         */
        PaymentsEmptyViewHolder setViews() {
            noItemsTitle = (TextView) itemView.findViewById(nl.brisabex.android.R.id.noDataTitle);
            noItemsSubtitle = (TextView) itemView.findViewById(nl.brisabex.android.R.id.noDataSubtitle);
            noItemsButton = (TextView) itemView.findViewById(nl.brisabex.android.R.id.noDataActionButton);
            noItemsIcon = (ImageView) itemView.findViewById(nl.brisabex.android.R.id.noDataIcon);
            loadingDots = (LoadingDotsView) itemView.findViewById(nl.brisabex.android.R.id.noDataLoadingDotsView);
            return this;
        }
    }

    /**
     * Implemented by the owner so that displayEmptyState can ask, on each bind, whether a fetch is
     * running; it is never called from the click listener.
     */
    public interface PaymentOverviewRequestListener {

        boolean isPaymentOverviewRequestOngoing();
    }
}
