/*
 * Tests for the my-ads page, hosted by host in a plain AppCompatActivity with the app theme. The
 * page's data is prepared either on the shared BackendServer or, for drafts, in the app's local
 * database. Ads only show as the user's live ads after extendAd gives them an end date from now;
 * an ad without extendAd is expected to be ended. Each test waits until a title or button text
 * appears, then checks row images through rowImage.
 */
package com.evtetec.android.feature.mympvertical.myads4;

import static nl.brisabex.android.activity.vip.VipScreens.find;
import static nl.brisabex.android.activity.vip.VipScreens.screen;
import static nl.brisabex.android.activity.vip.VipScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import nl.brisabex.android.R;
import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.android.persistence.PersistenceStore;
import nl.brisabex.android.persistence.Syi2Dao;
import nl.brisabex.backend.BackendServer;
import nl.brisabex.backend.Store;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The my-ads page (J26), hosted in an activity, lists the logged-in user's ads from the server, each with its photo or,
 * without one, the placeholder.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAds4FragmentTest {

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
    public void openedOnTheDraftsTagTheListShowsTheDrafts() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        // The draft goes into the local database through Syi2Dao, not to the server. Its JSON
        // holds the title key and a price that the drafts list reads.
        new Syi2Dao(((PersistenceStore) KoinJavaComponent.get(PersistenceStore.class)).getDb()).insertOrUpdateDraft(
            new Syi2Dao.Record(null, "{\"map\":{\"form_title#nl_NL\":\"Fietsbel\",\"form_price\":250}}"));
        MyAds4Fragment page = new MyAds4Fragment();
        Bundle arguments = new Bundle();
        // This argument makes the page open on its drafts tab instead of the default list.
        arguments.putString("MyMpScreenBundleTag", "mydrafts");
        page.setArguments(arguments);

        ActivityController<AppCompatActivity> controller = host(page);

        assertTrue(waitUntil(() -> find(screen(controller.get()), "Fietsbel") != null));
    }

    /**
     * Tests keep the returned controller and search its activity's content for the page's texts.
     */
    private static ActivityController<AppCompatActivity> host(MyAds4Fragment page) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, because setup creates the activity's views and a theme
        // applied afterwards would not reach them.
        controller.get().setTheme(R.style.Theme_tenantActionBarTheme);
        controller.setup();
        // commitNow attaches the fragment synchronously, so its view exists as soon as host
        // returns.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return controller;
    }

    @Test
    public void loggedInUserSeesHerAdsListed() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        long now = System.currentTimeMillis();
        // Extending with the current time is what puts m1 and m5 among the live ads, as the API
        // test's end-date check shows.
        server.store().extendAd("m1", now);
        server.store().extendAd("m5", now);
        // This ad has a null image, so its row is the case for the placeholder.
        server.store().addAd(new Store.Ad("m9", "Fietsbel zonder foto", "Klinkt helder.", 500, "FIXED", 101, "1001",
            (String) null, "1011AB", 52.37, 4.90, now, 1));
        server.store().extendAd("m9", now);
        ActivityController<AppCompatActivity> controller = host(new MyAds4Fragment());

        assertTrue(waitUntil(() -> find(screen(controller.get()), "Stadsfiets met drie versnellingen") != null));
        assertNotNull(find(screen(controller.get()), "Vier keukenstoelen"));
        ImageView withPhoto = rowImage(screen(controller.get()), "Stadsfiets met drie versnellingen");
        // The photo loads asynchronously, so the test waits until the drawable becomes a bitmap.
        assertTrue("an ad with photos shows its photo", waitUntil(() -> withPhoto.getDrawable() instanceof BitmapDrawable));
        ImageView withoutPhoto = rowImage(screen(controller.get()), "Fietsbel zonder foto");
        // The placeholder is recognised by the resource id that Robolectric's shadow recorded when
        // the drawable was created.
        assertEquals("an ad without photos shows the placeholder", R.drawable.no_image_grey_back,
            shadowOf(withoutPhoto.getDrawable()).getCreatedFromResId());
    }

    /** The photo of the row that shows the title. */
    private static ImageView rowImage(View screen, String title) {
        View row = find(screen, title);
        while (row.findViewById(R.id.preview_image) == null) row = (View) row.getParent();
        return row.findViewById(R.id.preview_image);
    }

    @Test
    public void aReservedAdsRowOffersToMakeItAvailableAgain() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        server.store().extendAd("m1", System.currentTimeMillis());
        // With the price type set to RESERVED on the server, the row should offer the option to
        // make the ad available again.
        server.store().setPrice("m1", "RESERVED", 12500); // what the row's Reserveren did on the server
        ActivityController<AppCompatActivity> controller = host(new MyAds4Fragment());

        assertTrue(waitUntil(() -> find(screen(controller.get()), "Weer beschikbaar") != null));
    }
}
