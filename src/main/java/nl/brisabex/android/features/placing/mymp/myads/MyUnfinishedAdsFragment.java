/*
 * Shows the user's unfinished (partial) ads from the data model, and lets them delete a selection
 * or resume one draft. A click resumes a draft at once if the user is logged in. Otherwise the
 * clicked position goes into a login bundle, and onSuccessfulLogin resumes it after login.
 * startSyi either reopens the wizard for a draft without an order, or shows a waiting dialog and
 * asks OrderStatusJobIntentService to check the payment. The reply arrives as a sticky
 * OrderStatusReceivedEvent and is handled on the main thread: a paid draft opens the ad view, an
 * unpaid one reopens the wizard. The same list position is carried through login and the status
 * check and looked up again in the adapter at the end, so it relies on the list not changing in
 * between.
 */
package nl.brisabex.android.features.placing.mymp.myads;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.evtetec.android.base.settings.HzUserSettings;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.ui.dialog.MpAlertDialog;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import com.evtetec.android.core.ui.view.NavigationDrawerItem;
import com.evtetec.android.tracking.analytics.AnalyticsPageType;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;
import com.evtetec.android.tracking.analytics.PageViewGaEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

import nl.brisabex.android.R;
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.PartialSyiAd;
import nl.brisabex.android.datamodel.SyiWizardController;
import nl.brisabex.android.event.OrderStatusReceivedEvent;
import nl.brisabex.android.features.placing.mymp.core.MyMpBaseActivity;
import nl.brisabex.android.features.placing.mymp.core.MyMpItemsAdapter;
import nl.brisabex.android.features.placing.mymp.core.MyMpListFragment;
import nl.brisabex.android.features.placing.mymp.core.MyMpScreen;
import nl.brisabex.android.features.placing.syi.OrderStatusJobIntentService;
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment;
import nl.brisabex.android.fragment.dialog.WaitingWithProgressDialogFragment;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

import org.koin.java.KoinJavaComponent;

public class MyUnfinishedAdsFragment extends MyMpListFragment<PartialSyiAd> {

    /**
     * Resolved from the Koin container when the class is initialised and shared by every instance;
     * here it only supplies the current user id for the ownership check in startSyi.
     */
    private static HzUserSettings hzUserSettings = KoinJavaComponent.get(HzUserSettings.class);

    /**
     * Bundle key under which handleItemClicked stores the clicked list position and
     * onSuccessfulLogin reads it back.
     */
    private static final String PARTIAL_AD_POSITION = "partialAdId";

    @Override
    protected List<PartialSyiAd> getItems() {
        return MpDataModel.getInstance().getPartialSyiAdsList();
    }

    @Override
    protected MyMpItemsAdapter<PartialSyiAd> createAdapter() {
        // The fragment passes itself as the click listener, so row clicks come back to
        // handleItemClicked with the adapter position.
        return new UnfinishedAdsListAdapter(getActivity(), this, getItems());
    }

    @Override
    protected void deleteItems(final List positions) {
        // The raw List is handed on unchecked; its elements are used as Integer adapter positions.
        showDeleteDialog(positions);
    }

    private void showDeleteDialog(final List<Integer> positions) {
        // With nothing selected, no dialog is shown.
        if (positions.isEmpty()) {
            return;
        }
        AlertDialog.Builder builder;
        builder = new MpAlertDialog.Builder(getActivity());
        // The message is pluralised by the number of selected drafts, and the dialog cannot be
        // dismissed by back or outside touch. Cancel has no listener, so it just closes the dialog
        // and leaves the action mode and selection as they were.
        builder.setTitle(null).setMessage(getResources().getQuantityText(R.plurals.erasePartialSyiAdsAreYouSure, positions.size())).setCancelable(false).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.remove, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Every position is resolved through the adapter and deleted by id before
                // updateView runs, so all positions still refer to the list as it was when the
                // user selected them.
                for (Integer pos : positions) {
                    MpDataModel.getInstance().getDbAdapter().deletePartialSyiAd(adapter.getItem(pos).id);
                }
                ((MyMpBaseActivity) getActivity()).finishActionMode();
                updateView();

                // Runs only after a confirmed delete, never on cancel.
                MpAnalyticsTracker.trackPageView(GoogleAnalyticsUrlBuilder.buildMyMpPageUrl("/MYMP/MYSYI%s", "/DELETE"), AnalyticsPageType.MY_DRAFTS_DELETE);
            }
        }).setInverseBackgroundForced(true);
        builder.create().show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_ads, container, false);
    }

    /**
     * The order status for a specific SYI ad was received (this can be a positive response: paid == true).
     *
     * @param orderStatusEvent the event that was posted on the bus.
     */
    public void onEventMainThread(final OrderStatusReceivedEvent orderStatusEvent) {
        // The dialog is hidden first, so it closes whether the check succeeded or failed.
        WaitingWithProgressDialogFragment.hideWaitingDialog(getActivity());

        // we got a response without error.
        if (!orderStatusEvent.hasError()) {
            // position in the ad list.
            int adPosition = orderStatusEvent.adPosition();
            // adPosition is the position that startSyi passed to checkPaymentFor.
            PartialSyiAd adSyi = adapter.getItem(adPosition);
            // paid: show the vip. Otherwise the syi is continued.
            if (orderStatusEvent.isPaid()) {
                // remove it internally and start a new activity to view the vip.
                SyiWizardController.removeSinglePartialAd(adSyi);
                // The draft is removed both through SyiWizardController and from the adapter
                // before the ad view starts.
                adapter.remove(adSyi);
                Intent viewIntent = new Intent(getActivity(), SingleVipFragmentActivity.class);
                viewIntent.putExtra("hadNoPayment", false);
                // The URN comes from the data model's current vipAd, not from the draft itself.
                viewIntent.putExtra("adUrn", MpDataModel.getInstance().vipAd.getUrn());
                startActivity(viewIntent);
                // The hosting activity is finished after the ad view is launched.
                getActivity().finish();
            } else {
                // Not paid yet, so the wizard is reopened for the same draft by its id.
                SyiWizardController.startSyi(getActivity(), adSyi.id);
            }
        } else {
            // On an error the draft is left untouched and only a generic try-again message is
            // shown.
            InfoDialogFragment.showWithMessage(0, R.string.errorTryAgainLater, getActivity());
        }

        // remove it
        EventBus.getDefault().removeStickyEvent(orderStatusEvent);
    }

    @Override
    public void onSuccessfulLogin(Bundle afterLoginData) {
        super.onSuccessfulLogin(afterLoginData);
        if (afterLoginData != null) {
            // The default -1 means no position was stored, so logins started elsewhere do not
            // resume a draft.
            int syiAdPosition = afterLoginData.getInt(PARTIAL_AD_POSITION, -1);
            if (syiAdPosition != -1) {
                startSyi(syiAdPosition);
            }
        }
    }

    /**
     * Positions that are not below realItemCount are ignored without feedback.
     */
    public void startSyi(int adPosition) {
        // Start SYI
        if (adPosition < adapter.realItemCount()) {
            PartialSyiAd partialAd = adapter.getItem(adPosition);
            // double check: ad is for current active user
            if (!partialAd.userId.equals(hzUserSettings.getCurrentUserId())) {
                InfoDialogFragment.showWithMessage(0, R.string.syiDifferentUser, getActivity());
            } else {
                MpAnalyticsTracker
                    .get()
                    .trackEventForSyiAd(
                        partialAd,
                        GAEventCategory.SYI,
                        GoogleAnalyticsEvents.POST_AD_RESUME.getValue(),
                        GoogleAnalyticsEvents.POST_AD_RESUME.getValue(),
                        partialAd.getCategoryId());

                // A draft without an order id has never reached payment, so it is marked in
                // progress and the wizard is reopened.
                if (partialAd.orderId == null) {
                    // continue syi
                    MpDataModel.getInstance().setSyiAdInProgress(partialAd);
                    SyiWizardController.startSyi(getActivity(), partialAd.id);
                    MpAnalyticsTracker.trackEvent(GAEventCategory.MYMP, "Drafts", "ContinueDraft");
                } else {
                    // remaining time of the 30 sec (30K ms) waiting period since the order
                    long progressDialogRemainingMillis = 30 * 1000 - (System.currentTimeMillis() - partialAd.orderTimeStamp);
                    // Both branches below use the same 30 000 ms window, since remaining > 0
                    // exactly when elapsed < 30 000. For example, an order made 12 000 ms ago
                    // leaves 18 000 ms, which gives a progress dialog and a status check that both
                    // receive 18 000. An order made 45 000 ms ago gives −15 000, so a plain
                    // waiting dialog is shown and the check runs without a time.
                    if (progressDialogRemainingMillis > 0) {
                        WaitingWithProgressDialogFragment.showWaitingDialog(getActivity(), getActivity().getString(R.string.waitWhileCheckingPaymentStatus),
                            progressDialogRemainingMillis, System.currentTimeMillis());
                    } else {
                        WaitingDialogFragment.showWaitingDialog(getActivity(), getActivity().getString(R.string.waitWhileCheckingPaymentStatus));
                    }
                    // order has already been started, check what the status is.
                    if (System.currentTimeMillis() - partialAd.orderTimeStamp < 30 * 1000) {
                        // recent order, pass the remaining waiting time along
                        OrderStatusJobIntentService.checkPaymentFor(partialAd.orderId, adPosition, progressDialogRemainingMillis);
                    } else {
                        OrderStatusJobIntentService.checkPaymentFor(partialAd.orderId, adPosition);
                    }
                }
            }
        }
    }

    @Override
    protected void trackPageView() {
        PageViewGaEvent pageView = MyMpScreen.UNFINISHED_ADS.getPageViewEvent();
        // If the screen has no page-view event, nothing is tracked.
        if (pageView != null) {
            MpAnalyticsTracker.trackPageView(pageView);
        }
    }

    @Override
    public NavigationDrawerItem getMatchingNavigationDrawerItem() {
        return NavigationDrawerItem.NAVIGATION_MY_MP_CONCEPTS;
    }

    @Override
    protected void refresh() {
        // Both refresh paths only redraw from local data, and isRefreshPossible reports false.
        updateView();
    }

    @Override
    protected void refreshInBackground() {
        updateView();
    }

    @Override
    public boolean isRefreshPossible() {
        return false;
    }

    @Override
    protected void handleItemClicked(PartialSyiAd item, int position, View v) {
        // Logged-in users resume at once; others first see the login dialog, which carries the
        // position in afterLoginData.
        if (MpDataModel.getInstance().isUserLoggedIn()) {
            startSyi(position);
        } else {
            Bundle afterLoginData = new Bundle();
            afterLoginData.putInt(PARTIAL_AD_POSITION, position);
            LoginOptionsDialogFragment.showWithMessage(
                getActivity().getSupportFragmentManager(), getResources().getString(R.string.syiLoginForSyi), afterLoginData);
        }
    }

    @Override
    public String getGaFragmentTag() {
        // Fixed tag this fragment reports for analytics.
        return "MyConcepts";
    }
}
