/*
 * Launches the app through its manifest's launcher intent under Robolectric, against a backend
 * started once for the class, and checks what the home screen does: opening an ad from the feed,
 * passing a login on to event-bus listeners, showing the app status dialog, and keeping the chosen
 * feed tab across recreation. The started flag is reset before each test and Koin is stopped after
 * it. launch() is package-visible and also used by ForcedUpdateTest.
 */
package ecg.horizon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.evtetec.android.core.eventbus.UserLoginSuccessfulEvent;
import com.google.android.material.tabs.TabLayout;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicBoolean;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.appstatus.AppStatusDialog;
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity;
import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.android.service.LoginController;
import nl.brisabex.backend.BackendServer;
import nl.brisabex.backend.Store;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The home screen as a user reaches it from the launcher: its feed, its login prompts, the kill switch. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(0);
        // Set before any test launches the app, so every request of this class goes to this
        // server.
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        // Stays null if start threw, and then there is nothing to close.
        if (server != null) server.close();
    }

    @Before
    public void newProcess() {
        // Each test starts the app as a new process does: its first screen does the start-up work again.
        MpApplication.appStarted = false;
    }

    @After
    public void stopKoin() {
        // Stopped so the next launch's application can start Koin's global context again.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void aFeedItemWithoutPictureOpensItsAd() throws Exception {
        // one's own ad, the newest, placed without a picture
        Store.Ad ad = new Store.Ad("own1", "Bureaustoel op wieltjes", "Weinig gebruikt.", 4_500, "FIXED", 301, "1001",
            null, "1011AB", 52.37, 4.9, System.currentTimeMillis(), 0);
        // Added before launch, so the feed loaded when the home screen starts can include it.
        server.store().addAd(ad);
        try (ActivityController<? extends Activity> home = launch()) {
            assertTrue("the feed shows the ad", VipScreens.waitUntil(() -> VipScreens.find(VipScreens.screen(home.get()), ad.title()) != null));
            ((View) VipScreens.find(VipScreens.screen(home.get()), ad.title()).getParent()).performClick();
            Intent opened = shadowOf(home.get()).getNextStartedActivity();
            // The click opens the ad screen at once, so the started intent is taken without
            // waiting.
            assertEquals(SingleVipFragmentActivity.class.getName(), opened.getComponent().getClassName());
            // Builds the ad screen from the intent the click started; finding the description
            // shows that intent carried this ad.
            try (ActivityController<SingleVipFragmentActivity> vip = Robolectric.buildActivity(SingleVipFragmentActivity.class, opened).setup()) {
                assertTrue("the ad screen shows the ad with its description", VipScreens.waitUntil(() -> VipScreens.find(VipScreens.screen(vip.get()), ad.description()) != null));
            }
        }
    }

    @Test
    public void aLoginWithoutExtrasReachesItsListeners() throws Exception {
        LoginListener listener = new LoginListener();
        try (ActivityController<? extends Activity> home = launch()) {
            // Registered inside the try and unregistered in finally, so it never stays on the
            // default bus into later tests.
            EventBus.getDefault().register(listener);
            // what the home screen's sell button does: a login that carries no extras
            LoginController.login("anna@example.com", "welkom01", null, "email", null);
            // Polled because the event reaches the listener on the main thread after the login
            // completes.
            assertTrue("the login is passed on", VipScreens.waitUntil(listener.loggedIn::get));
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void theKillSwitchShowsWhenTheConfigArrives() throws Exception {
        // Turns the app off on the server; finally turns it back on, since the other tests of the
        // class share this server.
        server.store().setAppStatus(false, "De app is even buiten gebruik", 0);
        try (ActivityController<? extends Activity> home = launch()) {
            // The activity is cast because launch() returns a plain Activity and the dialog lives
            // in the support fragment manager.
            assertTrue("the app status dialog shows", VipScreens.waitUntil(() -> ((androidx.fragment.app.FragmentActivity) home.get())
                .getSupportFragmentManager().findFragmentByTag(AppStatusDialog.FRAGMENT_TAG_DIALOG_APPSTATUS) != null));
        } finally {
            server.store().setAppStatus(true, null, 0);
        }
    }

    @Test
    public void theChosenFeedStaysChosenWhenTheScreenIsMadeAgain() throws Exception {
        try (ActivityController<? extends Activity> home = launch()) {
            assertTrue("the feeds show", VipScreens.waitUntil(() -> feedTabs(home.get()).getTabCount() > 1));
            // Selects the second tab, so a reset to the first after recreation would fail the
            // check below.
            feedTabs(home.get()).getTabAt(1).select();
            // recreate() rebuilds the activity as a configuration change does.
            home.recreate();
            assertTrue("the chosen feed is still chosen", VipScreens.waitUntil(
                () -> feedTabs(home.get()).getTabCount() > 1 && feedTabs(home.get()).getSelectedTabPosition() == 1));
        }
    }

    private static TabLayout feedTabs(Activity home) {
        // Looks the tab layout up on each call, so after recreation it comes from the new
        // activity.
        return home.findViewById(R.id.feedTabs);
    }

    /** Hears what the app tells its screens after a login. */
    public static class LoginListener {
        /**
         * Set from the event-delivery thread and read by the polling lambda, hence an atomic flag.
         */
        final AtomicBoolean loggedIn = new AtomicBoolean();

        /**
         * greenrobot's EventBus finds this method by its name and parameter type and calls it on
         * the main thread.
         */
        public void onEventMainThread(UserLoginSuccessfulEvent event) {
            loggedIn.set(true);
        }
    }

    /** Starts the activity the manifest names as the launcher, with the launcher's intent. */
    static ActivityController<? extends Activity> launch() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Providers first, as the process would create them, before the launcher activity is
        // built.
        ManifestProviders.install(application);
        // Returns null if the manifest names no launcher, which would throw on the next line.
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // Returns the controller after setup(); callers own it and close it, as each test here
        // does with try-with-resources.
        return Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
    }
}
