/*
 * Shows the user's payment overview screen. When the user is logged in it requests the overview,
 * stores the result, and passes it to a PaymentOverviewAdapter that draws the empty-state card. A
 * help banner is inflated from a ViewStub on first use. It appears when the merchant account is
 * not suspended or blocked and one of these holds: the contact is unverified, the merchant state
 * is TERMINATED, or there are payments with incomplete KYC. Tapping the banner either resubscribes
 * or starts onboarding. The isPaymentOverviewRequestOngoing flag reaches the adapter through
 * PaymentOverviewRequestListener and decides whether loading dots show. The overview and this flag
 * are saved and restored across recreation.
 */
package com.evtetec.android.feature.mympvertical.mypayments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.evtetec.android.base.settings.HzUserSettings;
import com.evtetec.android.core.datamodel.MerchantAccountState;
import com.evtetec.android.core.datamodel.MyPaymentOverview;
import com.evtetec.android.core.eventbus.chat.payment.MyPaymentOverviewEvent;
import nl.brisabex.android.event.chat.payment.ResubscribeToPaymentsEvent;
import com.evtetec.android.core.navigation.feature.payment.NavigationActionsPaymentOnboarding;
import nl.brisabex.android.chat.payment.onboarding.PaymentOnboardingEntryPoint;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;
import com.evtetec.android.core.tracking.analytics.PageViewGaEvent;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.ui.view.NavigationDrawerItem;
import com.evtetec.android.feature.mympvertical.R;
import com.evtetec.android.feature.mympvertical.core.MyMpRefreshableFragment;

import org.koin.java.KoinJavaComponent;

import com.evtetec.android.core.tracking.analytics.AnalyticsTracker;
import nl.brisabex.android.apis.ApiProvider;
import unnamed.AppResourceIds;
import unnamed.DrawableIds;
import de.greenrobot.event.EventBus;
import unnamed.KycStateChecks;
import unnamed.LoginOptionsDialogFactory;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.OnboardingStarter;

public class MyPaymentsOverviewFragment extends MyMpRefreshableFragment implements PaymentOverviewAdapter.PaymentOverviewRequestListener {

    /**
     * Bundle keys written in onSaveInstanceState and read back in onViewCreated.
     */
    static final String MY_PAYMENT_OVERVIEW = "MyPaymentOverview";
    static final String IS_PAYMENT_OVERVIEW_REQUEST_ONGOING = "IsPaymentOverviewRequestOngoing";
    private PaymentOverviewAdapter adapter;
    private MyPaymentOverview myPaymentOverview;
    private final AnalyticsTracker analyticsTracker = KoinJavaComponent.get(AnalyticsTracker.class);
    private final HzUserSettings userSettings = KoinJavaComponent.get(HzUserSettings.class);
    private final LoginOptionsDialogFactory loginOptionsDialogFactory = KoinJavaComponent.get(LoginOptionsDialogFactory.class);
    /**
     * Set to true when refresh starts a request and cleared when a MyPaymentOverviewEvent is
     * handled. The adapter reads it to choose between loading dots and the final empty state.
     */
    private boolean isPaymentOverviewRequestOngoing;
    /**
     * Chosen in showHelpInfoIfNeeded and read by the banner's view setup and click handling. It
     * stays null until the banner first shows. If a later call hides the banner, it keeps its last
     * value.
     */
    private PaymentHelpState paymentHelpState;

    @Nullable
    @Override
    public View onCreateView(
        final LayoutInflater inflater,
        @Nullable final ViewGroup container,
        @Nullable final Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.payments_overview, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        // getMyPaymentOverview never returns null, so a non-null overview is always saved,
        // possibly an empty one created on demand.
        outState.putSerializable(MY_PAYMENT_OVERVIEW, getMyPaymentOverview());
        outState.putBoolean(IS_PAYMENT_OVERVIEW_REQUEST_ONGOING, isPaymentOverviewRequestOngoing());
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh creation requests data. A restored fragment reuses the saved overview and
        // reloads only when a request was still in flight.
        if (savedInstanceState == null) {
            refresh();
        } else {
            isPaymentOverviewRequestOngoing = savedInstanceState.getBoolean(IS_PAYMENT_OVERVIEW_REQUEST_ONGOING);
            myPaymentOverview = (MyPaymentOverview) savedInstanceState.getSerializable(MY_PAYMENT_OVERVIEW);
            // The restored overview is enough to decide the banner without waiting for a new
            // response.
            showHelpInfoIfNeeded(view);
            if (isPaymentOverviewRequestOngoing) {
                // The flag is cleared before refresh because refresh sets it again only for a
                // logged-in user. For a logged-out user it would otherwise stay true, and the
                // adapter would keep showing loading dots.
                isPaymentOverviewRequestOngoing = false;
                refresh();
            }
        }
        // Runs after both branches so the card reflects the current flag. On a fresh, logged-in
        // start the flag is already true here, so the card shows loading dots.
        getAdapter().updateView(view.findViewById(R.id.paymentEmptyStateView));
    }

    /**
     * Logged in: marks a request as ongoing and asks the merged API for the overview. The flag
     * stays set until the overview event clears it. Logged out: no request is made, the help
     * banner is hidden whether or not it has been inflated, and the swipe spinner is stopped.
     */
    @Override
    protected void refresh() {
        if (getHzUserSettings().isUserLoggedIn()) {
            isPaymentOverviewRequestOngoing = true;
            ApiProvider.getInstance().getMergedApi().getMyPaymentOverview();
        } else if (getView() != null) {
            View helpView = getView().findViewById(R.id.paymentOverviewHelp);
            // Once the ViewStub has been inflated it is gone from the hierarchy, so the inflated
            // layout is looked up by its own id instead.
            if (helpView == null) helpView = getView().findViewById(R.id.paymentOverviewHelpLayout);
            helpView.setVisibility(View.GONE);
            if (getRefreshLayout() != null) getRefreshLayout().setRefreshing(false);
        }
    }

    @Override
    protected void refreshInBackground() {
        // no-op
    }

    @Override
    public boolean isPaymentOverviewRequestOngoing() {
        return isPaymentOverviewRequestOngoing;
    }

    @Override
    protected void updateView() {
        super.updateView();
        // The adapter keeps its own reference to the overview, and event handling replaces the
        // fragment's. The latest overview must therefore be pushed in before redrawing.
        getAdapter().setMyPaymentOverview(getMyPaymentOverview());
        if (getView() != null) getAdapter().updateView(getView());
    }

    /**
     * Created lazily on first use with the fragment's context and the overview at that moment.
     * Later overview changes reach it only through setMyPaymentOverview in updateView.
     */
    PaymentOverviewAdapter getAdapter() {
        if (adapter == null) {
            adapter = new PaymentOverviewAdapter(
                getContext(),
                loginOptionsDialogFactory,
                getMyPaymentOverview(),
                this,
                analyticsTracker,
                userSettings
            );
        }
        return adapter;
    }

    /**
     * An unsubscribed user is moved back to the CREATED merchant state through the API. Incomplete
     * KYC and unverified contact both record an analytics click and start payment onboarding.
     */
    void handlePaymentHelpInfoClick() {
        switch (getPaymentHelpState()) {
            case TG_UNSUBSCRIBED:
                ApiProvider.getInstance().getMergedApi().updateMerchantAccountState(MerchantAccountState.CREATED);
                break;
            case TG_INCOMPLETE_KYC:
            case TG_UNVERIFIED_CONTACT_STATE:
                trackPaymentOnBoardingClick();
                getOnboardingStarter().start();
                break;
        }
    }

    PaymentHelpState getPaymentHelpState() {
        return paymentHelpState;
    }

    void trackPaymentOnBoardingClick() {
        analyticsTracker.sendEvent(GAEventCategory.PAYMENTS, GoogleAnalyticsEvents.PAYMENT_ONBOARDING_FROM_PAYMENT_OVERVIEW_CLICK.getValue(), "");
    }

    void setPaymentHelpState(final PaymentHelpState paymentHelpState) {
        this.paymentHelpState = paymentHelpState;
    }

    /**
     * The ViewStub is inflated here even when the banner then stays hidden, so later calls and
     * refresh find the layout by its own id. When the banner shows, the state is picked by
     * priority: unverified contact first, then TERMINATED merchant state, then payments with
     * incomplete KYC. Example: a terminated merchant whose contact is also unverified gets
     * TG_UNVERIFIED_CONTACT_STATE. shouldShowHelpInfo is true only if one of these three holds, so
     * a state is always set before setPaymentHelpViews reads it.
     */
    void showHelpInfoIfNeeded(final View view) {
        if (view == null) return;

        boolean isInfoNeeded = shouldShowHelpInfo();
        View helpView = view.findViewById(R.id.paymentOverviewHelp) == null ? view.findViewById(R.id.paymentOverviewHelpLayout) : ((ViewStub) view.findViewById(R.id.paymentOverviewHelp)).inflate();
        helpView.setVisibility(isInfoNeeded ? View.VISIBLE : View.GONE);

        if (isInfoNeeded) {
            if (isContactStateVerificationNeeded()) {
                setPaymentHelpState(PaymentHelpState.TG_UNVERIFIED_CONTACT_STATE);
            } else if (isUnsubscribedFromPayments()) {
                setPaymentHelpState(PaymentHelpState.TG_UNSUBSCRIBED);
            } else if (hasPaymentsWithIncompleteKyc()) {
                setPaymentHelpState(PaymentHelpState.TG_INCOMPLETE_KYC);
            }
            setPaymentHelpViews(helpView);
            helpView.setOnClickListener(view1 -> handlePaymentHelpInfoClick());
        }
    }

    /**
     * The unsubscribed and incomplete-KYC states share one title, text and icon. Only the
     * unverified-contact state has its own identity-verification texts and the info icon.
     */
    void setPaymentHelpViews(View view) {
        TextView infoTitle = (TextView) view.findViewById(R.id.infoTitle);
        TextView infoExplanation = (TextView) view.findViewById(R.id.infoExplanation);
        ImageView infoIcon = (ImageView) view.findViewById(R.id.infoIcon);
        switch (getPaymentHelpState()) {
            case TG_UNSUBSCRIBED:
                infoTitle.setText(AppResourceIds.string.makeBuyersPayByIdeal);
                infoExplanation.setText(AppResourceIds.string.activePayByMp);
                infoIcon.setImageResource(DrawableIds.drawable.payment_payable);
                break;
            case TG_INCOMPLETE_KYC:
                infoTitle.setText(AppResourceIds.string.makeBuyersPayByIdeal);
                infoExplanation.setText(AppResourceIds.string.activePayByMp);
                infoIcon.setImageResource(DrawableIds.drawable.payment_payable);
                break;
            case TG_UNVERIFIED_CONTACT_STATE:
                infoTitle.setText(AppResourceIds.string.identityVerifiacationBannerTitleDac7);
                infoExplanation.setText(AppResourceIds.string.identityVerifiacationBannerDescriptionDac7);
                infoIcon.setImageResource(DrawableIds.drawable.info_white);
                break;
        }
    }

    /**
     * A suspended or blocked merchant account never sees the banner, whatever the other three
     * checks return.
     */
    boolean shouldShowHelpInfo() {
        return isKycAccountValid() && (isContactStateVerificationNeeded() || hasPaymentsWithIncompleteKyc() || isUnsubscribedFromPayments());
    }

    @Override
    public NavigationDrawerItem getMatchingNavigationDrawerItem() {
        return NavigationDrawerItem.NAVIGATION_MY_MP_MY_PAYMENTS;
    }

    /**
     * Handles the overview response on the main thread. The flag is cleared first so updateView
     * shows the final empty state instead of loading dots. On error the previous overview is kept
     * and only a snackbar is shown, but updateView still runs in both cases. The sticky event is
     * removed so it is not delivered again to a later subscriber.
     */
    public void onEventMainThread(final MyPaymentOverviewEvent event) {
        isPaymentOverviewRequestOngoing = false;
        SwipeRefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout != null) refreshLayout.setRefreshing(false);

        if (event.hasError()) {
            Snackbar.make(findViewById(R.id.paymentEmptyStateView), getString(AppResourceIds.string.errorRetryLater), Snackbar.LENGTH_SHORT).show();
        } else {
            myPaymentOverview = event.getMyPaymentOverview();
            showHelpInfoIfNeeded(this.getView());
        }
        updateView();
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * On success the local merchant state is set to CREATED, so isUnsubscribedFromPayments is
     * already false when the banner is re-evaluated. Example: a TERMINATED merchant with payments
     * and incomplete KYC is sent straight into onboarding. Without payments, or with KYC
     * completed, a congratulation dialog is shown instead.
     */
    public void onEventMainThread(final ResubscribeToPaymentsEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (event.hasError()) {
            Snackbar.make(findViewById(R.id.paymentEmptyStateView), getString(AppResourceIds.string.errorRetryLater), Snackbar.LENGTH_SHORT).show();
        } else {
            getMyPaymentOverview().getMyKycState().setMerchantState(MerchantAccountState.CREATED.name());
            showHelpInfoIfNeeded(getView());

            if (hasPaymentsWithIncompleteKyc()) {
                NavigationActionsPaymentOnboarding.startOnboarding(
                    getPaymentOverviewActivity(),
                    PaymentOnboardingEntryPoint.MyMp.INSTANCE,
                    getMyPaymentOverview().getMyKycState(),
                    AppResourceIds.anim.stay
                );
            } else {
                InfoDialogFragment.showWithMessage(
                    AppResourceIds.string.settingsBankAccountCongratulationsTitle,
                    AppResourceIds.string.settingsSubscribeBankAccountBackSuccessfully,
                    getPaymentOverviewActivity()
                );
            }
        }
    }

    /**
     * requireActivity throws when the fragment is not attached, so callers get a non-null activity
     * or an exception.
     */
    @NonNull
    FragmentActivity getPaymentOverviewActivity() {
        return requireActivity();
    }

    /**
     * False when there are no payments, even if KYC is incomplete.
     */
    private boolean hasPaymentsWithIncompleteKyc() {
        return getMyPaymentOverview().hasPayments() && !KycStateChecks.isKycCompleted(getMyPaymentOverview().getMyKycState());
    }

    private boolean isContactStateVerificationNeeded() {
        return KycStateChecks.isMyContactStateUnverified(getMyPaymentOverview().getMyKycState());
    }

    private boolean isKycAccountValid() {
        return !KycStateChecks.isMerchantAccountSuspendedOrBlocked(getMyPaymentOverview().getMyKycState());
    }

    /**
     * Compares the stored merchant state string with the TERMINATED enum name. A missing KYC state
     * counts as not unsubscribed.
     */
    private boolean isUnsubscribedFromPayments() {
        return getMyPaymentOverview().getMyKycState() != null && MerchantAccountState.TERMINATED.name().equals(getMyPaymentOverview().getMyKycState().merchantState);
    }

    /**
     * The KYC state is read when start() runs, not when the starter is created.
     */
    OnboardingStarter getOnboardingStarter() {
        return () -> NavigationActionsPaymentOnboarding.startOnboarding(
            getPaymentOverviewActivity(),
            PaymentOnboardingEntryPoint.MyMp.INSTANCE,
            getMyPaymentOverview().getMyKycState(),
            AppResourceIds.anim.stay
        );
    }

    /**
     * Creates an empty overview on first access so callers never receive null. Saving state and
     * building the adapter both rely on this.
     */
    MyPaymentOverview getMyPaymentOverview() {
        if (myPaymentOverview == null) {
            myPaymentOverview = new MyPaymentOverview();
        }
        return myPaymentOverview;
    }

    @Nullable
    @Override
    protected PageViewGaEvent getPageViewEvent() {
        return null;
    }

    /**
     * Help banner variants. showHelpInfoIfNeeded picks one by priority, not by this declaration
     * order.
     */
    enum PaymentHelpState {
        TG_UNSUBSCRIBED,
        TG_INCOMPLETE_KYC,
        TG_UNVERIFIED_CONTACT_STATE
    }
}
