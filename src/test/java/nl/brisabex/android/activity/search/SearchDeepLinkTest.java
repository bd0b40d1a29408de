/*
 * Opens a search link for the term "tafel" as a VIEW intent on the redirect activity, against a
 * backend started once for the class. It polls until the redirect starts another activity and
 * checks that it is the results screen. It then opens that intent and compares the titles shown
 * with the store's matches for the same term.
 */
package nl.brisabex.android.activity.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import java.util.List;
import java.util.stream.Collectors;

import nl.brisabex.android.activity.redirect.RedirectActivity;
import nl.brisabex.backend.BackendServer;
import nl.brisabex.backend.Store;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** J3: a search deep link, opened as Android opens it (VIEW on the redirect activity), opens the results of its search. */
@RunWith(RobolectricTestRunner.class)
public class SearchDeepLinkTest {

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
    public void searchLinkOpensTheResultsOfItsQuery() throws Exception {
        Application application = ScreenRun.application();
        List<String> all = server.store().search("", null).stream().map(Store.Ad::title).collect(Collectors.toList());
        List<String> matching = server.store().search("tafel", null).stream().map(Store.Ad::title).collect(Collectors.toList());

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("brisabex://search?query=tafel"))
            .setClass(application, RedirectActivity.class);
        Intent opened;
        try (ActivityController<RedirectActivity> redirect = ScreenRun.open(RedirectActivity.class, link)) {
            long end = System.currentTimeMillis() + 15_000;
            // Runs at least once. Each pass idles the main looper, runs queued jobs and takes the
            // next started activity, stopping when one appears or after 15 seconds, in which case
            // opened stays null.
            do {
                ShadowLooper.idleMainLooper();
                ScreenRun.runPendingJobs(application);
                opened = shadowOf(application).getNextStartedActivity();
            } while (opened == null && System.currentTimeMillis() < end);
        }
        assertEquals(AdSearchResultsActivity.class.getName(), opened.getComponent().getClassName());

        try (ActivityController<AdSearchResultsActivity> screen = ScreenRun.open(AdSearchResultsActivity.class, opened)) {
            // Waits until every matching title is shown. The filter keeps only ad titles and drops
            // repeats, and sorting both sides checks the set of titles, not their order.
            List<String> shown = ScreenRun.waitForTexts(screen.get(), texts -> texts.containsAll(matching)).stream()
                .filter(all::contains).distinct().sorted().collect(Collectors.toList());
            assertEquals(matching.stream().sorted().collect(Collectors.toList()), shown);
        }
    }
}
