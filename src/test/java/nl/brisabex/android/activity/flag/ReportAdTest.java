/*
 * Reports an ad through the main-reason flag screen and checks that the server stored the report.
 * The test logs in through ChatScreens and builds the screen directly with an ad id, a category
 * and the supported reason ids. It waits for the reason texts from the server, clicks one and
 * confirms the dialog. Then it polls the store's ad flags for the result.
 */
package nl.brisabex.android.activity.flag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.chat.ChatScreens;
import nl.brisabex.backend.BackendServer;
import nl.brisabex.backend.Store;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J18: a logged-in user reports an ad with one of the server's reasons; the server keeps the report. */
@RunWith(RobolectricTestRunner.class)
public class ReportAdTest {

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
    public void theChosenReasonReachesTheServer() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        // ChatScreens.logIn reports whether the login completed, so the test stops here if it did
        // not.
        assertTrue("logged in", ChatScreens.logIn("anna@example.com", "welkom01"));

        // An explicit intent carries ad m2, category 302 and the reason ids 1 to 3 the screen may
        // offer.
        Intent intent = new Intent(application, FlagAdMainReasonActivity.class)
            .putExtra(FlagAdActivity.AD_ID, "m2")
            .putExtra(FlagAdActivity.CATEGORY_ID, 302)
            .putIntegerArrayListExtra(FlagAdActivity.SUPPORTED_REASONS, new ArrayList<>(List.of(1, 2, 3)));
        try (ActivityController<FlagAdMainReasonActivity> controller =
                 Robolectric.buildActivity(FlagAdMainReasonActivity.class, intent)) {
            controller.setup();
            View screen = controller.get().getWindow().getDecorView();
            // The reasons come from the server, so the screen is polled until the text appears.
            assertTrue("the server's reasons show", ChatScreens.waitUntil(() -> ChatScreens.find(screen, "Oplichting") != null));

            ChatScreens.click(ChatScreens.find(screen, "Oplichting"));
            // Choosing a reason opens a confirmation dialog; it is taken as the latest dialog and
            // confirmed with its positive button.
            AlertDialog confirmation = (AlertDialog) ShadowDialog.getLatestDialog();
            confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            // The report is sent in the background, so the store's flags are polled until the list
            // is not empty.
            assertTrue("the server keeps the report", ChatScreens.waitUntil(() -> !server.store().adFlags().isEmpty()));
            Store.AdFlag flag = server.store().adFlags().get(0);
            assertEquals("m2", flag.adUrn());
            assertEquals("1001", flag.reporterId());
            // The chosen reason must arrive as id 2, for ad m2, filed by user 1001.
            assertEquals(2, flag.reasonId());
        }
    }
}
