/*
 * Builds a settings screen and keeps it current: the login block, one-click opt-in status, payment
 * and KYC rows, language choice, the show-on-map switch, the consent editor entry and static
 * links. setSettingViews is the one redraw path. It runs on resume, after a successful login and
 * on logout, sets visibilities from login state and feature flags, and starts background requests
 * for one-click and KYC status. Those requests answer through EventBus onEventMainThread handlers,
 * which swap the loading indicators for results. The map switch sends changes to the server and
 * relies on failure and dialog-result events to put itself back.
 */
package nl.brisabex.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.AboutActivity;
import nl.brisabex.android.activity.LoginLogoutResultListener;
import nl.brisabex.android.activity.SettingsActivity;
import nl.brisabex.android.activity.SingleWebViewActivity;
import nl.brisabex.android.activity.preferences.NotificationPrefsActivity;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.chat.payment.PaymentStateFlowController;
import nl.brisabex.android.chat.payment.kyc.BankVerificationActivity;
import nl.brisabex.android.chat.payment.kyc.BankVerificationFailedRedirectActivity;
import nl.brisabex.android.chat.payment.kyc.BankVerificationSuccessRedirectActivity;
import nl.brisabex.android.chat.payment.onboarding.PaymentOnBoardingStatusActivity;
import nl.brisabex.android.chat.payment.onboarding.PaymentOnBoardingViewerActivity;
import nl.brisabex.android.config.FeatureMatrix;
import nl.brisabex.android.datamodel.KycState;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.event.LocationSettingsUpdateFailed;
import com.evtetec.android.core.eventbus.MpEvent;
import nl.brisabex.android.event.OneClickOptOutResultEvent;
import nl.brisabex.android.event.OneClickStatusReceivedEvent;
import nl.brisabex.android.event.UserInfoReceivedEvent;
import nl.brisabex.android.event.UserLoginResultEvent;
import nl.brisabex.android.event.chat.payment.MyKycStateReceivedEvent;
import nl.brisabex.android.fragment.dialog.GenericDialogFragment;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import nl.brisabex.android.fragment.dialog.LoginDialogFragment;
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment;
import nl.brisabex.android.fragment.dialog.MpAlertDialog;
import nl.brisabex.android.fragment.dialog.OneClickOptOutDialogFragment;
import nl.brisabex.android.fragment.dialog.UserRegistrationOptionsDialogFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import nl.brisabex.android.gdpr.RequestUserConsentDialogFragment;
import nl.brisabex.android.utils.BrowserUtils;
import nl.brisabex.android.utils.MultiScreenHelper;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import nl.brisabex.android.utils.analytics.PageType;

/**
 * The hosting activity must be a SettingsActivity, because onAttach casts the context to it.
 */
public class SettingsFragment extends MpFragment {

    /**
     * Handed to the switch-off confirmation dialog, and comes back to this fragment through the
     * bus. isCancelled tells whether the user dismissed the dialog or confirmed it.
     */
    private static class SwitchOffLocationEvent extends MpEvent {
    }

    public interface LanguageChangeListener {

        void onChangeLanguageClicked();
    }

    /**
     * Set in onAttach and used only by the language row click, so the row must not be clicked
     * before the fragment is attached.
     */
    private LanguageChangeListener languageChangeListener;
    /**
     * A single instance is kept so setLocationViews can toggle its ignoreClicks flag around
     * programmatic updates of the switch.
     */
    private LocationCheckedChangedListener locationChangeListener = new LocationCheckedChangedListener();
    /**
     * The last KYC state received, or null until the first MyKycStateReceivedEvent arrives. The
     * complete-KYC click reads it to choose the next screen and passes it on as intent extras.
     */
    private KycState myKycState;

    /**
     * Payment rows need both the payments feature flag and a logged-in user. If either is false,
     * the rows are hidden and no KYC request is made.
     */
    private boolean canShowPaymentOptions() {
        return FeatureMatrix.instance().getHasPaymentsInMessaging() && MpDataModel.isUserLoggedIn();
    }

    private void setGdprEntryPoint(@Nullable View view) {
        if (view == null) {
            return;
        }

        View viewEditGdprDecision = view.findViewById(R.id.editUserConsent);
        // The consent editor row follows the isGdprConsentDialogEnabled flag from
        // getAbbaTestController, not the login state.
        int visibility = MpApplication.getAbbaTestController().isGdprConsentDialogEnabled() ? View.VISIBLE : View.GONE;

        MultiScreenHelper.changeVisibility(viewEditGdprDecision, visibility);
    }

    private void setLocationViews(@Nullable View view) {
        if (view == null) {
            return;
        }

        final boolean isUserLoggedIn = MpDataModel.isUserLoggedIn();
        final View settingsSection = view.findViewById(R.id.adSettingsSection);

        if (isUserLoggedIn) {
            // The switch is redrawn from the locally stored setting, not from the server. Every
            // caller that wants to undo a user toggle relies on this.
            final boolean isMapEnabled = MpSettings.getShowMapOnVipEnabled();
            // setChecked fires onCheckedChanged even when the code changes the switch. Without
            // this flag, a redraw to unchecked would open the switch-off dialog, and a redraw to
            // checked would send another update to the server.
            locationChangeListener.ignoreClicks = true;
            ((SwitchCompat) view.findViewById(R.id.showOnMapSwitch)).setChecked(isMapEnabled);
            locationChangeListener.ignoreClicks = false;
            settingsSection.setVisibility(View.VISIBLE);

        } else {
            settingsSection.setVisibility(View.GONE);
        }

    }

    private static void setLoginBlock(View view) {
        if (MpDataModel.isUserLoggedIn()) {
            view.findViewById(R.id.mpLogin).setVisibility(View.GONE);
            view.findViewById(R.id.mpLogout).setVisibility(View.VISIBLE);
            final TextView welcomeTextView = view.findViewById(R.id.welcomeText);
            // The welcome text puts the stored email of the current user into the welcomeUser
            // format string.
            welcomeTextView.setText(view.getContext().getString(R.string.welcomeUser, MpSettings.getCurrentUserEmail()));

        } else {
            view.findViewById(R.id.mpLogin).setVisibility(View.VISIBLE);
            view.findViewById(R.id.mpLogout).setVisibility(View.GONE);
        }
    }

    private void setMultiLanguageViews(View view) {
        boolean isLanguageSwitchable = FeatureMatrix.instance().isLanguageSwitchable();
        view.findViewById(R.id.chooseLanguageHeader).setVisibility(isLanguageSwitchable ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.mpLanguageSection).setVisibility(isLanguageSwitchable ? View.VISIBLE : View.GONE);
    }

    private void setOneClickSettingsBlock(View view) {
        // The section is shown only to logged-in users. The status request inside the next call
        // repeats the same login check, so logged-out users trigger no request.
        view.findViewById(R.id.mpOneClickSettingsSection).setVisibility(MpDataModel.isUserLoggedIn() ? View.VISIBLE : View.GONE);
        updateOneClickStatusInBackground();
    }

    private void setPaymentViews(View view) {
        final boolean canShowPaymentOptions = canShowPaymentOptions();

        view.findViewById(R.id.paymentViaTenantHeader).setVisibility(canShowPaymentOptions ? View.VISIBLE : View.GONE);

        final View updateBankAccountView = view.findViewById(R.id.updateBankAccountView);

        updateBankAccountView.setVisibility(canShowPaymentOptions ? View.VISIBLE : View.GONE);

        // The KYC request starts only when the rows are visible. Its answer arrives as
        // MyKycStateReceivedEvent.
        if (canShowPaymentOptions) {
            updateKycStatusInBackground();
        }
    }

    private void showBankVerificationScreenIfNeeded() {
        // Reads the KYC state passed in the launching intent. If the extra is absent, nothing
        // happens.
        if (getActivity().getIntent().getSerializableExtra("MyKycState") != null) {
            final KycState myKycState = (KycState) getActivity().getIntent().getSerializableExtra("MyKycState");

            // A completed KYC opens the success redirect. Otherwise a bank account state that
            // matches DISAPPROVED, ignoring case, opens the failure redirect. Any other state
            // stays on this screen.
            if (PaymentStateFlowController.isKycCompleted(myKycState)) {
                getActivity().startActivity(new Intent(getActivity(), BankVerificationSuccessRedirectActivity.class));
            } else if (myKycState != null && myKycState.bankAccountState.equalsIgnoreCase(KycState.BankAccountState.DISAPPROVED.name())) {
                getActivity().startActivity(new Intent(getActivity(), BankVerificationFailedRedirectActivity.class));
            }
        }
    }

    /**
     * Hides both payment action rows while the request runs. updatePaymentViewsBasedOnKycStatus
     * puts them back once the answer arrives.
     */
    private void showKycStatusUpdatingProgress() {
        final View view = getView();
        if (view != null) {
            view.findViewById(R.id.kycStatusLoading).setVisibility(View.VISIBLE);
            view.findViewById(R.id.unsubscribeFromPaymentView).setVisibility(View.GONE);
            view.findViewById(R.id.completeKycView).setVisibility(View.GONE);
        }
    }

    /**
     * Hides both opt-in and opt-out texts while loading. updateOneClickOptInStatus shows the right
     * one again when OneClickStatusReceivedEvent or a successful opt-out arrives.
     */
    private void showOneClickStatusUpdatingProgress() {
        final View view = getView();
        if (view != null) {
            view.findViewById(R.id.onecClickStatusLoading).setVisibility(View.VISIBLE);
            view.findViewById(R.id.optInText).setVisibility(View.GONE);
            view.findViewById(R.id.optOutText).setVisibility(View.GONE);
        }
    }

    private void syncUserSettings() {
        if (!MpDataModel.isUserLoggedIn()) {
            return;
        }
        ApiProvider.getInstance().getMergedApi().getCurrentUserInfoInBackground();
    }

    private void trackLocationSettingChanged(boolean enabled) {
        // The event label is "1" when the map setting is turned on and "0" when it is turned off.
        MpAnalyticsTracker.trackEvent(GAEventCategory.SETTINGS, "ShowOnMap", enabled ? "1" : "0");
    }

    private void trackPaymentOnBoardingClick() {
        MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, GoogleAnalyticsEvents.PAYMENT_ONBOARDING_FROM_SETTINGS_CLICK.getValue(), "");
    }

    private void updateKycStatusInBackground() {
        // The activity check skips the request while the fragment is detached, since the progress
        // views and the response handler both need a live screen.
        if (getActivity() != null && MpDataModel.isUserLoggedIn()) {
            showKycStatusUpdatingProgress();
            ApiProvider.getInstance().getMergedApi().getMyKycState(null, null, PaymentStateFlowController.PaymentStateScreen.SETTING);
        }
    }

    /**
     * At most one of the three status views is shown. For example, optedIn true and failed false
     * shows only optOutText. failed true hides both texts and shows the error, whatever optedIn
     * is.
     */
    private void updateOneClickOptInStatus(boolean optedIn, boolean failed) {
        final View view = getView();
        if (view != null) {
            view.findViewById(R.id.optInText).setVisibility(!failed && !optedIn ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.optOutText).setVisibility(optedIn && !failed ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.onecClickStatusLoading).setVisibility(View.GONE);
            view.findViewById(R.id.optInStatusUpdateError).setVisibility(failed ? View.VISIBLE : View.GONE);
        }
    }

    private void updateOneClickStatusInBackground() {
        if (getActivity() != null && MpDataModel.isUserLoggedIn()) {
            showOneClickStatusUpdatingProgress();
            ApiProvider.getInstance().getMergedApi().requestOneClickStatus();
        }
    }

    private void updatePaymentViewsBasedOnKycStatus(boolean failed) {
        final View view = getView();
        if (view != null) {
            // Unsubscribing is offered only when merchantState equals the CREATED name exactly,
            // which is case-sensitive unlike the bank account check above. A null state or null
            // merchantState hides the row.
            final boolean shouldAllowUnsubscribing = myKycState != null && myKycState.merchantState != null
                    && myKycState.merchantState.equals(KycState.MerchantAccountState.CREATED.name());

            view.findViewById(R.id.unsubscribeFromPaymentView).setVisibility(shouldAllowUnsubscribing ? View.VISIBLE : View.GONE);
            // The complete-KYC row stays visible until PaymentStateFlowController reports KYC as
            // completed for the stored state.
            view.findViewById(R.id.completeKycView).setVisibility(PaymentStateFlowController.isKycCompleted(myKycState) ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.kycStatusLoading).setVisibility(View.GONE);
            view.findViewById(R.id.kycStatusUpdateError).setVisibility(failed ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        languageChangeListener = (SettingsActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh creation. Recreation after a configuration change restores from a
        // bundle and so does not repeat the redirect or the user info request.
        if (savedInstanceState == null) {
            showBankVerificationScreenIfNeeded();
            syncUserSettings();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings, container, false);

        // Only listeners are bound here. Visibility and state are applied later by setSettingViews
        // in onResume, once getView returns this view.
        view.findViewById(R.id.loginText).setOnClickListener(loginClickListener);
        view.findViewById(R.id.createAccount).setOnClickListener(createAccountClickListener);
        view.findViewById(R.id.logoutText).setOnClickListener(logoutClickListener);
        view.findViewById(R.id.resetPasswordText).setOnClickListener(LoginDialogFragment.getForgotPasswordLinkListener(getActivity()));
        view.findViewById(R.id.settingsAbout).setOnClickListener(aboutClickListener);
        view.findViewById(R.id.notificationsSettings).setOnClickListener(notificationsSettingsClickListener);
        view.findViewById(R.id.settingsReportProblem).setOnClickListener(contactBrisabexClickListener);
        view.findViewById(R.id.removeRecentSearches).setOnClickListener(recentSearchesClickListener);
        view.findViewById(R.id.terms).setOnClickListener(termsClickListener);
        view.findViewById(R.id.privacyPolicy).setOnClickListener(privacyClickListener);
        view.findViewById(R.id.cookiePolicy).setOnClickListener(cookiePolicyClickListener);
        view.findViewById(R.id.safeTrading).setOnClickListener(safeTradingClickListener);
        view.findViewById(R.id.optOutText).setOnClickListener(oneClickOptOutClickListener);
        view.findViewById(R.id.mpLanguageSection).setOnClickListener(chooseLanguageClickListener);
        view.findViewById(R.id.updateBankAccountView).setOnClickListener(updateBankAccountClickListener);
        view.findViewById(R.id.unsubscribeFromPaymentView).setOnClickListener(unsubscribePaymentClickListener);
        view.findViewById(R.id.completeKycView).setOnClickListener(completeKycClickListener);
        view.findViewById(R.id.locationInfo).setOnClickListener(locationInfoClickListener);
        view.findViewById(R.id.editUserConsent).setOnClickListener(editUserConsentClickListener);
        ((SwitchCompat) view.findViewById(R.id.showOnMapSwitch)).setOnCheckedChangeListener(locationChangeListener);

        return view;
    }

    /**
     * A failed login leaves the screen as it was. A success redraws every section, which also
     * starts the one-click and KYC status requests.
     */
    public void onEventMainThread(final UserLoginResultEvent event) {
        if (!event.hasError()) {
            setSettingViews(getView());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final View view = getView();
        // Redrawing on every resume picks up changes made on other screens, such as login, consent
        // or bank verification, at the cost of new status requests each time.
        setSettingViews(view);
    }

    public void removeRecentSearches() {
        MpAlertDialog.Builder builder = new MpAlertDialog.Builder(getActivity());
        // The dialog cannot be dismissed by tapping outside. Cancel does nothing, and only the
        // positive button deletes all recent searches, tagged with the MYMP analytics category.
        builder.setTitle(null).setMessage(R.string.deleteRecentSearchesQuestion).setCancelable(false)
                .setNegativeButton(R.string.cancel, (dialog, id) -> {
                }).setPositiveButton(R.string.eraseCapital,
                        (dialog, id) -> MpDataModel.getInstance().deleteAllRecentSearches(GAEventCategory.MYMP));
        builder.create().show();
    }

    public void setSettingViews(View view) {
        // Each setter reads the current login state and flags on its own, so the order only
        // matters for the background requests the one-click and payment setters start.
        setLoginBlock(view);
        setOneClickSettingsBlock(view);
        setPaymentViews(view);
        setMultiLanguageViews(view);
        setLocationViews(view);
        setGdprEntryPoint(view);
    }

    public void showConditions(int urlId) {
        // urlId is a string resource holding the page address, which opens inside the app's own
        // web view activity.
        startActivity(SingleWebViewActivity.createLaunchIntentFor(getString(urlId), null));
    }

    public void showSafeTrading() {
        BrowserUtils.openUrlInChromeTab(getString(R.string.safeTradingUrl));
    }

    public void onEventMainThread(final OneClickStatusReceivedEvent event) {
        updateOneClickOptInStatus(event.isOptedIn(), event.hasError());
    }

    public void onEventMainThread(final OneClickOptOutResultEvent event) {
        // Any waiting dialog is hidden first, so it does not stay on screen on either outcome.
        WaitingDialogFragment.hideWaitingDialog(getActivity());
        if (event.hasError()) {
            InfoDialogFragment.showWithMessage(0, R.string.oneClickDeactivateError, getActivity());
        } else {
            // After a successful opt-out, the screen shows the opt-in text directly, without
            // asking the server for the status again.
            updateOneClickOptInStatus(false, false);
        }
    }

    public void onEventMainThread(MyKycStateReceivedEvent mkcStateResponse) {
        // The event is removed from the sticky store so it is not redelivered, for example on a
        // later EventBus registration, after it has been handled here.
        EventBus.getDefault().removeStickyEvent(mkcStateResponse);
        myKycState = mkcStateResponse.myKycState;

        updatePaymentViewsBasedOnKycStatus(mkcStateResponse.hasError());
    }

    /**
     * Puts the stored value back to what it was before the change and redraws the switch from it
     * before telling the user the update failed.
     */
    public void onEventMainThread(LocationSettingsUpdateFailed event) {
        View view = getView();
        if (view != null) {
            // Example: the user turns the switch on, the server rejects it, and the switch is
            // still checked. The stored value becomes false, and the redraw below unchecks the
            // switch with clicks ignored.
            MpSettings.setShowMapOnVipEnabled(!((SwitchCompat) view.findViewById(R.id.showOnMapSwitch)).isChecked());
        }
        setLocationViews(getView());
        Toast.makeText(getActivity(), R.string.locationSettingsUpdateFailed, Toast.LENGTH_SHORT).show();
    }

    public void onEventMainThread(UserInfoReceivedEvent event) {
        // Only the map switch is refreshed from the stored setting here. The other sections are
        // left as they are.
        setLocationViews(getView());
    }

    public void onEventMainThread(SwitchOffLocationEvent event) {
        // A cancelled dialog means the user kept location on. The switch was already unchecked by
        // the tap, and the redraw rechecks it from the stored setting, which is still true.
        if (event.isCancelled()) {
            setLocationViews(getView());
        } else {
            // The local value is stored before the server call, so a later
            // LocationSettingsUpdateFailed flips it back from the switch's unchecked state to
            // true.
            MpSettings.setShowMapOnVipEnabled(false);
            ApiProvider.getInstance().getMergedApi().updateUserLocationSetting(false);
            trackLocationSettingChanged(false);
        }
    }

    private class LocationCheckedChangedListener implements CompoundButton.OnCheckedChangeListener {

        boolean ignoreClicks = false;

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Set by setLocationViews around programmatic updates, so only user toggles reach the
            // server or the dialog.
            if (ignoreClicks) {
                return;
            }

            // The enabled state is only sent to the server here. A failure comes back as
            // LocationSettingsUpdateFailed, which puts the stored value back and redraws the switch.
            if (isChecked) {
                ApiProvider.getInstance().getMergedApi().updateUserLocationSetting(true);
                trackLocationSettingChanged(true);

            } else {
                // Turning the map off is not applied yet. It waits for the dialog result delivered
                // as SwitchOffLocationEvent.
                GenericDialogFragment.showWithMessage(R.string.locationOffTitle, R.string.locationOffMessage, R.string.locationOffPositiveButton,
                        R.string.cancelButtonText, getActivity(), null, new SwitchOffLocationEvent());
            }
        }

    }

    private final View.OnClickListener recentSearchesClickListener = view -> removeRecentSearches();
    private final View.OnClickListener termsClickListener = view -> {
        // All three legal links report the same page path and differ only by page type.
        MpAnalyticsTracker.trackPageView("/STATIC/General_Terms_Conditions", PageType.LEGAL_TERMS);
        showConditions(R.string.termsUrl);
    };
    private final View.OnClickListener privacyClickListener = view -> {
        MpAnalyticsTracker.trackPageView("/STATIC/General_Terms_Conditions", PageType.LEGAL_PRIVACY);
        showConditions(R.string.privacyPolicyUrl);
    };
    private final View.OnClickListener cookiePolicyClickListener = view -> {
        MpAnalyticsTracker.trackPageView("/STATIC/General_Terms_Conditions", PageType.LEGAL_COOKIE);
        showConditions(R.string.cookiePolicyUrl);
    };
    private final View.OnClickListener editUserConsentClickListener = view ->
            RequestUserConsentDialogFragment.launchUserConsentEditor(getActivity(), MpSettings.getUserConsentData(), GAEventCategory.SETTINGS);
    private final View.OnClickListener safeTradingClickListener = view -> showSafeTrading();
    private final View.OnClickListener oneClickOptOutClickListener = view -> OneClickOptOutDialogFragment.show(getActivity());
    private final View.OnClickListener updateBankAccountClickListener = view -> {
        final Intent verifyIntent = new Intent(getActivity(), BankVerificationActivity.class);
        // These two boolean extras tell the verification screen it was started from settings and
        // should leave with an animation.
        verifyIntent.putExtra("fromSettings", true);
        verifyIntent.putExtra("exit_with_animation", true);
        startActivity(verifyIntent);
    };
    private final View.OnClickListener unsubscribePaymentClickListener = view -> {
        BrowserUtils.openUrlInChromeTab(getString(R.string.paymentOverviewInMyMpWebLink));
    };
    private final View.OnClickListener completeKycClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A user who finished the bank steps or the two-factor step is sent to the status
            // screen. Everyone else goes to the onboarding viewer.
            final boolean accountHasBeenVerified = PaymentStateFlowController.isBankVerificationStepsCompletedByUser(myKycState) ||
                    PaymentStateFlowController.isTwoFactorVerificationCompleted(myKycState);
            trackPaymentOnBoardingClick();

            final Intent intent = new Intent(getActivity(), (accountHasBeenVerified ? PaymentOnBoardingStatusActivity.class : PaymentOnBoardingViewerActivity.class));
            PaymentStateFlowController.addExtrasToIntent(intent, myKycState, null, false);
            getActivity().startActivity(intent);
            // The transition override comes after startActivity, so the slide-up animation applies
            // to this launch.
            getActivity().overridePendingTransition(R.anim.slide_up_in, R.anim.stay);
        }
    };
    private final View.OnClickListener chooseLanguageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            languageChangeListener.onChangeLanguageClicked();
        }
    };
    private final View.OnClickListener loginClickListener = view -> LoginOptionsDialogFragment.showWithMessage(getActivity().getSupportFragmentManager(), null);
    private final View.OnClickListener createAccountClickListener = view -> UserRegistrationOptionsDialogFragment.showWithArguments(getFragmentManager(), null, true);
    private final View.OnClickListener logoutClickListener = view -> {
        MpAnalyticsTracker.trackEvent(GAEventCategory.LOGIN, GoogleAnalyticsEvents.LOGOUT.getValue(), getString(R.string.tenantName));
        // The stored user settings are dropped before the redraw, so the views are rebuilt from
        // what remains after logout.
        MpSettings.discardUserSettings();
        setSettingViews(getView());
        getView();

        // Only hosts that implement LoginLogoutResultListener are told about the logout. Any other
        // host just keeps this redrawn screen.
        if (getActivity() instanceof LoginLogoutResultListener) {
            ((LoginLogoutResultListener) getActivity()).handleSuccessfulLogout();
        }
    };
    /**
     * This is a single-button info dialog. The 0 for the negative button text and the null event
     * mean no result comes back to this fragment.
     */
    private final View.OnClickListener locationInfoClickListener = view -> GenericDialogFragment.showWithMessage(getString(R.string.syiShowLocationOnMap),
            getString(R.string.locationInfoMessage), R.string.okUnderstood, 0, getActivity(), null, null, false);

    private final View.OnClickListener aboutClickListener = view -> startActivity(new Intent(getActivity(), AboutActivity.class));

    private final View.OnClickListener notificationsSettingsClickListener = view -> startActivity(new Intent(getActivity(), NotificationPrefsActivity.class));

    private final View.OnClickListener contactBrisabexClickListener = view -> {
        NavigationDrawer.openCsForm(view.getContext());
        // The tracked page URL is built from the MYMP settings pattern with the help suffix, and
        // recorded as a contact page view after the form opens.
        MpAnalyticsTracker.trackPageView(GoogleAnalyticsUrlBuilder.buildMyMpPageUrl("MYMP/SETTINGS%s", "/HELP_EN_INFO"), PageType.HELP_CONTACT);
    };
}
