package com.evtetec.android.feature.mympvertical;

import static nl.brisabex.android.activity.vip.VipScreens.find;
import static nl.brisabex.android.activity.vip.VipScreens.screen;
import static nl.brisabex.android.activity.vip.VipScreens.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment;
import nl.brisabex.backend.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J26: the home screen's My MP button opens the My MP hub (its intent action, through the manifest). */
/** The logged-out test runs first: the login stays in the app's static user cache for the rest of the JVM. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class MyMpHubTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = BackendServer.start(0);
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        if (server != null) server.close();
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void b_theHubsMyAdsPageShowsAnnasAdsFromTheServer() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        server.store().extendAd("m1", System.currentTimeMillis());
        String title = server.store().ad("m1").title();
        try (ActivityController<? extends Activity> hub = openHubFromHome()) {
            hub.get().findViewById(R.id.myMpVertMyAds).performClick();
            assertTrue("the my-ads page shows " + title, waitUntil(() -> find(screen(hub.get()), title) != null));
        }
    }

    @Test
    public void a_loggedOutTheHubAsksToLogIn() throws Exception {
        try (ActivityController<? extends Activity> hub = openHubFromHome()) {
            FragmentActivity activity = (FragmentActivity) hub.get();
            assertTrue("the login options show", waitUntil(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof LoginOptionsDialogFragment)));
        }
    }

    @Test
    public void c_theReviewsRowOpensTheUsersOwnReviews() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        try (ActivityController<? extends Activity> hub = openHubFromHome()) {
            hub.get().findViewById(R.id.myMpVertMyReviews).performClick();
            Intent reviews = shadowOf(hub.get()).getNextStartedActivity();
            assertTrue("the reviews open", reviews != null && reviews.getAction().startsWith("horizon.action.reviews"));
            assertTrue("anna's own", "1001".equals(reviews.getStringExtra("userId")));
        }
    }

    /** Starts the program, taps My MP on its home screen and opens the screen that the intent it sends names. */
    private static ActivityController<? extends Activity> openHubFromHome() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Intent myMp;
        try (ActivityController<? extends Activity> home =
                 Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)) {
            home.setup();
            assertTrue(waitUntil(() -> home.get().findViewById(nl.brisabex.android.R.id.hpFabMyMp) != null));
            home.get().findViewById(nl.brisabex.android.R.id.hpFabMyMp).performClick();
            myMp = shadowOf(home.get()).getNextStartedActivity();
        }
        ResolveInfo target = application.getPackageManager().resolveActivity(myMp, 0);
        assertTrue("the manifest names the screen for " + myMp.getAction(), target != null);
        ActivityController<? extends Activity> hub =
            Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class), myMp);
        hub.setup();
        return hub;
    }
}
