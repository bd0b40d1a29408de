/*
 * Hosts the services screens. It starts with the bucket list, which gets the intent extras. When a
 * bucket is tapped, it swaps that list for the second-level category fragment. The home arrow and
 * a dialog's positive button both close the activity rather than navigating back through it.
 */
package nl.brisabex.android.activity.suma;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import nl.brisabex.android.activity.NavigationDrawerItem;
import nl.brisabex.android.capi.json.CategoryBucket;
import nl.brisabex.android.fragment.FragmentCreator;
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.fragment.dialog.DialogButtonListener;

public class ServicesActivity extends MpFragmentActivity implements ServicesBucketClickListener, DialogButtonListener {
	private static final String SUMA_SERVICES_HOME_TAG = "sumaServicesHome";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The first fragment gets the launching intent's extras as its arguments. A caller can
		// therefore pass buckets under the key that ServicesBucketsFragment reads.
		setContentView(savedInstanceState, new FragmentCreator() {
			@Override
			public Fragment getFragment() {
				ServicesBucketsFragment servicesBucketsFragment = new ServicesBucketsFragment();
				servicesBucketsFragment.setArguments(getIntent().getExtras());
				return servicesBucketsFragment;
			}
		}, SUMA_SERVICES_HOME_TAG);

		// The action bar can be absent, so both calls are guarded.
		if (getSupportActionBar() != null) {
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	protected boolean shouldShowNavigationDrawer() {
	    return false;
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
	    final boolean isHandled;
	    // The home/up arrow ends the activity instead of returning to a parent screen.
	    if (item.getItemId() == android.R.id.home) {
	        finish();
	        isHandled = true;
	    }
        else {
            isHandled = super.onOptionsItemSelected(item);
        }

	    return isHandled;
	}

	/**
	 * A positive button on any dialog reporting to this activity closes it. A negative button does
	 * nothing.
	 */
	@Override
	public void doPositiveClick(Bundle data) {
		finish();
	}

	@Override
	public void doNegativeClick(Bundle data) {}

	/**
	 * The tapped bucket is serialized into the new fragment's arguments under
	 * CATEGORY_BUCKET_DATA, which ServicesL2CategoriesFragment reads in onCreate. The content is
	 * replaced under the same tag with fade in/out animations.
	 */
	@Override
	public void handleClickFor(final CategoryBucket bucket) {
		updateContentView(new FragmentCreator() {
			@Override
			public Fragment getFragment() {
				ServicesL2CategoriesFragment fragment = new ServicesL2CategoriesFragment();
				Bundle extras = new Bundle();
				extras.putSerializable(ServicesL2CategoriesFragment.CATEGORY_BUCKET_DATA, bucket);
				fragment.setArguments(extras);
				return fragment;
			}
		}, SUMA_SERVICES_HOME_TAG, true, android.R.anim.fade_in, android.R.anim.fade_out);		
	}

	/**
	 * Reports the services drawer entry even though this screen hides the drawer.
	 */
	@Override
	public NavigationDrawerItem getMatchingNavigationDrawerItem() {
		return NavigationDrawerItem.NAVIGATION_SUMA;
	}
}
