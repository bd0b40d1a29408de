package com.evtetec.android.feature.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evtetec.android.core.datamodel.gdpr.UserConsentData;
import com.evtetec.android.core.navigation.feature.consent.NavigationActionsConsent;

import java.io.IOException;

import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.TcfConsentStore;

/**
 * J45: the edit-consent action opens the privacy manager; the purposes the user ticks are saved as the TCF
 * purpose consents and as the app's consent data, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentEditorTest {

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
    public void editingConsentStoresTheChosenPurposes() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = NavigationActionsConsent.openConsentEditor();
        ResolveInfo screen = application.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("the manifest names the screen of " + intent.getAction(), screen);
        Class<? extends Activity> screenClass =
            Class.forName(screen.activityInfo.name).asSubclass(Activity.class);

        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(screenClass, intent)) {
            controller.setup();
            ShadowLooper.idleMainLooper();
            View root = controller.get().getWindow().getDecorView();
            for (String purpose : new String[] {"Purpose 1", "Purpose 3", "Purpose 4"}) {
                CompoundButton box = (CompoundButton) find(root, purpose);
                assertNotNull("the privacy manager lists " + purpose, box);
                box.setChecked(true);
            }
            find(root, "Save & exit").performClick();
            ShadowLooper.idleMainLooper();

            assertEquals("1011000000", new TcfConsentStore(application).getPurposeConsents());
            UserConsentData stored = MpSettings.getUserConsentData();
            assertNotNull("the consent is stored", stored);
            assertEquals("1011000000", stored.getPurposeConsents());
            assertTrue("purposes 1, 3 and 4 allow personalised ads", stored.getPersonalisedGoogleAds());
            assertTrue("the consent string is kept", !stored.getConsentString().isEmpty());
            assertTrue("the screen closes", controller.get().isFinishing());
        }
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
