/*
 * Opens CategoriesActivity directly and waits until every main-category name in the backend's
 * store is shown. It then taps category 3 and checks the intent this starts. The started intent is
 * polled from the application's shadow after idling the main looper, for up to 15 s. It must name
 * L1CategoryActivity and carry the category id as the string "3".
 */
package nl.brisabex.android.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import java.util.List;
import java.util.stream.Collectors;

import nl.brisabex.android.activity.CategoriesActivity;
import nl.brisabex.android.datamodel.MpCategory;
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

/** J6: the category list shows the server's main categories, and a main category opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class CategoriesListTest {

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
    public void mainCategoryOpensItsPage() throws Exception {
        Application application = ScreenRun.application();
        List<String> mainCategories = server.store().topCategories().stream().map(Store.Category::name)
            .collect(Collectors.toList());
        Intent started = null;
        try (ActivityController<CategoriesActivity> screen = ScreenRun.open(CategoriesActivity.class,
                new Intent(application, CategoriesActivity.class))) {
            assertTrue(ScreenRun.waitForTexts(screen.get(), texts -> texts.containsAll(mainCategories))
                .containsAll(mainCategories));
            ListView list = screen.get().findViewById(android.R.id.list);
            // The loop does not stop at a match, so every listed item with id 3 is clicked.
            // getChildAt indexes laid-out rows only, which is why the first visible position is
            // subtracted.
            for (int i = 0; i < list.getCount(); i++) {
                Object item = list.getItemAtPosition(i);
                if (item instanceof MpCategory && ((MpCategory) item).getCategoryId() == 3) {
                    list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, 0);
                }
            }
            long end = System.currentTimeMillis() + 15_000;
            do {
                ShadowLooper.idleMainLooper();
                started = shadowOf(application).getNextStartedActivity();
            } while (started == null && System.currentTimeMillis() < end);
        }
        assertEquals(L1CategoryActivity.class.getName(), started.getComponent().getClassName());
        // The id must be a string extra: had it been put as an int, getStringExtra would return
        // null and this assertion would fail.
        assertEquals("3", started.getStringExtra("keyCategoryId"));
    }
}
