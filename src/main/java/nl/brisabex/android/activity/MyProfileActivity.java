/*
 * Opens the profile screen in one fragment and passes every launch extra on to it, including the
 * optional action tag. On first creation only, it records a page view whose URL includes that tag,
 * and a positive dialog click can close the screen.
 */
package nl.brisabex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import nl.brisabex.android.fragment.FragmentCreator;
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.fragment.MyProfileFragment;
import nl.brisabex.android.fragment.dialog.DialogButtonListener;
import nl.brisabex.android.utils.BundleUtils;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import nl.brisabex.android.utils.analytics.PageType;

public class MyProfileActivity extends MpFragmentActivity implements DialogButtonListener {

	private static final String TAG = MyProfileActivity.class.getSimpleName();

    public final static String ACTION_TAG = "actionTag";

    /**
     * The tag travels as an extra and is used twice: as fragment arguments and as the suffix of
     * the page-view URL.
     */
    public static Intent getIntentFor(Context context, String actionTag){
        Intent intent = new Intent(context, MyProfileActivity.class);
        intent.putExtra(ACTION_TAG, actionTag);
        return intent;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(savedInstanceState, new FragmentCreator() {
			@Override
			public Fragment getFragment() {
				// All the intent extras become the fragment's arguments, so MyProfileFragment sees
				// ACTION_TAG too.
				Fragment fragment = new MyProfileFragment();
				fragment.setArguments(getIntent().getExtras());
				return fragment;
			}
		}, TAG);

        // Tracking is skipped on recreation, such as after rotation, so each visit counts once. A
        // null tag is passed to the URL builder as is.
        if (savedInstanceState == null) {
            String url = GoogleAnalyticsUrlBuilder.buildMyMpPageUrl("MYMP/PROFILE%s",
                            getIntent().getStringExtra(ACTION_TAG));
            MpAnalyticsTracker.trackPageView(url, PageType.MY_PROFILE);
        }
	}

    @Override
    public void doPositiveClick(Bundle data) {
        // The screen closes only when BundleUtils reports the dialog data as a finishing request.
        // Otherwise the click has no effect here.
        if(BundleUtils.shouldFinish(data)) {
            finish();
        }
    }

    @Override
    public void doNegativeClick(Bundle data) { }

}
