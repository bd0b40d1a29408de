/*
 * Follows a web link into the app and checks the cars trade-in screen it leads to. The link is
 * opened in RedirectActivity, and the intent that activity starts is then opened as
 * CarsTradeInActivity. On that screen the test types a plate, checks its formatting, requests the
 * value, and compares the price and car description with fixed expectations.
 */
package nl.brisabex.android.activity.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import nl.brisabex.android.R;
import nl.brisabex.android.activity.redirect.RedirectActivity;
import nl.brisabex.android.features.placing.syi.CarsTradeInActivity;
import nl.brisabex.android.utils.PriceUtils;
import nl.brisabex.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** J49: the trade-in link opens the cars trade-in screen, which shows the value the backend's register gives a plate. */
@RunWith(RobolectricTestRunner.class)
public class CarsTradeInLinkTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = ScreenRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        ScreenRun.stopBackend(server);
    }

    @Test
    public void tradeInLinkOpensTheValuationOfAPlate() throws Exception {
        Application application = ScreenRun.application();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.brisabex.nl/app/inruilen"))
            .setClass(application, RedirectActivity.class);
        Intent opened = null;
        // The redirect may pick its target in background work. So each round idles the main looper
        // and runs ScreenRun's pending jobs before checking the started-activity queue, for at
        // most 15 s.
        try (ActivityController<RedirectActivity> redirect = ScreenRun.open(RedirectActivity.class, link)) {
            long end = System.currentTimeMillis() + 15_000;
            while (opened == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                ScreenRun.runPendingJobs(application);
                opened = shadowOf(application).getNextStartedActivity();
            }
        }
        assertEquals(CarsTradeInActivity.class.getName(), opened.getComponent().getClassName());

        try (ActivityController<CarsTradeInActivity> screen = ScreenRun.open(CarsTradeInActivity.class, opened)) {
            EditText plate = screen.get().findViewById(R.id.licensePlateInput);
            // Lower-case, unseparated input "ab12cd" must read back as "AB-12-CD", so the field
            // reformats what it is given.
            plate.setText("ab12cd");
            assertEquals("AB-12-CD", plate.getText().toString());
            screen.get().findViewById(R.id.calculateValueButton).performClick();
            // The expected text comes from the app's own PriceUtils for 1,245,000 cents, so the
            // test carries no currency format of its own. The wait ends once that text appears
            // anywhere on the screen.
            String price = PriceUtils.centsToEuroString(1_245_000L);
            ScreenRun.waitForTexts(screen.get(), texts -> texts.contains(price));
            assertEquals(price, ((TextView) screen.get().findViewById(R.id.carPrice)).getText().toString());
            assertEquals("Volkswagen Golf 1.4 TSI",
                ((TextView) screen.get().findViewById(R.id.carDescription)).getText().toString());
        }
    }
}
