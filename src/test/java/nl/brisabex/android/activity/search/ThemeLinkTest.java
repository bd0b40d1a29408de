/*
 * Opens a theme link on the redirect activity and checks that it starts the theme landing page. It
 * then opens that page, checks its group texts and its Dutch ad count, taps the "Stoelen" group
 * and follows the started intent to the results screen. There the titles must equal, in order, the
 * store's answer for an empty term with 301 as the second argument. Started intents are taken with
 * nextStarted, which runs queued jobs while it polls.
 */
package nl.brisabex.android.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import nl.brisabex.android.activity.redirect.RedirectActivity;
import nl.brisabex.android.features.theme.landing.ThemeLandingPageActivity;
import nl.brisabex.backend.BackendServer;
import nl.brisabex.backend.Store;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** J6: a theme link opens the landing page of its category, whose groups open the ads of their sub-category. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class ThemeLinkTest {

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
    public void themeLinkOpensTheLandingPageOfItsCategory() throws Exception {
        Application application = ScreenRun.application();
        List<String> all = server.store().search("", null).stream().map(Store.Ad::title).collect(Collectors.toList());
        // Expected titles for the group tapped below, in the store's order.
        List<String> chairs = server.store().search("", 301).stream().map(Store.Ad::title).collect(Collectors.toList());

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.brisabex.nl/app/themes/3"))
            .setClass(application, RedirectActivity.class);
        Intent opened;
        try (ActivityController<RedirectActivity> redirect = ScreenRun.open(RedirectActivity.class, link)) {
            opened = nextStarted(application);
        }
        assertEquals(ThemeLandingPageActivity.class.getName(), opened.getComponent().getClassName());

        Intent results;
        try (ActivityController<ThemeLandingPageActivity> screen = ScreenRun.open(ThemeLandingPageActivity.class, opened)) {
            // "Tafels" is the readiness signal; the other group texts are then asserted to be
            // present already.
            List<String> shown = ScreenRun.waitForTexts(screen.get(), texts -> texts.contains("Tafels"));
            assertTrue(shown.containsAll(List.of("Huis en Inrichting", "Stoelen", "Tafels")));
            assertTrue("the groups count their ads in Dutch", shown.contains("1 advertentie"));
            ArrayList<View> found = new ArrayList<>();
            screen.get().getWindow().getDecorView().findViewsWithText(found, "Stoelen", View.FIND_VIEWS_WITH_TEXT);
            // Climbs from the matched text to the first ancestor with a click listener, and clicks
            // that view.
            View row = found.get(0);
            while (!row.hasOnClickListeners()) row = (View) row.getParent();
            row.performClick();
            // Takes the started intent while the landing page is still open.
            results = nextStarted(application);
        }
        assertEquals(AdSearchResultsActivity.class.getName(), results.getComponent().getClassName());
        try (ActivityController<AdSearchResultsActivity> screen = ScreenRun.open(AdSearchResultsActivity.class, results)) {
            // Waits for every expected title, then compares ad titles in screen order with repeats
            // dropped, so both order and extra ads count.
            List<String> shown = ScreenRun.waitForTexts(screen.get(), texts -> texts.containsAll(chairs)).stream()
                .filter(all::contains).distinct().collect(Collectors.toList());
            assertEquals(chairs, shown);
        }
    }

    /**
     * Polls at least once and for up to 15 seconds for the next activity the application started,
     * idling the main looper and running queued jobs. It returns null if none was started.
     */
    private static Intent nextStarted(Application application) throws Exception {
        Intent opened;
        long end = System.currentTimeMillis() + 15_000;
        do {
            ShadowLooper.idleMainLooper();
            ScreenRun.runPendingJobs(application);
            opened = shadowOf(application).getNextStartedActivity();
        } while (opened == null && System.currentTimeMillis() < end);
        return opened;
    }
}
