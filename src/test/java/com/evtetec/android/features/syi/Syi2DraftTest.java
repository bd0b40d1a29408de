package com.evtetec.android.features.syi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.evtetec.android.core.navigation.feature.syi.NavigationActionsSyi;
import com.evtetec.android.feature.syi.R;

import java.io.IOException;
import java.util.List;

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

/** J19 drafts: leaving a begun ad form saves it as a draft when the seller says so; the draft opens the form as it was. */
@RunWith(RobolectricTestRunner.class)
public class Syi2DraftTest {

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
        Syi2Dao drafts = new Syi2Dao(((PersistenceStore) KoinJavaComponent.get(PersistenceStore.class)).getDb());

        try (ActivityController<Syi2Activity> form = open(app, NavigationActionsSyi.openSyi((Long) null))) {
            title(form.get()).setText("Eiken schommelstoel");
            VipScreens.waitUntil(() -> true);
            form.get().onBackPressed();
            assertTrue("leaving asks to save a draft", VipScreens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue("the form closes", VipScreens.waitUntil(form.get()::isFinishing));
            assertTrue("the draft is stored", VipScreens.waitUntil(() -> drafts.getAllDrafts().size() == 1));
        }
        List<Syi2Dao.Record> stored = drafts.getAllDrafts();
        try (ActivityController<Syi2Activity> form = open(app, NavigationActionsSyi.openSyi(stored.get(0).getId()))) {
            assertTrue("the draft's title is back", VipScreens.waitUntil(
                () -> "Eiken schommelstoel".equals(title(form.get()).getText().toString())));
        }
    }

    private static ActivityController<Syi2Activity> open(Application app, Intent intent) {
        assertEquals(Syi2Activity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(Syi2Activity.class, intent.setClassName(app, Syi2Activity.class.getName())).setup();
    }

    private static EditText title(Syi2Activity form) {
        return form.findViewById(R.id.mainTitleWidget).findViewById(R.id.titleValue);
    }
}
