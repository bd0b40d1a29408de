/*
 * Shows the active deals in a grid. On a fresh start it shows a cancellable waiting dialog and
 * requests the live deals, and the result comes back through onEventMainThread, which either fills
 * the grid or shows an error that finishes the screen. The deal list is saved in instance state
 * and restored on recreation, so the request is made only when there is no saved state. On the
 * very first start, with notifications off, it asks whether to turn them on; a yes stores the
 * preference and schedules checks. A dealId extra in the launch intent opens that deal's detail
 * screen on top.
 */
package nl.brisabex.android.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import nl.brisabex.android.R;
import nl.brisabex.android.activity.vip.DealsVipActivity;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.capi.json.Deal;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.event.MpLiveDealsReceivedEvent;
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.fragment.dialog.DialogButtonListener;
import nl.brisabex.android.fragment.dialog.DialogCanceledListener;
import nl.brisabex.android.fragment.dialog.GenericDialogFragment;
import nl.brisabex.android.fragment.dialog.MpAlertDialog;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import nl.brisabex.android.intentservice.DealsNotificationsIntentService;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import nl.brisabex.android.utils.analytics.PageType;

/**
 * Screen for displaying the current list of active deals.
 */
public class DealsActivity extends MpFragmentActivity implements DialogButtonListener, DialogCanceledListener {

	/**
	 * Bundle key for the deal list in saved instance state.
	 */
	private static final String DEALS = "deals";
	/**
	 * Starts empty and is replaced by the received or restored list; it may become null if the
	 * bundle holds no entry under the key.
	 */
	private ArrayList<Deal> deals = new ArrayList<>();
	private RecyclerView promotionsGrid;

	final AdapterView.OnItemClickListener dealClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			Deal deal = (Deal) parent.getAdapter().getItem(position);
			Intent viewDeal = DealsVipActivity.createForDealIdAndSource(
					getActivity(), deal.id, deal, GAEventCategory.DEALS);
			startActivity(viewDeal);
			MpAnalyticsTracker.trackEvent(GAEventCategory.DEALS, "View", "" + deal.id);
		}
	};
	
	/**
	 * The dealId extra is added only when non-null; onCreate reads it with a default of -1, so a
	 * missing id opens no detail screen, and an id of -1 is treated the same as a missing one.
	 */
	public static Intent getlaunchIntentFor(GAEventCategory gaEventCategory, Integer dealId, Context context) {
		Intent intent = new Intent(context, DealsActivity.class);
		intent.putExtra("GAEventCategory", gaEventCategory);
		if (dealId != null) {
			intent.putExtra("dealId", dealId.intValue());
		}
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promotions_results);

		promotionsGrid = (RecyclerView) findViewById(R.id.promotionsGrid);

		// An empty adapter is set first so the grid has one before the deals arrive; fillScreen
		// later swaps in a new adapter.
		promotionsGrid.setAdapter(new DealsAdapter(this, new ArrayList<Deal>()));
		promotionsGrid.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.grid_column_count)));

		// With no saved state this is a fresh start, so the deals are requested; otherwise the
		// list saved by onSaveInstanceState is reused without a network call.
		if (savedInstanceState == null) {
			WaitingDialogFragment.showCancellableWaitingDialog(this.getActivity());
			ApiProvider.getInstance().getDealsApi().getLiveDeals();
		} else {
			// The cast is unchecked, and the result can be null, which fillScreen checks before
			// using it.
			deals = (ArrayList<Deal>) savedInstanceState.getSerializable(DEALS);
			fillScreen();
		}

		// If not previously asked, show the enable-notifications dialog
		int numberOfDealsActivityStartups = MpSettings.getNumberOfDealsActivityStartups();

		boolean dealsNotificationsEnabled = PreferenceManager.getDefaultSharedPreferences(
				this).getBoolean(getString(R.string.keyDealsNotifications), false);
		// The counter is 0 only before the first completed fresh start, so the prompt appears at
		// most once unless the preference is still off on that first run.
		if (!dealsNotificationsEnabled && numberOfDealsActivityStartups < 1) {
			// Not previously enabled by the user
			GenericDialogFragment.showWithMessage(
					R.string.dealsNotificationDialogTitle,
					R.string.dealsNotificationDialogText,
					R.string.yesActivate,
					R.string.noThankYou, this, null);
			MpAnalyticsTracker.trackEvent(GAEventCategory.DEALS, "NotificationPopup", "Shown");
		}

		// The counter and the deal redirect run only on a fresh start, so a rotation neither
		// counts as a new startup nor opens the detail screen again.
		if (savedInstanceState == null) {
			MpSettings.setNumberOfDealsActivityStartups(numberOfDealsActivityStartups + 1);

			Intent intent = getIntent();
			int dealId = intent.getIntExtra("dealId", -1);
			if (dealId != -1) {
				Intent viewDeal = DealsVipActivity.createForDealIdAndSource(
						this, dealId, null, (GAEventCategory) getIntent().getSerializableExtra("GAEventCategory"));
				startActivity(viewDeal);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(DEALS, deals);
	}

	/**
	 * Called by EventBus on the main thread when the live deals result is posted; both outcomes
	 * close the waiting dialog afterwards.
	 */
	public void onEventMainThread(MpLiveDealsReceivedEvent event) {

		if (event.hasError()) {
			warnAndFinish(event.getErrorMessage());
		} else {
			deals = event.getDeals();
			// Every deal from the live list is flagged with isPartial before it reaches the grid
			// and the detail screen.
			for (Deal deal : deals) {
				deal.isPartial = true;
			}
			// and set the grid contents
			fillScreen();
		}
		WaitingDialogFragment.hideWaitingDialog(this.getActivity());
		// Removing the sticky event stops EventBus from delivering the same result again to a
		// later subscriber, such as this activity after recreation.
		EventBus.getDefault().removeStickyEvent(event);
	}

	/**
	 * Create and show an alert dialog with the provided error message, with no cancel button.
	 * When the message is dismissed, the activity is finished
	 * @param errorMessage The error message to show
	 */
	private void warnAndFinish(String errorMessage) {
		// The dialog cannot be cancelled, so OK is the only way out and it always finishes the
		// activity.
		AlertDialog.Builder builder = new MpAlertDialog.Builder(this);
		builder.setMessage(errorMessage)
		.setCancelable(false)
		.setInverseBackgroundForced(true)
		.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				DealsActivity.this.finish();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Update the grid layout with the newly obtained deal info.
	 */
	private void fillScreen() {
		// Guards against a null list restored from a bundle without the key; a new adapter
		// replaces the old one instead of updating it.
		if (deals != null) {
			promotionsGrid.setAdapter(new DealsAdapter(this, deals));
		}
	}

	@Override
    public void onResume() {
        super.onResume();
        // Skips the page view after a configuration change, so a rotation is not counted as a new
        // visit.
        if (!isRestartedFromConfigChange) {
        	// We are not returning from a config change, so track a page view
        	MpAnalyticsTracker.trackPageView("/AANBIEDINGLIST", PageType.DEALS);
        }
    }

	// Response to enable-notifications dialog - user pressed 'Yes'
	@Override
	public void doPositiveClick(Bundle args) {
		// commit writes the preference synchronously before the checks are scheduled.
		PreferenceManager.getDefaultSharedPreferences(
				this).edit().putBoolean(getString(R.string.keyDealsNotifications), true).commit();

		DealsNotificationsIntentService.scheduleChecks(this);
		MpAnalyticsTracker.trackEvent(GAEventCategory.DEALS, "NotificationPopupResult", "Success");
	}

	// Response to enable-notifications dialog - user pressed 'No'
	@Override
	public void doNegativeClick(Bundle args) {
		MpAnalyticsTracker.trackEvent(GAEventCategory.DEALS, "NotificationPopupResult", "Negative");
	}

	// onCancel handler for wait dialogue
	@Override
	public void onCancel() {
		// Cancelling the waiting dialog leaves the screen entirely, since no deals would be shown.
		finish();
	}

	@Override
	public NavigationDrawerItem getMatchingNavigationDrawerItem() {
		return NavigationDrawerItem.NAVIGATION_DEALS;
	}
}
