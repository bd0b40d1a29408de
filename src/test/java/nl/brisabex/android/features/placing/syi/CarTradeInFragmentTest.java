/*
 * Runs the car trade-in screen against the shared backend with a licence plate the server does not
 * know. The test types the plate, taps calculate and then pumps the main looper itself until the
 * sell button's text changes, because the answer arrives after the click returns. It then checks
 * that the no-info text shows, the price is hidden and the plate is displayed in its dashed form.
 */
package nl.brisabex.android.features.placing.syi;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

import ecg.horizon.android.ManifestProviders;

/** J49: a plate the licence-plate register does not know gets no value; the screen offers to place the car instead. */
@RunWith(RobolectricTestRunner.class)
public class CarTradeInFragmentTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendServer.BASE_URL_PROPERTY);
        server.close();
    }

    @Test
    public void anUnknownPlateShowsNoValueAndOffersToPlaceTheCar() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ManifestProviders.install(application);
        // An explicit intent with no extras is enough to open the screen.
        Intent intent = new Intent(application, CarsTradeInActivity.class);
        try (ActivityController<CarsTradeInActivity> screen = Robolectric.buildActivity(CarsTradeInActivity.class, intent).setup()) {
            ((EditText) screen.get().findViewById(R.id.licensePlateInput)).setText("ZZ99ZZ");
            // ZZ99ZZ, typed just before, is the plate expected to be missing from the server's
            // register.
            screen.get().findViewById(R.id.calculateValueButton).performClick();
            TextView sellCar = screen.get().findViewById(R.id.sellCarButton);
            String placeCar = application.getString(R.string.placeOnMp);
            // Waits at most 15 seconds; each pass runs main-thread work posted by the lookup and
            // then sleeps 50 ms so background work can progress.
            long end = System.currentTimeMillis() + 15_000;
            while (!placeCar.contentEquals(sellCar.getText()) && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            // Asserted after the loop, so a timeout fails here and shows the text the button still
            // has.
            assertEquals(placeCar, sellCar.getText().toString());
            assertEquals(View.VISIBLE, screen.get().findViewById(R.id.noCarInfoText).getVisibility());
            assertEquals(View.GONE, screen.get().findViewById(R.id.carPrice).getVisibility());
            // The typed ZZ99ZZ is displayed as ZZ-99-ZZ, in groups of two.
            assertEquals("ZZ-99-ZZ", ((TextView) screen.get().findViewById(R.id.licensePlateText)).getText().toString());
        }
    }
}
