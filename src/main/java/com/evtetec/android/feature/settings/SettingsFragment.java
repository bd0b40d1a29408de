/*
 * Builds the settings screen and keeps its sections in step with the login state, the payment
 * (KYC) state, the one-click payment opt-in and the show-on-map setting. onViewCreated observes
 * the logged-in LiveData. Each change redraws the sections through setSettingViews and, when
 * logged in, asks the view model for user settings and starts a KYC fetch. The results reach the
 * onEventMainThread handlers, which fill the one-click, entrepreneur, location and payment rows.
 * Click listeners held as fields open other screens, dialogs or view-model actions.
 * onActivityResult reacts to the opt-out dialog, the 2FA phone screens and the seller-page DSA
 * flow.
 */
package com.evtetec.android.feature.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.snackbar.Snackbar;
import com.evtetec.android.core.base.BaseApplication;
import com.evtetec.android.core.base.settings.HzUserSettings;
import com.evtetec.android.core.datamodel.KycState;
import com.evtetec.android.core.datamodel.MerchantAccountState;
import com.evtetec.android.core.datamodel.dsa.DsaFlagInfo;
import com.evtetec.android.core.datamodel.resource.ResourceStatus;
import com.evtetec.android.core.designsystem.view.FeedbackNotificationView;
import com.evtetec.android.core.designsystem.view.HzSnackBar;
import com.evtetec.android.core.eventbus.MpEvent;
import com.evtetec.android.core.eventbus.chat.payment.MyKycStateReceivedEvent;
import com.evtetec.android.core.eventbus.chat.payment.ResubscribeToPaymentsEvent;
import com.evtetec.android.core.labs.LabsController;
import nl.brisabex.android.chat.payment.onboarding.PaymentOnboardingEntryPoint;
import com.evtetec.android.core.navigation.feature.payment.PaymentOnboardingNavigator;
import com.evtetec.android.core.tracking.analytics.AnalyticsPageType;
import com.evtetec.android.core.tracking.analytics.GAEventCategory;
import com.evtetec.android.core.tracking.analytics.GoogleAnalyticsEvents;
import com.evtetec.android.core.tracking.analytics.SendEventCommand;
import com.evtetec.android.core.ui.dialog.AlertDialogs;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import com.evtetec.android.core.ui.scaffold.drawer.NavigationDrawerActions;
import com.evtetec.android.core.utils.availability.AvailabilitiesUtilKt;
import com.evtetec.android.core.utils.availability.AvailabilityResult;
import com.evtetec.android.feature.settings.dialog.OneClickOptOutDialogFragment;
import com.evtetec.android.feature.settings.event.OneClickOptOutResultEvent;

import nl.brisabex.android.chat.payment.PaymentRepo;

import org.koin.android.compat.SharedViewModelCompat;
import org.koin.android.compat.ViewModelCompat;

import unnamed.AnalyticsTracker;
import unnamed.ApiHolder;
import unnamed.AppActions;
import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.BankVerificationIntents;
import unnamed.ConsentViewModel;
import unnamed.DialogUtils;
import de.greenrobot.event.EventBus;
import unnamed.KycStateChecks;
import unnamed.LazyValue;
import unnamed.LoginOptionsDialogFactory;
import unnamed.NdfcNavigator;
import unnamed.NonNull;
import unnamed.NotNull;
import unnamed.Nullable;
import unnamed.OneClickOptInInfo;
import unnamed.Outcome;
import unnamed.PaymentSettingsViewModel;
import unnamed.PhoneNumberIntents;
import unnamed.RegistrationOptionsDialogFactory;
import unnamed.ResourceIds;
import unnamed.SellerPaymentsIntents;
import unnamed.SellerProfileIntents;
import unnamed.SignInClients;
import unnamed.SmbBundlesIntents;
import unnamed.SmbDetails;
import unnamed.TrackingService;
import unnamed.TwoFactorAnalyticsEvents;
import unnamed.Unit;
import unnamed.UrlUtils;
import unnamed.UserLogoutHelper;
import unnamed.UserSettingsInfoCallback;
import unnamed.AuthIntents;
import unnamed.InfoPopups;
import unnamed.LocationSettingsUpdateFailedEvent;

import static org.koin.java.KoinJavaComponent.get;

/**
 * Settings screen fragment; its views are looked up by id on every update rather than cached,
 * except protectYourAccount and the one-click helper.
 */
public class SettingsFragment extends BaseFragment {

    /**
     * Request codes for the 2FA phone screens opened by show2FAScreen; onActivityResult uses them
     * to pick the add or edit success message.
     */
    private static final int REQUEST_CODE_ADD_PHONE_NUMBER_2FA = 1001;
    private static final int REQUEST_CODE_EDIT_PHONE_NUMBER_2FA = 1002;

    /**
     * Passed when the setup-seller-profile row launches the DSA flow; a RESULT_OK for it opens the
     * seller profile editor.
     */
    private static final int REQUEST_CODE_SELLER_PAGE_WITH_DSA = 2001;
    /**
     * Passed when the your-seller-profile row launches the DSA flow; onActivityResult has no
     * branch for this code.
     */
    private static final int REQUEST_CODE_DSA_PAGE = 2002;
    /**
     * Assigned in onViewCreated after the logged-in observer is registered; syncUserSettings and
     * several click listeners call into it.
     */
    private PaymentSettingsViewModel viewModel;

    /**
     * The event posted by the dialog that asks the user to confirm switching off the location setting.
     */
    private static class SwitchOffLocationEvent extends MpEvent {}

    /**
     * Turning the switch on sends the new value to the API at once. Turning it off first asks for
     * confirmation, and the answer arrives later as a SwitchOffLocationEvent.
     */
    private class LocationChangeListener implements CompoundButton.OnCheckedChangeListener {

        /**
         * Set by setLocationViews around its own setChecked call, so redrawing the switch does not
         * call the API or open the confirmation dialog.
         */
        boolean ignoreClicks = false;

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Programmatic changes made while the flag is set end here.
            if (ignoreClicks) {
                return;
            }

            if (isChecked) {
                ApiHolder.getInstance().getMergedApi().updateUserLocationSetting(true);
                notifyLocationSettingChanged(true);

            } else {
                // The switch already shows off at this point; the posted SwitchOffLocationEvent
                // either applies the change or, if cancelled, redraws the switch from the stored
                // setting.
                DialogUtils.showWithMessage(R.string.locationOffTitle, // title
                        R.string.locationOffMessage, // message
                        R.string.locationOffPositiveButton, // positive
                        R.string.cancelButtonText, // negative
                        requireActivity(), null,
                        new SwitchOffLocationEvent());

            }
        }

    }

    /**
     * Callback interface for allowing external classes to react when language change has been initiated.
     */
    public interface LanguageChangeListener {
        /**
         * Called by chooseLanguageClickListener; onAttach takes the host activity as the
         * implementation.
         */
        void onChangeLanguageClicked();
    }

    /**
     * Created when the 2FA phone lookup reports LOADING, and dismissed when it reports an error or
     * a result.
     */
    private WaitingDialogFragment waitingDialogFragment;

    /**
     * Injected through Koin when the fragment is constructed; the source for login state, user id
     * and location values.
     */
    private HzUserSettings hzUserSettings = get(HzUserSettings.class);

    private UserLogoutHelper userLogoutHelper = get(UserLogoutHelper.class);

    private LanguageChangeListener languageChangeListener;

    /**
     * Null until the first MyKycStateReceivedEvent. isUnsubscribedFromPayments, the resubscribe
     * handler, startOnBoardingActivity and the 2FA click listener all read it.
     */
    private KycState myKycState;

    private final LoginOptionsDialogFactory loginOptionsDialogFragmentFactory =
            get(LoginOptionsDialogFactory.class);

    private final RegistrationOptionsDialogFactory registrationOptionsDialogFragmentFactory =
            get(RegistrationOptionsDialogFactory.class);

    /**
     * Resolved lazily on first getValue(); Koin's sharedViewModel scopes it to the host activity,
     * so it is shared with that activity.
     */
    private LazyValue<ConsentViewModel> consentViewModel =
            SharedViewModelCompat.sharedViewModel(this, ConsentViewModel.class);

    /**
     * A single instance, so setLocationViews can toggle its ignoreClicks flag on the same object
     * that is attached to the switch.
     */
    private final LocationChangeListener locationChangeListener = new LocationChangeListener();

    /**
     * Used only by updateKycStatusInBackground to request the current KYC state.
     */
    private final PaymentRepo paymentRepo = PaymentRepo.create();

    private final LabsController labsController = get(LabsController.class);
    private final AnalyticsTracker analyticsTracker = get(AnalyticsTracker.class);
    /**
     * Builds the DSA-flow intents launched from the seller-profile rows in the user-settings
     * handler.
     */
    private final NdfcNavigator ndfcNavigator = get(NdfcNavigator.class);

    // view to handle onboarded user filling in Two Factor Authentication
    private View protectYourAccount;

    // helper for 1-click payment opt-in
    private OneClickOptInUiHelper ocpUiHelper;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public SettingsFragment() {}

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);

        // The host must be a SettingsActivity; any other host makes this cast throw
        // ClassCastException.
        languageChangeListener = (SettingsActivity) context;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on first creation, so a restore after rotation does not relaunch the
        // bank-verification redirect. The method also removes the extra it reads.
        if (savedInstanceState == null) {
            showBankVerificationScreenIfNeeded();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.settings, container, false);

        view.findViewById(R.id.loginText).setOnClickListener(loginClickListener);
        view.findViewById(R.id.bundlesTextView).setOnClickListener(bundlesClickListener);
        view.findViewById(R.id.setupSellerProfileContainer)
                .setOnClickListener(sellerProfileEditClickListener);
        view.findViewById(R.id.yourSellerProfileTextView)
                .setOnClickListener(sellerProfileViewClickListener);
        view.findViewById(R.id.sellerPaymentsOverview)
                .setOnClickListener(sellerPaymentsOverviewClickListener);
        view.findViewById(R.id.createAccount).setOnClickListener(createAccountClickListener);
        view.findViewById(R.id.logoutText).setOnClickListener(logoutClickListener);
        view.findViewById(R.id.resetPasswordText)
                .setOnClickListener(forgotPasswordLinkListener);
        view.findViewById(R.id.settingsAbout).setOnClickListener(aboutClickListener);
        view.findViewById(R.id.notificationsSettings)
                .setOnClickListener(notificationsSettingsClickListener);
        view.findViewById(R.id.settingsReportProblem)
                .setOnClickListener(contactBrisabexClickListener);
        view.findViewById(R.id.removeRecentSearches).setOnClickListener(recentSearchesClickListener);

        view.findViewById(R.id.settingsOurStory).setOnClickListener(ourStoryClickListener);
        // The our-story row is hidden when its link string resource is empty, since the click
        // would have no URL to open.
        if(android.text.TextUtils.isEmpty(getString(ResourceIds.StringIds.ourStoryLink))) {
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
        // Attached once here; setLocationViews later sets the checked state without triggering it.
        locationSwitch.setOnCheckedChangeListener(locationChangeListener);

        protectYourAccount = view.findViewById(R.id.protectYourAccount);

        // Wraps the one-click section of this view. syncUserSettings shows its loading state, and
        // updateOneClickOptInStatus fills it.
        ocpUiHelper = new OneClickOptInUiHelper(view);
        return view;
    }

    /**
     * Create and restore view model, register for user logged in status and apply UI
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // LiveData delivers only once the view lifecycle is at least STARTED, so this callback
        // runs after viewModel below has been assigned. syncUserSettings depends on that
        // assignment.
        hzUserSettings.isUserLoggedInLiveData()
                .observe(getViewLifecycleOwner(), isUserLoggedIn -> {
            setSettingViews(getView());
            // A null value counts as logged out. When logged in, the entrepreneur rows are left as
            // they are until SmbDetails arrive in the user-settings event.
            if(!Boolean.TRUE.equals(isUserLoggedIn)) {
                hideEntrepreneurViews(getView());
            }
            // Returns at once when logged out. Otherwise it requests user settings, which later
            // fill the one-click, email, location and entrepreneur views.
            syncUserSettings();
        });

        viewModel = ViewModelCompat.getViewModel(this, PaymentSettingsViewModel.class);
        viewModel.getUpdateBankAccountNextAction()
                .observe(getViewLifecycleOwner(), event -> {
                    // getContentIfNotHandled hands out each event once, so a redelivery after a
                    // configuration change does not open the outage dialog or navigate again. A
                    // null result matches neither instanceof check.
                    AvailabilityResult<Unit> update = event.getContentIfNotHandled();
                    if (update instanceof AvailabilityResult.AvailabilityOutage) {
                        AvailabilitiesUtilKt.showOutageDialog(requireActivity(),
                                getOutageMessage(update));
                    } else if (update instanceof AvailabilityResult.AvailabilityNextAction) {
                        navigateToUpdateBankAccount();
                    }
                });

        // Same once-only handling as above. A next action here triggers the resubscribe API call
        // instead of onboarding.
        viewModel.getResubscribeToPaymentsNextAction()
                .observe(getViewLifecycleOwner(), event -> {
                    AvailabilityResult<Unit> update = event.getContentIfNotHandled();
                    if (update instanceof AvailabilityResult.AvailabilityOutage) {
                        AvailabilitiesUtilKt.showOutageDialog(requireActivity(),
                                getOutageMessage(update));
                    } else if (update instanceof AvailabilityResult.AvailabilityNextAction) {
                        resubscribeToPayments();
                    }
                });
        viewModel.getTwoFactorVerifiedPhoneNumber().observe(getViewLifecycleOwner(), outcomeEvent -> {
            // A null outcome means the event was already consumed, and nothing happens.
            Outcome<String> phoneOutcome = outcomeEvent.getContentIfNotHandled();
            if (phoneOutcome != null) {
                if (phoneOutcome.getStatus() == ResourceStatus.LOADING) {
                    waitingDialogFragment = WaitingDialogFragment.newInstance(
                            getString(R.string.progressDialogLoadingText));
                    waitingDialogFragment.setCancelable(true);
                    waitingDialogFragment.show(getChildFragmentManager(), null);
                } else if (phoneOutcome.getStatus() == ResourceStatus.ERROR) {
                    // dismissAllowingStateLoss still dismisses after the activity has saved its
                    // state, where a plain dismiss would throw.
                    waitingDialogFragment.dismissAllowingStateLoss();
                    HzSnackBar.Companion.make(getView(), getString(R.string.noConnectionError), Snackbar.LENGTH_LONG)
                            .setType(FeedbackNotificationView.Type.ERROR)
                            .show();
                } else {
                    waitingDialogFragment.dismissAllowingStateLoss();
                    String verifiedPhone = phoneOutcome.getData();
                    // show2FAScreen opens the add-number screen for a null or empty phone number,
                    // and the edit screen for anything else.
                    show2FAScreen(verifiedPhone);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1003 is the target request code given to the opt-out dialog in
        // oneClickOptOutClickListener. Any result for it, whatever the resultCode, calls
        // oneClickOptOut.
        if (requestCode == 1003) {
            viewModel.oneClickOptOut();
        } else if (resultCode == Activity.RESULT_OK && data != null && getView() != null
                && (requestCode == REQUEST_CODE_ADD_PHONE_NUMBER_2FA
                || requestCode == REQUEST_CODE_EDIT_PHONE_NUMBER_2FA)) {
            // A success snackbar needs RESULT_OK, a non-null data intent and a live view. For
            // example, code 1001 shows the add message and 1002 shows the edit message.
            String message;
            if (requestCode == REQUEST_CODE_ADD_PHONE_NUMBER_2FA) {
                message = getString(R.string.twoFAPhoneNumberAddSuccessMessage);
            } else {
                message = getString(R.string.twoFAPhoneNumberEditSuccessMessage);
            }

            HzSnackBar.Companion
                    .make(getView(), message, Snackbar.LENGTH_LONG)
                    .setType(FeedbackNotificationView.Type.SUCCESS)
                    .show();
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SELLER_PAGE_WITH_DSA) {
            // After the DSA flow launched from the setup row returns OK, the seller profile editor
            // opens for the current user.
            startActivity(SellerProfileIntents.
                    openSellerProfileEdit(
                            hzUserSettings.getCurrentUserId()));
        }
    }

    private boolean isUnsubscribedFromPayments() {
        // Compares the enum name with the stored string, so a null merchantState gives false.
        // myKycState itself must already be set.
        return MerchantAccountState.TERMINATED.name().equals(myKycState.merchantState);
    }

    /**
     * Only the KYC-state handler calls this, so the row appears, and gets its 2FA listener, only
     * once myKycState is known.
     */
    private void updateProtectYourAccountOption() {
        if (getView() != null) {
            protectYourAccount.setVisibility(View.VISIBLE);
            protectYourAccount.setOnClickListener(protectYourAccountClickListener);

            // The extra is removed after the scroll, so later KYC updates in the same activity do
            // not scroll again.
            if (getActivity().getIntent().getBooleanExtra("extra_scroll_to_protect_your_account", false)) {
                ScrollView scrollView = (ScrollView) findViewById(R.id.settingsScrollView);
                Rect position = new Rect();
                // The section's offset within the scroll view's content is used as the scroll target.
                scrollView.offsetDescendantRectToMyCoords(protectYourAccount, position);
                // offsetDescendantRectToMyCoords moved the empty rect to the section's top-left,
                // so this scrolls the section to the top of the scroll view.
                scrollView.smoothScrollTo(position.left, position.top);
                getActivity().getIntent().removeExtra("extra_scroll_to_protect_your_account");
            }
        }
    }

    /**
     * hasError takes priority: the helper shows its error state and the other two arguments are
     * ignored.
     */
    private void updateOneClickOptInStatus(boolean isOptedIn, @Nullable String details,
                                           boolean hasError) {
        if (hasError) {
            ocpUiHelper.showError();
            return;
        }
        // The info popup shows the same details text that is passed to showOptedIn.
        View.OnClickListener optClickListener = v -> InfoPopups.show(requireActivity(), details);

        if (isOptedIn) {
            ocpUiHelper.showOptedIn(BaseApplication.Companion.getStringProvider(),
                    details, optClickListener, oneClickOptOutClickListener);
        } else {
            ocpUiHelper.showNotOptedIn();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(UserSettingsInfoCallback.UserSettingsInfoReceivedEvent event) {
        // A missing opt-in block is shown as an error. Otherwise the event's own error flag
        // decides, as in updateOneClickOptInStatus.
        OneClickOptInInfo ocpInfo = event.getOcpInfo();
        SmbDetails smbDetails = event.getSmbDetails();
        if (ocpInfo == null) {
            updateOneClickOptInStatus(false, null, true);
        } else {
            updateOneClickOptInStatus(
                    ocpInfo.isOptedIn(), ocpInfo.getDetails(), event.isError());
        }

        // Entrepreneur rows are redrawn only when SMB details are present; without them they keep
        // their current visibility.
        if (smbDetails != null) {
            setEntrepreneurViews(smbDetails);
        }

        String email = event.getEmail();

        Boolean showLocation = event.getShouldShowMapOnVip();
        // The email and the location views change only for the fields the event carries; null
        // fields leave the current views as they are.
        if (email != null) {
            setEmailText(email, getView());
        }
        if (showLocation != null) {
            setLocationViews(showLocation, getView());
        }
        if (event.getUser() != null) {
            DsaFlagInfo info = event.getUser().getDsaFlags();
            // The DSA-specific listeners are bound only when the user's flags say public info was
            // provided. Otherwise the listeners from onCreateView remain.
            if (info != null && Boolean.TRUE.equals(info.getPublicInfoProvided())) {
                // When SMB details say not to show the seller profile, the your-profile row is
                // forced visible and opens the DSA flow (code 2002). In every other case,
                // including missing details, it opens the user's own profile with the DSA flags,
                // and the setup row opens the DSA flow (code 2001).
                if (smbDetails != null && !shouldShowSellerProfileEdit(smbDetails)) {
                    requireView().findViewById(R.id.yourSellerProfileTextView)
                            .setVisibility(View.VISIBLE);
                    requireView().findViewById(R.id.yourSellerProfileTextView)
                            .setOnClickListener(v -> startActivityForResult(
                                    ndfcNavigator.openDSAFlowDuringSellerPageSetup(
                                            requireActivity(),
                                            info.getPublicInfoProvided(),
                                            Boolean.TRUE.equals(info.getApproved())

                                    ),
                                    REQUEST_CODE_DSA_PAGE
                            ));
                } else {
                    // Replaces sellerProfileViewClickListener from onCreateView, so the profile
                    // opens with the DSA flags passed along.
                    requireView().findViewById(R.id.yourSellerProfileTextView)
                            .setOnClickListener(v -> startActivity(
                                    SellerProfileIntents.openSellerProfileForSelf(
                                            hzUserSettings.getCurrentUserId(),
                                            info.getPublicInfoProvided().booleanValue(),
                                            Boolean.TRUE.equals(info.getApproved())
                                    )
                            ));
                    // Replaces sellerProfileEditClickListener. The editor now opens only after the
                    // DSA flow returns RESULT_OK under code 2001.
                    requireView().findViewById(R.id.setupSellerProfileContainer)
                            .setOnClickListener(
                                    v -> startActivityForResult(
                                            ndfcNavigator.openDSAFlowDuringSellerPageSetup(
                                                    requireActivity(),
                                                    info.getPublicInfoProvided(),
                                                    Boolean.TRUE.equals(info.getApproved())

                                            ),
                                            REQUEST_CODE_SELLER_PAGE_WITH_DSA
                                    )
                            );
                }
            }

        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(OneClickOptOutResultEvent event) {
        // The event is removed as soon as it is handled, so a later registration does not replay
        // it.
        EventBus.getDefault().removeStickyEvent(event);

        // Any waiting dialog on the activity is closed before the result is shown.
        WaitingDialogFragment.hideWaitingDialog(getActivity());
        if (event.hasError()) {
            InfoDialogFragment.showWithMessage(0,
                    R.string.oneClickDeactivateError, getActivity());
        } else {
            // A successful opt-out redraws the section as not opted in without asking the server
            // again.
            updateOneClickOptInStatus(false, null, false);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(MyKycStateReceivedEvent event) {
        // Removed for the same reason as above; the new state replaces myKycState before either
        // view update reads it.
        EventBus.getDefault().removeStickyEvent(event);
        myKycState = event.getMyKycState();

        // The payment rows need myKycState for their state choice, and the protect-your-account
        // row needs it for its 2FA listener, so both update here.
        updatePaymentViewsBasedOnKycStatus(event.hasError());
        updateProtectYourAccountOption();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ResubscribeToPaymentsEvent event) {
        EventBus.getDefault().removeStickyEvent(event);

        // On failure myKycState is left unchanged, so the rows go back to the state they showed
        // before the spinner.
        if (event.hasError()) {
            Toast.makeText(getActivity(), R.string.tryAgainLater, Toast.LENGTH_SHORT).show();
            updatePaymentViewsBasedOnKycStatus(false);
        } else {
            // The local copy is marked CREATED without fetching KYC state again, so
            // isUnsubscribedFromPayments turns false and the rows leave the unsubscribed state.
            myKycState.setMerchantState(MerchantAccountState.CREATED.name());
            updatePaymentViewsBasedOnKycStatus(false);
            // With KYC already complete only a congratulations dialog is shown; otherwise the user
            // goes straight into onboarding.
            if (KycStateChecks.isKycCompleted(myKycState)) {
                InfoDialogFragment.showWithMessage(R.string.settingsBankAccountCongratulationsTitle,
                        R.string.settingsSubscribeBankAccountBackSuccessfully, getActivity());
            } else {
                startOnBoardingActivity();
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LocationSettingsUpdateFailedEvent e) {
        // The stored setting is put back to the value before the change the user last tapped, and
        // the switch is reset from it.
        View view = getView();
        if (view != null) {
            // For example, after the user switched it on the switch is checked, so false is stored
            // and setLocationViews below unchecks the switch.
            SwitchCompat locationSwitch = view.findViewById(R.id.showOnMapSwitch);
            HzUserSettings.Companion.setShowMapOnVipEnabled(!locationSwitch.isChecked());
        }
        // Called even without a view; setLocationViews then returns at once, and only the toast
        // appears.
        setLocationViews(getView());
        Toast.makeText(getActivity(), R.string.locationSettingsUpdateFailed, Toast.LENGTH_SHORT)
                .show();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(SwitchOffLocationEvent event) {
        // Cancelling the confirmation puts the switch back to the stored value, which is still on.
        if (event.isCancelled) {
            setLocationViews(getView());
        } else {
            // The local setting is written before the API call; a failed update puts it back.
            HzUserSettings.Companion.setShowMapOnVipEnabled(false);
            ApiHolder.getInstance().getMergedApi().updateUserLocationSetting(false);
            notifyLocationSettingChanged(false);
        }
    }

    /**
     * Reports the new value through trackLocationSettingChanged; the API call is made by the
     * callers.
     */
    private void notifyLocationSettingChanged(boolean enabled) {
        trackLocationSettingChanged(enabled);
    }

    /**
     * Tapping outside or pressing back does not close the dialog. Cancel does nothing, and the
     * positive button deletes the recent searches.
     */
    public void showRemoveRecentSearchesDialog() {
        Context context = getActivity();
        androidx.appcompat.app.AlertDialog.Builder builder = new AlertDialogs.BrandedAlertDialogBuilder(context);
        builder.setTitle(null)
                .setMessage(R.string.deleteRecentSearchesQuestion)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, (d, w) -> { })
                .setPositiveButton(R.string.eraseCapital, (d, w) -> removeRecentSearches());

        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The tracking service is looked up from Koin on each call rather than held in a field.
     */
    private void removeRecentSearches() {
        get(TrackingService.class).deleteAllRecentSearches(GAEventCategory.MYMP);

        String successMessage = getString(R.string.deleteRecentSearchesSuccessful);
        HzSnackBar.Companion.make(getView(), successMessage, Snackbar.LENGTH_LONG)
                .setType(FeedbackNotificationView.Type.SUCCESS)
                .show();
    }

    /**
     * Shows the spinner in place of the unsubscribe and complete-KYC rows. Each put*State method
     * below hides it again.
     */
    private void showKycStatusUpdatingProgress() {
        View view = getView();

        if(view != null) {
            view.findViewById(R.id.kycStatusLoading).setVisibility(View.VISIBLE);
            view.findViewById(R.id.unsubscribeFromPaymentView).setVisibility(View.GONE);
            view.findViewById(R.id.completeKycView).setVisibility(View.GONE);
        }
    }

    /**
     * States are checked in order: error, unsubscribed, not fully onboarded, subscribed. For
     * example, a TERMINATED merchant state shows the resubscribe row even if onboarding is
     * incomplete.
     */
    private void updatePaymentViewsBasedOnKycStatus(boolean hasError) {
        View view = getView();
        if (view != null) {
            PaymentViews views = new PaymentViews(view);
            if (hasError) {
                putPaymentViewsIntoErrorState(views);
            } else if (isUnsubscribedFromPayments()) {
                putPaymentViewsIntoUnsubscribedState(views);
            } else if (!KycStateChecks.isFullyOnboarded(myKycState)){ // Seller account is not yet fully setup
                putPaymentViewsIntoNeedsOnboardingState(views);
            } else {
                putPaymentViewsIntoSubscribedState(views);
            }
        }
    }

    /**
     * Looks up the five payment rows from one root view. Each put*State method receives them
     * together and sets all five visibilities.
     */
    @SuppressWarnings("unused")
    private static final class PaymentViews {

        private final View loading;
        private final View error;
        private final View updateBankAccount;
        private final View unsubscribeFromPayment;
        private final View completeKyc;

        private PaymentViews(@NonNull View rootView) {
            loading = rootView.findViewById(R.id.kycStatusLoading);
            error = rootView.findViewById(R.id.kycStatusUpdateError);
            updateBankAccount = rootView.findViewById(R.id.updateBankAccountView);
            unsubscribeFromPayment = rootView.findViewById(R.id.unsubscribeFromPaymentView);
            completeKyc = rootView.findViewById(R.id.completeKycView);
        }

        private static View getCompleteKyc(PaymentViews views) {
            return views.completeKyc;
        }

        private static View getError(PaymentViews views) {
            return views.error;
        }

        private static View getLoading(PaymentViews views) {
            return views.loading;
        }

        private static View getUnsubscribeFromPayment(PaymentViews views) {
            return views.unsubscribeFromPayment;
        }

        private static View getUpdateBankAccount(PaymentViews views) {
            return views.updateBankAccount;
        }

    }

    /**
     * Error state: only the error row is visible.
     */
    private void putPaymentViewsIntoErrorState(@NonNull PaymentViews views) {
        PaymentViews.getLoading(views).setVisibility(View.GONE);
        PaymentViews.getError(views).setVisibility(View.VISIBLE);
        PaymentViews.getUpdateBankAccount(views).setVisibility(View.GONE);
        PaymentViews.getUnsubscribeFromPayment(views).setVisibility(View.GONE);
        PaymentViews.getCompleteKyc(views).findViewById(R.id.completeKycView).setVisibility(View.GONE);
    }

    /**
     * Unsubscribed: the complete-KYC row is reused as the resubscribe entry by swapping its click
     * listener.
     */
    private void putPaymentViewsIntoUnsubscribedState(@NonNull PaymentViews views) {
        PaymentViews.getLoading(views).setVisibility(View.GONE);
        PaymentViews.getError(views).setVisibility(View.GONE);
        PaymentViews.getUpdateBankAccount(views).setVisibility(View.GONE);
        PaymentViews.getUnsubscribeFromPayment(views).setVisibility(View.GONE);
        PaymentViews.getCompleteKyc(views).setVisibility(View.VISIBLE);
        PaymentViews.getCompleteKyc(views).setOnClickListener(resubscribeToPaymentsListener);
    }

    /**
     * Needs onboarding: the same row gets the onboarding listener back, undoing any earlier
     * resubscribe listener.
     */
    private void putPaymentViewsIntoNeedsOnboardingState(@NonNull PaymentViews views) {
        PaymentViews.getLoading(views).setVisibility(View.GONE);
        PaymentViews.getError(views).setVisibility(View.GONE);
        PaymentViews.getUpdateBankAccount(views).setVisibility(View.GONE);
        PaymentViews.getUnsubscribeFromPayment(views).setVisibility(View.GONE);
        PaymentViews.getCompleteKyc(views).setVisibility(View.VISIBLE);
        PaymentViews.getCompleteKyc(views).setOnClickListener(completeKycClickListener);
    }

    /**
     * Subscribed: update-bank-account and unsubscribe are shown; the complete-KYC row keeps its
     * last listener but is hidden.
     */
    private void putPaymentViewsIntoSubscribedState(@NonNull PaymentViews views) {
        PaymentViews.getLoading(views).setVisibility(View.GONE);
        PaymentViews.getError(views).setVisibility(View.GONE);
        PaymentViews.getUpdateBankAccount(views).setVisibility(View.VISIBLE);
        PaymentViews.getUnsubscribeFromPayment(views).setVisibility(View.VISIBLE);
        PaymentViews.getCompleteKyc(views).setVisibility(View.GONE);
    }

    /**
     * Needs an attached activity and a logged-in user. The spinner stays until a KYC or
     * resubscribe handler redraws the rows.
     */
    private void updateKycStatusInBackground() {
        if (getActivity() != null && hzUserSettings.isUserLoggedIn()) {
            showKycStatusUpdatingProgress();
            paymentRepo.getMyKycStateForEvent();
        }
    }

    /**
     * Payment rows are offered to every logged-in user; KYC state only decides which rows appear.
     */
    private boolean canShowPaymentOptions() {
        return hzUserSettings.isUserLoggedIn();
    }

    /**
     * Runs on every login-state change and on logout. protectYourAccount must already be set by
     * onCreateView, and the row stays hidden until KYC state arrives again.
     */
    private void setSettingViews(View view) {
        setLoginBlock(view);
        setOneClickSettingsBlock(view);
        setPaymentViews(view);
        setLocationViews(view);
        protectYourAccount.setVisibility(View.GONE);
    }

    /**
     * Uses the locally stored show-on-map value, which the off and failure paths write before
     * redrawing.
     */
    private void setLocationViews(@Nullable View view) {
        setLocationViews(HzUserSettings.Companion.getShowMapOnVipEnabled(), view);
    }

    private void setLocationViews(boolean isOnMap, @Nullable View view) {
        if (view == null) {
            return;
        }

        View locationSettingsSection = view.findViewById(R.id.adSettingsSection);

        // The switch is muted while its checked state is set, so restoring a value does not
        // trigger the API or the confirmation dialog.
        if (hzUserSettings.isUserLoggedIn()) {
            locationChangeListener.ignoreClicks = true;
            SwitchCompat locationSwitch = view.findViewById(R.id.showOnMapSwitch);
            locationSwitch.setChecked(isOnMap);
            locationChangeListener.ignoreClicks = false;

            locationSettingsSection.setVisibility(View.VISIBLE);

        } else {
            locationSettingsSection.setVisibility(View.GONE);
        }

    }

    /**
     * When logged in, this also starts a fresh KYC fetch, so every login-state change refreshes
     * the payment rows.
     */
    private void setPaymentViews(View view) {
        boolean canShowPaymentOptions = canShowPaymentOptions();
        view.findViewById(R.id.paymentViaTenantHeader).setVisibility(
                canShowPaymentOptions ? View.VISIBLE : View.GONE);

        if (canShowPaymentOptions) {
            updateKycStatusInBackground();
        }
    }

    private void setOneClickSettingsBlock(View view) {
        view.findViewById(R.id.mpOneClickSettingsSection).setVisibility(
                hzUserSettings.isUserLoggedIn() ? View.VISIBLE : View.GONE);
    }

    /**
     * The welcome text is filled from the stored email when logged in; the user-settings event may
     * overwrite it later.
     */
    private void setLoginBlock(View view) {
        if (hzUserSettings.isUserLoggedIn()) {
            view.findViewById(R.id.mpLogin).setVisibility(View.GONE);
            view.findViewById(R.id.mpLogout).setVisibility(View.VISIBLE);

            setEmailText(HzUserSettings.Companion.getCurrentUserEmail(), view);
        } else {
            view.findViewById(R.id.mpLogin).setVisibility(View.VISIBLE);
            view.findViewById(R.id.mpLogout).setVisibility(View.GONE);
        }
    }
    /**
     * Hides all five entrepreneur rows. setEntrepreneurViews shows them again once SMB details
     * arrive for a logged-in user.
     */
    private void hideEntrepreneurViews(@NonNull View view) {
        view.findViewById(R.id.sectionStandOut).setVisibility(View.GONE);
        view.findViewById(R.id.setupSellerProfileContainer).setVisibility(View.GONE);
        view.findViewById(R.id.yourSellerProfileTextView).setVisibility(View.GONE);
        view.findViewById(R.id.bundlesTextView).setVisibility(View.GONE);
        view.findViewById(R.id.sellerPaymentsOverview).setVisibility(View.GONE);
    }

    /**
     * Static because it only needs the given view; it does nothing when the view is null.
     */
    private static void setEmailText(String email, @Nullable View view) {
        if (view != null) {
            ((TextView) view.findViewById(R.id.welcomeText))
                    .setText(view.getContext().getString(R.string.welcomeUser, email));
        }
    }
    /**
     * Details that arrive after logout hide the rows instead of showing them.
     */
    private void setEntrepreneurViews(@NonNull SmbDetails details) {
        if (hzUserSettings.isUserLoggedIn()) {
            showEntrepreneurViews(details);
        } else {
            hideEntrepreneurViews(getView());
        }
    }
    /**
     * Stand-out and payments-overview rows are always shown here. With showSellerProfile TRUE, a
     * complete profile shows the view row and an incomplete one the setup row; otherwise both rows
     * are hidden.
     */
    private void showEntrepreneurViews(@NonNull SmbDetails details) {
        getView().findViewById(R.id.sectionStandOut).setVisibility(View.VISIBLE);
        if (Boolean.TRUE.equals(details.getShowBundles())) {
            getView().findViewById(R.id.bundlesTextView).setVisibility(View.VISIBLE);
        } else  {
            getView().findViewById(R.id.bundlesTextView).setVisibility(View.GONE);
        }
        getView().findViewById(R.id.sellerPaymentsOverview).setVisibility(View.VISIBLE);

        View sellerProfileEdit = getView().findViewById(R.id.setupSellerProfileContainer);
        View sellerProfileView = getView().findViewById(R.id.yourSellerProfileTextView);

        if (shouldShowSellerProfileEdit(details)) {
            if (details.isProfileComplete()) {
                sellerProfileEdit.setVisibility(View.GONE);
                sellerProfileView.setVisibility(View.VISIBLE);
            } else {
                sellerProfileEdit.setVisibility(View.VISIBLE);
                sellerProfileView.setVisibility(View.GONE);
            }
        } else {
            sellerProfileEdit.setVisibility(View.GONE);
            sellerProfileView.setVisibility(View.GONE);
        }
    }

    /**
     * A null flag counts as false.
     */
    private boolean shouldShowSellerProfileEdit(@NonNull SmbDetails details) {
        return Boolean.TRUE.equals(details.getShowSellerProfile());
    }

    /**
     * Logged-out users get no request and no loading state. The loading state is shown only while
     * an activity is attached.
     */
    private void syncUserSettings() {
        if (!hzUserSettings.isUserLoggedIn()) {
            return;
        }
        viewModel.getUserSettingsInfo();
        if (getActivity() != null) {
            ocpUiHelper.showLoading();
        }
    }

    /**
     * Shows the spinner, then asks the API to set the merchant state to CREATED.
     */
    private void resubscribeToPayments() {
        if (getActivity() != null && hzUserSettings.isUserLoggedIn()) {
            showKycStatusUpdatingProgress();
            ApiHolder.getInstance().getMergedApi().updateMerchantAccountState(MerchantAccountState.CREATED);
        }
    }

    /**
     * The first matching case wins: fully onboarded opens the success screen; a CREATED bank
     * account opens the failure screen; completed bank steps with an unverified contact open
     * onboarding; otherwise nothing opens.
     */
    private void showBankVerificationScreenIfNeeded() {

        Activity activity = requireActivity();
        Intent intent = activity.getIntent();
        // The extra is removed before acting, so the redirect is handled once per activity intent.
        if (intent.getBooleanExtra("bankVerificationRedirect", false)) {
            intent.removeExtra("bankVerificationRedirect");

            // May be null; the second branch checks for null itself before reading
            // bankAccountState.
            KycState myKycState = (KycState) intent.getSerializableExtra("MyKycState");

            Intent targetIntent = null;

            if(KycStateChecks.isFullyOnboarded(myKycState)) {
                targetIntent = BankVerificationIntents.openBankVerificationSuccessRedirect();
            } else if ((myKycState != null) && (KycState.BankAccountState.CREATED.name().equalsIgnoreCase(myKycState.bankAccountState))) {
                targetIntent = BankVerificationIntents.openBankVerificationFailedRedirect();
            } else if(KycStateChecks.isBankVerificationStepsCompletedByUser(myKycState) && KycStateChecks.isMyContactStateUnverified(myKycState)) {
                targetIntent = PaymentOnboardingNavigator.startOnboardingIntent(PaymentOnboardingEntryPoint.Settings.INSTANCE, myKycState);
            }

            if(targetIntent != null) {
                targetIntent.putExtra("fromSettings", true);
                activity.startActivity(targetIntent);
            }
        }
    }

    /**
     * Callers must pass an outage result; both observers check instanceof first, and anything else
     * would throw ClassCastException.
     */
    private String getOutageMessage(AvailabilityResult<Unit> update) {
        return ((AvailabilityResult.AvailabilityOutage) update).getMessage();
    }

    private void trackPaymentOnBoardingClick() {
        analyticsTracker.sendEvent(GAEventCategory.PAYMENTS, GoogleAnalyticsEvents.PAYMENT_ONBOARDING_FROM_SETTINGS_CLICK.getValue(), "");
    }

    /**
     * Starts onboarding from the settings entry point with no KYC state, unlike
     * startOnBoardingActivity.
     */
    private void navigateToUpdateBankAccount() {
        PaymentOnboardingNavigator.startOnboarding(getContext(),
                PaymentOnboardingEntryPoint.Settings.INSTANCE,
                null,
                ResourceIds.AnimIds.stay);
    }

    private void trackLocationSettingChanged(boolean mapEnabled) {
        // The label is "1" when showing on the map was enabled and "0" when it was disabled.
        analyticsTracker.sendEvent(GAEventCategory.SETTINGS,
                "ShowOnMap", mapEnabled ? "1" : "0");
    }

    /**
     * The request code chosen here decides which success message onActivityResult shows.
     */
    private void show2FAScreen(String verifiedPhoneNumber) {
        Intent intent;
        int requestCode;
        if (verifiedPhoneNumber == null || verifiedPhoneNumber.isEmpty()) {
            //Open add phone number screen
            analyticsTracker.sendEvent(new SendEventCommand(
                    GAEventCategory.TWO_FA_PHONE,
                    GoogleAnalyticsEvents.TWO_FA_NEW_OPEN.getValue(),
                    "MyProfile"));
            intent = PhoneNumberIntents.addAccountPhoneNumber(
                    TwoFactorAnalyticsEvents.createEventsFor2FAAddNumberFromSettings());
            requestCode = REQUEST_CODE_ADD_PHONE_NUMBER_2FA;
        } else {
            //Open edit phone number screen
            analyticsTracker.sendEvent(new SendEventCommand(
                    GAEventCategory.TWO_FA_PHONE,
                    GoogleAnalyticsEvents.TWO_FA_EDIT_OPEN.getValue(),
                    "MyProfile"));
            intent = PhoneNumberIntents.editAccountPhoneNumber(verifiedPhoneNumber,
                    TwoFactorAnalyticsEvents.createEventsFor2FEditNumberFromSettings());
            requestCode = REQUEST_CODE_EDIT_PHONE_NUMBER_2FA;
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Passes the current myKycState so onboarding starts from the known state.
     */
    private void startOnBoardingActivity() {
        trackPaymentOnBoardingClick();
        PaymentOnboardingNavigator.startOnboarding(requireActivity(),
                PaymentOnboardingEntryPoint.Settings.INSTANCE,
                myKycState,
                ResourceIds.AnimIds.stay);
    }

    private void showSafeTrading() {
        UrlUtils.openUrlInChromeTab(getString(ResourceIds.StringIds.safeTradingUrl));
    }

    /**
     * Takes a string resource id for the URL, not the URL itself.
     */
    private void showConditions(int conditionLink) {
        UrlUtils.openUrlInChromeTab(getString(conditionLink));
    }

    private final View.OnClickListener recentSearchesClickListener = v -> showRemoveRecentSearchesDialog();
    private final View.OnClickListener ourStoryClickListener = v -> UrlUtils.openUrlInChromeTab(getString(ResourceIds.StringIds.ourStoryLink));
    private final View.OnClickListener termsClickListener = v -> {
        // The three legal rows send the same page path and differ only in page type and URL.
        analyticsTracker.sendPageView("/STATIC/General_Terms_Conditions", AnalyticsPageType.LEGAL_TERMS);
        showConditions(ResourceIds.StringIds.termsUrl);
    };
    private final View.OnClickListener privacyClickListener = v -> {
        analyticsTracker.sendPageView("/STATIC/General_Terms_Conditions", AnalyticsPageType.LEGAL_PRIVACY);
        showConditions(ResourceIds.StringIds.privacyPolicyUrl);
    };
    private final View.OnClickListener cookiePolicyClickListener = v -> {
        analyticsTracker.sendPageView("/STATIC/General_Terms_Conditions", AnalyticsPageType.LEGAL_COOKIE);
        showConditions(ResourceIds.StringIds.cookiePolicyUrl);
    };
    /**
     * The first click resolves the lazily created shared consent view model.
     */
    private final View.OnClickListener editUserConsentClickListener =
            v -> consentViewModel.getValue().perform(ConsentViewModel.Action.EditUserConsent.INSTANCE);
    private final View.OnClickListener safeTradingClickListener = v -> showSafeTrading();
    /**
     * The dialog is targeted at this fragment with code 1003, so its result comes back through
     * onActivityResult.
     */
    private final View.OnClickListener oneClickOptOutClickListener = v -> {
        OneClickOptOutDialogFragment dialog = OneClickOptOutDialogFragment.newInstance();
        dialog.setTargetFragment(SettingsFragment.this, 1003);
        dialog.show(requireActivity().getSupportFragmentManager(),
                "one_click_opt_out_dialog_tag");
        // 1click UX tracking
        analyticsTracker.sendEvent(
                GAEventCategory.MYMP,
                "Opt_Out_One_Click_Payments_Pop_UP",
                "Shown"
        );
    };
    private final View.OnClickListener updateBankAccountClickListener = v -> viewModel.updateBankAccount();
    /**
     * Unsubscribing is done on a web page opened by URL, not through the API.
     */
    private final View.OnClickListener unsubscribePaymentClickListener = v -> UrlUtils.openUrlInChromeTab(getString(
                    ResourceIds.StringIds.unsubscribeFromPaymentsLink));
    private final View.OnClickListener completeKycClickListener = v -> startOnBoardingActivity();
    /**
     * Assigned to the complete-KYC row only in the unsubscribed state.
     */
    private final View.OnClickListener resubscribeToPaymentsListener = v -> viewModel.resubscribeToPayments();
    private final View.OnClickListener chooseLanguageClickListener = v -> languageChangeListener.onChangeLanguageClicked();
    /**
     * Assigned only once myKycState is set, so the lookup gets the received KYC state.
     */
    private final View.OnClickListener protectYourAccountClickListener = v -> viewModel.fetchTwoFactorVerifiedPhoneNumber(myKycState);
    private final View.OnClickListener bundlesClickListener = v -> {
        analyticsTracker.sendEvent(GAEventCategory.SETTINGS, GoogleAnalyticsEvents.SETTINGS_SMB_BUNDLES.getValue(),
                GoogleAnalyticsEvents.SETTINGS_SMB_BUNDLES.getValue());
        startActivity(SmbBundlesIntents.openSmbBundles());
    };
    /**
     * Default listeners from onCreateView; the user-settings handler may replace them with
     * DSA-aware ones.
     */
    private final View.OnClickListener sellerProfileEditClickListener = v -> startActivity(
            SellerProfileIntents.openSellerProfileEdit(hzUserSettings.getCurrentUserId())
    );
    private final View.OnClickListener sellerProfileViewClickListener = v -> startActivity(
            SellerProfileIntents.openSellerProfileForSelf(hzUserSettings.getCurrentUserId())
    );
    private final View.OnClickListener sellerPaymentsOverviewClickListener =
            v -> startActivity(SellerPaymentsIntents.openSellerPayments());
    /**
     * Login options are shown with an empty message; the notifications row passes a login-required
     * message instead.
     */
    private final View.OnClickListener loginClickListener = v -> loginOptionsDialogFragmentFactory.showWithMessage(requireActivity().getSupportFragmentManager(), "");
    private final View.OnClickListener createAccountClickListener = v -> registrationOptionsDialogFragmentFactory.showWithArguments(getParentFragmentManager(), null, true);
    /**
     * Settings are discarded before setSettingViews, so the redraw shows the logged-out layout.
     * Controllers are then reset, labs refreshed, the manual logout recorded and auto sign-in
     * disabled.
     */
    private final View.OnClickListener logoutClickListener = v -> {
        analyticsTracker.sendEvent(GAEventCategory.LOGIN, GoogleAnalyticsEvents.LOGOUT.getValue(),
                getString(ResourceIds.StringIds.tenantName));
        userLogoutHelper.discardUserSettings();
        setSettingViews(getView());
        userLogoutHelper.resetMpApplicationControllersAfterLogout();

        labsController.refreshLabs();
        hzUserSettings.setHasUserLoggedOutManually(true);
        // Disable auto-sign-in
        SignInClients.getClient(v.getContext()).disableAutoSignIn();

        // Only a BaseActivity host has its navigation drawer refreshed.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).updateNavigationDrawer();
        }
    };
    /**
     * An info dialog with one acknowledge button; 0 is passed for the second button.
     */
    private final View.OnClickListener locationInfoClickListener = v -> DialogUtils.showWithMessage(
            getString(R.string.syiShowLocationOnMap),
            getString(R.string.locationInfoMessage), ResourceIds.StringIds.okUnderstood,
            0, requireActivity().getSupportFragmentManager(), null, null, false);
    private final View.OnClickListener aboutClickListener = v -> startActivity(AppActions.openAbout());
    private final View.OnClickListener forgotPasswordLinkListener = v -> startActivity(AuthIntents
            .openForgotPassword(null));
    /**
     * Logged-out users see the login options dialog instead of the notification settings.
     */
    private final View.OnClickListener notificationsSettingsClickListener = v -> {
        if(hzUserSettings.isUserLoggedIn()) {
            startActivity(AppActions.openNotificationSettings());
        } else {
            loginOptionsDialogFragmentFactory.showWithMessage(requireActivity().getSupportFragmentManager(), requireActivity().getString(ResourceIds.StringIds.loginToSeeReview));
        }
    };
    private final View.OnClickListener contactBrisabexClickListener = v -> {
        NavigationDrawerActions.openCsForm(v.getContext());
        String screenNameInMp = "/HELP_EN_INFO";
        // The page name becomes "MYMP/SETTINGS/HELP_EN_INFO".
        String pageName = String.format("MYMP/SETTINGS%s", screenNameInMp);
        analyticsTracker.sendPageView(pageName, AnalyticsPageType.HELP_CONTACT);
    };
}
