/*
 * Base activity that wraps every screen in a shared outer frame (with or without a navigation
 * drawer, a toolbar and a badge-carrying menu icon) and hosts fragments in content_frame. onCreate
 * records the orientation, starts tracking and creates the shake listener. onResume runs the
 * process-wide start-up work once, checks app status and forced updates, and registers with the
 * event bus and the accelerometer. onPause undoes those registrations. The onEventMainThread
 * handlers react to login, two-factor, consent and labs events, and most remove their sticky event
 * so it is not delivered again. onActivityResult routes the results of in-app update flows, GPS
 * settings, stored-credential dialogs and two-factor screens.
 */
package nl.brisabex.android.fragment;

import android.Manifest.permission;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.MpBaseJobService;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.comscore.analytics.comScore;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.evtetec.android.core.ui.fragment.PermissionResultCallback;
import com.evtetec.android.base.BaseApplication;
import com.evtetec.android.base.settings.HzSettings;
import com.evtetec.android.base.RunningEnvironment;
import com.evtetec.android.core.labs.LabsController;
import nl.brisabex.android.datamodel.MpRequestCode;
import com.evtetec.android.core.eventbus.ExternalStoragePermissionGrantedEvent;
import com.evtetec.android.core.eventbus.FinishOverlayEvent;
import com.evtetec.android.core.eventbus.LabsConfigReceivedEvent;
import com.evtetec.android.core.eventbus.UserInfoReceivedEvent;
import com.evtetec.android.core.eventbus.UserLoginResultEvent;
import com.evtetec.android.core.eventbus.UserLoginSuccessfulEvent;
import com.evtetec.android.core.eventbus.chat.ConversationReadEvent;
import com.evtetec.android.core.eventbus.gdpr.StoreUserConsentRequestEvent;
import com.evtetec.android.core.eventbus.twofactor.ConfirmationCallFailedEvent;
import com.evtetec.android.core.eventbus.twofactor.ConfirmationCallInProgress;
import com.evtetec.android.core.eventbus.twofactor.ConfirmationCallSuccessEvent;
import com.evtetec.android.core.ui.activity.HzFragmentActivity;
import com.evtetec.android.core.ui.activity.IGDPRHandler;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.ui.fragment.FragmentContentHandler;
import com.evtetec.android.core.ui.activity.INavigationDrawer;
import com.evtetec.android.core.ui.activity.INavigationDrawerFactory;
import com.evtetec.android.core.utils.HzPerformanceTracker;
import nl.brisabex.android.utils.Shaker;
import com.evtetec.android.core.networking.mpapi.ErrorCode;
import com.evtetec.android.tracking.analytics.AnalyticsTracker;
import com.evtetec.android.tracking.analytics.GAEventCategory;

import de.greenrobot.event.EventBus;

import java.util.Objects;

import kotlin.Lazy;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.LoginLogoutResultListener;
import nl.brisabex.android.activity.appstatus.AppStatusController;
import nl.brisabex.android.activity.updates.UpdateRequiredActivity;
import nl.brisabex.android.event.AppConfigReceivedEvent;
import nl.brisabex.android.activity.vip.ActivityProvider;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.config.RemoteConfigProvider;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.features.homepage.SpringboardActivity;
import com.evtetec.android.core.ui.activity.PushNotificationCloser;
import nl.brisabex.android.fragment.dialog.LoginFailedDialogFragment;
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import nl.brisabex.android.intentservice.AppInitializeJobIntentService;
import nl.brisabex.android.service.AbbaTestController;
import nl.brisabex.android.service.LoginController;
import nl.brisabex.android.service.push.BadgeInfoNotificationData;
import com.evtetec.android.core.datamodel.service.useractivitystatus.IUserActivityInfoUseCase;
import nl.brisabex.android.settings.notifications.NotificationPreferencesFacade;
import nl.brisabex.android.surveys.UserZoomWrapper;
import nl.brisabex.android.twofactor.TwoFactorConfirmationRequest;
import nl.brisabex.android.twofactor.TwoFactorLoginRequest;
import nl.brisabex.android.uielements.NavDrawerWithBadgeDrawable;
import nl.brisabex.android.uielements.advertising.PrebidUtil;
import nl.brisabex.android.updates.UpdatesController;
import nl.brisabex.android.updates.UpdatesControllerProvider;
import unnamed.Badger;
import nl.brisabex.android.utils.MpCrashAnalytics;
import nl.brisabex.android.utils.analytics.BackgroundRestrictedTrackers;
import nl.brisabex.android.utils.obmelin.ObmelinWrapper;

import org.jetbrains.annotations.NotNull;
import org.koin.java.KoinJavaComponent;

/**
 * This activity is aimed to be the base activity for all activities with
 * fragments in it.
 */
public abstract class MpFragmentActivity extends HzFragmentActivity implements Shaker.OnShakeListener,
        LoginLogoutResultListener, ActivityProvider, FragmentContentHandler {

    public final static String GA_EVENT_CATEGORY = "GAEventCategory";
    // identifiers for bundle
    private static final String ORIENTATION_ON_DESTROY = "orientationOnDestroy";
    /**
     * Settings key of the toggle that decides whether the WebView data directory suffix is set on
     * start-up. It is read by shouldChangeWebViewDataDir and flipped by
     * setShouldChangeWebViewDataDirOnNextRun.
     */
    public static final String SHOULD_USE_DIFFERENT_DIR_FOR_WEBVIEW = "SHOULD_USE_DIFFERENT_DIR_FOR_WEBVIEW";
    /**
     * Created in prepareLayoutContentView, so it stays null until one of the setContentView
     * overloads has run. Several handlers check for null before using it.
     */
    protected INavigationDrawer navigationDrawer;
    /**
     * Created in onCreate. It is registered for accelerometer events in onResume and unregistered
     * in onPause, so shakes are only reported while this screen is resumed.
     */
    private Shaker shaker;
    /**
     * Becomes true when the previous instance retained a non-configuration object.
     * onRetainCustomNonConfigurationInstance always returns one, so this is true after any
     * configuration-change recreation.
     */
    protected boolean isRestartedFromConfigChange = false;
    /**
     * Set to true in onResume and to false in onPause. It is read through isActivityResumed.
     */
    protected boolean isResumed = false;
    protected AnalyticsTracker analyticsTracker = KoinJavaComponent.get(AnalyticsTracker.class);
    protected HzSettings hzSettings = KoinJavaComponent.get(HzSettings.class);
    /**
     * Resolved lazily the first time prepareLayoutContentView builds the drawer.
     */
    private Lazy<INavigationDrawerFactory> navigationDrawerFactory = KoinJavaComponent.inject(INavigationDrawerFactory.class);
    /**
     * Replaced together with updatesController in observeInAppUpdates. The old controller is
     * unregistered from the old manager before both are replaced.
     */
    private AppUpdateManager appUpdateManager;
    private UpdatesController updatesController;
    /**
     * Set only after a resolution dialog has started, and cleared when the SMARTLOCK_SAVE result
     * arrives. While it is set, resolveResult starts nothing new.
     */
    private boolean isResolving;
    /**
     * Configuration orientation read in onCreate. onSaveInstanceState stores it so the next
     * onCreate can tell whether the orientation changed.
     */
    protected int startOrientation = 0;

    /**
     * Fetched fully after a successful login, and refreshed on each resume only when expired.
     */
    private Lazy<IUserActivityInfoUseCase> userActivityInfoUseCase = KoinJavaComponent.inject(IUserActivityInfoUseCase.class);
    /**
     * Closes the notification that belongs to a launching or new intent.
     */
    private final Lazy<PushNotificationCloser> notificationManager = KoinJavaComponent.inject(PushNotificationCloser.class);
    /**
     * Registered with this activity in onResume and unregistered in onPause, alongside the event
     * bus subscription.
     */
    public final IGDPRHandler gdprHandler = KoinJavaComponent.get((IGDPRHandler.class));



    /**
     * The sticky request is removed first so it is handled only once, even if the activity
     * registers again. When the request has no error, the two-factor screen opens with request
     * code 113, and onActivityResult hands that result to LoginController.on2FAResultForLogin.
     */
    public void onEventMainThread(TwoFactorLoginRequest twoFactorLoginRequest) {
        EventBus.getDefault().removeStickyEvent(twoFactorLoginRequest);

        WaitingDialogFragment.hideWaitingDialog(MpFragmentActivity.this);
        if (!twoFactorLoginRequest.hasError()) {
            startActivityForResult(LoginController.getIntentFor2FALogin(this, twoFactorLoginRequest),
                    113);
        }
    }

    /**
     * Same flow as the login request, but with request code 117. onActivityResult routes that
     * result to LoginController.on2FAResultForConfirmation.
     */
    public void onEventMainThread(TwoFactorConfirmationRequest twoFactorConfirmationRequest) {
        EventBus.getDefault().removeStickyEvent(twoFactorConfirmationRequest);

        WaitingDialogFragment.hideWaitingDialog(MpFragmentActivity.this);
        if (!twoFactorConfirmationRequest.hasError()) {
            startActivityForResult(LoginController.getIntentFor2FAConfirmation(this, twoFactorConfirmationRequest),
                    117);
        }
    }

    /**
     * Ends the waiting dialog shown by the ConfirmationCallInProgress handler and shows an info
     * dialog. The event's own message is used, with errorTryAgainLater passed as the default.
     */
    public void onEventMainThread(ConfirmationCallFailedEvent confirmationCallFailedEvent) {
        EventBus.getDefault().removeStickyEvent(confirmationCallFailedEvent);

        WaitingDialogFragment.hideWaitingDialog(MpFragmentActivity.this);
        InfoDialogFragment.showWithMessage(0,
                confirmationCallFailedEvent.getErrorMessageWithDefault(R.string.errorTryAgainLater),
                this
        );
    }

    /**
     * A successful confirmation call only needs to end the waiting dialog that the in-progress
     * event opened.
     */
    public void onEventMainThread(ConfirmationCallSuccessEvent confirmationCallSuccessEvent) {
        EventBus.getDefault().removeStickyEvent(confirmationCallSuccessEvent);

        WaitingDialogFragment.hideWaitingDialog(MpFragmentActivity.this);
    }

    /**
     * Opens the waiting dialog that the success and failure handlers later hide. The sticky event
     * is removed so a re-registration does not show the dialog again.
     */
    public void onEventMainThread(ConfirmationCallInProgress confirmationCallInProgress) {
        EventBus.getDefault().removeStickyEvent(confirmationCallInProgress);

        WaitingDialogFragment.showWaitingDialog(MpFragmentActivity.this,
                getString(R.string.arAccountBeingActivated));
    }

    /**
     * Nothing is done with this event here. It is only cleared from sticky storage so later
     * subscribers do not receive it again.
     */
    public void onEventMainThread(FinishOverlayEvent finishOverlayEvent) {
        EventBus.getDefault().removeStickyEvent(finishOverlayEvent);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved after super, so the orientation travels with the rest of the instance state into
        // the next onCreate.
        outState.putInt(ORIENTATION_ON_DESTROY, startOrientation);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Any non-null value works. It only marks that a configuration change is in progress, and
        // onCreate reads that mark through getLastCustomNonConfigurationInstance.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title is taken from the manifest label before anything else can set its own title.
        resetTitle();

        if (getLastCustomNonConfigurationInstance() != null) {
            isRestartedFromConfigChange = true;
        }

        // On recreation this value is compared with the one saved by the previous instance. If the
        // key is missing, the portrait constant is the default.
        startOrientation = getResources().getConfiguration().orientation;
        if (savedInstanceState != null) {
            // A breadcrumb is only left when the saved and current values differ, so an ordinary
            // recreation without a rotation leaves none.
            if (startOrientation != savedInstanceState.getInt(ORIENTATION_ON_DESTROY, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                String orientationMsg = "new_orientation_";
                if (startOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    orientationMsg += "portrait";
                } else {
                    orientationMsg += "landscape";
                }
                MpCrashAnalytics.leaveBreadcrumb(orientationMsg);
            }
        }
        // Also set in onResume. The remote-config callback in
        // doFirstAppActivityStartInitializationWork reads this field to find which screen should
        // check the forced update.
        MpApplication.getInstance().lastResumedActivity = this;
        analyticsTracker.init();
        // The launching intent's data URI is passed on, which carries any campaign parameters of a
        // deep link.
        analyticsTracker.trackCampaignData(getIntent().getData());
        analyticsTracker.trackReferrer(this);
        shaker = new Shaker();
        shaker.setOnShakeListener(this);

        // The launching notification is closed only on a fresh creation. After a recreation the
        // same intent is delivered again and was already handled.
        if (savedInstanceState == null) {
            if (getIntent() != null) {
                notificationManager.getValue().closeNotification(getIntent());
            }
        }
        // Bound to this activity's lifecycle, so the observer stops on destroy. Each change in the
        // badge count refreshes the drawer and the menu icon.
        Badger.getLiveBadgeCount().observe(this, count -> badgeValuesChanged());
    }

    public void onEventMainThread(ConversationReadEvent event) {
        // The drawer is redrawn so its contents reflect the conversation that was just read.
        if (navigationDrawer != null) {
            navigationDrawer.updateContents();
        }
    }

    /**
     * @see android.app.Activity#onNewIntent(android.content.Intent)
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // onCreate only handles the first intent. A re-delivered intent needs its own notification
        // closed here.
        super.onNewIntent(intent);
        if (intent != null) {
            notificationManager.getValue().closeNotification(intent);
        }
    }

    /**
     * Refreshes the drawer, redraws the menu icon with the current badges and, once the total
     * badge count reaches 0, dismisses active badge notifications.
     */
    public void badgeValuesChanged() {
        if (navigationDrawer != null) {
            navigationDrawer.updateContents();
        }
        setBadgeCountOnNavIcon();

        if (Badger.getTotalBadgeCount() == 0) {
            BadgeInfoNotificationData.dismissActiveNotifications();
        }
    }

    @Nullable
    protected Toolbar findToolbar() {
        // Returns null when the current layout has no toolbar view.
        return findViewById(R.id.toolbar);
    }

    public void finishWithResult(final int cmd) {
        // Sends an empty Intent so the caller never receives null result data from this overload.
        finishWithResult(cmd, new Intent());
    }

    public void finishWithResult(final int cmd, final Intent data) {
        setResult(cmd, data);
        finish();
    }

    public void finishWithResult(final int cmd, final Bundle bundle) {
        // The bundle's entries become extras of a new Intent before the result is set and the
        // activity finishes.
        Intent data = new Intent();
        data.putExtras(bundle);
        setResult(cmd, data);
        finish();
    }

    public GoogleSignInClient getGoogleSignInClient() {
        // A new client is built on every call. It asks for the account e-mail and an ID token
        // issued for the server client ID stored in resources.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(R.string.googleConsoleClientIDForBrisabexWebserver))
                .build();

        return GoogleSignIn.getClient(this, gso);
    }

    protected int getCustomLayout() {
        // Returning 0 lets prepareOuterFrame choose one of the default frames. A subclass returns
        // a layout resource to use its own frame instead.
        return 0;
    }

    public void checkPermissionsForCamera(int permissionGroup, @NotNull PermissionResultCallback callback) {
        // When all three permissions are already granted, the callback gets true at once.
        // Otherwise permissionGroup becomes the request code and the callback is not called here.
        // For storage codes, the answer arrives in onRequestPermissionsResult as a sticky
        // ExternalStoragePermissionGrantedEvent.
        boolean hasAllPermissions = allGranted(
                new String[]{
                        permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE,
                        permission.CAMERA
                });

        if (hasAllPermissions) {
            callback.onPermissionResult(true);
        } else {
            requestPermissionsForCamera(permissionGroup);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Cancelled update flows are handled before super. 111 (the non-immediate flow from
        // observeInAppUpdates) records that the user declined the recommended version. 110 (the
        // immediate flow) restarts observation while update info is still present. A cancelled 110
        // without update info falls through to the code below.
        if (resultCode == AppCompatActivity.RESULT_CANCELED) {
            if (requestCode == 111) {
                MpCrashAnalytics.leaveBreadcrumb("In App update is canceled");
                hzSettings.userDoesNotWantToUpdateVersion(
                        RemoteConfigProvider.getRemoteConfig().recommendedVersion()
                );
                return;
            } else if (requestCode == 110) {
                if (updatesController != null && updatesController.getUpdateInfoLiveData().getValue() != null) {
                    observeInAppUpdates();
                    return;
                }
            }
        }

        // Code 90 (MpRequestCode.ACTION_REQUEST_ENABLE_GPS) returns from location settings and
        // bypasses super. Listening restarts only if GPS is now enabled.
        if (MpRequestCode.ACTION_REQUEST_ENABLE_GPS == requestCode) {
            // Start getting location again:
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // Listening restarts only when the service exists and the GPS provider is enabled, so
            // a user who returns without enabling GPS gets no location updates.
            if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                MpDataModel.getInstance().getLocationProvider().startListening();
            }
        } else {
            // All other request codes reach the base class first, so fragments and base handling
            // still see them before the codes below are checked.
            super.onActivityResult(requestCode, resultCode, data);

            if (requestCode == MpRequestCode.RESOLVE_SMARTLOCK_FROM_SPRINGBOARD) {
                if (resultCode == AppCompatActivity.RESULT_OK) {
                    // requireNonNull throws if the result carries no credential. The
                    // SmartLockLogin extra lets handleLoginError report a failure of this login
                    // under the SmartLock label.
                    Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                    Bundle extras = new Bundle();
                    extras.putBoolean("SmartLockLogin", true);
                    LoginOptionsDialogFragment.onCredentialRetrieved(Objects.requireNonNull(credential), extras, this);
                } else {
                    // Any result other than OK is treated as the user choosing not to log in, and
                    // the manual-logout flag is set.
                    hzSettings.setHasUserLoggedOutManually(true);
                }
            } else if (requestCode == MpRequestCode.SMARTLOCK_SAVE) {
                // The save dialog has ended, so resolveResult may start another resolution.
                isResolving = false;
                if (resultCode == AppCompatActivity.RESULT_OK) {
                    analyticsTracker.sendEvent(GAEventCategory.LOGIN, "SmartLockSaveCredential", "UserSuccess");
                } else {
                    analyticsTracker.sendEvent(GAEventCategory.LOGIN, "SmartLockSaveCredential", "UserCancelled");
                }
            } else if (requestCode == 113) {
                LoginController.on2FAResultForLogin(resultCode, data);
            } else if (requestCode == 117) {
                LoginController.on2FAResultForConfirmation(resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. Only when the drawer is closed or absent does it go to
        // the default handling.
        if (navigationDrawer != null && navigationDrawer.isOpened()) {
            navigationDrawer.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the drawer can adjust to the new configuration.
        navigationDrawer.onConfigurationChanged(newConfig);
    }

    public void onEventMainThread(final UserInfoReceivedEvent event) {
        if (navigationDrawer != null) {
            navigationDrawer.updateContents();
        }
    }

    /**
     * The config arrives after the first resume: its app status is checked as it comes.
     */
    public void onEventMainThread(final AppConfigReceivedEvent event) {
        // A dialog that the resume has just shown is committed first, so the check finds it.
        getSupportFragmentManager().executePendingTransactions();
        AppStatusController.checkAppStatus(this, KoinJavaComponent.get(LabsController.class));
    }

    /**
     * Opens the update screen in place of this one when the app is below the lowest permitted version.
     */
    private void checkForcedUpdate() {
        // The callback runs only when the update controller decides that a forced update is
        // needed. The clear-top and new-task flags put the update screen on top, and finish
        // removes this screen so back does not return to it.
        UpdatesControllerProvider.getUpdatesController().checkForcedUpdate(() -> {
            startActivity(new Intent(this, UpdateRequiredActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        });
    }

    public void onEventMainThread(final LabsConfigReceivedEvent event) {
        // Drawer contents are refreshed with the new labs configuration. Consent status is then
        // initialized, and only after that is the sticky event cleared.
        if (navigationDrawer != null) {
            navigationDrawer.updateContents();
        }

        handleLabsConfigReceived();

        EventBus.getDefault().removeStickyEvent(event);
    }

    public void handleLabsConfigReceived() {
        // Public and overridable. Here it only sets the consent status of the trackers from the
        // new configuration.
        gdprHandler.initTrackersConsentStatus();
    }

    @Override
    public void handleSuccessfulLogin(Bundle extras) {
        // Refreshes the drawer for the logged-in user and redraws the menu icon with that user's
        // badges.
        if (navigationDrawer != null) {
            navigationDrawer.updateContents();
        }
        setBadgeCountOnNavIcon();
    }

    @Override
    public void handleSuccessfulLogout() {
        if (navigationDrawer != null) {
            navigationDrawer.updateContents();
        }
        // Order matters: controllers are reset before the labs configuration is requested again.
        // The manual-logout flag is set, and automatic sign-in on the credentials client is
        // disabled so the stored account is not used to sign in silently next time.
        MpApplication.getInstance().resetControllersAfterLogout();
        ApiProvider.getInstance().getMergedApi().getLabsConfig();
        hzSettings.setHasUserLoggedOutManually(true);
        Credentials.getClient(this).disableAutoSignIn();
    }

    public void onEventMainThread(final UserLoginResultEvent event) {
        // The waiting dialog is hidden for both outcomes.
        WaitingDialogFragment.hideWaitingDialog(this);
        if (event.hasError()) {
            handleLoginError(event);
        } else {
            // On success, the drawer, push registration, labs config and user activity info are
            // refreshed before UserLoginSuccessfulEvent carries the extras and e-mail to other
            // subscribers. Credentials are offered for saving only when canSaveCredentials accepts
            // the event.
            navigationDrawer.updateContents();
            NotificationPreferencesFacade.INSTANCE.registerForPushNotifications();
            ApiProvider.getInstance().getMergedApi().getLabsConfig();
            userActivityInfoUseCase.getValue().fetch();
            handleSuccessfulLogin(event.getExtras());
            EventBus.getDefault().post(new UserLoginSuccessfulEvent()
                    .setExtras(event.getExtras())
                    .setEmail(event.getEmailAddress()));
            ApiProvider.getInstance().getMergedApi().getEmailSubscriptionNotifications();
            if (canSaveCredentials(event)) {
                saveCredentialsWithSmartLock(event);
            }
        }
        // The sticky event is cleared after either outcome, so a later registration does not
        // replay the login.
        EventBus.getDefault().removeStickyEvent(event);
    }

    public void openNavigationDrawer() {
        // Requires the drawer to exist, so a setContentView overload must have run first.
        navigationDrawer.show();
    }

    public void onEventMainThread(StoreUserConsentRequestEvent consentRequestEvent) {
        // Consent is stored as given unless the request was cancelled.
        ApiProvider.getInstance().getMergedApi().storeGdprUserConsent(!consentRequestEvent.isCancelled);
        EventBus.getDefault().removeStickyEvent(consentRequestEvent);
    }

    /**
     * Adds the fragment of the creator to content_frame
     */
    @Override
    public void addContentView(final FragmentCreator fragment, final String fragmentTag, boolean addToBackstack) {
        // Does nothing when the creator or its fragment is null. The fragment is added on top of
        // the existing content and, if requested, put on the back stack under fragmentTag.
        if (fragment != null) {
            Fragment newFragment = fragment.getFragment();
            if (newFragment != null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction()
                        .add(R.id.content_frame, newFragment, fragmentTag);
                if (addToBackstack) {
                    fragmentTransaction.addToBackStack(fragmentTag);
                }

                fragmentTransaction.commit();
            }
        }
    }


    /**
     * Replaces content of content_frame without adding to the back stack
     */
    @Override
    public void updateContentView(final FragmentCreator fragment, final String fragmentTag) {
        // Defaults to no back stack entry and no animations.
        updateContentView(fragment, fragmentTag, false);
    }

    /**
     * Replaces content of content_frame
     */
    protected void updateContentView(final FragmentCreator fragment, final String fragmentTag,
                                     final boolean addToBackstack) {
        // Zero animation resources mean no custom animations are set.
        updateContentView(fragment, fragmentTag, addToBackstack, 0, 0);
    }

    /**
     * Replaces content of content_frame with animations
     */
    @Override
    public void updateContentView(final FragmentCreator fragment, final String fragmentTag,
                                     final boolean addToBackstack, final int enter, final int exit) {
        // Does nothing for a null creator. Replace removes every fragment in content_frame before
        // adding the new one. The back stack entry has no name, unlike the one in addContentView.
        if (fragment != null) {

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (enter > 0) {
                // enter > 0 switches animations on. The same pair is used for pop transitions.
                // With enter 0, exit is ignored.
                fragmentTransaction.setCustomAnimations(enter, exit, enter, exit);
            }

            fragmentTransaction.replace(R.id.content_frame, fragment.getFragment(), fragmentTag);

            if (addToBackstack) {
                fragmentTransaction.addToBackStack(null);
            }
            fragmentTransaction.commit();
        }
    }

    /**
     * Remove Fragment with tag
     */
    @Override
    public boolean removeFragment(String tag) {
        // Removes the fragment without popping the back stack.
        return removeFragment(tag, false);
    }

    @Override
    public boolean removeFragment(final String tag, final boolean popStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Returns false when no fragment carries the tag, and nothing is committed then.
        Fragment fragmentToRemove = fragmentManager.findFragmentByTag(tag);
        if (fragmentToRemove != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(fragmentToRemove).commit();
            if (popStack) {
                // popBackStack is asynchronous and pops the top entry, after the remove has been
                // committed.
                fragmentManager.popBackStack();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Menu Button on navigation handling
        if ((item.getItemId() == android.R.id.home) && shouldShowNavigationDrawer()) {
            // The home button toggles the drawer when the drawer is shown. Up navigation is only
            // used on screens without the drawer.
            navigationDrawer.toggleState();
            return true;
        } else if ((item.getItemId() == android.R.id.home) && hasUpNavigation()) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * @see HzFragmentActivity#setContentView(int)
     */
    @Override
    public void setContentView(final int layoutResID) {
        // Builds the frame first. A layoutResID of 0 leaves only the frame.
        ViewGroup mainViewGroup = prepareOuterFrame();
        // add the custom layout of the children
        if (layoutResID != 0) {
            // Inflated without attaching, so the layout parameters come from mainViewGroup. The
            // layout is then inserted at index 0, ahead of the frame's own children.
            mainViewGroup.addView(getLayoutInflater().inflate(layoutResID, mainViewGroup, false), 0);
        }
        // Toolbar and drawer setup needs the final view tree, so it runs after the child layout is
        // in place.
        prepareLayoutContentView();
    }

    /**
     * Set a view in activity content, provide savedInstance to check if fragment was setup correct to avoid double
     * additions on config changes
     */
    protected void setContentView(final Bundle savedInstanceState, final FragmentCreator newFragment, final String tag) {
        // Builds the frame without a child layout. The fragment is only added on first creation,
        // because after a recreation the FragmentManager restores the earlier fragment, and adding
        // again would duplicate it.
        setContentView(0);

        if (savedInstanceState == null && null != newFragment) {
            FragmentManager fragmentManager = getSupportFragmentManager();

            fragmentManager.beginTransaction()
                    .add(R.id.content_frame, newFragment.getFragment(), tag)
                    .commit();
        }
    }

    /**
     * Set a view in activity content, provide savedInstance to check if fragment was setup correct to avoid double
     * additions on config changes
     */
    protected void setContentView(final Bundle savedInstanceState, final FragmentFactory fragmentFactory, final String tag) {
        // Same start-up guard as the FragmentCreator overload, but the fragment is built by the
        // factory.
        setContentView(0);

        if (savedInstanceState == null && null != fragmentFactory) {
            // The tag is also passed as the class name to instantiate, so it must be a fully
            // qualified Fragment class name. fragmentFactory instantiates it.
            Fragment fragment = fragmentFactory
                    .instantiate(
                            this.getClassLoader(),
                            tag
                    );

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, fragment, tag)
                    .commit();
        }
    }


    /**
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        // No events arrive while paused. Sticky events posted meanwhile are delivered when
        // onResume registers with registerSticky.
        EventBus.getDefault().unregister(this);
        // Unregistered together with the event bus, matching the registration in onResume.
        gdprHandler.unregister();
        if (getMenuController() != null) {
            // An open search view is collapsed so the screen returns with a collapsed menu.
            getMenuController().collapseSearchView();
        }
        // shake sensor stuff
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorManager.unregisterListener(shaker);
        }
        // Marks the end of the foreground period that onEnterForeground in onResume began.
        comScore.onExitForeground();

        MpCrashAnalytics.leaveBreadcrumb(getClass().getSimpleName() + ".onPause()");
        // A separate breadcrumb distinguishes a pause that leads to finishing from an ordinary
        // pause.
        if (isFinishing()) {
            MpCrashAnalytics.leaveBreadcrumb(getClass().getSimpleName() + ".isFinishing()");
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only storage request codes are answered here. allGranted stays true unless some result
        // is not granted, and the event is posted sticky so a subscriber that registers later
        // still receives it.
        if (isExternalStoragePermissionRequestCode(requestCode)) {
            boolean allGranted = true;
            for (int permissionResult : grantResults) {
                if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }

            EventBus.getDefault().postSticky(
                    new ExternalStoragePermissionGrantedEvent()
                            .setPermissionCode(requestCode)
                            .setGranted(allGranted)
            );
        } else {
            // Other codes are left to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public boolean isExternalStoragePermissionRequestCode(int requestCode) {
        // Scans every enum value and compares its code. It returns true on the first match.
        MpRequestCode.ExternalStoragePermission[] requestCodes = MpRequestCode.ExternalStoragePermission.values();
        for (MpRequestCode.ExternalStoragePermission permission : requestCodes) {
            if (permission.getCode() == requestCode) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        // Order matters: one-time start-up work runs first, then this screen becomes the last
        // resumed one before the app status and forced update checks.
        super.onResume();
        isResumed = true;
        doFirstAppActivityStartInitializationWork();
        MpApplication.getInstance().lastResumedActivity = this;
        AppStatusController.checkAppStatus(this, KoinJavaComponent.get(LabsController.class));
        checkForcedUpdate();
        userActivityInfoUseCase.getValue().fetchIfExpired();

        // shake sensor stuff
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorManager.registerListener(shaker, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_UI);
        }

        // Registers only if not yet registered, which avoids a duplicate-registration error.
        // registerSticky also delivers the latest sticky events of the subscribed types right
        // away.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
            gdprHandler.register(this);
        }
        // The icon is redrawn so badge changes made while paused show up.
        setBadgeCountOnNavIcon();
        comScore.onEnterForeground();
        MpCrashAnalytics.leaveBreadcrumb(getClass().getSimpleName() + ".onResume()");
        // Stop the Navigation to Page Trace
        HzPerformanceTracker.instance().stopDeeplinkToPageTrace(getLocalClassName());
    }

    @Override
    public void setContentView(final View customFrameLayout) {
        // A null view leaves only the frame. Otherwise the view is inserted at index 0 of the main
        // group.
        ViewGroup mainViewGroup = prepareOuterFrame();
        // add custom frame layout content into our wrapper frame layout
        if (customFrameLayout != null) {
            mainViewGroup.addView(customFrameLayout, 0);
        }
        prepareLayoutContentView();
    }

    private ViewGroup prepareOuterFrame() {
        // Precedence: a custom layout from getCustomLayout, then the frame with a drawer, then the
        // frame without navigation.
        if (getCustomLayout() != 0) {
            super.setContentView(getCustomLayout());
        } else if (shouldShowNavigationDrawer()) {
            super.setContentView(R.layout.outer_frame);
        } else {
            super.setContentView(R.layout.outer_frame_no_navigation);
        }

        // When the subclass provides its own content frame, the children go into drawer_layout,
        // and its first child, the frame's temporary content_frame, is removed to make room for
        // them.
        ViewGroup mainViewGroup = findViewById(willProvideOwnContentFrame() ? R.id.drawer_layout : R.id.content_frame);

        if (willProvideOwnContentFrame()) {
            // remove temporary content_frame view
            mainViewGroup.removeViewAt(0);
        }
        return mainViewGroup;
    }

    /**
     * A shake of the device while this screen is resumed; screens that react to it override this.
     */
    @Override
    public void onShake() {
        // The base version only leaves a breadcrumb with the screen's class name.
        MpCrashAnalytics.leaveBreadcrumb(getClass().getSimpleName() + ".onShake()");
    }

    public boolean isActivityResumed() {
        // Reports true between onResume and onPause.
        return isResumed;
    }

    /**
     * Create the navigation Drawer
     */
    private void prepareLayoutContentView() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // setSupportActionBar has just installed the toolbar, so the action bar is not null
            // here. The up arrow only shows when hasUpNavigation is true.
            Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(hasUpNavigation());

            // The toolbar of SpringboardActivity keeps its own fonts.
            if(!(this instanceof SpringboardActivity)) {
                this.changeFontInViewGroupRecursive(toolbar);
            }
        }

        // Prepare navigation drawer
        navigationDrawer = navigationDrawerFactory.getValue().getNavigationDrawer(this, getSupportActionBar());
        navigationDrawer.createDrawerView(findViewById(R.id.drawer_layout));
        navigationDrawer.onPostCreate();

        setBadgeCountOnNavIcon();
    }

    /**
     * colorPrimary is resolved from the current theme. Because references are followed, data holds
     * the final colour, which the drawable receives together with the badgeText colour.
     */
    public NavDrawerWithBadgeDrawable getMenuIconDefaultDrawable() {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        return new NavDrawerWithBadgeDrawable(this,
                getResources().getColor(R.color.badgeText),
                typedValue.data);
    }

    public void setBadgeCountOnNavIcon() {
        // Applies only when there is an action bar and the drawer is shown. A new drawable
        // replaces the home indicator on each call, and the toolbar's navigation button gets a
        // matching content description.
        if (getSupportActionBar() != null && shouldShowNavigationDrawer()) {
            getSupportActionBar().setHomeAsUpIndicator(
                    getMenuIconDefaultDrawable()
            );
            Toolbar toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                toolbar.setNavigationContentDescription(R.string.navigation_drawer_open);
            }
        }
    }

    /**
     * Applies the brand font to all text views in the given view group and its children.
     */
    private void changeFontInViewGroupRecursive(@NonNull ViewGroup viewGroup) {
        // Nothing changes when shouldUseTenantFontForToolbar is false. Nested groups are visited
        // depth first, text views get the brand font, and other views are left untouched.
        if(shouldUseTenantFontForToolbar()) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                    this.changeFontInViewGroupRecursive((ViewGroup) viewGroup.getChildAt(i));
                } else if (viewGroup.getChildAt(i) instanceof TextView) {
                    ((TextView) viewGroup.getChildAt(i)).setTypeface(ResourcesCompat.getFont(BaseApplication.Companion.getAppContext(), R.font.brand));
                }
            }
        }
    }

    /**
     * Resets the title to the label of this activity in the manifest.
     */
    private void resetTitle() {
        try {
            // A labelRes of 0 means the label is not a resource, so the title stays as it is.
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(),
                    PackageManager.GET_META_DATA);
            int labelId = info.labelRes;
            if (labelId != 0) {
                setTitle(labelId);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // leave default title
        }
    }

    private void doFirstAppActivityStartInitializationWork() {
        // The static flag makes this run once per process, in the first screen that resumes. The
        // flag is set first, so the work below is not repeated even if a step throws.
        if (!MpApplication.appStarted) {
            MpApplication.appStarted = true;

            ObmelinWrapper.start(this);

            // Enqueues the start-up job service with job id 1001.
            MpBaseJobService.enqueueWork(
                    AppInitializeJobIntentService.class,
                    1001
            );

            // retrieve the configs
            ApiProvider.getInstance().getMergedApi().getConfigs();
            // The remote values are fetched once; the screen then shown checks the forced update with them.
            RemoteConfigProvider.getRemoteConfig().onFetched(() -> {
                // The callback runs after the fetch, and by then another screen may have been
                // resumed, so the last resumed activity is checked rather than this one.
                if (MpApplication.getInstance().lastResumedActivity instanceof MpFragmentActivity) {
                    ((MpFragmentActivity) MpApplication.getInstance().lastResumedActivity).checkForcedUpdate();
                }
                // The callback is a Kotlin function, so it must return Unit.
                return kotlin.Unit.INSTANCE;
            });

            // Compares the system notification setting with the last stored one. With nothing
            // stored, the current state is reported once. Example: stored true and now false sends
            // NotificationPermissionChangedByUser with disabled. Equal values send nothing. The
            // current value is always stored.
            boolean ANEnabledInSystem = NotificationManagerCompat.from(this).areNotificationsEnabled();
            Boolean lastKnown = hzSettings.getLastKnownAppNotificationStatus();
            if (lastKnown == null) {
                analyticsTracker.sendEvent(GAEventCategory.INFO, "NotificationPermission", ANEnabledInSystem ? "enabled" : "disabled");
            } else if (lastKnown != ANEnabledInSystem) {
                analyticsTracker.sendEvent(GAEventCategory.INFO, "NotificationPermissionChangedByUser", ANEnabledInSystem ? "enabled" : "disabled");
            }
            hzSettings.setLastKnownAppNotificationStatus(ANEnabledInSystem);

            if (MpDataModel.getInstance().isUserLoggedIn()) {
                MpApplication.getInstance().getSearchHistoryController().refresh();
            }

            AbbaTestController abbaTestController = KoinJavaComponent.get(AbbaTestController.class);
            // The WebView check only runs when that test flag is on.
            if (abbaTestController.isWebViewCrashPreventionEnabled()) {
                fixWebViewZombieIssues();
            }
            MobileAds.initialize(BaseApplication.Companion.getAppContext());

            PrebidUtil.initialize(BaseApplication.Companion.getAppContext(), abbaTestController);

            UserZoomWrapper.INSTANCE.setup(this);
            // Starts watching for in-app updates once per process.
            observeInAppUpdates();
            analyticsTracker.sendEvent(GAEventCategory.APP_START, "draftCount",
                    Integer.toString(MpDataModel.getInstance().getPartialSyiAdCount()));

            BackgroundRestrictedTrackers.getTracker().track(this);
        }
    }

    private void fixWebViewZombieIssues() {
        // WebView.setDataDirectorySuffix only exists on api 28+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && shouldChangeWebViewDataDir()) {
            try {
                MpCrashAnalytics.leaveBreadcrumb("Setting WebView data dir suffix");
                WebView.setDataDirectorySuffix("nocrash");
            } catch (Exception e) {
                MpCrashAnalytics.logException(e, "Setting WebView data dir suffix failed");
                MpCrashAnalytics.leaveBreadcrumb("Setting WebView data dir suffix failed");
            }
        }

        try {
            MpCrashAnalytics.leaveBreadcrumb("Testing WebView to check for crash");
            // Creating a throwaway WebView shows whether WebView can be used at all. Only a
            // RuntimeException whose message contains that marker marks the app as crashing on
            // WebView use and flips the suffix toggle for the next start. Other runtime exceptions
            // are only tracked.
            new WebView(BaseApplication.Companion.getAppContext());
        } catch (RuntimeException e) {
            if (e.getMessage() != null && e.getMessage().contains("https://crbug.com/558377")) {
                MpApplication.appWillCrashOnWebViewUsage = true;
                setShouldChangeWebViewDataDirOnNextRun();
            } else {
                analyticsTracker.sendEvent(GAEventCategory.EXCEPTION, "WebViewCrashTest",
                        "Unknown RuntimeException thrown");
            }
        }
    }

    private void setShouldChangeWebViewDataDirOnNextRun() {
        // Flips the stored toggle. Example: false becomes true, so the next process start sets the
        // suffix; if the crash happens again with true, it flips back to false.
        hzSettings.setToggleForKey(SHOULD_USE_DIFFERENT_DIR_FOR_WEBVIEW, !shouldChangeWebViewDataDir());
    }

    private boolean shouldChangeWebViewDataDir() {
        return hzSettings.getToggleForKey(SHOULD_USE_DIFFERENT_DIR_FOR_WEBVIEW, false);
    }
    private void handleLoginError(UserLoginResultEvent event) {
        // A failed SmartLock login only sends an event. Otherwise a dialog shows the error, with
        // the reset flag set when the error code equals the FORCE_PASSWORD_RESET value.
        if (event.getExtras() != null && event.getExtras().getBoolean("SmartLockLogin", false)) {
            analyticsTracker.sendEvent(GAEventCategory.LOGIN, "LoginFailed", "SmartLock");
        } else {
            boolean isResetRequired = event.getErrorCode().equals(ErrorCode.FORCE_PASSWORD_RESET.getValue());
            LoginFailedDialogFragment.newInstance(event.getEmailAddress(), event.getErrorMessage(), event.getExtras(), isResetRequired).show(getSupportFragmentManager(), "loginFailedDialog");

            analyticsTracker.sendEvent(GAEventCategory.LOGIN, "LoginFailed", "Email");
        }
    }

    private void saveCredentialsWithSmartLock(UserLoginResultEvent event) {
        // Credentials are not saved in the INTEGRATION environment.
        if (RunningEnvironment.INTEGRATION != MpApplication.getInstance().getEnvironment()) {
            Credential credential = new Credential.Builder(event.getEmailAddress())
                    .setPassword(event.getPassword()).build();

            CredentialsOptions.Builder optionsBuilder = new CredentialsOptions.Builder();
            // Forces the save prompt to be offered.
            optionsBuilder.forceEnableSaveDialog();

            Credentials.getClient(this, optionsBuilder.build())
                    .save(credential)
                    .addOnCompleteListener(task -> {
                        // Success needs nothing more. A failure that can be resolved opens the
                        // dialog the platform provides. Other failures are ignored.
                        if (!task.isSuccessful()) {
                            Exception e = task.getException();
                            if (e instanceof ResolvableApiException) {
                                ResolvableApiException rae = (ResolvableApiException) e;
                                // 86 (MpRequestCode.SMARTLOCK_SAVE) routes the user's answer to
                                // the save dialog to onActivityResult, where it is tracked.
                                resolveResult(rae, MpRequestCode.SMARTLOCK_SAVE);
                            }
                        }
                    });
        }
    }
    private void resolveResult(ResolvableApiException rae, int requestCode) {
        // Only one resolution is started at a time.
        if (isResolving) {
            return;
        }

        try {
            rae.startResolutionForResult(this, requestCode);
            isResolving = true;
        } catch (IntentSender.SendIntentException e) {
            // Could not resolve the request
        }
    }

    private boolean canSaveCredentials(UserLoginResultEvent event) {
        // Both the password and the e-mail must be non-null and non-empty.
        return !TextUtils.isEmpty(event.getPassword())
                && !TextUtils.isEmpty(event.getEmailAddress());
    }

    private void requestPermissionsForCamera(int requestCode) {
        // The same three permissions that checkPermissionsForCamera checks.
        String[] permissions = {
                permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE,
                permission.CAMERA
        };

        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    private boolean allGranted(String[] permissions) {
        // Stops at the first permission not granted. An empty array yields true.
        boolean hasAllPermissions = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                hasAllPermissions = false;
                break;
            }
        }
        return hasAllPermissions;
    }
    private void observeInAppUpdates() {
        // The old controller is detached from the old manager before both are replaced, so it no
        // longer receives install state updates.
        if (appUpdateManager != null && updatesController != null) {
            appUpdateManager.unregisterListener(updatesController);
        }
        appUpdateManager = AppUpdateManagerFactory.create(this);
        updatesController = UpdatesController.get(appUpdateManager.getAppUpdateInfo());

        // The controller follows the whole process's lifecycle, not just this activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(updatesController);

        // Each status starts an update flow. The listener is unregistered before registering, so
        // it is never registered twice. IMMEDIATE uses code 110 and other types use 111, which
        // selects the branch in onActivityResult.
        updatesController.getUpdateInfoLiveData().observe(this, status -> {
            MpCrashAnalytics.leaveBreadcrumb("Start in app update of type " + status.getAppUpdateType());
            appUpdateManager.unregisterListener(updatesController);
            appUpdateManager.registerListener(updatesController);
            try {
                int requestCode = status.getAppUpdateType() == AppUpdateType.IMMEDIATE ? 110 : 111;
                appUpdateManager.startUpdateFlowForResult(
                        status.getAppUpdateInfo(),
                        status.getAppUpdateType(),
                        this,
                        requestCode
                );
            } catch (IntentSender.SendIntentException e) {
                MpCrashAnalytics.logException(e);
            }
        });

        // While a download is in progress, a snackbar is shown for 8000 ms. When it is dismissed,
        // whether by timeout or swipe, completeUpdate installs the update. Pressing Cancel first
        // removes that callback, so the dismissal that follows does not complete the update.
        updatesController.getDownloadUpdateInfoLiveData().observe(this, isDownloadInProgress -> {
            if (isDownloadInProgress) {
                View topView = getWindow().getDecorView().getRootView();
                Snackbar.Callback snackBarCallBack = new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                        super.onDismissed(transientBottomBar, event);
                        appUpdateManager.completeUpdate();
                    }
                };
                Snackbar snackbar =
                        Snackbar.make(topView,
                                getString(R.string.update),
                                8000);
                snackbar
                        .setAction(getString(R.string.cancel), view -> snackbar.removeCallback(snackBarCallBack))
                        .addCallback(snackBarCallBack).show();
            }
        });

    }
}
