/*
 * A single Robolectric test opens the fraud education screen through the app's navigation intent
 * and confirms the manifest maps it to this activity. It waits for the tip text, taps next, then
 * taps the show-phone-number button. It then checks that the screen finishes, that the result code
 * reports the choice, and that the setting is stored in the HzSettings instance Koin provides. A
 * local backend runs for the class, and its address is passed through a system property.
 */
package nl.brisabex.android.features.whatsappfraud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.evtetec.android.base.settings.HzSettings;
import com.evtetec.android.core.navigation.feature.syi.NavigationActionsSyi;

import java.io.IOException;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
import nl.brisabex.android.chat.ChatScreens;
import nl.brisabex.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * J16: the WhatsApp fraud education, opened with the app's intent, shows its tips, then asks whether the phone number
 * may show with the user's ads; the choice is kept in the settings and returned to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppFraudEducationTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        // Port 0 lets the system pick a free port, and the chosen address is published before any
        // screen is built.
        server = BackendServer.start(0);
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        if (server != null) server.close();
    }

    @Test
    public void theTipsLeadToThePhoneNumberChoiceWhichIsKept() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);

        Intent intent = NavigationActionsSyi.INSTANCE.openWhatsAppFraud();
        ResolveInfo screen = application.getPackageManager().resolveActivity(intent, 0);
        // Resolving the implicit intent checks the manifest mapping rather than building the class
        // directly.
        assertEquals(WhatsAppFraudEducationActivity.class.getName(), screen.activityInfo.name);
        try (ActivityController<WhatsAppFraudEducationActivity> controller =
                 Robolectric.buildActivity(WhatsAppFraudEducationActivity.class, intent)) {
            controller.setup();
            View decor = controller.get().getWindow().getDecorView();
            // The tip is read from the app's own resources so the check follows the exact text the
            // screen uses.
            String tip = application.getString(R.string.whatsAppContactWarningTip);
            assertTrue("the tips show", ChatScreens.waitUntil(() -> ChatScreens.find(decor, tip) != null));

            ChatScreens.click(decor.findViewById(R.id.ctaWhatsAppFraudNext));
            // The phone number button does not exist until next is tapped, so the lookup stays
            // null until the second step shows.
            assertTrue("the phone number choice shows",
                ChatScreens.waitUntil(() -> decor.findViewById(R.id.ctaShowPhoneNumber) != null));
            ChatScreens.click(decor.findViewById(R.id.ctaShowPhoneNumber));

            assertTrue("the screen closes", ChatScreens.waitUntil(() -> controller.get().isFinishing()));
            // The result code tells the caller which choice was made; this value stands for
            // showing the number.
            assertEquals(WhatsAppFraudEducationActivity.RESULT_CODE_SHOW_PHONE_NUMBER_ENABLED,
                Shadows.shadowOf(controller.get()).getResultCode());
            // The settings come from the same Koin container the app used, so they reflect what
            // the screen stored.
            HzSettings settings = KoinJavaComponent.get(HzSettings.class);
            assertTrue("the choice is kept", settings.getSYIAdPhoneNumberSetting());
        }
    }
}
