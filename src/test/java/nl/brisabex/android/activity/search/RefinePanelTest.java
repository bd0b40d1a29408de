/*
 * Drives the results screen for the term "e" against a backend started once for the class, with
 * each expected list read straight from the server's store, so the test follows whatever ads the
 * store holds. It walks the refine panel by tapping: the filters chip, the "Conditie" row, the
 * "Nieuw" entries in the choice dialog, the dialog's positive button and the show-results button.
 * filtersChip and withText find views by their text, and the test climbs from a match to its
 * clickable ancestor. Every wait goes through ScreenRun, which idles the main looper and runs
 * queued jobs between checks.
 */
package nl.brisabex.android.activity.search;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
import org.robolectric.shadows.ShadowLooper;

/**
 * J5: on the results screen, the filters chip opens the refine panel; its attribute row opens the value choice; choosing
 * a value and showing the results lists the server's ads that have it and closes the panel, which the chip opens again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class RefinePanelTest {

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
    public void choosingAnAttributeValueInTheRefinePanelFiltersTheList() throws Exception {
        // Titles for an empty term with no second argument. Later each screen text is kept only if
        // it is one of these, which strips labels, chips and buttons from the collected texts.
        List<String> all = server.store().search("", null).stream().map(Store.Ad::title).collect(Collectors.toList());
        List<String> matching = server.store().search("e", null).stream().map(Store.Ad::title).collect(Collectors.toList());
        // The store's answer for term "e" with a single "condition" value, in the store's order.
        // The dialog steps below must produce exactly this list on screen.
        List<String> expected = server.store().search(new Store.Query("e", null, null, null,
            Map.of("condition", Set.of("30")), null, null, null)).stream().map(Store.Ad::title).collect(Collectors.toList());

        Intent intent = new Intent(Intent.ACTION_SEARCH).setClass(ScreenRun.application(), AdSearchResultsActivity.class)
            .putExtra(SearchManager.QUERY, "e");
        try (ActivityController<AdSearchResultsActivity> screen = ScreenRun.open(AdSearchResultsActivity.class, intent)) {
            AdSearchResultsActivity activity = screen.get();
            View panel = activity.findViewById(nl.brisabex.android.R.id.searchRefinePanelContainer);
            // Ready once every title for "e" is shown and the chip exists; filtersChip returns
            // null until the chip bar holds the refine text.
            ScreenRun.waitForTexts(activity, texts -> texts.containsAll(matching) && filtersChip(activity) != null);
            assertEquals("the list has the screen, the refine panel is closed", View.GONE, panel.getVisibility());
            filtersChip(activity).performClick();
            ScreenRun.waitForTexts(activity, texts -> !withText(activity, "Conditie").isEmpty());
            assertEquals(View.VISIBLE, panel.getVisibility());
            // The loop below walks up from the label to the first ancestor with a click listener,
            // since the matched text view itself need not carry one.
            View row = withText(activity, "Conditie").get(0);
            while (!row.hasOnClickListeners()) row = (View) row.getParent();
            row.performClick();
            // Runs the posted fragment transaction, so the choice dialog exists before it is
            // looked up by its tag.
            ShadowLooper.idleMainLooper();

            DialogFragment choice = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("attribute_selection_fragment");
            AlertDialog dialog = (AlertDialog) choice.getDialog();
            ListView values = dialog.getListView();
            for (int i = 0; i < values.getCount(); i++) {
                // Every entry whose label starts with "Nieuw" is checked, so more than one can be
                // chosen.
                if (values.getItemAtPosition(i).toString().startsWith("Nieuw")) values.setItemChecked(i, true);
            }
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Lets the dialog's result reach the panel before the show-results button is pressed.
            ShadowLooper.idleMainLooper();
            activity.findViewById(nl.brisabex.android.R.id.showFilteredResults).performClick();

            // Waits until the ad titles on screen equal the expected list exactly, with repeats
            // dropped and first order kept. On timeout the last texts come back, and the assertion
            // below shows the difference.
            List<String> shown = ScreenRun.waitForTexts(activity, texts -> texts.stream().filter(all::contains)
                .distinct().collect(Collectors.toList()).equals(expected)).stream()
                .filter(all::contains).distinct().collect(Collectors.toList());
            assertEquals(expected, shown);
            assertEquals("showing the results closes the panel", View.GONE, panel.getVisibility());
            // There is no wait here: the panel's visibility is checked straight after the click.
            filtersChip(activity).performClick();
            assertEquals("the filters chip opens it again", View.VISIBLE, panel.getVisibility());
        }
    }

    /** The chip bar's filters chip, as the list shows it above the results. */
    private static View filtersChip(AdSearchResultsActivity activity) {
        // Looks only inside the chip bar for texts containing the refine string, ignoring case. It
        // returns null when none is there yet.
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(nl.brisabex.android.R.id.filterChips).findViewsWithText(found,
            activity.getString(nl.brisabex.android.R.string.refine), View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) return null;
        View chip = found.get(0);
        while (!chip.hasOnClickListeners()) chip = (View) chip.getParent();
        return chip;
    }

    /**
     * Searches only the refine panel. An empty list means the panel has not shown that text yet,
     * which the test's second wait relies on.
     */
    private static List<View> withText(AdSearchResultsActivity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // the refine panel's rows; the filter chips above the list carry the same words
        activity.findViewById(nl.brisabex.android.R.id.searchRefinePanelContainer).findViewsWithText(found, text,
            View.FIND_VIEWS_WITH_TEXT);
        return found;
    }
}
