package nl.brisabex.android.activity.seller;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import java.io.IOException;

import ecg.horizon.android.ManifestProviders;
import nl.brisabex.android.R;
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

/** J39: a seller's profile, opened with the intent the app's seller links use, shows what the server holds. */
@RunWith(RobolectricTestRunner.class)
public class SellerProfileActivityTest {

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
    public void showsTheSellersProfile() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        Intent intent = SellerProfileActivity.Companion.showForUser(application, "1002");
        try (ActivityController<SellerProfileActivity> controller =
                 Robolectric.buildActivity(SellerProfileActivity.class, intent).setup()) {
            TextView name = controller.get().findViewById(R.id.sellerProfileName);
            long end = System.currentTimeMillis() + 10_000;
            while (!"Bram's meubels".contentEquals(name.getText()) && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            assertEquals("Bram's meubels", name.getText().toString());
        }
    }
}
