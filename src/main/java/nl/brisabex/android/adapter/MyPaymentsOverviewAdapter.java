/*
 * Fills one empty-state view for the payments section, choosing the texts, icon and button from
 * login state, whether a payment overview request is running, whether payments exist, and the
 * account's KYC state. updateView finds the child views through a PaymentsEmptyViewHolder.
 * displayEmptyState then shows a login prompt, the loading dots, or one of initEmptyState's
 * branches. setEmptyViewHolderClickListener puts a click handler on the whole view that runs the
 * same checks again at click time. Depending on the result it opens a browser, the conversations
 * screen, onboarding or the login dialog. setMyPaymentOverview swaps the overview, and both the
 * next updateView and the next click read the new one.
 */
package nl.brisabex.android.adapter;

import android.content.Context;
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

import nl.brisabex.android.R;
import nl.brisabex.android.activity.MyMpActivity;
import nl.brisabex.android.chat.MyConversationsActivity;
import nl.brisabex.android.chat.payment.PaymentStateFlowController;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.chat.payment.MyPaymentOverview;
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment;
import nl.brisabex.android.uielements.LoadingDotsAnimator;
import nl.brisabex.android.utils.BrowserUtils;
import nl.brisabex.android.utils.MpTextUtils;
import nl.brisabex.android.utils.MultiScreenHelper;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class MyPaymentsOverviewAdapter {
    /**
     * Each call builds a new holder and looks up the child views again, so it can be called again
     * whenever login, request or overview state changes.
     */
    public void updateView(View view) {
        displayEmptyState(getPaymentsEmptyViewHolder(view));
    }

    /**
     * displayEmptyState asks this on every render, and a true answer shows the loading dots
     * instead of the final texts.
     */
    public interface PaymentOverviewRequestListener {
        boolean isPaymentOverviewRequestOngoing();
    }

    private Context context;
    /**
     * May be null, since both the constructor and the setter accept null; hasPaymentItems treats
     * null as having no payments.
     */
    private MyPaymentOverview myPaymentOverview;
    private PaymentOverviewRequestListener paymentOverviewRequestListener;
    private PaymentStateFlowController paymentStateFlowController;

    public MyPaymentsOverviewAdapter(final @NonNull Context context,
                                     final MyPaymentOverview myPaymentOverview,
                                     final @NonNull PaymentOverviewRequestListener paymentOverviewRequestListener,
                                     final @NonNull PaymentStateFlowController paymentStateFlowController) {
        this.context = context;
        this.myPaymentOverview = myPaymentOverview;
        this.paymentOverviewRequestListener = paymentOverviewRequestListener;
        this.paymentStateFlowController = paymentStateFlowController;
    }

    public void setMyPaymentOverview(MyPaymentOverview myPaymentOverview) {
        this.myPaymentOverview = myPaymentOverview;
    }

    private boolean hasPaymentItems() {
        return !(myPaymentOverview == null) && myPaymentOverview.hasPayments();
    }

    /**
     * The span opens the url in a Chrome tab. updateDrawState lets the default link styling run
     * first and then turns the underline off, so the link keeps its link colour but is not
     * underlined.
     */
    private ClickableSpan getClickListener(String url) {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                BrowserUtils.openUrlInChromeTab(url);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
    }

    private void setClickableForOverviewServiceNotSupportedMessage(PaymentsEmptyViewHolder paymentsEmptyViewHolder) {
        // Passes the subtitle and a single span, which opens the more-info link, to the helper
        // that turns the subtitle's link annotations into clickable text.
        MpTextUtils.processLinkAnnotations(
                paymentsEmptyViewHolder.getNoItemsSubtitle(),
                new ClickableSpan[]{getClickListener(getContext().getString(R.string.paymentInMessagingMoreInfoLink))});
    }

    /**
     * Sent just before either onboarding screen is started from the click listener, with an empty
     * label.
     */
    void trackPaymentOnBoardingClick(){
        MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, GoogleAnalyticsEvents.PAYMENT_ONBOARDING_FROM_PAYMENT_OVERVIEW_CLICK.getValue() , "");
    }
    /**
     * Implements MyMpNoItemAction so that showLoadingView and hideLoadingView can work on the
     * interface. All view fields stay null until setViews runs, which getPaymentsEmptyViewHolder
     * always chains onto the constructor.
     */
    class PaymentsEmptyViewHolder implements MyMpNoItemAction {
        private View itemView;
        private View loadingDots;
        private TextView noItemsButton;
        private ImageView noItemsIcon;
        private TextView noItemsSubtitle;
        private TextView noItemsTitle;

        PaymentsEmptyViewHolder(View itemView) {
            this.itemView = itemView;
        }

        Drawable getDrawableRes(@DrawableRes int resId) {
            // Uses the adapter's context from the enclosing instance, not the item view's context.
            return AppCompatResources.getDrawable(context, resId);
        }

        View getItemView() {
            return this.itemView;
        }

        @Override
        public View getLoadingDots() {
            return this.loadingDots;
        }

        @Override
        public TextView getNoItemsButton() {
            return this.noItemsButton;
        }

        @Override
        public ImageView getNoItemsIcon() {
            return this.noItemsIcon;
        }

        @Override
        public TextView getNoItemsSubtitle() {
            return this.noItemsSubtitle;
        }

        @Override
        public TextView getNoItemsTitle() {
            return this.noItemsTitle;
        }

        void setNoItemView(@StringRes int subTitle, @StringRes int title, @DrawableRes int drawable, @StringRes int button) {
            // The first argument goes to the title slot of setNoItemsState and the second to its
            // subtitle slot. For example, displayEmptyState's R.string.myMpLoginToSeeMyPayments
            // ends up in the title view.
            this.setNoItemsState(subTitle, title, drawable);
            this.setNoItemsButtonText(button);
            getNoItemsButton().setVisibility(View.VISIBLE);
        }

        @Override
        public void setNoItemsButtonText(@StringRes int resId) {
            TextView button = getNoItemsButton();
            // -1 means no button: it is hidden and its old text is cleared. showLoadingView relies
            // on this.
            if (resId == -1) {
                button.setVisibility(View.GONE);
                button.setText("");
                return;
            }
            button.setVisibility(View.VISIBLE);
            button.setText(resId);
        }

        @Override
        public void setNoItemsState(@StringRes int title, @StringRes int subtitle, @DrawableRes int imageId) {
            MultiScreenHelper.setText(getNoItemsTitle(), title);
            MultiScreenHelper.setText(getNoItemsSubtitle(), subtitle);
            getNoItemsIcon().setImageDrawable(getDrawableRes(imageId));
        }

        /**
         * Must run before any getter is used; it returns the holder so the call can be chained
         * after construction.
         */
        PaymentsEmptyViewHolder setViews() {
            this.noItemsTitle = (TextView) this.itemView.findViewById(R.id.myMpNoItemsTitle);
            this.noItemsSubtitle = (TextView) this.itemView.findViewById(R.id.myMpNoItemsSubtitle);
            this.noItemsButton = (TextView) this.itemView.findViewById(R.id.myMpNoItemsButton);
            this.noItemsIcon = (ImageView) this.itemView.findViewById(R.id.myMpNoItemsIcon);
            this.loadingDots = this.itemView.findViewById(R.id.loadingDotsLayout);
            return this;
        }
    }

    PaymentsEmptyViewHolder getPaymentsEmptyViewHolder(View view) {
        return new PaymentsEmptyViewHolder(view).setViews();
    }

    void displayEmptyState(PaymentsEmptyViewHolder paymentsEmptyViewHolder) {
        // A logged-out user always gets the login prompt. It returns before the request listener
        // is asked, so no loading dots appear when logged out.
        if (!MpDataModel.isUserLoggedIn()) {
            paymentsEmptyViewHolder.setNoItemView(R.string.myMpLoginToSeeMyPayments, -1, R.drawable.payment_init, R.string.login);
            hideLoadingView(paymentsEmptyViewHolder);
            setEmptyViewHolderClickListener(paymentsEmptyViewHolder);
            return;
        }
        // While the request is ongoing only the loading view is shown. Otherwise the texts are set
        // afterwards by initEmptyState.
        if (getPaymentOverviewRequestListener().isPaymentOverviewRequestOngoing()) {
            showLoadingView(paymentsEmptyViewHolder);
            return;
        } else {
            hideLoadingView(paymentsEmptyViewHolder);
        }
        initEmptyState(paymentsEmptyViewHolder);
    }

    /**
     * Payments with a redirect url offer the OBP transaction overview. Payments without a url get
     * a messaging button and a linked subtitle. Having both verification steps done, or a
     * suspended, blocked or terminated merchant account, gives the no-payments messaging text.
     * Anything else offers activation. The KYC checks read getMyPaymentOverview(), so they need a
     * non-null overview.
     */
    void initEmptyState(PaymentsEmptyViewHolder paymentsEmptyViewHolder) {
        if (hasPaymentItems()) {
            if(!TextUtils.isEmpty(getMyPaymentOverview().getRedirectUrl())) {
                paymentsEmptyViewHolder.setNoItemView(R.string.hasPayments, R.string.youCanSeeYourPaymentInObp, R.drawable.payment_init, R.string.gotoObpTransactionOverview);
            } else {
                paymentsEmptyViewHolder.setNoItemView(R.string.hasPayments, R.string.paymentOverviewIsNotAvailableAnymore, R.drawable.payment_init, R.string.gotoMessaging);
                setClickableForOverviewServiceNotSupportedMessage(paymentsEmptyViewHolder);
            }
        } else if (PaymentStateFlowController.isTwoFactorVerificationCompleted(getMyPaymentOverview().getMyKycState())
                && PaymentStateFlowController.isBankVerificationStepsCompletedByUser(getMyPaymentOverview().getMyKycState())) {
            paymentsEmptyViewHolder.setNoItemView(R.string.noPayments, R.string.makePaymentRequestBenefitInfo, R.drawable.payment_init, R.string.gotoMessaging);
        } else if (PaymentStateFlowController.isMerchantAccountSuspendedOrBlockedOrTerminated(getMyPaymentOverview().getMyKycState())) {
            paymentsEmptyViewHolder.setNoItemView(R.string.noPayments, R.string.makePaymentRequestBenefitInfo, R.drawable.payment_init, R.string.gotoMessaging);
        } else {
            paymentsEmptyViewHolder.setNoItemView(R.string.letBuyerPayByIdeal, R.string.activeKycBenefitInfo, R.drawable.payment_init, R.string.activeNow);
        }
        // Set in every branch, so the click behaviour always follows the state that was just
        // shown.
        setEmptyViewHolderClickListener(paymentsEmptyViewHolder);
    }

    void showLoadingView(MyMpNoItemAction noItemAction) {
        // Shows and animates the dots, hides the button through the -1 sentinel, and puts the wait
        // text in the subtitle slot with a search icon. The title argument is -1.
        View loadingDots = noItemAction.getLoadingDots();
        MultiScreenHelper.changeVisibility(loadingDots, View.VISIBLE);
        noItemAction.setNoItemsButtonText(-1);
        noItemAction.setNoItemsState(-1, R.string.waitText, R.drawable.search_white);
        LoadingDotsAnimator.animateLoading(context, loadingDots);
    }

    void hideLoadingView(MyMpNoItemAction noItemAction) {
        View loadingDots = noItemAction.getLoadingDots();
        MultiScreenHelper.changeVisibility(loadingDots, View.GONE);
    }

    void setEmptyViewHolderClickListener(PaymentsEmptyViewHolder paymentsEmptyViewHolder) {
        // The branch is chosen when the user clicks, from the overview held at that moment, not
        // when the listener is attached.
        paymentsEmptyViewHolder.getItemView().setOnClickListener(view -> {
            if (MpDataModel.isUserLoggedIn()) {
                // True when there are no payments or the redirect url is empty, so only payments
                // that have a url reach the browser branch.
                boolean emptyRedirectUrl = (!hasPaymentItems() || TextUtils.isEmpty(getMyPaymentOverview().getRedirectUrl()));
                if (hasPaymentItems() && !emptyRedirectUrl) {
                    BrowserUtils.openUrlInBrowser(getMyPaymentOverview().getRedirectUrl());
                } else if (hasPaymentItems()
                        || PaymentStateFlowController.isMerchantAccountSuspendedOrBlockedOrTerminated(getMyPaymentOverview().getMyKycState())
                        || (PaymentStateFlowController.isTwoFactorVerificationCompleted(getMyPaymentOverview().getMyKycState())
                        && PaymentStateFlowController.isBankVerificationStepsCompletedByUser(getMyPaymentOverview().getMyKycState()))) {
                    openMyConversationActivity();
                } else if (PaymentStateFlowController.isTwoFactorVerificationCompleted(getMyPaymentOverview().getMyKycState())
                        || PaymentStateFlowController.isBankVerificationStepsCompletedByUser(getMyPaymentOverview().getMyKycState())) {
                    trackPaymentOnBoardingClick();
                    getPaymentStateFlowController().startOnBoardingStatusActivity(getContext(), getMyPaymentOverview().getMyKycState(), "");
                } else {
                    trackPaymentOnBoardingClick();
                    getPaymentStateFlowController().startOnBoarding(getContext(), getMyPaymentOverview().getMyKycState(), "");
                }
            } else {
                // Casts the context, so the login dialog only works when the adapter was built
                // with a MyMpActivity.
                LoginOptionsDialogFragment.showWithDefaultMessage(((MyMpActivity) getContext()).getSupportFragmentManager());
            }
        });
        // When payments exist, a tap on the subtitle opens the more-info link instead of running
        // the item view's listener.
        if (hasPaymentItems()) {
            paymentsEmptyViewHolder.getNoItemsSubtitle().setOnClickListener(view -> BrowserUtils.openUrlInChromeTab(getContext()
                    .getString(R.string.paymentInMessagingMoreInfoLink)));
        }
    }

    void openMyConversationActivity() {
        // Tags the launch with the MYMP analytics category.
        getContext().startActivity(MyConversationsActivity.launchFrom(context, GAEventCategory.MYMP));
    }

    Context getContext() {
        return this.context;
    }

    MyPaymentOverview getMyPaymentOverview() {
        return this.myPaymentOverview;
    }

    PaymentOverviewRequestListener getPaymentOverviewRequestListener() {
        return this.paymentOverviewRequestListener;
    }

    PaymentStateFlowController getPaymentStateFlowController() {
        return paymentStateFlowController;
    }
}
