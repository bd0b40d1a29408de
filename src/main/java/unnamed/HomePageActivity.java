/*
 * Base homepage activity that, on a fresh create and on each new intent, acts on redirect extras
 * from the navigation drawer or a deep link. It starts the wrapped intent only when it resolves to
 * an activity of this app and is not the springboard. Springboard-targeted deep links instead
 * carry data that is stored for onResume or shown at once. Deep-link targets are started for
 * result so that coming back from one finishes the homepage, unless keepHomePageInBackStack was
 * set. Sticky event-bus events from account activation and confirmation end in dialogs and are
 * then removed.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import nl.brisabex.android.fragment.MpFragmentActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.android.core.eventbus.UserAccountActivatedEvent;
import com.evtetec.android.core.eventbus.twofactor.ShowAccountConfirmationFailedDialogEvent;
import com.evtetec.android.core.eventbus.twofactor.ShowAccountConfirmationSuccessDialogEvent;
import com.evtetec.android.tracking.analytics.AnalyticsPageType;
import com.evtetec.android.tracking.analytics.AnalyticsTracker;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;
import nl.brisabex.android.utils.MpCrashAnalytics;
import com.evtetec.android.core.ui.appreview.AppReviewDialogFragment;
import com.evtetec.android.core.ui.appreview.AppReviewInfo;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import com.evtetec.android.core.ui.view.NavigationDrawerItem;
import com.evtetec.android.core.utils.activity.HomePageNavigationUtil;

import nl.brisabex.android.SpringboardActivity;
import nl.brisabex.android.activity.search.SearchController;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.location.LocationProvider;
import nl.brisabex.android.fragment.dialog.AccountActivationResultDialogFragment;
import nl.brisabex.android.fragment.dialog.AccountConfirmationSuccessDialogFragment;
import nl.brisabex.android.fragment.dialog.LoginDialogFragment;
import nl.brisabex.android.intentdata.AccountActivationData;
import nl.brisabex.android.intentdata.TwoFactorConfirmationData;
import nl.brisabex.android.service.LoginController;

import de.greenrobot.event.EventBus;

import org.koin.java.KoinJavaComponent;

/**
 * Activity for showing the hompage.
 */
public abstract class HomePageActivity extends MpFragmentActivity {


    /**
     * Request code for deep-link targets; onActivityResult matches it to decide whether to finish.
     */
    private static final int REQUEST_CODE = 33;

    /**
     * Static, so it is shared by every instance in the process; here it is only read, to gate the
     * review prompt in onCreate.
     */
    protected static boolean initialStartup = true;

    /**
     * Reset on every redirect and set only when a deep-link intent carries
     * keepHomePageInBackStack; read in onActivityResult.
     */
    private static boolean keepHomePageInBackStackWhenStartedFromDeepLink = false;

    /**
     * Extra on a deep link intent that asks the homepage to show the e-mail login dialog.
     */
    public static final String LAUNCH_WITH_LOGIN = "launchWithLogin";

    private final SearchController searchController = SearchController.getInstance();

    /**
     * Field initializers run at construction, so Koin must be started before this activity is
     * created or these lookups throw.
     */
    private final AppReviewInfo appReviewInfo = KoinJavaComponent.get(AppReviewInfo.class);

    private final AnalyticsTracker analyticsTracker = KoinJavaComponent.get(AnalyticsTracker.class);

    /**
     * Pending activation from a deep link; onResume sends it and clears it so it is sent once.
     */
    private AccountActivationData activateOnResume;

    /**
     * Pending two-factor confirmation; onResume handles it only when no activation is pending,
     * then clears it.
     */
    private TwoFactorConfirmationData twoFactorConfirmationOnResume;

    /**
     * Shows the result of the account activation and clears the sticky event.
     *
     * @param event user account activated event
     */
    public void onEventMainThread(UserAccountActivatedEvent event) {

        // Closes the waiting dialog that onResume shows while the activation request runs.
        WaitingDialogFragment.hideWaitingDialog(this);
        AccountActivationResultDialogFragment.showForResult(event, this);
        // remove the sticky event so that it does not show later on again
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * The app-wide location source that the homepage starts and stops with its own lifecycle.
     */
    protected LocationProvider getLocationProvider() {
        return MpDataModel.getInstance().getLocationProvider();
    }

    @Override
    public NavigationDrawerItem getMatchingNavigationDrawerItem() {
        return NavigationDrawerItem.NAVIGATION_HOME;
    }

    public void onEventMainThread(ShowAccountConfirmationSuccessDialogEvent event) {
        // Removed before showing the dialog so later subscribers are not handed the same sticky
        // event again.
        EventBus.getDefault().removeStickyEvent(event);
        WaitingDialogFragment.hideWaitingDialog(this);
        AccountConfirmationSuccessDialogFragment.show(getSupportFragmentManager());
    }

    public void onEventMainThread(ShowAccountConfirmationFailedDialogEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        WaitingDialogFragment.hideWaitingDialog(this);
        InfoDialogFragment.showWithMessage(event.getErrorMessage(), this);
    }

    /**
     * Starts the activity wrapped in the intent by the navigation drawer or a deep link,
     * or keeps the deep link data to be handled on resume.
     *
     * @param intent that was used to start the homepage
     */
    private void handleRedirectToOtherActivity(Intent intent) {
        // Both flags are reset on every call so nothing carries over from an earlier intent. For
        // example, a previous deep link with keepHomePageInBackStack stops applying once a plain
        // intent arrives.
        HomePageNavigationUtil.setHomePageStartedFromExternalLink(false);
        keepHomePageInBackStackWhenStartedFromDeepLink = false;
        if (intent.hasExtra("launchFromNavigationDrawer")) {
            Intent extra = intent.getParcelableExtra("launchFromNavigationDrawer");
            // An intent with neither a component nor an action cannot be routed, so it is logged
            // the same way as a null extra.
            if (extra != null && (extra.getComponent() != null || extra.getAction() != null)) {
                // Springboard targets are ignored without starting anything or logging.
                if (!isSpringboardActivity(extra)) {
                    if (isOwnActivity(extra)) {
                        // Grant flags are dropped so the forwarded intent cannot pass on URI
                        // permissions it arrived with.
                        removeUriGrantFlags(extra);
                        startActivity(extra);
                    } else {
                        MpCrashAnalytics.logException(new Exception("Navigation drawer redirect failure: "
                                + extra));
                    }
                }
            } else {
                MpCrashAnalytics.logException(new Exception("Navigation drawer redirect failure: "
                        + extra));
            }
        } else if (intent.hasExtra("launchFromDeeplink")) {
            Intent intentFromDeeplink = intent.getParcelableExtra("launchFromDeeplink");

            if (intentFromDeeplink == null) {
                MpCrashAnalytics.logException(new Exception("Deeplink redirect failure: "
                        + intentFromDeeplink));
            } else if (!isSpringboardActivity(intentFromDeeplink)) {
                if (isOwnActivity(intentFromDeeplink)) {
                    removeUriGrantFlags(intentFromDeeplink);
                    setActivityRedirecting(true);
                    // Started for result so onActivityResult sees REQUEST_CODE when the user comes
                    // back.
                    startActivityForResult(intentFromDeeplink, REQUEST_CODE);
                    // Read by onResume to skip the homepage page view and by onActivityResult to
                    // decide whether to finish.
                    HomePageNavigationUtil.setHomepageStartedFromDeeplink(true);
                    if (intent.hasExtra("keepHomePageInBackStack")) {
                        keepHomePageInBackStackWhenStartedFromDeepLink = true;
                    }
                } else {
                    MpCrashAnalytics.logException(new Exception("Deeplink redirect failure: "
                            + intentFromDeeplink));
                }
            } else if (intentFromDeeplink.hasExtra("nl.brisabex.android.intentdata.AccountActivationData")) {
                AccountActivationData intentData = (AccountActivationData) intentFromDeeplink
                        .getSerializableExtra("nl.brisabex.android.intentdata.AccountActivationData");

                // A null value leaves any earlier pending activation in place.
                if (intentData != null) {
                    activateOnResume = intentData;
                }
            } else if (intentFromDeeplink.hasExtra(TwoFactorConfirmationData.BUNDLE_TAG)) {
                TwoFactorConfirmationData twoFactorConfirmationData = (TwoFactorConfirmationData) intentFromDeeplink.getSerializableExtra(TwoFactorConfirmationData.BUNDLE_TAG);
                // Unlike the activation case, this is stored even when null, which clears a
                // pending confirmation.
                this.twoFactorConfirmationOnResume = twoFactorConfirmationData;
            } else if (intentFromDeeplink.hasExtra(LAUNCH_WITH_LOGIN)) {
                // Shown at once, prefilled with the emailAddress extra, which may be absent and so
                // null.
                LoginDialogFragment.showWithArguments(getSupportFragmentManager(), intentFromDeeplink.getStringExtra("emailAddress"), null, null);
            }
        }
    }

    /**
     * Check if intent resolves to an activity of this application.
     *
     * @param intent Intent being used to launch an activity
     * @return true if the Intent resolves to an activity in this package
     */
    private boolean isOwnActivity(@NotNull Intent intent) {
        // resolveActivity returns null when no activity handles the intent, and that counts as not
        // own.
        ComponentName target = intent.resolveActivity(getPackageManager());
        return target != null && getPackageName().equals(target.getPackageName());
    }

    /**
     * Removes URI permission grant flags from an intent that is passed on to another activity.
     *
     * @param intent Intent being used to launch an activity
     */
    private void removeUriGrantFlags(@NotNull Intent intent) {
        // One combined mask clears all four grant flags and leaves the other flags untouched.
        intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
    }

    /**
     * Check if intent is launching the SpringboardActivity.
     *
     * @param intent Intent being used to launch an activity
     * @return true if the Intent is targeting the SpringboardActivity
     */
    private boolean isSpringboardActivity(@NotNull Intent intent) {
        // The springboard is matched by the homepage-open action or by an explicit component
        // naming SpringboardActivity; an intent with neither matches nothing.
        if (intent.getAction() != null && "horizon.action.homepage.open".equals(intent.getAction())) {
            return true;
        }
        ComponentName componentName = intent.getComponent();
        String className = componentName == null ? null : componentName.getClassName();
        // A null className compares unequal, so a null component gives false.
        return SpringboardActivity.class.getName().equals(className);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 84 is excluded before the deep-link check.
        if (requestCode != 84) {
            if (requestCode == REQUEST_CODE
                    && HomePageNavigationUtil.isHomepageStartedFromDeeplink()
                    && !keepHomePageInBackStackWhenStartedFromDeepLink) {
                // finish the current activity if user comes back from an deeplink activity.
                finish();
            }
        }
        // super runs in every case, including after finish.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null bundle means a fresh start rather than a recreation, so redirects are not
        // repeated after rotation or a restore.
        if (savedInstanceState == null) {
            handleRedirectToOtherActivity(getIntent());
        }

        // Prompt only on a fresh create, while initialStartup is still true and the review info
        // asks for it.
        if (savedInstanceState == null && appReviewInfo.shouldAskForReview() && initialStartup) {
            AppReviewDialogFragment.show(this);
            analyticsTracker.sendEvent(GAEventCategory.INFO, "AppReview", "Displayed");
        }

        // Sessions are reset here and again on every resume.
        searchController.resetSessions();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Every new intent delivered to the running instance is handled, with no bundle check.
        handleRedirectToOtherActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page view is skipped when isRestartedFromConfigChange is set or the homepage was
        // opened from a deep link.
        if (!isRestartedFromConfigChange && !HomePageNavigationUtil.isHomepageStartedFromDeeplink()) {
            analyticsTracker.sendPageView("/HP", AnalyticsPageType.HOMEPAGE);
        }

        searchController.resetSessions();

        // Activation wins when both are pending; a pending two-factor confirmation then waits for
        // the next resume.
        if (activateOnResume != null) {
            WaitingDialogFragment.showWaitingDialog(
                    this, getString(ResourceIds.StringIds.arAccountBeingActivated));
            ApiProvider.getInstance().getMergedApi().activateAccount(activateOnResume);
            analyticsTracker.sendEvent(
                    GAEventCategory.HP, GoogleAnalyticsEvents.ACCOUNT_ACTIVATION.getValue(), "Requested");
            // Cleared after sending so a later resume does not send the request again.
            activateOnResume = null;
        } else if (twoFactorConfirmationOnResume != null) {
            LoginController.confirmTwoFactorFromULink(twoFactorConfirmationOnResume.getConfirmation());
            twoFactorConfirmationOnResume = null;
        }
    }
}
