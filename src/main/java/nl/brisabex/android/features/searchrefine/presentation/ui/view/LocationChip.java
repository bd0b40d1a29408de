/*
 * Shows the location-and-distance refine chip. Its value text summarizes the radius and postcode
 * in SearchParams, and a tap opens LocationSelectionFragment through the hosting activity's
 * ContentViewHost. Strings are resolved with the application context taken when the chip is built.
 * The new fragment receives the caller's fragment as its target fragment.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.datamodel.search.SearchParams;

import nl.brisabex.android.features.searchrefine.SearchRefineSource;

import unnamed.ResourceIds;
import unnamed.ContentViewHost;
import unnamed.Nullable2;
import nl.brisabex.android.fragment.dialog.LocationSelectionFragment;
import nl.brisabex.android.MpApplication;
import unnamed.SearchItemClickListener;

public class LocationChip extends RefineItemView {

    private final Context appContext = MpApplication.getAppContext();
    private final SearchParams searchParams;

    private LocationChip() {
        this(null);
    }

    private LocationChip(SearchParams searchParams) {
        this.searchParams = searchParams;
    }

    public static LocationChip createFor(SearchParams searchParams) {
        return new LocationChip(searchParams);
    }

    public static void handleLocationViewClick(ContentViewHost contentViewHost, Fragment targetFragment, SearchParams searchParams, final SearchRefineSource source) {
        // The fragment is built inside the lambda, so searchParams is read when the host runs it,
        // and it is shown under the "location_fragment" tag with fade animations. sortByNearest is
        // true only for DISTANCE_ASCENDING. sortByNewest is true for every other value except
        // DISTANCE_DESCENDING, including null.
        contentViewHost.updateContentView(() -> {
            SearchParams.SortOrder searchOrderPosition = searchParams.getSortOrder();
            boolean sortByNearest = searchOrderPosition == SearchParams.SortOrder.DISTANCE_ASCENDING;
            boolean sortByNewest = searchOrderPosition != SearchParams.SortOrder.DISTANCE_DESCENDING;
            Fragment ret = LocationSelectionFragment.newInstance(searchParams.getLatitude(), searchParams.getLongitude(), searchParams.getPostcode(),
                    searchParams.getRadius(), sortByNearest, !searchParams.isPostcodeSearch(), sortByNewest, ResourceIds.string.ok, source);
            ret.setTargetFragment(targetFragment, 0);
            return ret;
        }, "location_fragment", true, android.R.anim.fade_in, android.R.anim.fade_out);

    }

    @Override
    public View.OnClickListener getClickListener(FragmentActivity parentActivity, Fragment targetFragment, SearchRefineSource source, @Nullable2 SearchItemClickListener listener) {
        // The activity must implement ContentViewHost; otherwise the cast throws
        // ClassCastException when the chip is tapped.
        return view -> handleLocationViewClick((ContentViewHost) parentActivity, targetFragment, searchParams, source);
    }

    @Override
    protected String getDisplayTitle() {
        return appContext.getString(ResourceIds.string.locationAndDistance);
    }

    @Override
    public String getDisplayValue() {
        // A radius of 0 or below shows the unlimited text. Radius 10 with an empty postcode fills
        // the format with 10 and the from-yours text in place of a postcode.
        if (searchParams.getRadius() <= 0) { //unlimited
            return appContext.getString(ResourceIds.string.locationRadiusUnlimited);
        }
        String postcode = searchParams.getPostcode();
        if (TextUtils.isEmpty(postcode)) {
            postcode = appContext.getString(ResourceIds.string.locationDistanceFromYours);
        }
        return appContext.getString(ResourceIds.string.locationDistanceFromPostcodeFormat, searchParams.getRadius(), postcode);
    }
}
