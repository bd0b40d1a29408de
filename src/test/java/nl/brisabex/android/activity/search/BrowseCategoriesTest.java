/*
 * Drives category browsing through three screens against one backend started for the class: the
 * main-category list, a main category's grouped sub-categories, and a sub-category's ad results.
 * Each screen is opened with the intent the previous one started. nextStarted collects that intent
 * from the application's shadow after idling the main looper. Expected names and titles come from
 * the backend's store, apart from the sub-category labels. positionOf and clickText find the view
 * a user would tap, and both fail when nothing matches.
 */
package nl.brisabex.android.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.android.core.navigation.feature.categories.NavigationActionsCategories;

import java.util.List;
import java.util.stream.Collectors;

import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.features.category.L0CategoryActivity;
import nl.brisabex.android.features.category.L1CategoryActivity;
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

/**
 * J6: the home screen's browse action lists the server's main categories; a main category's page groups its
 * sub-categories (with no retry button or spinner once loaded), and a sub-category opens the ads of that category.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class BrowseCategoriesTest {

    /**
     * Started once before the class's tests and stopped after them, so its store is shared by
     * every test here.
     */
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
    public void browsingACategoryOpensTheAdsOfItsSubCategory() throws Exception {
        Application application = ScreenRun.application();
        // Main-category names, all ad titles and the titles of a search on category 302 are read
        // from the store before any screen opens. Later filters use these to keep only real ad
        // titles out of the screen texts.
        List<String> mainCategories = server.store().topCategories().stream().map(Store.Category::name)
            .collect(Collectors.toList());
        List<String> all = server.store().search("", null).stream().map(Store.Ad::title).collect(Collectors.toList());
        List<String> tables = server.store().search("", 302).stream().map(Store.Ad::title).collect(Collectors.toList());

        Intent l1;
        // setClass makes the navigation action's intent explicit, so ScreenRun.open can start
        // L0CategoryActivity with it.
        Intent l0 = NavigationActionsCategories.INSTANCE.openL0Category().setClass(application, L0CategoryActivity.class);
        try (ActivityController<L0CategoryActivity> screen = ScreenRun.open(L0CategoryActivity.class, l0)) {
            assertTrue(ScreenRun.waitForTexts(screen.get(), texts -> texts.containsAll(mainCategories))
                .containsAll(mainCategories));
            ListView list = screen.get().findViewById(android.R.id.list);
            int position = positionOf(list, 3);
            // getChildAt counts only the rows laid out on screen, so the adapter position is
            // offset by the first visible one: position 5 with first visible 2 is child 3. The
            // tall screen in @Config keeps the rows laid out.
            list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
            l1 = nextStarted(application);
        }
        assertEquals(L1CategoryActivity.class.getName(), l1.getComponent().getClassName());

        Intent results;
        try (ActivityController<L1CategoryActivity> screen = ScreenRun.open(L1CategoryActivity.class, l1)) {
            RecyclerView buckets = screen.get().findViewById(nl.brisabex.android.R.id.categoryExpandableListRecyclerView);
            // The page counts as loaded once the bucket list has at least one child.
            ScreenRun.waitForTexts(screen.get(), texts -> buckets.getChildCount() > 0);
            View page = (View) buckets.getParent();
            assertFalse("the loaded page shows no retry button or spinner",
                page.findViewById(nl.brisabex.android.R.id.errorStateButton).isShown()
                    || page.findViewById(nl.brisabex.android.R.id.progressBar).isShown());
            buckets.getChildAt(0).performClick();
            // Clicking the first bucket must reveal its sub-categories, so the wait ends only when
            // "Tafels" is shown.
            List<String> shown = ScreenRun.waitForTexts(screen.get(), texts -> texts.contains("Tafels"));
            assertTrue(shown.containsAll(List.of("Stoelen", "Tafels")));
            clickText(screen.get(), "Tafels");
            results = nextStarted(application);
        }
        assertEquals(AdSearchResultsActivity.class.getName(), results.getComponent().getClassName());

        try (ActivityController<AdSearchResultsActivity> screen = ScreenRun.open(AdSearchResultsActivity.class, results)) {
            // Unlike a sorted check, order matters here: the shown titles, kept to real ad titles
            // and deduplicated, must equal the store's category 302 results in the same order.
            List<String> shown = ScreenRun.waitForTexts(screen.get(), texts -> texts.containsAll(tables)).stream()
                .filter(all::contains).distinct().collect(Collectors.toList());
            assertEquals(tables, shown);
        }
    }

    /**
     * Returns the adapter position of the MpCategory with the given id and skips items of other
     * types. It throws AssertionError when no item matches.
     */
    private static int positionOf(ListView list, int categoryId) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof MpCategory && ((MpCategory) item).getCategoryId() == categoryId) return i;
        }
        throw new AssertionError("category " + categoryId + " not listed");
    }

    /**
     * Taps the first view showing the text, climbing to its nearest ancestor with a click
     * listener, as a tap on a label reaches its row. It throws IndexOutOfBoundsException when no
     * view shows the text.
     */
    private static void clickText(Activity activity, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /**
     * Idles the main looper and polls the application's started-activity queue until an intent
     * appears or 15 s pass. It returns null on timeout, and the caller's getComponent then fails.
     */
    private static Intent nextStarted(Application application) {
        Intent started;
        long end = System.currentTimeMillis() + 15_000;
        do {
            ShadowLooper.idleMainLooper();
            started = shadowOf(application).getNextStartedActivity();
        } while (started == null && System.currentTimeMillis() < end);
        return started;
    }
}
