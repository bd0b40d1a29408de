/*
 * Logs in, saves a search for "tafel" through the app's API, then opens a web link carrying the
 * saved id as a VIEW intent on the redirect activity. The test polls until the redirect starts
 * another activity, and checks that it is the results screen with the saved-search action. It then
 * opens that intent and compares the titles shown with the store's matches for the same term. Work
 * the app queues on the job scheduler is run during every poll, so that the redirect's queued work
 * gets done.
 */
package nl.brisabex.android.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import nl.brisabex.android.activity.redirect.RedirectActivity;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.service.LoginController;
import nl.brisabex.backend.BackendServer;
import nl.brisabex.backend.Store;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** J12: the link of a saved-search e-mail opens the results of the search the user saved. */
@RunWith(RobolectricTestRunner.class)
public class SavedSearchLinkTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = ScreenRun.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        ScreenRun.stopBackend(server);
    }

    /**
     * Polls the condition for up to 15 seconds, idling the main looper and sleeping 20 ms between
     * checks. It returns quietly on timeout, so a caller must check the result itself.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void savedSearchLinkOpensTheResultsOfTheSavedSearch() throws Exception {
        Application application = ScreenRun.application();
        List<String> all = server.store().search("", null).stream().map(Store.Ad::title).collect(Collectors.toList());
        List<String> matching = server.store().search("tafel", null).stream().map(Store.Ad::title).collect(Collectors.toList());

        LoginController.login("anna@example.com", "welkom01", null, "Manual", null);
        // Login completes asynchronously; a current user id being set is the signal that it has
        // finished.
        waitFor(() -> MpSettings.getCurrentUserId() != null);
        SearchParams search = new SearchParams();
        search.setSearchTerm("tafel");
        ApiProvider.getInstance().getMergedApi().saveSearch(search);
        // The saved id is filled into this same SearchParams object; the assertion below turns a
        // timeout into a clear failure.
        waitFor(() -> search.getSavedSearchId() != null);
        assertNotNull(search.getSavedSearchId());

        Intent link = new Intent(Intent.ACTION_VIEW,
            Uri.parse("https://www.brisabex.nl/savedsearch/" + search.getSavedSearchId() + ".html?startDateFrom=1700000000"))
            .setClass(application, RedirectActivity.class);
        Intent opened;
        try (ActivityController<RedirectActivity> redirect = ScreenRun.open(RedirectActivity.class, link)) {
            long end = System.currentTimeMillis() + 15_000;
            // Runs at least once. Each pass idles the looper, runs queued jobs and takes the next
            // started activity, until one appears or 15 seconds pass, in which case opened stays
            // null.
            do {
                ShadowLooper.idleMainLooper();
                ScreenRun.runPendingJobs(application);
                opened = shadowOf(application).getNextStartedActivity();
            } while (opened == null && System.currentTimeMillis() < end);
        }
        assertEquals(AdSearchResultsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(AdSearchResultsActivity.ACTION_SAVED_SEARCH, opened.getAction());

        try (ActivityController<AdSearchResultsActivity> screen = ScreenRun.open(AdSearchResultsActivity.class, opened)) {
            List<String> shown = ScreenRun.waitForTexts(screen.get(), texts -> texts.containsAll(matching)).stream()
                .filter(all::contains).distinct().sorted().collect(Collectors.toList());
            // Both sides are sorted, so only the set of titles is checked, not their order.
            assertEquals(matching.stream().sorted().collect(Collectors.toList()), shown);
        }
    }
}
