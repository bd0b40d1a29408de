package nl.brisabex.android.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.evtetec.android.core.appresources.R;
import com.evtetec.android.core.designsystem.view.FeedbackNotificationView;
import com.evtetec.android.core.designsystem.view.HzSnackBar;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.fragment.MpFragmentActivity;

import java.util.List;

import nl.brisabex.android.features.vip.VipFragment;

public abstract class BaseVipFragmentActivity extends MpFragmentActivity {

	private static final String CHANGING_CONFIGURATIONS = "changingConfigurations";

	protected final MpDataModel dataModel = MpDataModel.getInstance();

	/** This instance replaces one that a configuration change (a rotation) ended. */
	protected boolean isRestartedFromConfigChange;

	/** This instance replaces one that the system destroyed (not for a configuration change). */
	protected boolean isRestartedFromDestroy;

	@Override
	public void onActivityReenter(int resultCode, @Nullable Intent data) {
		super.onActivityReenter(resultCode, data);

		// Only ImageViewerActivity.RESULT_CODE with a SOURCE_FRAGMENT_TAG extra restores the pager
		// page. Any other re-entry gets just the default handling.
		if (resultCode == ImageViewerActivity.RESULT_CODE && data != null && data.hasExtra("SOURCE_FRAGMENT_TAG")) {
			Fragment sourceFragment = getSupportFragmentManager().findFragmentByTag(data.getStringExtra("SOURCE_FRAGMENT_TAG"));

			// When the tag no longer finds a fragment, fall back to a VipFragment whose user
			// visible hint is set. If several match, the last one in the list wins.
			if (sourceFragment == null) {
				List<Fragment> allFragments = getSupportFragmentManager().getFragments();
				if (allFragments != null) {
					for (Fragment fragment : allFragments) {
						if (fragment != null && fragment instanceof VipFragment && fragment.getUserVisibleHint()) {
							sourceFragment = fragment;
						}
					}
				}
			}

			if (sourceFragment != null && sourceFragment instanceof VipFragment) {
				// Must come before setImagePager, so the transition does not start on the old
				// page. The delayed post below always restarts it.
				ActivityCompat.postponeEnterTransition(this);
				((VipFragment) sourceFragment).setImagePager(data.getIntExtra("SELECTED_PAGE", 0));
				// resume the shared element transition once the pager had time to lay out
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						ActivityCompat.startPostponedEnterTransition(BaseVipFragmentActivity.this);
					}
				}, 500);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request 1112 with RESULT_OK shows the success snackbar over the content view. Other
		// results show nothing.
		if (requestCode == 1112 && resultCode == Activity.RESULT_OK) {
			showSendMessageSuccessDialog(findViewById(android.R.id.content), getString(R.string.asqCarMessageSentFeedback));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isRestartedFromConfigChange = savedInstanceState != null && savedInstanceState.getBoolean(CHANGING_CONFIGURATIONS);
		isRestartedFromDestroy = savedInstanceState != null && !isRestartedFromConfigChange;

		setTitle("");

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(CHANGING_CONFIGURATIONS, isChangingConfigurations());
	}

	/**
	 * The ad on screen; null here, the pagers answer for their current page.
	 */
	protected MpAd getCurrentlyShowingAd() {
		return null;
	}

	/**
	 * Rebuilds the menu, so its items follow the ad now on screen.
	 */
	protected void setMenuItemsForCurrentAd() {
		invalidateOptionsMenu();
	}

	/**
	 * Loads the ad again; its screen shows the new copy when the MpAdReceivedEvent arrives.
	 */
	protected void triggerAdUpdate(MpAd ad) {
		if (ad != null) {
			ApiProvider.getInstance().getMergedApi().getSingleAd(ad.getAdUrn(), ad.getPageLocation(), null, null);
		}
	}

	/**
	 * Does nothing here; subclasses may override it.
	 */
	public void notifyAdUpdated() {}

	private void showSendMessageSuccessDialog(View view, String message) {
		HzSnackBar.Companion
				.make(view, message, 0).setType(FeedbackNotificationView.Type.SUCCESS).show();
	}
}
