/*
 * Builds and runs the settings screen. It inflates the settings layout, wires its rows to click
 * listeners, and fills the sections in from login state, locally stored settings and results that
 * arrive as EventBus events. When the login LiveData fires, setSettingViews redraws the login,
 * one-click, payment and location blocks, and syncUserSettings requests user settings; the
 * UserSettingsInfoReceivedEvent handler then fills the one-click, seller and location views.
 * Payment rows follow a KYC state requested through PaymentRepo, kept in myKycState when a
 * MyKycStateReceivedEvent arrives, and mapped to one of four view states. Bank-account update and
 * resubscription first pass through SettingsViewModel, whose NextAction results either show an
 * outage dialog or proceed.
 */
package nl.brisabex.android.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProvider;

import com.evtetec.android.core.datamodel.KycState;
import com.evtetec.android.core.datamodel.MerchantAccountState;
import com.evtetec.android.core.datamodel.settings.OcpInfo;
import com.evtetec.android.core.datamodel.settings.SmbDetails;
import com.evtetec.android.core.eventbus.MpEvent;
import com.evtetec.android.core.eventbus.OneClickOptOutResultEvent;
import com.evtetec.android.core.navigation.NavigationActions;
import com.evtetec.android.core.navigation.feature.sellerpayments.NavigationActionsSellersPayments;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.ui.dialog.MpAlertDialog;
import nl.brisabex.android.fragment.MpFragment;
import com.evtetec.android.core.utils.payment.KycUtil;
import com.evtetec.android.tracking.analytics.AnalyticsPageType;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;

import de.greenrobot.event.EventBus;

import kotlin.Unit;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.AboutActivity;
import nl.brisabex.android.activity.LoginLogoutResultListener;
import nl.brisabex.android.activity.SingleWebViewActivity;
import nl.brisabex.android.activity.seller.SellerProfileActivity;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.availability.AvailabilitiesUtilKt;
import nl.brisabex.android.availability.NextAction;
import nl.brisabex.android.bffapi.userprofile.callbacks.GetUserSettingsInfoCallback;
import nl.brisabex.android.chat.payment.PaymentRepo;
import nl.brisabex.android.chat.payment.kyc.BankVerificationActivity;
import nl.brisabex.android.chat.payment.kyc.BankVerificationFailedRedirectActivity;
import nl.brisabex.android.chat.payment.kyc.BankVerificationSuccessRedirectActivity;
import nl.brisabex.android.chat.payment.onboarding.PaymentOnboardingContextActivity;
import nl.brisabex.android.chat.payment.onboarding.PaymentOnboardingEntryPoint;
import nl.brisabex.android.config.FeatureMatrix;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.MpSettings;
import com.evtetec.android.core.eventbus.LocationSettingsUpdateFailedEvent;
import nl.brisabex.android.event.chat.payment.MyKycStateReceivedEvent;
import nl.brisabex.android.event.chat.payment.ResubscribeToPaymentsEvent;
import com.evtetec.android.core.navigation.feature.sellerprofile.NavigationActionsSellerProfile;
import com.evtetec.android.core.navigation.feature.smbbundles.NavigationActionsSmbBundles;
import nl.brisabex.android.fragment.NavigationDrawerActions;
import nl.brisabex.android.fragment.dialog.GenericDialogFragment;
import nl.brisabex.android.fragment.dialog.LoginDialogFragment;
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment;
import nl.brisabex.android.fragment.dialog.OneClickInfoDialogFragment;
import nl.brisabex.android.fragment.dialog.OneClickOptOutDialogFragment;
import nl.brisabex.android.fragment.dialog.UserRegistrationOptionsDialogFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import nl.brisabex.android.gdpr.RequestUserConsentDialogFragment;
import com.evtetec.android.core.labs.AbbaTestController;
import nl.brisabex.android.settings.notifications.NotificationPreferencesActivity;
import nl.brisabex.android.utils.BrowserUtils;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

import org.jetbrains.annotations.NotNull;

/**
 * The listener fields are built when the fragment is constructed, but their lambdas call
 * getString, requireActivity or getView only when clicked, so they need an attached activity only
 * at click time. The host must be a SettingsActivity, because onAttach casts to it.
 */
public class SettingsFragment extends MpFragment {

    /**
     * Deletes nothing directly; removeRecentSearches first asks the user to confirm.
     */
    private final View.OnClickListener recentSearchesClickListener = v -> removeRecentSearches();
    /**
     * onCreateView hides this row when the link string resource is empty, so this listener only
     * runs when a link is configured.
     */
    private final View.OnClickListener ourStoryClickListener = v -> BrowserUtils.openUrlInChromeTab(getString(R.string.ourStoryLink));
    /**
     * The three legal listeners log the same page path and differ only in the page type and the
     * URL resource they hand to showConditions.
     */
    private final View.OnClickListener termsClickListener = v -> {
        MpAnalyticsTracker.trackPageView("/STATIC/General_Terms_Conditions", AnalyticsPageType.LEGAL_TERMS);
        showConditions(R.string.termsUrl);
    };
    private final View.OnClickListener privacyClickListener = v -> {
        MpAnalyticsTracker.trackPageView("/STATIC/General_Terms_Conditions", AnalyticsPageType.LEGAL_PRIVACY);
        showConditions(R.string.privacyPolicyUrl);
    };
    private final View.OnClickListener cookiePolicyClickListener = v -> {
        MpAnalyticsTracker.trackPageView("/STATIC/General_Terms_Conditions", AnalyticsPageType.LEGAL_COOKIE);
        showConditions(R.string.cookiePolicyUrl);
    };
    /**
     * Opens the consent editor prefilled with the consent data currently stored in MpSettings,
     * tagged with the settings analytics category.
     */
    private final View.OnClickListener editUserConsentClickListener = v -> RequestUserConsentDialogFragment.launchUserConsentEditor(requireActivity(), MpSettings.getUserConsentData(), GAEventCategory.SETTINGS, false);
    private final View.OnClickListener safeTradingClickListener = v -> showSafeTrading();
    private final View.OnClickListener oneClickOptOutClickListener = v -> OneClickOptOutDialogFragment.show(requireActivity());
    /**
     * Does not navigate by itself: the view model decides, and the NextAction observed in
     * onViewCreated either shows an outage dialog or calls navigateToUpdateBankAccount. viewModel
     * is assigned only in onViewCreated, so this relies on the view having been created before the
     * click.
     */
    private final View.OnClickListener updateBankAccountClickListener = v -> this.viewModel.updateBankAccount();
    /**
     * Only opens a web page; no local payment state changes here, so the payment rows keep their
     * state until a new KYC state is received.
     */
    private final View.OnClickListener unsubscribePaymentClickListener = v -> BrowserUtils.openUrlInChromeTab(getString(R.string.unsubscribeFromPaymentsLink));
    /**
     * This listener is also assigned at runtime: the unsubscribed state replaces it on the
     * completeKyc view with resubscribeToPaymentsListener, and the needs-onboarding state sets it
     * back.
     */
    private final View.OnClickListener completeKycClickListener = v -> startOnBoardingActivity();
    /**
     * Goes through the view model; only a Proceed result leads to resubscribeToPayments, an outage
     * result shows a dialog instead.
     */
    private final View.OnClickListener resubscribeToPaymentsListener = v -> {
        this.viewModel.resubscribeToPayments();
    };
    /**
     * languageChangeListener is the host activity cast in onAttach, so it is set before any view
     * of this fragment can be clicked.
     */
    private final View.OnClickListener chooseLanguageClickListener = v -> this.languageChangeListener.onChangeLanguageClicked();
    /**
     * The same analytics value is passed as both action and label, then the bundles screen is
     * opened.
     */
    private final View.OnClickListener bundlesClickListener = v -> {
        MpAnalyticsTracker.trackEvent(GAEventCategory.SETTINGS, GoogleAnalyticsEvents.SETTINGS_SMB_BUNDLES.getValue(), GoogleAnalyticsEvents.SETTINGS_SMB_BUNDLES.getValue());
        startActivity(NavigationActionsSmbBundles.openSmbBundles());

    };
    /**
     * The edit and view listeners both use the current user id from MpSettings;
     * showEntrepreneurViews shows the edit row for an incomplete profile and the view row for a
     * complete one.
     */
    private final View.OnClickListener sellerProfileEditClickListener = v -> startActivity(NavigationActionsSellerProfile.openSellerProfileEdit(MpSettings.getCurrentUserId()));
    private final View.OnClickListener sellerProfileViewClickListener = v -> startActivity(SellerProfileActivity.showForSelf(requireActivity(), MpSettings.getCurrentUserId()));
    private final View.OnClickListener sellerPaymentsOverviewClickListener = v -> startActivity(NavigationActionsSellersPayments.openSellerPayments());
    /**
     * Passes no message, unlike the notifications listener, which passes a login prompt string.
     */
    private final View.OnClickListener loginClickListener = v -> LoginOptionsDialogFragment.showWithMessage(requireActivity().getSupportFragmentManager(), null);
    private final View.OnClickListener createAccountClickListener = v -> UserRegistrationOptionsDialogFragment.showWithArguments(getFragmentManager(), null, true);
    /**
     * Order matters: the logout is tracked, local user settings are discarded, and only then does
     * setSettingViews redraw, so the redraw reads the state left after the discard; the host
     * activity is told last.
     */
    private final View.OnClickListener logoutClickListener = v -> {
        MpAnalyticsTracker.trackEvent(GAEventCategory.LOGIN, GoogleAnalyticsEvents.LOGOUT.getValue(), getString(R.string.tenantName));
        MpSettings.discardUserSettings();
        setSettingViews(getView());
        getView();
        // inform listeners that there was a successful logout
        if (getActivity() instanceof LoginLogoutResultListener) {
            ((LoginLogoutResultListener) getActivity()).handleSuccessfulLogout();
        }
    };
    private final View.OnClickListener locationInfoClickListener = v -> GenericDialogFragment.showWithMessage(getString(R.string.syiShowLocationOnMap),
            getString(R.string.locationInfoMessage),
            R.string.okUnderstood,
            0,
            requireActivity(),
            null,
            null,
            false);
    private final View.OnClickListener aboutClickListener = v -> startActivity(new Intent(getActivity(), AboutActivity.class));
    /**
     * The login state is read at click time, so a login in another screen is picked up without
     * redrawing this one.
     */
    private final View.OnClickListener notificationsSettingsClickListener = v -> {
        // for logged out user, show the login dialog
        // otherwise open notification preference page
        if (MpDataModel.getInstance().isUserLoggedIn()) {
            startActivity(new Intent(getActivity(), NotificationPreferencesActivity.class));
        } else {
            LoginOptionsDialogFragment.showWithMessage(requireActivity().getSupportFragmentManager(),
                    requireActivity().getString(R.string.loginToSeeReview));
        }
    };
    /**
     * The help form is opened first; the page URL is then built from the format template with the
     * help suffix and tracked.
     */
    private final View.OnClickListener contactBrisabexClickListener = v -> {
        NavigationDrawerActions.openCsForm(v.getContext());
        // Track
        String pageUrl = GoogleAnalyticsUrlBuilder.buildMyMpPageUrl("MYMP/SETTINGS%s", "/HELP_EN_INFO");
        MpAnalyticsTracker.trackPageView(pageUrl, AnalyticsPageType.HELP_CONTACT);
    };

    /**
     * One instance is shared between the switch and setLocationViews, which raises its
     * ignoreClicks flag around programmatic setChecked calls.
     */
    private final LocationCheckedChangedListener locationChangeListener = new LocationCheckedChangedListener();
    /**
     * Created once per fragment instance; updateKycStatusInBackground asks it for the KYC state,
     * and results reach this fragment through onEventMainThread(MyKycStateReceivedEvent).
     */
    private final PaymentRepo paymentRepo = PaymentRepo.create();
    /**
     * Assigned in onCreateView; syncUserSettings and updateOneClickOptInStatus use it without a
     * null check, so they rely on the view having been created.
     */
    private OcpUiHelper ocpUiHelper;
    private LanguageChangeListener languageChangeListener;
    /**
     * Null until the first MyKycStateReceivedEvent, which is its only source;
     * isUnsubscribedFromPayments, startOnBoardingActivity and the resubscribe handler read it, and
     * the resubscribe handler also changes its merchant state locally.
     */
    private KycState myKycState;
    /**
     * Scoped to the activity through ViewModelProvider(requireActivity()), so the instance
     * outlives a recreated fragment view within the same activity.
     */
    private SettingsViewModel viewModel = null;

    public SettingsFragment() {
        // Empty constructor required for fragment subclasses
    }

    /**
     * Both conditions are read on each call; a feature flag that is on still shows nothing to a
     * logged-out user.
     */
    private boolean canShowPaymentOptions() {
        return FeatureMatrix.instance().getHasPaymentsInMessaging() &&
        MpDataModel.getInstance().isUserLoggedIn();
    }

    /**
     * Precondition: nextAction must be a ShowOutage, otherwise the cast throws ClassCastException;
     * both callers check instanceof first.
     */
    private String getOutageMessage(@NonNull NextAction<Unit> nextAction) {
        NextAction.ShowOutage showOutage = (NextAction.ShowOutage) nextAction;
        return showOutage.getMessage();
    }

    /**
     * Hides the seller section header and its four rows; used when the user is not logged in.
     */
    private void hideEntrepreneurViews(@NonNull View view) {
        view.findViewById(R.id.sectionStandOut).setVisibility(View.GONE);
        view.findViewById(R.id.setupSellerProfileContainer).setVisibility(View.GONE);
        view.findViewById(R.id.yourSellerProfileTextView).setVisibility(View.GONE);
        view.findViewById(R.id.bundlesTextView).setVisibility(View.GONE);
        view.findViewById(R.id.sellerPaymentsOverview).setVisibility(View.GONE);
    }

    /**
     * Compares the merchant state string with the TERMINATED enum name, so the match is
     * case-sensitive and a null merchantState gives false. myKycState itself must be non-null when
     * this runs.
     */
    private boolean isUnsubscribedFromPayments() {
        return MerchantAccountState.TERMINATED.name().equals(myKycState.merchantState);
    }

    private void showSafeTrading() {
        BrowserUtils.openUrlInChromeTab(getString(R.string.safeTradingUrl));
    }

    /**
     * The two boolean extras mark the launch as coming from settings and ask for an exit
     * animation; the keys are plain strings.
     */
    private void navigateToUpdateBankAccount() {
        Intent intent = new Intent(getActivity(), BankVerificationActivity.class);
        intent.putExtra("fromSettings", true);
        intent.putExtra("exit_with_animation", true);
        startActivity(intent);
    }

    /**
     * Each of the four state methods sets all five payment views, so the resulting state does not
     * depend on what was shown before. Here completeKyc is hidden through a findViewById on
     * itself; View.findViewById also matches the view it is called on, so this reaches the same
     * view that PaymentViews looked up.
     */
    private void putPaymentViewsIntoErrorState(@NonNull PaymentViews paymentViews) {
        paymentViews.loading.setVisibility(View.GONE);
        paymentViews.error.setVisibility(View.VISIBLE);
        paymentViews.updateBankAccount.setVisibility(View.GONE);
        paymentViews.unsubscribeFromPayment.setVisibility(View.GONE);
        //noinspection ConstantConditions
        paymentViews.completeKyc.findViewById(R.id.completeKycView).setVisibility(View.GONE);
    }

    /**
     * The listener is set again here because the unsubscribed state may have replaced it with the
     * resubscribe listener.
     */
    private void putPaymentViewsIntoNeedsOnboardingState(@NonNull PaymentViews paymentViews) {
        paymentViews.loading.setVisibility(View.GONE);
        paymentViews.error.setVisibility(View.GONE);
        paymentViews.updateBankAccount.setVisibility(View.GONE);
        paymentViews.unsubscribeFromPayment.setVisibility(View.GONE);
        paymentViews.completeKyc.setVisibility(View.VISIBLE);
        paymentViews.completeKyc.setOnClickListener(completeKycClickListener);
    }

    /**
     * completeKyc is hidden here, so whichever listener it currently holds is left untouched.
     */
    private void putPaymentViewsIntoSubscribedState(@NonNull PaymentViews paymentViews) {
        paymentViews.loading.setVisibility(View.GONE);
        paymentViews.error.setVisibility(View.GONE);
        paymentViews.updateBankAccount.setVisibility(View.VISIBLE);
        paymentViews.unsubscribeFromPayment.setVisibility(View.VISIBLE);
        paymentViews.completeKyc.setVisibility(View.GONE);
    }

    /**
     * Reuses the KYC row as a resubscribe button by swapping its listener; the row's text is not
     * changed by this method.
     */
    private void putPaymentViewsIntoUnsubscribedState(@NonNull PaymentViews paymentViews) {
        paymentViews.loading.setVisibility(View.GONE);
        paymentViews.error.setVisibility(View.GONE);
        paymentViews.updateBankAccount.setVisibility(View.GONE);
        paymentViews.unsubscribeFromPayment.setVisibility(View.GONE);
        paymentViews.completeKyc.setVisibility(View.VISIBLE);
        paymentViews.completeKyc.setOnClickListener(resubscribeToPaymentsListener);
    }

    /**
     * Reached only after the view model returns Proceed. Shows the KYC spinner, then asks the
     * server to move the merchant state back to CREATED; the ResubscribeToPaymentsEvent handler
     * below applies the outcome. Nothing happens when detached or logged out.
     */
    private void resubscribeToPayments() {
        if (getActivity() != null && MpDataModel.getInstance().isUserLoggedIn()) {
            showKycStatusUpdatingProgress();
            ApiProvider.getInstance().getMergedApi().updateMerchantAccountState(MerchantAccountState.CREATED);
        }
    }

    /**
     * Static so setLoginBlock can call it; a null view is ignored, since getView is null before
     * the view is created and after it is destroyed.
     */
    private static void setEmailText(String email, @Nullable View mainView) {
        if (mainView != null) {
            TextView welcomeText = mainView.findViewById(R.id.welcomeText);
            welcomeText.setText(mainView.getContext().getString(R.string.welcomeUser, email));
        }
    }

    /**
     * Seller rows are shown only for a logged-in user; otherwise all of them are hidden through
     * hideEntrepreneurViews.
     */
    private void setEntrepreneurViews(@NonNull SmbDetails smbInfo) {
        if( MpDataModel.getInstance().isUserLoggedIn()){
            showEntrepreneurViews(smbInfo);
        } else {
            hideEntrepreneurViews(getView());
        }
    }

    /**
     * Convenience overload that takes the show-on-map value from MpSettings instead of a server
     * reply.
     */
    private void setLocationViews(@Nullable View mainView) {
        setLocationViews(MpSettings.getShowMapOnVipEnabled(), mainView);
    }

    /**
     * Toggles between the login and logout blocks; the welcome email text is only written when
     * logged in and is not cleared when logged out, since that block is hidden then.
     */
    private static void setLoginBlock(View mainView) {
        if (MpDataModel.getInstance().isUserLoggedIn()) {
            mainView.findViewById(R.id.mpLogin).setVisibility(View.GONE);
            mainView.findViewById(R.id.mpLogout).setVisibility(View.VISIBLE);
            setEmailText(MpSettings.getCurrentUserEmail(), mainView);
        } else {
            mainView.findViewById(R.id.mpLogin).setVisibility(View.VISIBLE);
            mainView.findViewById(R.id.mpLogout).setVisibility(View.GONE);
        }
    }

    /**
     * The one-click section is visible only for a logged-in user; its content is filled later by
     * ocpUiHelper.
     */
    private void setOneClickSettingsBlock(View mainView) {
        boolean userLoggedIn = MpDataModel.getInstance().isUserLoggedIn();
        mainView.findViewById(R.id.mpOneClickSettingsSection).setVisibility(userLoggedIn ? View.VISIBLE : View.GONE);
    }

    /**
     * The payment header follows canShowPaymentOptions, and a KYC fetch is started only when that
     * is true.
     */
    private void setPaymentViews(View mainView) {
        boolean canShowPaymentOptions = canShowPaymentOptions();
        mainView.findViewById(R.id.paymentViaTenantHeader).setVisibility(canShowPaymentOptions ? View.VISIBLE : View.GONE);
        if (canShowPaymentOptions) {
            updateKycStatusInBackground();
        }
    }

    /**
     * Redraw order is login, one-click, payment, location. Runs on each login LiveData change and
     * on logout; mainView must be non-null for the login and one-click blocks, which dereference
     * it directly.
     */
    private void setSettingViews(View mainView) {
        //one click section
        setLoginBlock(mainView);
        setOneClickSettingsBlock(mainView);

        // payment section
        setPaymentViews(mainView);

        // location
        setLocationViews(mainView);
    }

    /**
     * Uses getView() directly, so it must only run while the fragment has a view.
     */
    private void setSmbSectionHeader(boolean show) {
        if (show) {
            getView().findViewById(R.id.sectionStandOut).setVisibility(View.VISIBLE);
        } else  {
            getView().findViewById(R.id.sectionStandOut).setVisibility(View.GONE);
        }
    }

    /**
     * Needs both the experiment switch and the server flag; a null flag from the server counts as
     * false through Boolean.TRUE.equals.
     */
    private boolean shouldShowSellerPaymentsOverview(@NonNull AbbaTestController abbaTestController, @NonNull SmbDetails smbInfo) {
        return abbaTestController.isSellerPaymentsEnabled() && Boolean.TRUE.equals(smbInfo.getShowSellerPaymentsOverview());
    }

    /**
     * Same rule as the seller payments check: experiment switch on and server flag exactly TRUE,
     * with null treated as false.
     */
    private boolean shouldShowSellerProfileEdit(@NonNull AbbaTestController abbaTestController, @NonNull SmbDetails smbInfo) {
        return abbaTestController.isSettingsProfileEditEnabled() && Boolean.TRUE.equals(smbInfo.getShowSellerProfile());
    }

    /**
     * Consumes the redirect flag by removing it from the activity's intent object, so later checks
     * on that intent do not trigger again. The KYC state in the intent picks the follow-up screen:
     * fully onboarded opens the success screen, a DISAPPROVED bank account (case-insensitive)
     * opens the failure screen, and completed bank steps with an unverified contact reopen
     * onboarding; any other state opens nothing.
     */
    private void showBankVerificationScreenIfNeeded() {
        Activity activity = requireActivity();
        Intent intent = activity.getIntent();
        if (intent.getBooleanExtra("bankVerificationRedirect", false)) {
            intent.removeExtra("bankVerificationRedirect");
            Intent secondStepIntent = null;
            KycState kycState = (KycState) intent.getSerializableExtra("MyKycState");
            // Checked first, so a fully onboarded state never reaches the DISAPPROVED branch; only
            // that second branch null-checks kycState itself.
            if (KycUtil.isFullyOnboarded(kycState)) {

                secondStepIntent = new Intent(activity,
                        BankVerificationSuccessRedirectActivity.class);

            } else if (kycState != null && KycState.BankAccountState.DISAPPROVED.name().equalsIgnoreCase(kycState.bankAccountState)) {
                secondStepIntent = new Intent(activity,
                        BankVerificationFailedRedirectActivity.class);

            } else if (KycUtil.isBankVerificationStepsCompletedByUser(kycState) && KycUtil.isMyContactStateUnverified(kycState)) {
                secondStepIntent = PaymentOnboardingContextActivity.startOnboardingIntent(activity, PaymentOnboardingEntryPoint.Settings.INSTANCE, kycState);
            }
            // The fromSettings extra is added to whichever follow-up intent was chosen, just
            // before it is started.
            if (secondStepIntent != null) {
                secondStepIntent.putExtra("fromSettings", true);
                activity.startActivity(secondStepIntent);
            }
        }
    }

    /**
     * Resolves the URL resource and opens it in the in-app web view activity.
     */
    private void showConditions(int urlId) {
        startActivity(SingleWebViewActivity.createLaunchIntentFor(getString(urlId), null));
    }

    /**
     * showSection is set only by the bundles row and the seller profile rows; the seller payments
     * overview row is toggled on its own and does not affect the header. Example: bundles off,
     * payments on, profile edit off leaves showSection false, so setSmbSectionHeader hides the
     * header.
     */
    private void showEntrepreneurViews(@NonNull SmbDetails smbInfo) {
        View setupProfileView = getView().findViewById(R.id.setupSellerProfileContainer);
        View yourProfileView = getView().findViewById(R.id.yourSellerProfileTextView);

        AbbaTestController abbaTestController = MpApplication.getAbbaTestController();
        boolean showSection = false;
        if (Boolean.TRUE.equals(smbInfo.getShowBundles())){
            showSection = true;
            getView().findViewById(R.id.bundlesTextView).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.bundlesTextView).setVisibility(View.GONE);
        }

        if(shouldShowSellerPaymentsOverview(abbaTestController, smbInfo)){
            getView().findViewById(R.id.sellerPaymentsOverview).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.sellerPaymentsOverview).setVisibility(View.GONE);
        }

        // The two profile rows are exclusive: a complete profile shows the link to the own
        // profile, an incomplete one shows the setup row, and both are hidden when the check
        // fails.
        if (shouldShowSellerProfileEdit(abbaTestController, smbInfo)) {
            showSection = true;
            if (smbInfo.isProfileComplete()) {
                setupProfileView.setVisibility(View.GONE);
                yourProfileView.setVisibility(View.VISIBLE);
            } else {
                setupProfileView.setVisibility(View.VISIBLE);
                yourProfileView.setVisibility(View.GONE);
            }
        } else {
            setupProfileView.setVisibility(View.GONE);
            yourProfileView.setVisibility(View.GONE);
        }

        setSmbSectionHeader(showSection);
    }

    /**
     * Shows the spinner and hides two rows; the error and bank-account rows keep their visibility
     * until one of the put-state methods runs.
     */
    private void showKycStatusUpdatingProgress() {
        View mainView = getView();
        if (mainView != null) {
            mainView.findViewById(R.id.kycStatusLoading).setVisibility(View.VISIBLE);
            mainView.findViewById(R.id.unsubscribeFromPaymentView).setVisibility(View.GONE);
            mainView.findViewById(R.id.completeKycView).setVisibility(View.GONE);
        }
    }

    /**
     * Passes the current myKycState, which is null if no KYC event has arrived yet.
     */
    private void startOnBoardingActivity() {
        trackPaymentOnBoardingClick();
        PaymentOnboardingContextActivity.startOnboarding(
                requireActivity(),
                PaymentOnboardingEntryPoint.Settings.INSTANCE,
                myKycState
        );
    }

    /**
     * Does nothing for a logged-out user. The request is fired first, then the one-click block
     * shows loading if the fragment is attached; the reply is handled in
     * onEventMainThread(UserSettingsInfoReceivedEvent).
     */
    private void syncUserSettings() {
        if (!MpDataModel.getInstance().isUserLoggedIn()){
            return;
        }
        ApiProvider.getInstance().getMergedApi().getUserSettingsInfo();
        if (getActivity() !=null) {
            ocpUiHelper.showLoading();
        }
    }

    /**
     * The label is "1" when the setting is turned on and "0" when it is turned off.
     */
    private void trackLocationSettingChanged(boolean change) {
        MpAnalyticsTracker.trackEvent(GAEventCategory.SETTINGS, "ShowOnMap", change ? "1" : "0");
    }

    private void trackPaymentOnBoardingClick() {
        MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS, GoogleAnalyticsEvents.PAYMENT_ONBOARDING_FROM_SETTINGS_CLICK.getValue(), "");
    }

    /**
     * Same guards as resubscribeToPayments: nothing happens when detached or logged out.
     */
    private void updateKycStatusInBackground() {
        if (getActivity() != null && MpDataModel.getInstance().isUserLoggedIn()) {
            showKycStatusUpdatingProgress();
            paymentRepo.getMyKycStateForEvent();
        }
    }

    /**
     * An error wins over the opt-in flag and leaves the block in its error state. The info
     * listener captures oneClickId, so the dialog shows the id from this update.
     */
    private void updateOneClickOptInStatus(boolean optedIn, @Nullable String oneClickId, boolean hasError) {
        if (hasError) {
            ocpUiHelper.showError();
            return;
        }
        final View.OnClickListener infoListener = view -> OneClickInfoDialogFragment.show(requireActivity(), oneClickId);
        if (optedIn) {
            ocpUiHelper.showOptedIn(MpApplication.getInstance(), oneClickId, infoListener, oneClickOptOutClickListener);
        } else {
            ocpUiHelper.showNotOptedIn();
        }
    }

    /**
     * Decision order is error, then terminated merchant, then not fully onboarded, then
     * subscribed. Example: a state with merchantState "TERMINATED" shows the resubscribe row even
     * when fully onboarded, because that check runs first. The non-error branches read myKycState,
     * and a fresh PaymentViews is built on each call.
     */
    private void updatePaymentViewsBasedOnKycStatus(boolean error) {
        View mainView = getView();
        if (mainView != null) {
            PaymentViews paymentViews = new PaymentViews(mainView);
            if (error) {
                putPaymentViewsIntoErrorState(paymentViews);
            } else if (isUnsubscribedFromPayments()) {
                putPaymentViewsIntoUnsubscribedState(paymentViews);
            } else if (!KycUtil.isFullyOnboarded(myKycState)) {
                putPaymentViewsIntoNeedsOnboardingState(paymentViews);
            } else {
                putPaymentViewsIntoSubscribedState(paymentViews);
            }
        }
    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        // Attaching to any host that is not a SettingsActivity throws ClassCastException here.
        languageChangeListener = (SettingsActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when state is restored, so the redirect is handled only on a fresh creation.
        if (savedInstanceState == null) {
            showBankVerificationScreenIfNeeded();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only wires listeners and creates OcpUiHelper; the visible state is set later by the
        // login observer in onViewCreated and by the event handlers.
        View view = inflater.inflate(R.layout.settings, container, false);
        view.findViewById(R.id.loginText).setOnClickListener(loginClickListener);
        view.findViewById(R.id.bundlesTextView).setOnClickListener(bundlesClickListener);
        view.findViewById(R.id.setupSellerProfileContainer).setOnClickListener(sellerProfileEditClickListener);
        view.findViewById(R.id.yourSellerProfileTextView).setOnClickListener(sellerProfileViewClickListener);
        view.findViewById(R.id.sellerPaymentsOverview).setOnClickListener(sellerPaymentsOverviewClickListener);
        view.findViewById(R.id.createAccount).setOnClickListener(createAccountClickListener);
        view.findViewById(R.id.logoutText).setOnClickListener(logoutClickListener);
        // The forgot-password listener is obtained from LoginDialogFragment and bound to the
        // current activity when the view is created.
        view.findViewById(R.id.resetPasswordText).setOnClickListener(LoginDialogFragment.getForgotPasswordLinkListener(requireActivity()));
        view.findViewById(R.id.settingsAbout).setOnClickListener(aboutClickListener);
        view.findViewById(R.id.notificationsSettings).setOnClickListener(notificationsSettingsClickListener);
        view.findViewById(R.id.settingsReportProblem).setOnClickListener(contactBrisabexClickListener);
        view.findViewById(R.id.removeRecentSearches).setOnClickListener(recentSearchesClickListener);
        view.findViewById(R.id.settingsOurStory).setOnClickListener(ourStoryClickListener);
        // Hides the our-story row when its link resource is empty, matching the listener above.
        if (getString(R.string.ourStoryLink).isEmpty()) {
            view.findViewById(R.id.settingsOurStory).setVisibility(View.GONE);
        }
        view.findViewById(R.id.terms).setOnClickListener(termsClickListener);
        view.findViewById(R.id.privacyPolicy).setOnClickListener(privacyClickListener);
        view.findViewById(R.id.cookiePolicy).setOnClickListener(cookiePolicyClickListener);
        view.findViewById(R.id.safeTrading).setOnClickListener(safeTradingClickListener);
        view.findViewById(R.id.mpLanguageSection).setOnClickListener(chooseLanguageClickListener);
        view.findViewById(R.id.updateBankAccountView).setOnClickListener(updateBankAccountClickListener);
        view.findViewById(R.id.unsubscribeFromPaymentView).setOnClickListener(unsubscribePaymentClickListener);
        view.findViewById(R.id.completeKycView).setOnClickListener(completeKycClickListener);
        view.findViewById(R.id.locationInfo).setOnClickListener(locationInfoClickListener);
        view.findViewById(R.id.editUserConsent).setOnClickListener(editUserConsentClickListener);
        SwitchCompat locationSwitch = view.findViewById(R.id.showOnMapSwitch);
        // The listener is attached after inflation; later programmatic changes go through
        // setLocationViews, which mutes it with ignoreClicks.
        locationSwitch.setOnCheckedChangeListener(locationChangeListener);
        ocpUiHelper = new OcpUiHelper(view);
        return view;
    }

    /**
     * A missing OcpInfo is treated as an error for the one-click block. Seller views, email and
     * show-on-map are applied only when present, so a partial reply leaves those views as they
     * were.
     */
    public void onEventMainThread(GetUserSettingsInfoCallback.UserSettingsInfoReceivedEvent event) {
        OcpInfo ocpInfo = event.getOcpInfo();
        SmbDetails smbInfo = event.getSmbDetails();
        if (ocpInfo == null) {
            updateOneClickOptInStatus(false, null, true);
        } else {
            // event.isError() is consulted only when OcpInfo is present; without it the error
            // state is forced regardless of the flag.
            updateOneClickOptInStatus(ocpInfo.isOptedIn(), ocpInfo.getDetails(), event.isError());
        }
        if (smbInfo != null){
            setEntrepreneurViews(smbInfo);
        }

        final String email = event.getEmail();
        final Boolean showMapOnVip = event.getShouldShowMapOnVip();

        if (email != null) {
            setEmailText(email, getView());
        }
        if (showMapOnVip != null) {
            setLocationViews(showMapOnVip, getView());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer redraws the settings, hides seller rows when logged out, and syncs user
        // settings; LiveData delivers the current value to a new active observer if it holds one,
        // then each later change.
        MpDataModel.isUserLoggedInLiveData().observe(getViewLifecycleOwner(), isUserLoggedIn -> {
            setSettingViews(getView());
            if (!Boolean.TRUE.equals(isUserLoggedIn)) {
                hideEntrepreneurViews(getView());
            }
            syncUserSettings();
        });
        SettingsViewModelFactory settingsViewModelFactory = new SettingsViewModelFactory();
        // Activity-scoped, so the same view model instance is returned on each onViewCreated
        // within the activity.
        viewModel = new ViewModelProvider(requireActivity(), settingsViewModelFactory).get(SettingsViewModel.class);
        viewModel.getUpdateBankAccountNextAction().observe(getViewLifecycleOwner(),
                value -> {
                    // When getContentIfNotHandled returns null, neither branch runs and nothing
                    // happens.
                    NextAction<Unit> nextAction = value.getContentIfNotHandled();
                    if (nextAction instanceof NextAction.ShowOutage) {
                        AvailabilitiesUtilKt.showOutageDialog(requireActivity(), getOutageMessage(nextAction));
                    } else if (nextAction instanceof NextAction.Proceed) {
                        navigateToUpdateBankAccount();
                    }
                }
        );
        viewModel.getResubscribeToPaymentsNextAction().observe(getViewLifecycleOwner(),
                value -> {
                    NextAction<Unit> nextAction = value.getContentIfNotHandled();
                    if (nextAction instanceof NextAction.ShowOutage) {
                        AvailabilitiesUtilKt.showOutageDialog(requireActivity(), getOutageMessage(nextAction));
                    } else if (nextAction instanceof NextAction.Proceed) {
                        resubscribeToPayments();
                    }
                }
        );
    }

    /**
     * The dialog cannot be dismissed by back or outside taps; only the Erase button deletes,
     * tagging the deletion with the MYMP category.
     */
    public void removeRecentSearches() {
        AlertDialog.Builder builder = new MpAlertDialog.Builder(getActivity());
        builder.setTitle(null)
                .setMessage(R.string.deleteRecentSearchesQuestion)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    // Do nothing
                })
                .setPositiveButton(R.string.eraseCapital, (dialog, which) -> {
                    // Delete all recent searches when pressing 'Erase'
                    MpDataModel.getInstance().deleteAllRecentSearches(GAEventCategory.MYMP);
                });
        AlertDialog deleteDialog = builder.create();
        deleteDialog.show();
    }

    /**
     * When logged in, ignoreClicks is raised around setChecked so the programmatic change neither
     * sends the setting to the server nor opens the turn-off dialog; it is lowered right after,
     * synchronously. When logged out the whole section is hidden and the switch is left as it was.
     */
    private void setLocationViews(boolean show, @Nullable View mainView) {
        if (mainView == null) {
            return;
        }
        final boolean isUserLoggedIn = MpDataModel.getInstance().isUserLoggedIn();

        View section = mainView.findViewById(R.id.adSettingsSection);

        if (isUserLoggedIn) {
            locationChangeListener.ignoreClicks = true;
            SwitchCompat showOnMap = mainView.findViewById(R.id.showOnMapSwitch);
            showOnMap.setChecked(show);
            locationChangeListener.ignoreClicks = false;
            section.setVisibility(View.VISIBLE);
        } else {
            section.setVisibility(View.GONE);
        }
    }

    /**
     * The sticky event is removed first so it is not delivered again; the waiting dialog is hidden
     * in both outcomes. On success the block is redrawn as not opted in without waiting for
     * another server sync.
     */
    public void onEventMainThread(OneClickOptOutResultEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        WaitingDialogFragment.hideWaitingDialog(getActivity());
        if (event.hasError()) {
            InfoDialogFragment.showWithMessage(0, R.string.oneClickDeactivateError, getActivity());
        } else {
            updateOneClickOptInStatus(false, null, false);
        }
    }

    /**
     * The state is stored before the redraw because updatePaymentViewsBasedOnKycStatus reads
     * myKycState.
     */
    public void onEventMainThread(MyKycStateReceivedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        myKycState = event.myKycState;
        updatePaymentViewsBasedOnKycStatus(event.hasError());
    }

    /**
     * On failure the rows are redrawn from the unchanged myKycState to replace the spinner. On
     * success the local copy's merchant state becomes CREATED, so isUnsubscribedFromPayments turns
     * false, then the user is either congratulated when KYC is complete or sent into onboarding.
     * myKycState must be non-null here.
     */
    public void onEventMainThread(ResubscribeToPaymentsEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (event.hasError()) {
            Toast.makeText(getActivity(), R.string.tryAgainLater, Toast.LENGTH_SHORT).show();
            updatePaymentViewsBasedOnKycStatus(false);
        } else {
            myKycState.setMerchantState(MerchantAccountState.CREATED.name());
            updatePaymentViewsBasedOnKycStatus(false);
            if (KycUtil.isKycCompleted(myKycState)) {
                InfoDialogFragment.showWithMessage(
                        R.string.settingsBankAccountCongratulationsTitle,
                        R.string.settingsSubscribeBankAccountBackSuccessfully,
                        getActivity()
                );
            } else {
                startOnBoardingActivity();
            }
        }
    }

    /**
     * Puts the locally stored setting back to the value before the requested change, redraws the
     * switch from it and tells the user the change did not go through.
     */
    public void onEventMainThread(LocationSettingsUpdateFailedEvent event) {
        View mainView = getView();
        if (mainView != null) {
            SwitchCompat showOnMap = mainView.findViewById(R.id.showOnMapSwitch);
            // The switch shows the requested value, so its negation is the value before the
            // request. Example: the user turned the switch off and the call failed; the switch
            // reads false, so true is stored.
            MpSettings.setShowMapOnVipEnabled(!showOnMap.isChecked());
        }
        // Must follow the write above, because this overload reads the value back from MpSettings
        // to redraw the switch.
        setLocationViews(getView());
        Toast.makeText(getActivity(), R.string.locationSettingsUpdateFailed, Toast.LENGTH_SHORT).show();
    }

    public void onEventMainThread(SwitchOffLocationEvent event) {
        // On cancel the switch is redrawn from MpSettings, which still holds the earlier value, so
        // it moves back to on.
        if (event.isCancelled()) {
            setLocationViews(getView());
        } else {
            // The local value is stored before the server call. A later
            // LocationSettingsUpdateFailedEvent puts it back before the redraw.
            MpSettings.setShowMapOnVipEnabled(false);
            ApiProvider.getInstance().getMergedApi().updateUserLocationSetting(false);
            trackLocationSettingChanged(false);
        }
    }

    /**
     * The host activity supplies this; onAttach obtains it by casting the context to
     * SettingsActivity.
     */
    public interface LanguageChangeListener {
        void onChangeLanguageClicked();
    }

    /**
     * Turning the switch on goes straight to the server; turning it off first asks for
     * confirmation, and the SwitchOffLocationEvent handler acts on the answer.
     */
    private class LocationCheckedChangedListener implements CompoundButton.OnCheckedChangeListener {

        /**
         * Raised by setLocationViews only for the duration of a programmatic setChecked call.
         */
        boolean ignoreClicks = false;

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (ignoreClicks) {
                return;
            }
            if (isChecked) {
                ApiProvider.getInstance().getMergedApi().updateUserLocationSetting(true);
                trackLocationSettingChanged(true);
            } else {
                // Passes a new SwitchOffLocationEvent, the type handled by
                // onEventMainThread(SwitchOffLocationEvent) with isCancelled separating the two
                // buttons.
                GenericDialogFragment.showWithMessage(R.string.locationOffTitle,
                        R.string.locationOffMessage,
                        R.string.locationOffPositiveButton,
                        R.string.cancelButtonText,
                        requireActivity(),
                        null,
                        new SwitchOffLocationEvent());
            }
        }
    }

    /**
     * Looks up the five payment views from the main view when constructed and holds no other
     * state.
     */
    private static class PaymentViews {

        private final View loading;
        private final View error;
        private final View updateBankAccount;
        private final View unsubscribeFromPayment;
        private final View completeKyc;

        private PaymentViews(@NonNull View mainView) {
            loading = mainView.findViewById(R.id.kycStatusLoading);
            error = mainView.findViewById(R.id.kycStatusUpdateError);
            updateBankAccount = mainView.findViewById(R.id.updateBankAccountView);
            unsubscribeFromPayment = mainView.findViewById(R.id.unsubscribeFromPaymentView);
            completeKyc = mainView.findViewById(R.id.completeKycView);
        }
    }

    /**
     * Adds no members, so isCancelled used by its handler comes from MpEvent; being private, it is
     * created and handled only within this fragment.
     */
    private static class SwitchOffLocationEvent extends MpEvent {
    }
}
