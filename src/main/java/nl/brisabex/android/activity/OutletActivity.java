/*
 * Shows outlet sellers in a grid and starts a seller-filtered ad search when one is tapped.
 * onCreate requests the seller list through the API endpoint, showing a cancellable waiting dialog
 * on a fresh start. Results are handled in onEventMainThread for OutletSellersReceivedEvent: they
 * are stored in outletSellers and rebuilt into a new OutletAdapter by fillView, which onResume
 * also calls. Cancelling the wait aborts the request and closes the screen, and a positive dialog
 * click closes it too. Incoming intents with an action are forwarded as outlet searches.
 */
package nl.brisabex.android.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.search.AdSearchResultsActivity;
import nl.brisabex.android.activity.search.SearchController;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.capi.json.OutletSeller;
import nl.brisabex.android.event.OutletSellersReceivedEvent;
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.fragment.dialog.DialogButtonListener;
import nl.brisabex.android.fragment.dialog.DialogCanceledListener;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class OutletActivity extends MpFragmentActivity implements DialogButtonListener, DialogCanceledListener {

	/**
	 * Bundle key under which the seller list survives recreation; it is written in
	 * onSaveInstanceState and read back in onCreate.
	 */
	private static final String OUTLET_SELLERS = "outletSellers";

	private GridView outletGrid;
	/**
	 * Last received or restored sellers; it is null until then, which OutletAdapter turns into an
	 * empty grid.
	 */
	private List<OutletSeller> outletSellers;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.outlets_layout);
		// Both heading texts share one custom font loaded from the app assets.
		Typeface font = Typeface.createFromAsset(MpApplication.getAppContext().getAssets(), "segoepr.ttf");
		TextView searchWithinOutletsText = (TextView) findViewById(R.id.outletsSearch);
		searchWithinOutletsText.setTypeface(font);
		TextView sloganText = (TextView) findViewById(R.id.outletsSlogan);
		sloganText.setTypeface(font);

		outletGrid = (GridView) findViewById(R.id.outletsGrid);

		outletGrid.setAdapter(new OutletAdapter(this, new ArrayList<OutletSeller>()));
		outletGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads from the current adapter, since fillView replaces the adapter whenever new
				// data arrives.
				OutletSeller item = (OutletSeller) outletGrid.getAdapter().getItem(position);
 				if (item != null) {
					Intent intent = new Intent(getActivity(), AdSearchResultsActivity.class);
					SearchParams searchParams = new SearchParams();
					searchParams.setUserId(item.getSellerId());
					searchParams.setUserName(item.getName());
					// The search is registered with the shared SearchController, and only its
					// session id travels in the intent to AdSearchResultsActivity.
					int session = SearchController.getInstance().startNewSearch(searchParams);
					intent.putExtra("session_id", session);
					getActivity().startActivity(intent);

					MpAnalyticsTracker.trackEvent("Outlets", "SellerSelected", item.getName());
				}
			}
		});
		
		searchWithinOutletsText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// menuController is inherited and may be null, so tapping the heading does nothing
				// until one is set.
				if(menuController != null){
					menuController.expendSearchView();
				}
			}
		});

		// A fresh start loads with the waiting dialog. After recreation the saved list is restored
		// for immediate display and then requested again without the dialog.
		if (savedInstanceState == null) {
			loadOutletSellers(true);
		} else {
			outletSellers = (List<OutletSeller>) savedInstanceState.getSerializable(OUTLET_SELLERS);
			loadOutletSellers(false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds the grid from outletSellers on each resume, so restored data appears without
		// waiting for the new request.
		fillView();
	}

	@Override
	protected void onPause() {
		// Hides the waiting dialog before the activity leaves the foreground.
		WaitingDialogFragment.hideWaitingDialog(this);
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putSerializable(OUTLET_SELLERS, (Serializable) outletSellers);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean val = super.onCreateOptionsMenu(menu);
		return val;
	}

	@Override
	protected void onNewIntent(Intent intent) {

		// When handleIntent forwards the intent, the base class never receives it.
		if (!handleIntent(intent)) {
			super.onNewIntent(intent);
		}
	}

	/**
	 * Called when new outlet data is received.
	 * 
	 * @param outletSellersData
	 *            The new data.
	 */
	public void onEventMainThread(OutletSellersReceivedEvent outletSellersData) {
		// The waiting dialog is hidden for both the error and the success outcome.
		WaitingDialogFragment.hideWaitingDialog(this);
		if (outletSellersData.hasError()) {
			String error = outletSellersData.getErrorMessage();
			// Shows the event's own message when present, otherwise a generic try-again text.
			if (!TextUtils.isEmpty(error)) {
				InfoDialogFragment.showWithMessage(0, error, this);
			} else {
				InfoDialogFragment.showWithMessage(0, R.string.errorTryAgainLater, this);
			}
		} else {
			// On success the old list is replaced wholesale and the grid is rebuilt.
			outletSellers = outletSellersData.getSellers();				
			fillView();
		}
		// Removing the sticky event stops EventBus from delivering the same result again to later
		// subscribers, for example after this activity is recreated.
		EventBus.getDefault().removeStickyEvent(outletSellersData);
	}

	private void loadOutletSellers(boolean showWaiting) {
		if (showWaiting) {
			WaitingDialogFragment.showCancellableWaitingDialog(this);
		}
		MpApplication.getInstance().getCapiEndpoint().getOutletSellers();
	}

	private void fillView() {
		// A new adapter is created on each call instead of updating the existing one; a null list
		// shows as empty.
		outletGrid.setAdapter(new OutletAdapter(this, outletSellers));
	}

	@Override
	public void doPositiveClick(Bundle bundle) {
		// A positive dialog click closes the screen.
		finish();
	}

	@Override
	public void doNegativeClick(Bundle bundle) {
	}

	/**
	 * Handles an intent when searching within the Outlets.
	 *
	 * An intent with an action is passed on to the AdSearchResultsActivity as an outlet search.
	 * @param newIntent The incoming intent.
	 * @return Whether an intent was started or not.
	 */
	private boolean handleIntent(Intent newIntent) {
		// Only intents carrying an action are forwarded. The new intent copies the extras, action
		// and data, and adds isOutletSearch=true.
		if (newIntent != null && newIntent.getAction() != null) {
			Intent searchIntent = new Intent(this, AdSearchResultsActivity.class);
			searchIntent.putExtra("isOutletSearch", true);
			searchIntent.putExtras(newIntent.getExtras());
			searchIntent.setAction(newIntent.getAction());
			searchIntent.setData(newIntent.getData());
			startActivity(searchIntent); // start a new search with a specific search intent
			return true;
		}
		return false;
	}

	@Override
	public void onCancel() {
		// Cancelling the waiting dialog aborts the pending outlet request before closing the
		// screen.
		MpApplication.getInstance().getCapiEndpoint().cancelOutletsRequest();
		finish();
	}
}
