/*
 * Opens PriceTransparencyLegalActivity with an intent from its own createIntent, then checks that
 * it shows the given string resource and closes with RESULT_OK when OK is tapped. A backend is
 * started for the class and its URL is published as a system property, in the same way as the
 * other screen tests.
 */
package nl.brisabex.android.features.placing.newsyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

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

/** J24: while pricing an ad, the seller opens the price help and reads how the price indication is made. */
@RunWith(RobolectricTestRunner.class)
public class PriceTransparencyLegalActivityTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        if (server != null) server.close();
    }

    @Test
    public void showsThePriceHelpAndConfirmsWithOk() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);

        // createIntent takes the text as a string resource id; with true as the third argument the
        // test expects the OK button to be shown.
        try (ActivityController<PriceTransparencyLegalActivity> controller = Robolectric.buildActivity(
                PriceTransparencyLegalActivity.class,
                PriceTransparencyLegalActivity.createIntent(application, R.string.priceTransparencyLegal, true))) {
            controller.setup();
            // Runs whatever setup posted to the main thread before the text is read.
            ShadowLooper.idleMainLooper();
            Activity activity = controller.get();
            TextView legalText = activity.findViewById(R.id.legalText);
            // The shown text must equal the resource that was passed in, resolved through the same
            // application.
            assertEquals(application.getString(R.string.priceTransparencyLegal), legalText.getText().toString());

            View ok = activity.findViewById(R.id.okButton);
            assertEquals(View.VISIBLE, ok.getVisibility());
            ok.performClick();
            // Tapping OK finishes the activity with RESULT_OK, which Robolectric records on the
            // shadow.
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        }
    }
}
