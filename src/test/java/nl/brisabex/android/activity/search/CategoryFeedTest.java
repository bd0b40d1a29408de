/*
 * Checks where the category-feed navigation action for category 3 leads and what that page lists.
 * Before resolving the intent, the test waits up to 15 s for the application's category cache to
 * hold category 3. Each round it idles the main looper, runs ScreenRun's pending jobs and sleeps
 * 50 ms. The intent is resolved through the package manager and then made explicit with the
 * resolved class so ScreenRun can open it. The page must show category 3's ads and sub-category
 * labels, and no title that occurs only outside the category.
 */
package nl.brisabex.android.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;
import java.util.stream.Collectors;

import com.evtetec.android.core.navigation.NavigationActions;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.features.feeds.category.CategoryFeedActivity;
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
 * J6: the app's category-feed action opens the category page of that category; the page shows the
 * category's sub-categories and the items of its feed, and no ads of other categories.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class CategoryFeedTest {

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
    public void categoryFeedActionOpensThatCategorysPage() throws Exception {
        Application application = ScreenRun.application();
        List<String> inCategory = server.store().search("", 3).stream().map(Store.Ad::title).collect(Collectors.toList());
        // Titles that also occur in category 3 are dropped from elsewhere, so a title shared
        // across categories never counts as a stray ad.
        List<String> elsewhere = server.store().search("", null).stream().map(Store.Ad::title)
            .filter(title -> !inCategory.contains(title)).collect(Collectors.toList());

        // What the category lists, category links and the drawer start.
        Intent opened = NavigationActions.openCategoryFeed("3");
        // The startup work loads the categories the page names.
        long end = System.currentTimeMillis() + 15_000;
        while (MpApplication.categoryCache.getCachedCategory(3) == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            ScreenRun.runPendingJobs(application);
            Thread.sleep(50);
        }
        // resolveActivity reports the activity the intent reaches as the system would route it,
        // and the test asserts that this is CategoryFeedActivity rather than assuming it.
        ResolveInfo target = application.getPackageManager().resolveActivity(opened, 0);
        assertEquals(CategoryFeedActivity.class.getName(), target.activityInfo.name);

        Intent feed = new Intent(opened).setClassName(application, target.activityInfo.name);
        try (ActivityController<CategoryFeedActivity> screen = ScreenRun.open(CategoryFeedActivity.class, feed)) {
            // The wait also needs the sub-category "Tafels", so it does not end when only the ads
            // have arrived.
            List<String> shown = ScreenRun.waitForTexts(screen.get(),
                texts -> texts.containsAll(inCategory) && texts.contains("Tafels"));
            assertTrue(shown.toString(), shown.containsAll(inCategory));
            assertTrue(shown.toString(), shown.containsAll(List.of("Stoelen", "Tafels", "Alle advertenties in Huis en Inrichting")));
            assertTrue(elsewhere.stream().noneMatch(shown::contains));
            assertEquals("Huis en Inrichting", screen.get().getTitle().toString());
            // After loading, the page must still be open and not finishing itself.
            assertFalse(screen.get().isFinishing());
        }
    }
}
