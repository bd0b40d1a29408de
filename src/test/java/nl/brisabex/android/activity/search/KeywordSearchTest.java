package nl.brisabex.android.activity.search;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.content.Intent;

import java.util.List;
import java.util.stream.Collectors;

import nl.brisabex.backend.BackendServer;
import nl.brisabex.backend.Store;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** J4: a keyword search, sent with the search action the app's search box sends, lists the server's matching ads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp") // tall enough to show the sponsored rows and every result
public class KeywordSearchTest {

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
    public void searchForAWordListsExactlyTheAdsThatMatch() throws Exception {
        List<String> all = server.store().search("", null).stream().map(Store.Ad::title).collect(Collectors.toList());
        List<String> matching = server.store().search("fiets", null).stream().map(Store.Ad::title).collect(Collectors.toList());

        Intent intent = new Intent(Intent.ACTION_SEARCH).setClass(ScreenRun.application(), AdSearchResultsActivity.class)
            .putExtra(SearchManager.QUERY, "fiets");
        try (ActivityController<AdSearchResultsActivity> screen = ScreenRun.open(AdSearchResultsActivity.class, intent)) {
            List<String> shown = ScreenRun.waitForTexts(screen.get(), texts -> texts.containsAll(matching)).stream()
                .filter(all::contains).distinct().collect(Collectors.toList());
            assertEquals(matching.stream().sorted().collect(Collectors.toList()), shown.stream().sorted().collect(Collectors.toList()));
        }
    }
}
