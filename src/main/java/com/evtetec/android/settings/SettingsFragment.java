/*
 * Builds the settings screen: it inflates the layout, wires every row's click listener, and shows
 * or hides sections based on login state, feature flags and backend data. Requests go out through
 * the API provider, the payment repo and the view model, and their results come back as EventBus
 * events handled by the onEventMainThread methods or as view-model LiveData observed in
 * onViewCreated. The fields myKycState, ocpUiHelper and protectYourAccount tie these steps
 * together. The last two are set in onCreateView and must exist before the login observer
 * registered in onViewCreated first runs. myKycState is filled by the KYC event and then read by
 * the payment-row states, onboarding and the 2FA phone lookup.
 */
package com.evtetec.android.settings;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.auth.api.credentials.Credentials;
import com.evtetec.android.base.settings.HzSettings;
import com.evtetec.android.base.settings.HzUserSettings;
import com.evtetec.android.core.datamodel.KycState;
import com.evtetec.android.core.datamodel.MerchantAccountState;
import com.evtetec.android.core.datamodel.resource.Resource;
import com.evtetec.android.core.datamodel.resource.ResourceStatus;
import com.evtetec.android.core.datamodel.settings.OcpInfo;
import com.evtetec.android.core.datamodel.settings.SmbDetails;
import com.evtetec.android.core.eventbus.MpEvent;
import com.evtetec.android.core.eventbus.OneClickOptOutResultEvent;
import com.evtetec.android.core.labs.AbbaTestController;
import com.evtetec.android.core.labs.LabsController;
import com.evtetec.android.core.navigation.NavigationActions;
import com.evtetec.android.core.ui.activity.MpFragmentActivity;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.ui.dialog.MpAlertDialog;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import com.evtetec.android.core.ui.fragment.MpFragment;
import com.evtetec.android.core.utils.BrowserUtils;
import com.evtetec.android.core.utils.availability.AvailabilitiesUtilKt;
import com.evtetec.android.core.utils.availability.NextAction;
import com.evtetec.android.core.utils.payment.KycUtil;
import com.evtetec.android.tracking.analytics.AnalyticsPageType;
import com.evtetec.android.tracking.analytics.GAEvent;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;
import com.evtetec.core.designsystem.view.FeedbackNotificationView;
import com.evtetec.core.designsystem.view.HzSnackBar;

import de.greenrobot.event.EventBus;

import kotlin.Unit;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.activity.SingleWebViewActivity;
import nl.brisabex.android.activity.seller.profile.view.SellerProfileActivity;
import nl.brisabex.android.apis.ApiProvider;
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
import nl.brisabex.android.event.LocationSettingsUpdateFailed;
import nl.brisabex.android.event.chat.payment.MyKycStateReceivedEvent;
import nl.brisabex.android.event.chat.payment.ResubscribeToPaymentsEvent;
import nl.brisabex.android.features.sellerprofileedit.SellerProfileEditActivity;
import nl.brisabex.android.features.smbbundles.view.SmbBundlesActivity;
import nl.brisabex.android.fragment.NavigationDrawerActions;
import nl.brisabex.android.fragment.dialog.GenericDialogFragment;
import nl.brisabex.android.fragment.dialog.LoginDialogFragment;
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment;
import nl.brisabex.android.fragment.dialog.OneClickInfoDialogFragment;
import nl.brisabex.android.fragment.dialog.OneClickOptOutDialogFragment;
import nl.brisabex.android.fragment.dialog.UserRegistrationOptionsDialogFragment;
import nl.brisabex.android.gdpr.RequestUserConsentDialogFragment;
import nl.brisabex.android.twofactor.TwoFactorGaEvents;
import nl.brisabex.android.twofactor.TwoFactorVerificationEnterPhone;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

import org.jetbrains.annotations.NotNull;
import org.koin.java.KoinJavaComponent;

public class SettingsFragment extends MpFragment {

	/**
	 * Request codes for the 2FA phone screen started by show2FAScreen; onActivityResult uses them
	 * to choose between the "added" and "edited" success messages.
	 */
	private static final int REQUEST_CODE_ADD_PHONE_NUMBER_2FA = 1001;
	private static final int REQUEST_CODE_EDIT_PHONE_NUMBER_2FA = 1002;

	/**
	 * Set in onAttach by casting the host context, so the host activity must implement
	 * LanguageChangeListener; the language row's click only forwards to it.
	 */
	private LanguageChangeListener languageChangeListener;

	/**
	 * Source of the current user id for both seller profile listeners; its user info is discarded
	 * on logout.
	 */
	private HzUserSettings hzUserSettings = KoinJavaComponent.get(HzUserSettings.class);
	/**
	 * A single instance is kept so setLocationViews can raise and lower its ignoreClicks flag
	 * around a programmatic setChecked on the same switch.
	 */
	private final LocationCheckedChangedListener locationChangeListener = new LocationCheckedChangedListener();
	/**
	 * Created in onCreateView from the inflated layout; syncUserSettings and
	 * updateOneClickOptInStatus drive the one-click section through it.
	 */
	private OcpUiHelper ocpUiHelper;
	/**
	 * getMyKycStateForEvent returns nothing here; its result arrives later as a
	 * MyKycStateReceivedEvent.
	 */
	private final PaymentRepo paymentRepo = PaymentRepo.create();
	/**
	 * Null until the first MyKycStateReceivedEvent. Payment-row state selection, onboarding launch
	 * and the 2FA phone fetch read it, and the resubscribe success handler changes its merchant
	 * state in place.
	 */
	private KycState myKycState;
	/**
	 * Hidden by setSettingViews on every login-state redraw and shown again only when a KYC state
	 * event arrives.
	 */
	private View protectYourAccount;
	private SettingsViewModel viewModel;
	/**
	 * Created when the 2FA phone lookup reports LOADING and dismissed by the same observer on
	 * ERROR or success.
	 */
	private WaitingDialogFragment waitingDialogFragment;
	protected HzSettings hzSettings = KoinJavaComponent.get(HzSettings.class);

	private final LabsController labsController = KoinJavaComponent.get(LabsController.class);

	/**
	 * Payment rows need both the messaging-payments feature flag and a logged-in user;
	 * setPaymentViews uses this to decide whether to fetch KYC state at all.
	 */
	private boolean canShowPaymentOptions() {
		return FeatureMatrix.instance().getHasPaymentsInMessaging()
						&& MpDataModel.getInstance().isUserLoggedIn();
	}

	/**
	 * Callers check instanceof NextAction.ShowOutage before calling, so the cast matches the
	 * checked type.
	 */
	private String getOutageMessage(NextAction<Unit> it) {
		return ((NextAction.ShowOutage) it).getMessage();
	}

	/**
	 * Hides all five entrepreneur entries, including the section header, without looking at
	 * SmbDetails; used when the user is logged out.
	 */
	private void hideEntrepreneurViews(@NonNull View contentView) {
		contentView.findViewById(R.id.sectionStandOut).setVisibility(View.GONE);
		contentView.findViewById(R.id.setupSellerProfileContainer).setVisibility(View.GONE);
		contentView.findViewById(R.id.yourSellerProfileTextView).setVisibility(View.GONE);
		contentView.findViewById(R.id.bundlesTextView).setVisibility(View.GONE);
		contentView.findViewById(R.id.sellerPaymentsOverview).setVisibility(View.GONE);
	}

	/**
	 * Compares the enum constant's name with the string merchantState, so a merchantState of
	 * "TERMINATED" counts as unsubscribed. It reads myKycState, so it is only meaningful after a
	 * KYC event has arrived.
	 */
	private boolean isUnsubscribedFromPayments() {
		return MerchantAccountState.TERMINATED.name().equals(myKycState.merchantState);
	}

	/**
	 * Reached only through the view model's Proceed action for the bank-account row, not directly
	 * from the click listener.
	 */
	private void navigateToUpdateBankAccount() {
		Intent intent = new Intent(getActivity(), BankVerificationActivity.class);
		intent.putExtra("fromSettings", true);
		intent.putExtra("exit_with_animation", true);
		startActivity(intent);
	}

	/**
	 * Error state: only the error row stays visible, and the action rows are hidden so no action
	 * runs on unknown KYC data.
	 */
	private void putPaymentViewsIntoErrorState(@NonNull PaymentViews paymentViews) {
		paymentViews.loading.setVisibility(View.GONE);
		paymentViews.error.setVisibility(View.VISIBLE);
		paymentViews.updateBankAccount.setVisibility(View.GONE);
		paymentViews.unsubscribeFromPayment.setVisibility(View.GONE);
		paymentViews.completeKyc.findViewById(R.id.completeKycView).setVisibility(View.GONE);
	}

	/**
	 * Needs-onboarding state re-attaches completeKycClickListener, because the unsubscribed state
	 * may have replaced the listener on this same row with the resubscribe one.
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
	 * Subscribed state: fully onboarded and not terminated, so only the bank-account update and
	 * unsubscribe rows are offered.
	 */
	private void putPaymentViewsIntoSubscribedState(@NonNull PaymentViews paymentViews) {
		paymentViews.loading.setVisibility(View.GONE);
		paymentViews.error.setVisibility(View.GONE);
		paymentViews.updateBankAccount.setVisibility(View.VISIBLE);
		paymentViews.unsubscribeFromPayment.setVisibility(View.VISIBLE);
		paymentViews.completeKyc.setVisibility(View.GONE);
	}

	/**
	 * Unsubscribed state reuses the complete-KYC row, but its click now asks the view model to
	 * resubscribe instead of starting onboarding.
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
	 * Sends a request to move the merchant account back to CREATED; the answer arrives as a
	 * ResubscribeToPaymentsEvent. It does nothing when detached or logged out.
	 */
	private void resubscribeToPayments() {
		if (getActivity() == null || !MpDataModel.getInstance().isUserLoggedIn()) {
			return;
		}

		// The spinner replaces the action rows until the event handler redraws them from
		// myKycState.
		showKycStatusUpdatingProgress();
		ApiProvider.getInstance().getMergedApi().updateMerchantAccountState(MerchantAccountState.CREATED);
	}

	/**
	 * Sets the user's email address in the right spot in the UI.
	 *
	 * @param email The user's email address.
	 */
	private static void setEmailText(
		final String email,
		@Nullable final View view
	) {
		// The view is nullable because event handlers pass getView(), which is null once the
		// fragment's view is gone.
		if (view != null) {
			// Update email view with the user's email
			((TextView) view.findViewById(R.id.welcomeText)).setText(view.getContext().getString(R.string.welcomeUser, email));
		}
	}

	/**
	 * Show/Hide the right views for an entrepreneur and fill in the data
	 *
	 * @param smbDetails Entrepreneur details with booleans for displaying different kind of views
	 */
	private void setEntrepreneurViews(@NonNull SmbDetails smbDetails) {
		// Login is rechecked here because the settings reply can arrive after a logout; in that
		// case the entrepreneur section is hidden instead.
		if (MpDataModel.getInstance().isUserLoggedIn()) {
			showEntrepreneurViews(smbDetails);
		} else {
			hideEntrepreneurViews(getView());
		}
	}

	/**
	 * Redraws the show-on-map switch from the locally stored preference instead of a backend
	 * value; used after a cancel or a failed update.
	 */
	private void setLocationViews(@Nullable View view) {
		setLocationViews(MpSettings.getShowMapOnVipEnabled(), view);
	}

	/**
	 * Switches between the login and logout blocks. The welcome text first uses the stored email,
	 * and the settings reply can overwrite it later.
	 */
	private static void setLoginBlock(View contentView) {
		if (MpDataModel.getInstance().isUserLoggedIn()) {
			contentView.findViewById(R.id.mpLogin).setVisibility(View.GONE);
			contentView.findViewById(R.id.mpLogout).setVisibility(View.VISIBLE);

			setEmailText(HzUserSettings.Companion.getCurrentUserEmail(), contentView);
		} else {
			contentView.findViewById(R.id.mpLogin).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.mpLogout).setVisibility(View.GONE);
		}
	}

	/**
	 * The one-click section depends only on login; its content is filled later by ocpUiHelper
	 * after syncUserSettings.
	 */
	private void setOneClickSettingsBlock(View contentView) {
		boolean isLoggedIn = MpDataModel.getInstance().isUserLoggedIn();
		contentView.findViewById(R.id.mpOneClickSettingsSection).setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
	}

	/**
	 * The payments header follows canShowPaymentOptions, and a KYC refresh, which shows the
	 * loading spinner, starts only when it is visible.
	 */
	private void setPaymentViews(View contentView) {
		boolean canShowPaymentOptions = canShowPaymentOptions();
		contentView.findViewById(R.id.paymentViaTenantHeader).setVisibility(canShowPaymentOptions ? View.VISIBLE : View.GONE);
		if (canShowPaymentOptions) {
			updateKycStatusInBackground();
		}
	}

	/**
	 * Shared redraw for the login observer and logout. The protect-your-account row is hidden here
	 * and reappears only after the KYC event, since that row needs myKycState.
	 */
	private void setSettingViews(View contentView) {
		setLoginBlock(contentView);
		setOneClickSettingsBlock(contentView);
		setPaymentViews(contentView);
		setLocationViews(contentView);
		protectYourAccount.setVisibility(View.GONE);
	}

	/**
	 * Header visibility is passed in from showEntrepreneurViews, which sets it true if any of the
	 * three entrepreneur entries is shown.
	 */
	private void setSmbSectionHeader(boolean isEntrepreneur) {
		if (isEntrepreneur) {
			getView().findViewById(R.id.sectionStandOut).setVisibility(View.VISIBLE);
		} else {
			getView().findViewById(R.id.sectionStandOut).setVisibility(View.GONE);
		}
	}

	/**
	 * Needs the A/B flag and an explicit TRUE; Boolean.TRUE.equals treats a null field as false,
	 * so a missing flag hides the entry.
	 */
	private boolean shouldShowSellerPaymentsOverview(@NonNull AbbaTestController abbaTestController,
									@NonNull SmbDetails smbDetails) {
		return abbaTestController.isSellerPaymentsEnabled() && Boolean.TRUE.equals(smbDetails.getShowSellerPaymentsOverview());
	}

	/**
	 * A null showSellerProfile field counts as false and hides both seller profile entries.
	 */
	private boolean shouldShowSellerProfileEdit(@NonNull SmbDetails smbDetails) {
		return Boolean.TRUE.equals(smbDetails.getShowSellerProfile());
	}

	/**
	 * A non-empty existing number opens the edit flow, while null or "" opens the add flow. For
	 * example, "+31..." gives REQUEST_CODE_EDIT_PHONE_NUMBER_2FA with the edit GA events, and null
	 * gives REQUEST_CODE_ADD_PHONE_NUMBER_2FA.
	 */
	private void show2FAScreen(String existingPhoneNumber) {
		int requestCode;
		TwoFactorGaEvents events;
		if (existingPhoneNumber != null && !existingPhoneNumber.isEmpty()) {
			requestCode = REQUEST_CODE_EDIT_PHONE_NUMBER_2FA;
			events = TwoFactorGaEvents.createEventsFor2FEditNumberFromSettings();
			MpAnalyticsTracker.trackEvent(new GAEvent(GAEventCategory.TWO_FA_PHONE,
							GoogleAnalyticsEvents.TWO_FA_EDIT_OPEN.getValue(),
							"MyProfile"));
		} else {
			MpAnalyticsTracker.trackEvent(new GAEvent(GAEventCategory.TWO_FA_PHONE,
							GoogleAnalyticsEvents.TWO_FA_NEW_OPEN.getValue(),
							"MyProfile"));
			events = TwoFactorGaEvents.createEventsFor2FAAddNumberFromSettings();
			requestCode = REQUEST_CODE_ADD_PHONE_NUMBER_2FA;
		}
		Intent intent = TwoFactorVerificationEnterPhone.createIntentForProtectYourAccount(getActivity(), events, existingPhoneNumber);
		// The 2FA flow is told to skip its own success screen; this fragment shows a snackbar in
		// onActivityResult instead.
		intent.putExtra("EXTRA_SHOULD_SHOW_SUCCESS_SCREEN", false);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Reads a one-time redirect flag from the host activity's intent and opens a follow-up screen
	 * chosen from the KycState serialized into that intent. If none of the three checks match,
	 * nothing is started.
	 */
	private void showBankVerificationScreenIfNeeded() {
		Activity activity = requireActivity();
		Intent intent = activity.getIntent();
		if (intent.getBooleanExtra("bankVerificationRedirect", false)) {
			// The flag is removed before acting, so re-running this against the same activity
			// intent does not open the screen again.
			intent.removeExtra("bankVerificationRedirect");
			KycState myKycState = (KycState) intent.getSerializableExtra("MyKycState");
			Intent nextActivityIntent = null;

			// Order matters: a fully onboarded state goes to success even if other checks would
			// match. Only then does a bank account still in CREATED lead to the failure screen,
			// and finally completed bank steps with an unverified contact resume onboarding.
			if (KycUtil.isFullyOnboarded(myKycState)) {
				nextActivityIntent = new Intent(activity, BankVerificationSuccessRedirectActivity.class);

			} else if (myKycState != null &&
							KycState.BankAccountState.CREATED.name().equalsIgnoreCase(myKycState.bankAccountState)) {
				nextActivityIntent = new Intent(activity, BankVerificationFailedRedirectActivity.class);

			} else if (KycUtil.isBankVerificationStepsCompletedByUser(myKycState)
							&& KycUtil.isMyContactStateUnverified(myKycState)) {
				nextActivityIntent = PaymentOnboardingContextActivity.startOnboardingIntent(activity,
								PaymentOnboardingEntryPoint.Settings.INSTANCE, myKycState);
			}

			if (nextActivityIntent != null) {
				nextActivityIntent.putExtra("fromSettings", true);
				activity.startActivity(nextActivityIntent);
			}
		}
	}

	/**
	 * Loads the given string resource as a URL into the in-app web view activity.
	 */
	private void showConditions(int urlId) {
		startActivity(SingleWebViewActivity.createLaunchIntentFor(getString(urlId), null));
	}

	/**
	 * showSection starts false and becomes true if any entry is shown. For example, bundles false,
	 * payments overview true and profile false still make the header visible; all three false hide
	 * it.
	 */
	private void showEntrepreneurViews(@NonNull SmbDetails smbDetails) {
		View setupSellerProfileContainer = getView().findViewById(R.id.setupSellerProfileContainer);
		View yourSellerProfileTextView = getView().findViewById(R.id.yourSellerProfileTextView);
		AbbaTestController abbaTestController = MpApplication.getAbbaTestController();

		boolean showSection = false;

		if (Boolean.TRUE.equals(smbDetails.getShowBundles())) {
			getView().findViewById(R.id.bundlesTextView).setVisibility(View.VISIBLE);
			showSection = true;
		} else {
			getView().findViewById(R.id.bundlesTextView).setVisibility(View.GONE);
		}

		if (shouldShowSellerPaymentsOverview(abbaTestController, smbDetails)) {
			getView().findViewById(R.id.sellerPaymentsOverview).setVisibility(View.VISIBLE);
			showSection = true;
		} else {
			getView().findViewById(R.id.sellerPaymentsOverview).setVisibility(View.GONE);
		}

		if (shouldShowSellerProfileEdit(smbDetails)) {
			// Profile editing allowed: a complete profile shows the "your profile" entry, and an
			// incomplete one shows the setup entry instead; never both.
			if (smbDetails.isProfileComplete()) {
				setupSellerProfileContainer.setVisibility(View.GONE);
				yourSellerProfileTextView.setVisibility(View.VISIBLE);
			} else {
				setupSellerProfileContainer.setVisibility(View.VISIBLE);
				yourSellerProfileTextView.setVisibility(View.GONE);
			}
			showSection = true;
		} else {
			setupSellerProfileContainer.setVisibility(View.GONE);
			yourSellerProfileTextView.setVisibility(View.GONE);
		}

		setSmbSectionHeader(showSection);
	}

	/**
	 * Shows the spinner and hides the unsubscribe and complete-KYC rows until the next KYC-driven
	 * redraw.
	 */
	private void showKycStatusUpdatingProgress() {
		View view = getView();
		if (view != null) {
			view.findViewById(R.id.kycStatusLoading).setVisibility(View.VISIBLE);
			view.findViewById(R.id.unsubscribeFromPaymentView).setVisibility(View.GONE);
			view.findViewById(R.id.completeKycView).setVisibility(View.GONE);

		}
	}

	private void showSafeTrading() {
		BrowserUtils.openUrlInChromeTab(getString(R.string.safeTradingUrl));
	}

	/**
	 * Passes the current myKycState, which may still be null if no KYC event has arrived yet.
	 */
	private void startOnBoardingActivity() {
		trackPaymentOnBoardingClick();
		PaymentOnboardingContextActivity.startOnboarding(requireActivity(), PaymentOnboardingEntryPoint.Settings.INSTANCE, myKycState);
	}

	/**
	 * Requests user settings only for a logged-in user; the reply arrives as
	 * UserSettingsInfoReceivedEvent. The one-click loading state is shown only while attached to
	 * an activity.
	 */
	private void syncUserSettings() {
		if (!MpDataModel.getInstance().isUserLoggedIn()) {
			return;
		}
		ApiProvider.getInstance().getMergedApi().getUserSettingsInfo();
		if (getActivity() != null) {
			ocpUiHelper.showLoading();
		}
	}

	private void trackLocationSettingChanged(boolean isChecked) {
		MpAnalyticsTracker.trackEvent(GAEventCategory.SETTINGS, "ShowOnMap", isChecked ? "1" : "0");
	}

	private void trackPaymentOnBoardingClick() {
		MpAnalyticsTracker.trackEvent(GAEventCategory.PAYMENTS,
						GoogleAnalyticsEvents.PAYMENT_ONBOARDING_FROM_SETTINGS_CLICK.getValue(), "");
	}

	/**
	 * Shows the spinner and asks the repo for KYC state; the result lands in
	 * onEventMainThread(MyKycStateReceivedEvent).
	 */
	private void updateKycStatusInBackground() {
		if (getActivity() != null && MpDataModel.getInstance().isUserLoggedIn()) {
			showKycStatusUpdatingProgress();
			paymentRepo.getMyKycStateForEvent();
		}
	}

	/**
	 * An error wins over the opt-in flag. For example, (true, msg, true) shows the error, (true,
	 * msg, false) shows opted-in with a "more info" link that opens msg, and (false, null, false)
	 * shows not-opted-in.
	 */
	private void updateOneClickOptInStatus(boolean isOptedIn, @Nullable String optInMessage, boolean hasError) {
		if (hasError) {
			ocpUiHelper.showError();
			return;
		}

		// The listener captures optInMessage so the info dialog shows the message from this same
		// update.
		View.OnClickListener moreInfoListener = v -> OneClickInfoDialogFragment.show(requireActivity(), optInMessage);

		if (isOptedIn) {
			ocpUiHelper.showOptedIn(MpApplication.getInstance(), optInMessage, moreInfoListener, oneClickOptOutClickListener);
		} else {
			ocpUiHelper.showNotOptedIn();
		}
	}

	/**
	 * Precedence is error, then terminated merchant, then not fully onboarded, then subscribed.
	 * For example, a TERMINATED state that is also not fully onboarded shows the resubscribe row,
	 * not onboarding.
	 */
	private void updatePaymentViewsBasedOnKycStatus(boolean hasError) {
		View view = getView();
		if (view != null) {
			PaymentViews paymentViews = new PaymentViews(view);
			if (hasError) {
				putPaymentViewsIntoErrorState(paymentViews);
			} else if (isUnsubscribedFromPayments()) {
				putPaymentViewsIntoUnsubscribedState(paymentViews);
			} else {
				if (!KycUtil.isFullyOnboarded(myKycState)) {
					putPaymentViewsIntoNeedsOnboardingState(paymentViews);
				} else {
					putPaymentViewsIntoSubscribedState(paymentViews);
				}
			}
		}
	}

	/**
	 * Called from the KYC event. It shows the row and, once per activity intent, smooth-scrolls to
	 * it when the host was opened with the scroll extra.
	 */
	private void updateProtectYourAccountOption() {
		if (getView() != null) {
			protectYourAccount.setVisibility(View.VISIBLE);
			protectYourAccount.setOnClickListener(protectYourAccountClickListener);

			if (getActivity().getIntent().getBooleanExtra("extra_scroll_to_protect_your_account", false)) {
				// Scroll smoothly the settings view content to the "protect your account" option
				ScrollView scrollView = (ScrollView) findViewById(R.id.settingsScrollView);
				Rect protectYourAccountPosition = new Rect();
				// With an empty Rect this converts the row's origin into the scroll view's
				// coordinates, giving the target scroll position.
				scrollView.offsetDescendantRectToMyCoords(protectYourAccount, protectYourAccountPosition);
				scrollView.smoothScrollTo(protectYourAccountPosition.left, protectYourAccountPosition.top);
				// Remove the value so it will not autoscroll again
				getActivity().getIntent().removeExtra("extra_scroll_to_protect_your_account");
			}
		}
	}

	/**
	 * Returns early when no result data came back or the view is gone. Any request code other than
	 * the add code uses the edit message, and 0 is passed as the snackbar duration argument.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null || getView() == null) return;

		String successMessage;
		if (requestCode == REQUEST_CODE_ADD_PHONE_NUMBER_2FA) {
			successMessage = getString(R.string.twoFAPhoneNumberAddSuccessMessage);
		} else {
			successMessage = getString(R.string.twoFAPhoneNumberEditSuccessMessage);
		}
		HzSnackBar.Companion.make(getView(), successMessage, 0)
						.setType(FeedbackNotificationView.Type.SUCCESS)
						.show();
	}

	@Override
	public void onAttach(@NotNull Context context) {
		// The cast below throws ClassCastException if the host is not a SettingsActivity.
		super.onAttach(context);

		// The hosting SettingsActivity handles language changes
		languageChangeListener = (SettingsActivity) context;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A non-null savedInstanceState means a recreated fragment, so the redirect check runs
		// only on first creation.
		if (savedInstanceState == null) {
			// Only show the bank verification screen if this is a new fragment
			showBankVerificationScreenIfNeeded();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container,
							 Bundle savedInstanceState) {
		// Only wires listeners and stores views here; visibility is decided later by the login
		// observer and event handlers.
		View contentView = inflater.inflate(R.layout.settings, container, false);

		contentView.findViewById(R.id.loginText).setOnClickListener(loginClickListener);
		contentView.findViewById(R.id.bundlesTextView).setOnClickListener(bundlesClickListener);
		contentView.findViewById(R.id.setupSellerProfileContainer).setOnClickListener(sellerProfileEditClickListener);
		contentView.findViewById(R.id.yourSellerProfileTextView).setOnClickListener(sellerProfileViewClickListener);
		contentView.findViewById(R.id.sellerPaymentsOverview).setOnClickListener(sellerPaymentsOverviewClickListener);
		contentView.findViewById(R.id.createAccount).setOnClickListener(createAccountClickListener);
		contentView.findViewById(R.id.logoutText).setOnClickListener(logoutClickListener);
		// The reset-password listener is built from the activity, which requireActivity demands be
		// attached at this point.
		contentView.findViewById(R.id.resetPasswordText).setOnClickListener(LoginDialogFragment.getForgotPasswordLinkListener(requireActivity()));
		contentView.findViewById(R.id.settingsAbout).setOnClickListener(aboutClickListener);
		contentView.findViewById(R.id.notificationsSettings).setOnClickListener(notificationsSettingsClickListener);
		contentView.findViewById(R.id.settingsReportProblem).setOnClickListener(contactBrisabexClickListener);
		contentView.findViewById(R.id.removeRecentSearches).setOnClickListener(recentSearchesClickListener);

		contentView.findViewById(R.id.settingsOurStory).setOnClickListener(ourStoryClickListener);
		// An empty ourStoryLink string hides the row; its click listener is still attached.
		if (getString(R.string.ourStoryLink).isEmpty()) {
			// Hide the entry when there is no "our story" page
			contentView.findViewById(R.id.settingsOurStory).setVisibility(View.GONE);
		}
		contentView.findViewById(R.id.terms).setOnClickListener(termsClickListener);
		contentView.findViewById(R.id.privacyPolicy).setOnClickListener(privacyClickListener);
		contentView.findViewById(R.id.cookiePolicy).setOnClickListener(cookiePolicyClickListener);
		contentView.findViewById(R.id.safeTrading).setOnClickListener(safeTradingClickListener);
		contentView.findViewById(R.id.mpLanguageSection).setOnClickListener(chooseLanguageClickListener);
		contentView.findViewById(R.id.updateBankAccountView).setOnClickListener(updateBankAccountClickListener);
		contentView.findViewById(R.id.unsubscribeFromPaymentView).setOnClickListener(unsubscribePaymentClickListener);
		contentView.findViewById(R.id.completeKycView).setOnClickListener(completeKycClickListener);
		contentView.findViewById(R.id.locationInfo).setOnClickListener(locationInfoClickListener);
		contentView.findViewById(R.id.editUserConsent).setOnClickListener(editUserConsentClickListener);

		// The listener is attached before any programmatic setChecked, so setLocationViews must
		// mute it through ignoreClicks.
		SwitchCompat showOnMapSwitch = contentView.findViewById(R.id.showOnMapSwitch);
		showOnMapSwitch.setOnCheckedChangeListener(locationChangeListener);

		// Both are needed by code run from the login observer registered in onViewCreated, so they
		// must be assigned here first.
		protectYourAccount = contentView.findViewById(R.id.protectYourAccount);
		ocpUiHelper = new OcpUiHelper(contentView);

		return contentView;
	}

	/**
	 * A null ocpInfo is shown as an error, and otherwise the event's own error flag is used. Null
	 * smbDetails, email or showOnMap leave the matching views as they are.
	 */
	public void onEventMainThread(GetUserSettingsInfoCallback.UserSettingsInfoReceivedEvent event) {
		OcpInfo ocpInfo = event.getOcpInfo();
		SmbDetails smbDetails = event.getSmbDetails();

		if (ocpInfo == null) {
			updateOneClickOptInStatus(false, null, true);
		} else {
			updateOneClickOptInStatus(ocpInfo.isOptedIn(), ocpInfo.getDetails(), event.isError());
		}

		if (smbDetails != null) {
			setEntrepreneurViews(smbDetails);
		}

		// Update email and show on map switch
		String email = event.getEmail();
		Boolean showOnMap = event.getShouldShowMapOnVip();

		if (email != null) {
			setEmailText(email, getView());
		}
		if (showOnMap != null) {
			setLocationViews(showOnMap, getView());
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Runs on every login-state change: it redraws all blocks, hides entrepreneur entries when
		// not logged in, and asks for settings, which syncUserSettings skips when logged out.
		MpDataModel.isUserLoggedInLiveData().observe(getViewLifecycleOwner(), isLoggedIn -> {
			setSettingViews(getView());
			if (!Boolean.TRUE.equals(isLoggedIn)) {
				hideEntrepreneurViews(getView());
			}
			syncUserSettings();
		});

		SettingsViewModelFactory viewModelFactory = new SettingsViewModelFactory();
		// The provider is given the activity, so the view model is scoped to the host activity and
		// survives recreation of this fragment's view.
		viewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(SettingsViewModel.class);
		viewModel.getUpdateBankAccountNextAction().observe(getViewLifecycleOwner(),
			nextActionEvent -> {
				// If no content is returned, neither instanceof check matches and nothing happens.
				// An outage shows a dialog, and Proceed opens the bank-account screen.
				NextAction<Unit> next = nextActionEvent.getContentIfNotHandled();
				if (next instanceof NextAction.ShowOutage) {
					AvailabilitiesUtilKt.showOutageDialog(requireActivity(), getOutageMessage(next));
				} else if (next instanceof NextAction.Proceed) {
					navigateToUpdateBankAccount();
				}
			}
		);

		viewModel.getResubscribeToPaymentsNextAction().observe(getViewLifecycleOwner(),
			nextActionEvent -> {
				// Same pattern as the bank-account action: an outage blocks the resubscribe
				// request, and Proceed sends it.
				NextAction<Unit> next = nextActionEvent.getContentIfNotHandled();
				if (next instanceof NextAction.ShowOutage) {
					AvailabilitiesUtilKt.showOutageDialog(requireActivity(), getOutageMessage(next));
				} else if (next instanceof NextAction.Proceed) {
					resubscribeToPayments();
				}
			}
		);

		// LOADING opens a cancelable waiting dialog, ERROR closes it and shows a no-connection
		// snackbar, and any other status closes it and opens the 2FA screen with the fetched
		// number.
		viewModel.getTwoFactorVerifiedPhoneNumber().observe(getViewLifecycleOwner(), event -> {
			Resource<String> resource = event.getContentIfNotHandled();
			if (resource != null) {
				if (resource.getStatus() == ResourceStatus.LOADING) {
					waitingDialogFragment = WaitingDialogFragment.newInstance(getString(R.string.progressDialogLoadingText));
					waitingDialogFragment.setCancelable(true);
					waitingDialogFragment.show(getChildFragmentManager(), null);
				} else if (resource.getStatus() == ResourceStatus.ERROR) {
					waitingDialogFragment.dismissAllowingStateLoss();
					HzSnackBar.Companion.make(getView(), getString(R.string.noConnectionError), 0)
									.setType(FeedbackNotificationView.Type.ERROR)
									.show();
				} else {
					waitingDialogFragment.dismissAllowingStateLoss();
					// The fetched number decides add versus edit in show2FAScreen; null or empty
					// data opens the add flow.
					show2FAScreen(resource.getData());
				}
			}
		});
	}

	public void removeRecentSearches() {
		// The dialog is not cancelable, so the user must pick a button; the negative button does
		// nothing and the positive one deletes all recent searches.
		AlertDialog.Builder builder = new MpAlertDialog.Builder(getActivity());
		builder.setTitle(null)
						.setMessage(R.string.deleteRecentSearchesQuestion)
						.setCancelable(false)
						.setNegativeButton(R.string.cancel, (dialog, id) -> {
						})
						.setPositiveButton(R.string.eraseCapital, (dialog, id) ->
							MpDataModel.getInstance().deleteAllRecentSearches(GAEventCategory.MYMP));

		builder.create().show();
	}

	/**
	 * Returns early without a view. When logged out, the whole ad-settings section is hidden and
	 * the switch is left untouched.
	 */
	private void setLocationViews(boolean showOnMap, @Nullable View view) {
		if (view == null) {
			return;
		}
		boolean isLoggedIn = MpDataModel.getInstance().isUserLoggedIn();

		View adSettingsSection = view.findViewById(R.id.adSettingsSection);

		if (isLoggedIn) {
			// We indicate to the CheckedChangedListener that there are no clicks that need to be
			// handled. Next we set the state of the switch, and finally indicate that the switch
			// from now on should listen to clicks again.
			// The goal here is to undo changes made when the user decides to not switch off the
			// setting.
			locationChangeListener.ignoreClicks = true;
			SwitchCompat showOnMapSwitch = view.findViewById(R.id.showOnMapSwitch);
			showOnMapSwitch.setChecked(showOnMap);
			locationChangeListener.ignoreClicks = false;

			// The section is shown only after the switch state has been set.
			adSettingsSection.setVisibility(View.VISIBLE);
		} else {
			adSettingsSection.setVisibility(View.GONE);
		}
	}

	/**
	 * On success the section is redrawn as not opted in without a new backend fetch; on error an
	 * info dialog with no title resource (0) is shown.
	 */
	public void onEventMainThread(OneClickOptOutResultEvent event) {
		// The event is removed from the sticky store so a later registration does not receive the
		// same result again.
		EventBus.getDefault().removeStickyEvent(event);
		WaitingDialogFragment.hideWaitingDialog(getActivity());
		if (event.hasError()) {
			InfoDialogFragment.showWithMessage(0, R.string.oneClickDeactivateError, getActivity());
		} else {
			updateOneClickOptInStatus(false, null, false);
		}
	}

	/**
	 * Stores the state before redrawing, because both the payment rows and the
	 * protect-your-account row read myKycState.
	 */
	public void onEventMainThread(MyKycStateReceivedEvent event) {
		EventBus.getDefault().removeStickyEvent(event);
		myKycState = event.myKycState;
		updatePaymentViewsBasedOnKycStatus(event.hasError());
		updateProtectYourAccountOption();
	}

	/**
	 * On error, myKycState is unchanged, so the redraw goes back to the unsubscribed rows. On
	 * success, the merchant state is set to CREATED locally so the redraw leaves that state, and
	 * then a completed KYC shows a congratulation dialog while an incomplete one starts
	 * onboarding.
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
				InfoDialogFragment.showWithMessage(R.string.settingsBankAccountCongratulationsTitle,
								R.string.settingsSubscribeBankAccountBackSuccessfully, getActivity());
			} else {
				startOnBoardingActivity();
			}
		}
	}

	public void onEventMainThread(LocationSettingsUpdateFailed event) {
		// Puts the stored MpSettings value back to what it was before the toggle the backend did
		// not accept, then redraws the switch from it.
		View view = getView();
		if (view != null) {
			SwitchCompat showOnMapSwitch = view.findViewById(R.id.showOnMapSwitch);
			// Stores the opposite of what the switch shows now. For example, a switch left on
			// stores false, so the redraw below turns it off while the listener is muted.
			MpSettings.setShowMapOnVipEnabled(!showOnMapSwitch.isChecked());
		}
		setLocationViews(getView());
		Toast.makeText(getActivity(), R.string.locationSettingsUpdateFailed, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Result of the switch-off confirmation. Cancel redraws from the stored preference, which
	 * still holds the earlier on value, so the switch flips back; confirm stores false, sends it
	 * to the backend and tracks it.
	 */
	public void onEventMainThread(SwitchOffLocationEvent event) {
		if (event.isCancelled()) {
			setLocationViews(getView());
		} else {
			MpSettings.setShowMapOnVipEnabled(false);
			ApiProvider.getInstance().getMergedApi().updateUserLocationSetting(false);
			trackLocationSettingChanged(false);
		}
	}

	/**
	 * Implemented by the hosting activity, which handles the language choice itself.
	 */
	public interface LanguageChangeListener {
		void onChangeLanguageClicked();
	}

	/**
	 * Reacts only to user toggles. Turning on sends the setting at once, while turning off first
	 * asks for confirmation through a dialog given a SwitchOffLocationEvent.
	 */
	private class LocationCheckedChangedListener implements CompoundButton.OnCheckedChangeListener {
		/**
		 * True only while setLocationViews sets the switch from code; every other check change is
		 * treated as user input.
		 */
		boolean ignoreClicks = false;

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (ignoreClicks) {
				// Don't handle clicks when we have programmatically changed the checked status,
				// as this is done to revert user input. These view changes happen when the settings
				// could not get sync'ed with the backend or was cancelled by the user. In this way
				// we prevent sync'ing settings at the wrong times.
				return;
			}
			if (isChecked) {
				ApiProvider.getInstance().getMergedApi().updateUserLocationSetting(true);
				trackLocationSettingChanged(true);
			} else {
				// No backend call is made here; only the SwitchOffLocationEvent handler commits or
				// reverts.
				GenericDialogFragment.showWithMessage(
								R.string.locationOffTitle,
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
	 * Looks up the five payment rows once per redraw, so each put...State method only toggles
	 * visibility.
	 */
	private static class PaymentViews {
		private final View loading;
		private final View error;
		private final View updateBankAccount;
		private final View unsubscribeFromPayment;
		private final View completeKyc;

		private PaymentViews(@NonNull View view) {
			loading = view.findViewById(R.id.kycStatusLoading);
			error = view.findViewById(R.id.kycStatusUpdateError);
			updateBankAccount = view.findViewById(R.id.updateBankAccountView);
			unsubscribeFromPayment = view.findViewById(R.id.unsubscribeFromPaymentView);
			completeKyc = view.findViewById(R.id.completeKycView);
		}
	}

	/**
	 * Carries no fields of its own; its type alone routes the dialog result to
	 * onEventMainThread(SwitchOffLocationEvent).
	 */
	private static class SwitchOffLocationEvent extends MpEvent {
	}

	private final View.OnClickListener recentSearchesClickListener = v -> removeRecentSearches();

	private final View.OnClickListener ourStoryClickListener = v ->
					BrowserUtils.openUrlInChromeTab(getString(R.string.ourStoryLink));

	/**
	 * The three legal links log the same page path and differ only in page type and the URL
	 * resource they open.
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

	private final View.OnClickListener editUserConsentClickListener = v ->
					RequestUserConsentDialogFragment.launchUserConsentEditor(
									requireActivity(),
									MpSettings.getUserConsentData(),
									GAEventCategory.SETTINGS,
									false);

	private final View.OnClickListener safeTradingClickListener = v -> showSafeTrading();

	private final View.OnClickListener oneClickOptOutClickListener = v ->
					OneClickOptOutDialogFragment.show(requireActivity());

	/**
	 * This does not navigate directly; the view model emits a next action, which the observer in
	 * onViewCreated turns into an outage dialog or navigation.
	 */
	private final View.OnClickListener updateBankAccountClickListener = v -> viewModel.updateBankAccount();

	private final View.OnClickListener unsubscribePaymentClickListener = v ->
					BrowserUtils.openUrlInChromeTab(getString(R.string.unsubscribeFromPaymentsLink));

	private final View.OnClickListener completeKycClickListener = v -> startOnBoardingActivity();

	/**
	 * Resubscribing goes through the view model's availability check before resubscribeToPayments
	 * sends the request.
	 */
	private final View.OnClickListener resubscribeToPaymentsListener = v -> this.viewModel.resubscribeToPayments();

	private final View.OnClickListener chooseLanguageClickListener = v -> languageChangeListener.onChangeLanguageClicked();

	/**
	 * Starts the phone-number lookup; the observer on getTwoFactorVerifiedPhoneNumber handles
	 * loading, error and opening the 2FA screen.
	 */
	private final View.OnClickListener protectYourAccountClickListener = v -> this.viewModel.fetchTwoFactorVerifiedPhoneNumber(myKycState);

	/**
	 * The same value is sent as both the action and the label of the analytics event.
	 */
	private final View.OnClickListener bundlesClickListener = v -> {
		GAEventCategory category = GAEventCategory.SETTINGS;
		GoogleAnalyticsEvents event = GoogleAnalyticsEvents.SETTINGS_SMB_BUNDLES;
		MpAnalyticsTracker.trackEvent(category, event.getValue(), event.getValue());
		SmbBundlesActivity.launch(requireActivity());
	};

	private final View.OnClickListener sellerProfileEditClickListener = v ->
					SellerProfileEditActivity.launch(requireActivity(), hzUserSettings.getCurrentUserId());

	private final View.OnClickListener sellerProfileViewClickListener = v ->
					startActivity(SellerProfileActivity.showForSelf(requireActivity(), hzUserSettings.getCurrentUserId()));

	/**
	 * Goes through a navigation intent rather than a direct activity class.
	 */
	private final View.OnClickListener sellerPaymentsOverviewClickListener = v -> startActivity(NavigationActions.openSellerPayments());

	private final View.OnClickListener loginClickListener = v ->
					LoginOptionsDialogFragment.showWithMessage(requireActivity().getSupportFragmentManager(),
									null);

	private final View.OnClickListener createAccountClickListener = v ->
					UserRegistrationOptionsDialogFragment.showWithArguments(getParentFragmentManager(), null, true);

	/**
	 * Stored settings and user info are cleared before the redraw, so setSettingViews sees a
	 * logged-out user. Controllers and labs are then reset, the logout is marked as manual,
	 * credential auto sign-in is disabled, and the navigation drawer is refreshed when the host
	 * supports it.
	 */
	private final View.OnClickListener logoutClickListener = v -> {
		MpAnalyticsTracker.trackEvent(GAEventCategory.LOGIN, GoogleAnalyticsEvents.LOGOUT.getValue(), getString(R.string.tenantName));
		MpSettings.discardUserSettings();
		hzUserSettings.discardUserInfo();
		setSettingViews(getView());
		MpApplication.getInstance().resetControllersAfterLogout();
		labsController.refreshLabs();
		hzSettings.setHasUserLoggedOutManually(true);
		// Turn off automatic sign-in with saved credentials
		Credentials.getClient(v.getContext()).disableAutoSignIn();

		if (getActivity() instanceof MpFragmentActivity) {
			((MpFragmentActivity) getActivity()).updateNavigationDrawer();
		}
	};

	private final View.OnClickListener locationInfoClickListener = v -> GenericDialogFragment.showWithMessage(getString(R.string.syiShowLocationOnMap),
					getString(R.string.locationInfoMessage), R.string.okUnderstood, 0, requireActivity(), null, null, false);

	private final View.OnClickListener aboutClickListener = v -> startActivity(NavigationActions.openAbout());

	/**
	 * Logged-out users get the login options dialog with an explanatory message instead of
	 * notification settings.
	 */
	private final View.OnClickListener notificationsSettingsClickListener = v -> {
		if (MpDataModel.getInstance().isUserLoggedIn()) {
			startActivity(NavigationActions.openNotificationSettings());
		} else {
			LoginOptionsDialogFragment.showWithMessage(requireActivity().getSupportFragmentManager(),
							requireActivity().getString(R.string.loginToSeeReview));
		}
	};

	/**
	 * Opens the contact form first and then logs a help page view built from a format pattern and
	 * a suffix.
	 */
	private final View.OnClickListener contactBrisabexClickListener = v -> {
		NavigationDrawerActions.openCsForm(v.getContext());
		MpAnalyticsTracker.trackPageView(GoogleAnalyticsUrlBuilder.buildMyMpPageUrl("MYMP/SETTINGS%s", "/HELP_EN_INFO"), AnalyticsPageType.HELP_CONTACT);
	};
}
