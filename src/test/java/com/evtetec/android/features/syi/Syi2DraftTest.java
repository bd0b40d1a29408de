/*
 * Checks one stored draft from two sides. A new ad form is filled in and left with back, the
 * positive button of the save dialog is pressed, and the local draft table is polled until it
 * holds one row. The my-ads fragment is then hosted in a bare activity on its drafts tab, the
 * draft's row is clicked, and the intent that row starts opens a new form, which must show both
 * typed texts again. The typing and clicking helpers come from the place-ad test, and open checks
 * that each intent resolves to the form before building it.
 */
package com.evtetec.android.features.syi;

import static com.evtetec.android.features.syi.Syi2PlaceAdTest.click;
import static com.evtetec.android.features.syi.Syi2PlaceAdTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.evtetec.android.core.navigation.feature.syi.NavigationActionsSyi;
import com.evtetec.android.feature.mympvertical.myads4.MyAds4Fragment;
import com.evtetec.android.feature.syi.R;

import java.io.IOException;

import nl.brisabex.android.activity.vip.VipScreens;
import nl.brisabex.android.persistence.PersistenceStore;
import nl.brisabex.android.persistence.Syi2Dao;
import nl.brisabex.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * J19 drafts: leaving a begun ad form saves it as a draft when the seller says so; the draft's row on the
 * my-ads page opens the form as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class Syi2DraftTest {

    /**
     * Shared backend, started before the first test and closed after the last.
     */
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

    @Test
    public void aSavedDraftOpensTheFormAsItWas() throws Exception {
        VipScreens.logIn("anna@example.com", "welkom01");
        Application app = RuntimeEnvironment.getApplication();
        // Reads drafts directly from the app's database, obtained through the store that Koin
        // provides, so the check does not depend on any screen.
        Syi2Dao drafts = new Syi2Dao(((PersistenceStore) KoinJavaComponent.get(PersistenceStore.class)).getDb());

        // A null id opens the form for a new ad.
        try (ActivityController<Syi2Activity> form = open(app, NavigationActionsSyi.openSyi((Long) null))) {
            type(form.get(), R.id.mainTitleWidget, "Eiken schommelstoel");
            type(form.get(), R.id.mainDescriptionWidget, "Stevig, goed van zitten.");
            // Back on a form with typed content is what brings up the save-draft dialog.
            form.get().onBackPressed();
            assertTrue("leaving asks to save a draft", VipScreens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue("the form closes", VipScreens.waitUntil(form.get()::isFinishing));
            // An exact count of one also fails if the draft is stored twice.
            assertTrue("the draft is stored", VipScreens.waitUntil(() -> drafts.getAllDrafts().size() == 1));
        }

        Intent reopen;
        // A plain AppCompatActivity hosts the fragment, so the page can be tested on its own.
        try (ActivityController<AppCompatActivity> myAds = Robolectric.buildActivity(AppCompatActivity.class)) {
            // The theme is set before setup, when the activity's views are created.
            myAds.get().setTheme(nl.brisabex.android.R.style.Theme_tenantActionBarTheme);
            myAds.setup();
            MyAds4Fragment page = new MyAds4Fragment();
            Bundle arguments = new Bundle();
            // The bundle tag selects the drafts list of the my-ads page.
            arguments.putString("MyMpScreenBundleTag", "mydrafts");
            page.setArguments(arguments);
            // commitNow adds the fragment synchronously, so its rows exist before the click.
            myAds.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            click(VipScreens.screen(myAds.get()), "Eiken schommelstoel");
            // The row's click is recorded by Robolectric instead of being launched; that intent is
            // carried over to the second form.
            reopen = shadowOf(myAds.get()).getNextStartedActivity();
            assertNotNull("the draft's row opens a screen", reopen);
        }
        // The second form is built only from the row's intent, so the texts it shows must come
        // from the stored draft.
        try (ActivityController<Syi2Activity> form = open(app, reopen)) {
            assertTrue("the draft's title is back", VipScreens.waitUntil(
                () -> VipScreens.find(form.get().findViewById(R.id.mainTitleWidget), "Eiken schommelstoel") != null));
            assertNotNull("the draft's description is back",
                VipScreens.find(form.get().findViewById(R.id.mainDescriptionWidget), "Stevig, goed van zitten."));
        }
    }

    private static ActivityController<Syi2Activity> open(Application app, Intent intent) {
        // The intent must first resolve to the form through the manifest; only then is the class
        // name set, so a wrong action fails here instead of opening the form anyway.
        assertEquals(Syi2Activity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(Syi2Activity.class, intent.setClassName(app, Syi2Activity.class.getName())).setup();
    }
}
