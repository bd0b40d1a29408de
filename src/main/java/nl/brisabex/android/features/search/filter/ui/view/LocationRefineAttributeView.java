/*
 * Provides the location-and-distance filter row: its value summarises the search radius and
 * postcode, and a click swaps the screen content to a location selection fragment built from the
 * current search parameters. The activity passed to getClickListener must implement
 * FragmentContentHandler, since the click handler casts it.
 */
package nl.brisabex.android.features.search.filter.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.ui.fragment.FragmentContentHandler;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.fragment.dialog.LocationSelectionFragment;

public class LocationRefineAttributeView extends RefineAttributeView {

    /**
     * Resolved from the application once per instance and used for the title and value string
     * lookups.
     */
    private final Context appContext = MpApplication.getAppContext();
    private final SearchParams searchParams;

    private LocationRefineAttributeView(SearchParams searchParams) {
        this.searchParams = searchParams;
    }

    private LocationRefineAttributeView() {
        this(null);
    }

    public static LocationRefineAttributeView createFor(SearchParams searchParams) {
        return new LocationRefineAttributeView(searchParams);
    }

    public static void handleLocationViewClick(FragmentContentHandler fragmentActivity,
                                               final Fragment targetFragment,
                                               final SearchParams searchParams,
                                               final boolean refineSearchFromChips) {
        // The fragment is built inside a lambda handed to the content handler, so the search
        // parameters are read when the handler runs it rather than here; it goes in under the tag
        // location_fragment with fade-in and fade-out animations.
        fragmentActivity.updateContentView(() -> {
                final SearchParams.SortOrder sortOrder = searchParams.getSortOrder();
                // Three flags come from the sort order and postcode mode: the first is true only
                // for distance ascending, the second is true when the search is not by postcode,
                // and the third is false only for distance descending.
                Fragment newInstance = LocationSelectionFragment.newInstance(searchParams.getLatitude(),
                        searchParams.getLongitude(), searchParams.getPostcode(),
                        searchParams.getRadius(),
                        sortOrder == SearchParams.SortOrder.DISTANCE_ASCENDING,
                        !searchParams.isPostcodeSearch(),
                        sortOrder != SearchParams.SortOrder.DISTANCE_DESCENDING,
                        R.string.ok, refineSearchFromChips);

                // Request code 0 with the target fragment set, so the location fragment can reach
                // the fragment that opened it through getTargetFragment.
                newInstance.setTargetFragment(targetFragment, 0);
                return newInstance;
        }, "location_fragment", true, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public View.OnClickListener getClickListener(final FragmentActivity fragmentActivity, final Fragment target) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleLocationViewClick((FragmentContentHandler) fragmentActivity, target, searchParams, false);
            }
        };
    }

    @Override
    protected String getDisplayTitle() {
        return appContext.getString(R.string.locationAndDistance);
    }

    @Override
    public String getDisplayValue() {
        // A radius of zero or less is shown as unlimited, and the postcode is then ignored.
        if (searchParams.getRadius() <= 0) {
            return appContext.getString(R.string.locationRadiusUnlimited);
        }
        String locationName;
        String postCode = searchParams.getPostcode();
        // Without a postcode the locationDistanceFromYours text takes its place; for example
        // radius 10 with an empty postcode formats 10 together with that text.
        if (TextUtils.isEmpty(postCode)) {
            locationName = appContext.getString(R.string.locationDistanceFromYours);
        } else {
            locationName = postCode;
        }

        return appContext.getString(R.string.locationDistanceFromPostcodeFormat, searchParams.getRadius(), locationName);
    }
}
