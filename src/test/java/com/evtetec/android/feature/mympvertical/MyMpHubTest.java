/*
 * Tests the My MP hub, reached as the app reaches it. openHubFromHome builds the launcher
 * activity, taps its My MP button, resolves the sent intent through the manifest and builds the
 * named activity. Tests run in name order: "a_" sorts before "ab_" because '_' (95) is lower than
 * 'b' (98), so the order is a_, ab_, b_, c_, d_, e_. The logged-out test therefore runs before any
 * login. The backend and an A/B switch are set once per class, and Koin's global context is
 * stopped after each test. Finder and wait helpers come from VipScreens; getField reads a private
 * fragment field by reflection.
 */
package com.evtetec.android.feature.mympvertical;

import static nl.brisabex.android.activity.vip.VipScreens.find;
import static nl.brisabex.android.activity.vip.VipScreens.screen;
import static nl.brisabex.android.activity.vip.VipScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.stream.Stream;

import com.evtetec.android.feature.mympvertical.myads4.MyAds4Fragment;
import com.evtetec.android.feature.mympvertical.reviewpicker.BuyerReviewPickerActivity;

import com.evtetec.android.base.settings.HzSettings;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.activity.FeatureFeesActivity;
import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.android.chat.ChatScreens;
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment;
import nl.brisabex.android.twofactor.TwoFactorVerificationBase;
import nl.brisabex.android.twofactor.TwoFactorVerificationEnterPhone;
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
import org.robolectric.shadows.ShadowDialog;

/** J26: the home screen's My MP button opens the My MP hub (its intent action, through the manifest), whose two-factor wall asks for a verified phone number. */
/** The logged-out test runs first: the login stays in the app's static user cache for the rest of the JVM. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class MyMpHubTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = BackendServer.start(0);
        // The A/B switch is set on the store before the URL is published, so every test sees it
        // from its first request.
        server.store().setAbSwitch("BNL19632", "B");
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        // Guarded because @AfterClass still runs when startBackend has failed and left server
        // null.
        if (server != null) server.close();
    }

    @After
    public void stopKoin() {
        // Stopping Koin after each test clears its global context, so the next test's app setup
        // starts without the previous one's.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void b_theHubsMyAdsPageShowsAnnasAdsFromTheServer() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        // The ad is extended and its title read from the store, so the expected text follows the
        // seeded data.
        server.store().extendAd("m1", System.currentTimeMillis());
        String title = server.store().ad("m1").title();
        try (ActivityController<? extends Activity> hub = openHubFromHome()) {
            hub.get().findViewById(R.id.myMpVertMyAds).performClick();
            assertTrue("the my-ads page shows " + title, waitUntil(() -> find(screen(hub.get()), title) != null));
        }
    }

    @Test
    public void ab_loggingInInsideTheHubListsHerAdsAtOnceAndOpvallenOffersTheirFeatures() throws Exception {
        server.store().extendAd("m1", System.currentTimeMillis());
        String title = server.store().ad("m1").title();
        try (ActivityController<? extends Activity> hub = openHubFromHome()) {
            // Unlike b_, the login happens after the hub is open, so the my-ads page must pick up
            // the user without a reload.
            VipScreens.logIn("anna@example.com", "welkom01");
            hub.get().findViewById(R.id.myMpVertMyAds).performClick();
            assertTrue("the my-ads page shows " + title, waitUntil(() -> find(screen(hub.get()), title) != null));

            View row = find(screen(hub.get()), title);
            while (row.findViewById(nl.brisabex.android.R.id.buyfeatures) == null) row = (View) row.getParent();
            row.findViewById(nl.brisabex.android.R.id.buyfeatures).performClick();
            Intent fees = shadowOf(hub.get()).getNextStartedActivity();
            assertEquals(FeatureFeesActivity.class.getName(), fees.getComponent().getClassName());
            try (ActivityController<FeatureFeesActivity> screen = Robolectric.buildActivity(FeatureFeesActivity.class, fees).setup()) {
                // Both amount strings must be on the fee screen at the same poll, not one after
                // the other.
                assertTrue("the fee screen offers the blikvanger beside the bump-up", waitUntil(
                    () -> find(screen(screen.get()), "8,95") != null && find(screen(screen.get()), "1,95") != null));
            }
        }
    }

    @Test
    public void a_loggedOutTheHubAsksToLogIn() throws Exception {
        // There is no login here; the test depends on running first by name, before any login
        // fills the cache.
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
            // The userId extra must be 1001, the logged-in user's id, so the reviews are her own
            // and not another user's.
            assertTrue("anna's own", "1001".equals(reviews.getStringExtra("userId")));
        }
    }

    @Test
    public void d_anAdSoldThroughTheAppLetsHerPickTheBuyerWhoWroteAboutIt() throws Exception {
        // A message from user 1002 in conversation c2 gives the picker a buyer to list.
        server.store().messaging().addMessage("c2", "1002", "Is de fiets nog te koop?", null, System.currentTimeMillis());
        server.store().extendAd("m1", System.currentTimeMillis());
        String title = server.store().ad("m1").title();
        VipScreens.logIn("anna@example.com", "welkom01");
        try (ActivityController<? extends Activity> hub = openHubFromHome()) {
            hub.get().findViewById(R.id.myMpVertMyAds).performClick();
            assertTrue(waitUntil(() -> find(screen(hub.get()), title) != null));
            View row = find(screen(hub.get()), title);
            while (!row.isLongClickable()) row = (View) row.getParent();
            row.performLongClick();
            // The search covers top-level fragments and one level of their children;
            // findFirst().get() throws if no MyAds4Fragment is attached.
            Fragment page = ((FragmentActivity) hub.get()).getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> Stream.concat(Stream.of(f), f.getChildFragmentManager().getFragments().stream()))
                .filter(f -> f instanceof MyAds4Fragment).findFirst().get();
            // The action mode is held in a private field. The test waits until the long click sets
            // it, then calls onActionItemClicked directly with a null menu item.
            Field actionMode = MyAds4Fragment.class.getDeclaredField("actionMode");
            actionMode.setAccessible(true);
            assertTrue(waitUntil(() -> getField(actionMode, page) != null));
            ((MyAds4Fragment) page).onActionItemClicked((ActionMode) getField(actionMode, page), null);

            assertTrue("the delete dialog asks why", waitUntil(() -> ShadowDialog.getLatestDialog() != null));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // Picks the first reason in the delete dialog's list, then confirms.
            dialog.getListView().performItemClick(null, 0, 0);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

            // peek leaves the intent queued, so getNextStartedActivity on the next line still
            // returns it.
            assertTrue("the buyer picker opens", waitUntil(() -> shadowOf(hub.get()).peekNextStartedActivity() != null));
            Intent open = shadowOf(hub.get()).getNextStartedActivity();
            try (ActivityController<BuyerReviewPickerActivity> screen =
                     Robolectric.buildActivity(BuyerReviewPickerActivity.class, open).setup()) {
                assertTrue("it lists Bram", waitUntil(() -> ChatScreens.findNode(screen(screen.get()), "Bram") != null));
            }
        }
    }

    @Test
    public void e_withoutAVerifiedPhoneNumberTheHubAsksHerToProtectHerAccount() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        // Passing true leaves the last-prompt time unset by this call, so the wall is due.
        try (ActivityController<? extends Activity> hub = openHubFromHome(true)) {
            assertTrue("the two-factor wall opens", waitUntil(() -> shadowOf(hub.get()).peekNextStartedActivity() != null));
            Intent wall = shadowOf(hub.get()).getNextStartedActivity();
            assertEquals(TwoFactorVerificationEnterPhone.class.getName(), wall.getComponent().getClassName());
            // The default of true makes a missing extra fail this assertion, so the extra must be
            // present and false.
            assertFalse("the wall shows no success screen of its own",
                wall.getBooleanExtra(TwoFactorVerificationBase.EXTRA_SHOULD_SHOW_SUCCESS_SCREEN, true));
            try (ActivityController<TwoFactorVerificationEnterPhone> phone =
                     Robolectric.buildActivity(TwoFactorVerificationEnterPhone.class, wall).setup()) {
                assertEquals("she may skip it", View.VISIBLE, phone.get().findViewById(nl.brisabex.android.R.id.skip).getVisibility());
            }
        }
    }

    /**
     * Turns IllegalAccessException into AssertionError so the method can be called inside
     * BooleanSupplier lambdas, which cannot throw checked exceptions.
     */
    private static Object getField(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * By default the wall is marked as just shown, so the hub opens without it.
     */
    private static ActivityController<? extends Activity> openHubFromHome() throws Exception {
        return openHubFromHome(false);
    }

    /**
     * Starts the program, taps My MP on its home screen and opens the screen that the intent it sends names; unless
     * {@code wallDue}, the two-factor wall asked her a moment ago, so it stays away.
     */
    private static ActivityController<? extends Activity> openHubFromHome(boolean wallDue) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // With wallDue the stored time is left as it is and not cleared.
        if (!wallDue) new HzSettings(application).setLast2FAWallPromptTime(System.currentTimeMillis());
        ManifestProviders.install(application);
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Intent myMp;
        // The home controller is closed once the started intent is captured; only the hub outlives
        // this method.
        try (ActivityController<? extends Activity> home =
                 Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)) {
            home.setup();
            // The home screen adds the My MP button later than setup, so the test waits for it
            // before clicking.
            assertTrue(waitUntil(() -> home.get().findViewById(nl.brisabex.android.R.id.hpFabMyMp) != null));
            home.get().findViewById(nl.brisabex.android.R.id.hpFabMyMp).performClick();
            myMp = shadowOf(home.get()).getNextStartedActivity();
        }
        ResolveInfo target = application.getPackageManager().resolveActivity(myMp, 0);
        // A null resolution fails here with the intent's action in the message, not later with a
        // NullPointerException.
        assertTrue("the manifest names the screen for " + myMp.getAction(), target != null);
        // The hub is set up and returned open; each caller owns it and closes it through
        // try-with-resources.
        ActivityController<? extends Activity> hub =
            Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class), myMp);
        hub.setup();
        return hub;
    }
}
