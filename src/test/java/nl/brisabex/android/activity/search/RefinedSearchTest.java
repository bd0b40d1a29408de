/*
 * Builds a search intent for term "e" with a 10 000 to 50 000 price range and price-descending
 * order, and opens the results screen with it against a backend started once for the class. It
 * then compares the titles shown with the store's own answer to the same query.
 */
package nl.brisabex.android.activity.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.List;
import java.util.Map;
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

/** J5: a search refined by a price range and sorted by price lists the server's ads in that range, in that order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class RefinedSearchTest {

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
    public void priceRangeAndPriceOrderChangeTheList() throws Exception {
        List<String> all = server.store().search("", null).stream().map(Store.Ad::title).collect(Collectors.toList());
        // The same term, range and order asked of the store directly; its order is the order the
        // screen must show.
        List<String> expected = server.store().search(new Store.Query("e", null, 10_000L, 50_000L, Map.of(), null,
            "PRICE", "DESCENDING")).stream().map(Store.Ad::title).collect(Collectors.toList());

        SearchParams params = new SearchParams();
        params.setSearchTerm("e");
        params.setPriceRangeInCents(10_000, 50_000);
        params.setSortOrder(SearchParams.SortOrder.PRICE_DESCENDING);
        Intent intent = AdSearchResultsActivity.getIntentForAction(AdSearchResultsActivity.ACTION_SEARCH_REDIRECT, params,
            ScreenRun.application());
        try (ActivityController<AdSearchResultsActivity> screen = ScreenRun.open(AdSearchResultsActivity.class, intent)) {
            // Waits only until every expected title is present, but the ordered comparison below
            // also fails on extra ads or a different order.
            List<String> shown = ScreenRun.waitForTexts(screen.get(), texts -> texts.containsAll(expected)).stream()
                .filter(all::contains).distinct().collect(Collectors.toList());
            assertEquals(expected, shown);
        }
    }
}
