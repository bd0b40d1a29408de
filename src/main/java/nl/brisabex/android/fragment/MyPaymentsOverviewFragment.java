/*
 * Shows the signed-in user's payment overview, with a help banner above it that leads to identity
 * or payment onboarding. refresh starts an API request, and the answer arrives as a sticky
 * MyPaymentOverviewEvent. onEventMainThread stores the overview, re-evaluates the banner and hands
 * the data to the lazily built adapter through updateView. The overview and the in-flight flag go
 * into the saved state, so a recreated fragment shows the last data and repeats only an unfinished
 * request. The banner state picked in showHelpInfoIfNeeded decides both the banner texts and what
 * a click on the banner opens.
 */
package nl.brisabex.android.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.R;
import nl.brisabex.android.activity.NavigationDrawerItem;
import nl.brisabex.android.adapter.MyPaymentsOverviewAdapter;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.chat.payment.PaymentStateFlowController;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.chat.payment.MyPaymentOverview;
import nl.brisabex.android.event.chat.payment.MyPaymentOverviewEvent;
import nl.brisabex.android.utils.BrowserUtils;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class MyPaymentsOverviewFragment extends MyMpBaseFragment implements
        MyPaymentsOverviewAdapter.PaymentOverviewRequestListener {

    /**
     * Bundle keys under which onSaveInstanceState stores the overview and the request flag, and
     * from which onViewCreated reads them back.
     */
    static final String MY_PAYMENT_OVERVIEW = "MyPaymentOverview";
    static final String IS_PAYMENT_OVERVIEW_REQUEST_ONGOING = "IsPaymentOverviewRequestOngoing";

    private MyPaymentsOverviewAdapter adapter;
    private MyPaymentOverview myPaymentOverview;
    /**
     * True from the moment refresh sends a request while logged in until onEventMainThread handles
     * the answer; it is saved across recreation so an interrupted request is sent again.
     */
    private boolean isPaymentOverviewRequestOngoing;
    /**
     * Set only when the banner is shown; setPaymentHelpViews and the banner's click handler read
     * it, and the click listener is attached only after it has been set.
     */
    private PaymentHelpState paymentHelpState;
    private PaymentStateFlowController paymentStateFlowController;

    /**
     * Which banner variant applies; an unverified contact state takes precedence over an
     * incomplete KYC.
     */
    enum PaymentHelpState {
        TG_INCOMPLETE_KYC,
        TG_UNVERIFIED_CONTACT_STATE
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.payments_overview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before getAdapter runs below, because the adapter receives this controller when
        // it is first built.
        paymentStateFlowController = new PaymentStateFlowController();
        // A fresh start fetches the overview. On recreation the saved overview and request flag
        // are restored, and only a request that was still in flight is sent again.
        if (savedInstanceState == null) {
            refresh();
        } else {
            isPaymentOverviewRequestOngoing = savedInstanceState.getBoolean(IS_PAYMENT_OVERVIEW_REQUEST_ONGOING);
            myPaymentOverview = (MyPaymentOverview) savedInstanceState.getSerializable(MY_PAYMENT_OVERVIEW);
            showHelpInfoIfNeeded(view);
            if (isPaymentOverviewRequestOngoing) {
                // Cleared first so the flag describes only the new request: refresh sets it back
                // to true when logged in and leaves it false otherwise.
                isPaymentOverviewRequestOngoing = false;
                refresh();
            }
        }
        // getAdapter builds the adapter here on first use, with whatever overview is current: the
        // restored one, or an empty one on a fresh start.
        getAdapter().updateView(view.findViewById(R.id.paymentEmptyStateView));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // getMyPaymentOverview never returns null, so an empty overview is saved when nothing has
        // been fetched yet.
        outState.putSerializable(MY_PAYMENT_OVERVIEW, getMyPaymentOverview());
        outState.putBoolean(IS_PAYMENT_OVERVIEW_REQUEST_ONGOING, isPaymentOverviewRequestOngoing());
    }

    @Override
    public NavigationDrawerItem getMatchingNavigationDrawerItem() {
        return NavigationDrawerItem.NAVIGATION_MY_MP_MY_PAYMENTS;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(MyPaymentOverviewEvent myPaymentOverviewEvent) {
        // The answer ends the request whether or not it failed, so the flag and the
        // pull-to-refresh spinner are reset first.
        isPaymentOverviewRequestOngoing = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // On an error the previous overview is kept and only a snackbar is shown; updateView below
        // still redraws with the kept data.
        if (myPaymentOverviewEvent.hasError()) {
            Snackbar.make(findViewById(R.id.paymentEmptyStateView), getString(R.string.errorRetryLater), Snackbar.LENGTH_SHORT).show();
        } else {
            myPaymentOverview = myPaymentOverviewEvent.getMyPaymentOverview();
            showHelpInfoIfNeeded(getView());
        }
        updateView();
        // The event is sticky, so it is removed here; otherwise it would be delivered again when
        // the fragment registers with the bus later.
        EventBus.getDefault().removeStickyEvent(myPaymentOverviewEvent);
    }

    @Override
    protected void updateView() {
        super.updateView();
        // The adapter is built once in getAdapter and keeps its own reference, so each new
        // overview has to be handed to it here before it redraws.
        getAdapter().setMyPaymentOverview(getMyPaymentOverview());
        if (getView() != null) {
            getAdapter().updateView(getView());
        }
    }

    @Override
    protected void refresh() {
        // When logged out, no request is made and the flag is left unchanged; the banner is hidden
        // and the spinner stopped instead.
        if (MpDataModel.isUserLoggedIn()) {
            isPaymentOverviewRequestOngoing = true;
            ApiProvider.getInstance().getMergedApi().getMyPaymentOverview();
        } else {
            if (getView() != null) {
                View helpView = getView().findViewById(R.id.paymentOverviewHelp);
                // Once the stub has been inflated, its id is gone from the hierarchy, so the
                // inflated layout's id is looked up instead.
                if (helpView == null) helpView = getView().findViewById(R.id.paymentOverviewHelpLayout);
                helpView.setVisibility(View.GONE);
                if (getRefreshLayout() != null) {
                    getRefreshLayout().setRefreshing(false);
                }
            }
        }
    }

    /**
     * Built lazily and only once; later data reaches it through setMyPaymentOverview in
     * updateView.
     */
    MyPaymentsOverviewAdapter getAdapter() {
        if (adapter == null) {
            adapter = new MyPaymentsOverviewAdapter(getContext(), getMyPaymentOverview(), this, getPaymentStateFlowController());
        }
        return adapter;
    }

    PaymentStateFlowController getPaymentStateFlowController() {
        return paymentStateFlowController;
    }

    @Override
    public boolean isPaymentOverviewRequestOngoing() {
        return isPaymentOverviewRequestOngoing;
    }

    @Override
    protected void trackPageView() {
        // No-op.
    }

    @Override
    protected void refreshInBackground() {
        // No-op.
    }

    /**
     * Lazily substitutes an empty overview so the KYC checks and the adapter never receive null.
     */
    MyPaymentOverview getMyPaymentOverview() {
        if (myPaymentOverview == null) {
            myPaymentOverview = new MyPaymentOverview();
        }
        return myPaymentOverview;
    }

    void showHelpInfoIfNeeded(View view) {
        if (view == null) return;

        boolean helpInfoNeeded = shouldShowHelpInfo();
        // The stub id resolves only until the stub is inflated, so the banner is set up at most
        // once per view; later calls for the same view return here and leave the banner as it was.
        if (view.findViewById(R.id.paymentOverviewHelp) == null) return;
        View helpInfoView = ((ViewStub) view.findViewById(R.id.paymentOverviewHelp)).inflate();
        helpInfoView.setVisibility(helpInfoNeeded ? View.VISIBLE : View.GONE);

        if (helpInfoNeeded) {
            // The same unverified-contact check used in shouldShowHelpInfo picks the variant; a
            // needed banner with a verified contact must therefore come from payments with
            // incomplete KYC.
            setPaymentHelpState(PaymentStateFlowController.isMyContactStateUnverified(getMyPaymentOverview().getMyKycState()) ?
                    PaymentHelpState.TG_UNVERIFIED_CONTACT_STATE : PaymentHelpState.TG_INCOMPLETE_KYC);
            setPaymentHelpViews(helpInfoView);
            helpInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handlePaymentHelpInfoClick();
                }
            });
        }
    }

    @NonNull
    MpFragmentActivity getPaymentOverviewActivity() {
        MpFragmentActivity paymentOverViewActivityRef = (MpFragmentActivity) getActivity();
        return paymentOverViewActivityRef;
    }

    /**
     * A suspended, blocked or terminated merchant account never gets the banner. Example: an
     * active account with a verified contact, two payments and KYC not completed gives true; the
     * same account with no payments gives false.
     */
    boolean shouldShowHelpInfo() {
        return isKycAccountValid() && (isContactStateVerificationNeeded() || hasPaymentsWithIncompleteKyc());
    }

    PaymentHelpState getPaymentHelpState() {
        return paymentHelpState;
    }

    void setPaymentHelpState(PaymentHelpState paymentHelpState) {
        this.paymentHelpState = paymentHelpState;
    }

    void setPaymentHelpViews(View helpInfoView) {
        TextView infoTitle = (TextView) helpInfoView.findViewById(R.id.infoTitle);
        TextView infoExplanation = (TextView)helpInfoView.findViewById(R.id.infoExplanation);
        ImageView infoIcon = (ImageView)helpInfoView.findViewById(R.id.infoIcon);
        // Each variant sets the title, explanation and icon together; this is called only right
        // after setPaymentHelpState, so the state is already chosen here.
        switch (getPaymentHelpState()) {
            case TG_UNVERIFIED_CONTACT_STATE:
                infoTitle.setText(R.string.makeSureToGetPayment);
                infoExplanation.setText(R.string.uploadId);
                infoIcon.setImageResource(R.drawable.info_white);
                break;
            case TG_INCOMPLETE_KYC:
                infoTitle.setText(R.string.makeBuyersPayByIdeal);
                infoExplanation.setText(R.string.activePayByMp);
                infoIcon.setImageResource(R.drawable.payment_payable);
                break;
            default:
                break;
        }
    }

    void handlePaymentHelpInfoClick() {
        switch (getPaymentHelpState()) {
            case TG_UNVERIFIED_CONTACT_STATE:
                // The verification URL comes from the overview's KYC state; if it is empty, the
                // click does nothing.
                if (!TextUtils.isEmpty(getMyPaymentOverview().getMyKycState().getMyContactVerificationUrl())) {
                    BrowserUtils.openUrlInBrowser(getMyPaymentOverview().getMyKycState().getMyContactVerificationUrl());
                }
                break;
            case TG_INCOMPLETE_KYC:
                // A user who has completed two-factor verification or the bank verification steps
                // is shown the onboarding status screen; anyone else starts onboarding from the
                // beginning. Both paths record the same analytics event first.
                if (PaymentStateFlowController.isTwoFactorVerificationCompleted(getMyPaymentOverview().getMyKycState())
                        || PaymentStateFlowController.isBankVerificationStepsCompletedByUser(getMyPaymentOverview().getMyKycState())
                ) {
                    trackPaymentOnBoardingClick();
                    getPaymentStateFlowController().startOnBoardingStatusActivity(getPaymentOverviewActivity(), getMyPaymentOverview().getMyKycState(), "");
                } else {
                    trackPaymentOnBoardingClick();
                    getPaymentStateFlowController().startOnBoarding(getPaymentOverviewActivity(), getMyPaymentOverview().getMyKycState(), "");
                }
                break;
            default:
                break;
        }
    }

    private boolean isContactStateVerificationNeeded() {
        return PaymentStateFlowController.isMyContactStateUnverified(getMyPaymentOverview().getMyKycState());
    }

    private boolean isKycAccountValid() {
        return !PaymentStateFlowController.isMerchantAccountSuspendedOrBlockedOrTerminated(getMyPaymentOverview().getMyKycState());
    }

    /**
     * Payments without completed KYC are what make the KYC banner relevant; with no payments this
     * is false whatever the KYC state.
     */
    private boolean hasPaymentsWithIncompleteKyc() {
        return getMyPaymentOverview().hasPayments()
                && !PaymentStateFlowController.isKycCompleted(getMyPaymentOverview().getMyKycState());
    }

    /**
     * Records a payments-category event with an empty label each time the KYC banner is clicked.
     */
    void trackPaymentOnBoardingClick() {
        MpAnalyticsTracker.trackEvent(
                GAEventCategory.PAYMENTS,
                GoogleAnalyticsEvents.PAYMENT_ONBOARDING_FROM_PAYMENT_OVERVIEW_CLICK.getValue(),
                ""
        );
    }
}
