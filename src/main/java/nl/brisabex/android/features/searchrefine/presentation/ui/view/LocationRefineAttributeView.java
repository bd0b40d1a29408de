/*
 * Refine-list entry for location and distance. Its title and value come from string resources
 * through the application context. A click replaces the content view with a
 * LocationSelectionFragment built from the current SearchParams, tagged "location_fragment", with
 * fade-in and fade-out animations, and with the calling fragment as its target.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import nl.brisabex.android.R;
import com.evtetec.android.core.ui.fragment.FragmentContentHandler;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.features.searchrefine.SearchRefineSource;
import nl.brisabex.android.fragment.dialog.LocationSelectionFragment;

public class LocationRefineAttributeView extends RefineAttributeView {
    private final Context appContext;
    private final SearchParams searchParams;

    private LocationRefineAttributeView() {
        this(null);
    }

    /**
     * Takes the application context, not an activity, so the entry can be formatted outside any
     * screen.
     */
    private LocationRefineAttributeView(SearchParams searchParams) {
        this.appContext = MpApplication.getAppContext();
        this.searchParams = searchParams;
    }

    public static LocationRefineAttributeView createFor(SearchParams searchParams) {
        return new LocationRefineAttributeView(searchParams);
    }

    @Override
    public View.OnClickListener getClickListener(FragmentActivity fragmentActivity, Fragment fragment, SearchRefineSource searchRefineSource, @Nullable RefineAttributeClickListener listener) {
        // The activity is cast to FragmentContentHandler, so it must implement that interface or
        // the click throws ClassCastException.
        return view -> LocationRefineAttributeView.handleLocationViewClick((FragmentContentHandler) fragmentActivity, fragment,
                searchParams, searchRefineSource);
    }

    public static void handleLocationViewClick(FragmentContentHandler contentHandler, Fragment fragment, SearchParams searchParams, SearchRefineSource searchRefineSource) {
        // The fragment is built inside the supplier given to updateContentView. SearchParams are
        // therefore read whenever the handler invokes that supplier.
        contentHandler.updateContentView(() -> {
                    // The flags are derived as follows. DISTANCE_ASCENDING alone sets one flag;
                    // every sort order except DISTANCE_DESCENDING sets another; a non-postcode
                    // search sets a third. With DISTANCE_DESCENDING, both sort-based flags are
                    // false.
                    SearchParams.SortOrder sortOrder = searchParams.getSortOrder();
                    Fragment locationFragment = LocationSelectionFragment.newInstance(
                            searchParams.getLatitude(), searchParams.getLongitude(), searchParams.getPostcode(),
                            searchParams.getRadius(), sortOrder == SearchParams.SortOrder.DISTANCE_ASCENDING,
                            !searchParams.isPostcodeSearch(),
                            sortOrder != SearchParams.SortOrder.DISTANCE_DESCENDING, R.string.ok, searchRefineSource);
                    locationFragment.setTargetFragment(fragment, 0);
                    return locationFragment;

                }, "location_fragment", true, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected String getDisplayTitle() {
        return appContext.getString(R.string.locationAndDistance);
    }

    @Override
    public String getDisplayValue() {
        // A radius of 0 or less shows the unlimited text. For example, a radius of 10 with an
        // empty postcode formats 10 together with the "from yours" string in place of a postcode.
        if (searchParams.getRadius() <= 0) {
            return appContext.getString(R.string.locationRadiusUnlimited);
        } else {
            String postcode = searchParams.getPostcode();

            if (TextUtils.isEmpty(postcode)) {
                postcode = appContext.getString(R.string.locationDistanceFromYours);
            }

            return appContext.getString(R.string.locationDistanceFromPostcodeFormat, searchParams.getRadius(), postcode);
        }
    }
}
