/*
 * Lists unfinished ad placements (drafts) stored locally, and lets the user delete them or resume
 * one. Resuming requires login. When the user is logged out, the login dialog carries the item's
 * list position, and onSuccessfulLogin resumes that item afterwards. A draft with no order goes
 * straight back into the placement wizard. A draft with an order first has its payment checked by
 * a job service, and the resulting OrderStatusReceivedEvent either opens the paid ad or reopens
 * the wizard. The refresh hooks only redraw from local data.
 */
package nl.brisabex.android.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import java.util.List;

import nl.brisabex.android.R;
import nl.brisabex.android.activity.MyMpActivity;
import nl.brisabex.android.activity.NavigationDrawerItem;
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity;
import nl.brisabex.android.adapter.MyMpItemsAdapter;
import nl.brisabex.android.adapter.UnfinishedAdsListAdapter;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.datamodel.PartialSyiAd;
import nl.brisabex.android.datamodel.SyiWizardController;
import nl.brisabex.android.event.OrderStatusReceivedEvent;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment;
import nl.brisabex.android.fragment.dialog.MpAlertDialog;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import nl.brisabex.android.fragment.dialog.WaitingWithProgressDialogFragment;
import nl.brisabex.android.intentservice.OrderStatusJobIntentService;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import nl.brisabex.android.utils.analytics.PageType;

public class MyUnfinishedAdsFragment extends MyMpListFragment<PartialSyiAd> {

    /**
     * Bundle key whose value is the draft's list position, and -1 when it is missing.
     */
    private static final String PARTIAL_AD_POSITION = "partialAdId";

    private void showDeleteDialog(final List<Integer> positions) {


        // An empty selection shows no dialog.
        if (positions.isEmpty()) {
            return;
        }

        MpAlertDialog.Builder dialogBuilder = new MpAlertDialog.Builder(getActivity());

        dialogBuilder.setTitle(null)
                .setMessage(getResources().getQuantityText(R.plurals.erasePartialSyiAdsAreYouSure, positions.size()))
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.remove, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // Each selected draft is looked up by position and deleted from the local
                        // database by its id before updateView replaces the list.
                        for (Integer currentPos : positions) {
                            PartialSyiAd adToDelete = adapter.getItem(currentPos);
                            MpDataModel.getInstance().getDbAdapter().deletePartialSyiAd(adToDelete.id);
                        }
                        ((MyMpActivity) getActivity()).finishActionMode();
                        updateView();

                        // The delete is tracked as a page view of the drafts page with the
                        // "/DELETE" suffix.
                        MpAnalyticsTracker.trackPageView(GoogleAnalyticsUrlBuilder.buildMyMpPageUrl(
                                "/MYMP/MYSYI%s", "/DELETE"),
                                PageType.MY_DRAFTS_DELETE);
                    }
                })
                .setInverseBackgroundForced(true);

        dialogBuilder.create().show();
    }

    @Override
    protected MyMpItemsAdapter<PartialSyiAd> createAdapter() {
        return new UnfinishedAdsListAdapter(getActivity(), this, getItems());
    }

    @Override
    protected void deleteItems(List<Integer> positions) {
        showDeleteDialog(positions);
    }

    @Override
    protected List<PartialSyiAd> getItems() {
        return MpDataModel.getInstance().getPartialSyiAdsList();
    }

    @Override
    public NavigationDrawerItem getMatchingNavigationDrawerItem() {
        return NavigationDrawerItem.NAVIGATION_MY_MP_CONCEPTS;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_ads, container, false);
    }

    public void onEventMainThread(OrderStatusReceivedEvent event) {
        // Hides the progress dialog that startSyi opened before requesting the payment check.
        WaitingWithProgressDialogFragment.hideWaitingDialog(getActivity());

        if (!event.hasError()) {
            // adPosition is the position startSyi passed to the service, so the adapter must keep
            // the same order until this event arrives or a different draft is read.
            PartialSyiAd partialAd = adapter.getItem(event.adPosition());
            // A paid draft is removed from storage and from the adapter, the ad's detail screen
            // opens, and the hosting activity finishes. An unpaid draft reopens in the wizard.
            if (event.isPaid()) {
                SyiWizardController.removeSinglePartialAd(partialAd);
                adapter.remove(partialAd);
                Intent i = new Intent(getActivity(), SingleVipFragmentActivity.class);
                i.putExtra("hadNoPayment", false);
                i.putExtra("adUrn", MpDataModel.getInstance().vipAd.getUrn());
                startActivity(i);
                getActivity().finish();
            } else {
                SyiWizardController.startSyi(getActivity(), partialAd.id);
            }
        } else {
            // Any error gets a generic try-again dialog.
            InfoDialogFragment.showWithMessage(0, R.string.errorTryAgainLater, getActivity());
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onSuccessfulLogin(Bundle userActionBundle) {
        // The base class handles the login first, and then a pending resume is started if the
        // bundle carries a position.
        super.onSuccessfulLogin(userActionBundle);
        if (userActionBundle != null) {
            int partialAdPosition = userActionBundle.getInt(PARTIAL_AD_POSITION, -1);
            if (partialAdPosition != -1) {
                startSyi(partialAdPosition);
            }
        }
    }

    @Override
    protected void refresh() {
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

    public void startSyi(final int position) {
        // Positions at or beyond the real item count are ignored without feedback.
        if (position < adapter.realItemCount()) {
            final PartialSyiAd partialAd = adapter.getItem(position);
            // A draft saved under a different user id cannot be resumed by the current user.
            if (!partialAd.userId.equals(MpSettings.getCurrentUserId())) {
                InfoDialogFragment.showWithMessage(0, R.string.syiDifferentUser, getActivity());
            } else {
                MpAnalyticsTracker.trackEventForSyiAd(partialAd, GAEventCategory.SYI,
                        GoogleAnalyticsEvents.POST_AD_RESUME.getValue(), GoogleAnalyticsEvents.POST_AD_RESUME.getValue(),
                        partialAd.getCategoryId());
                // With no order, the draft becomes the data model's in-progress ad and the wizard
                // reopens on it.
                if (partialAd.orderId == null) {
                    MpDataModel.getInstance().setSyiAdInProgress(partialAd);

                    SyiWizardController.startSyi(getActivity(), partialAd.id);
                    MpAnalyticsTracker.trackEvent(GAEventCategory.MYMP, "Drafts", "ContinueDraft");
                } else {
                    // Payment is checked only once 30 s have passed since the order. For example,
                    // an order placed 12 s ago leaves 18000 ms, which drives a progress dialog;
                    // one placed 45 s ago gives a negative value, so a plain waiting dialog is
                    // shown.
                    long waitTimeMillis = 30000L -
                            (System.currentTimeMillis() - partialAd.orderTimeStamp);
                    if (waitTimeMillis > 0) {
                        WaitingWithProgressDialogFragment.showWaitingDialog(getActivity(),
                                getActivity().getString(R.string.waitWhileCheckingPaymentStatus),
                                waitTimeMillis, System.currentTimeMillis());
                    } else {
                        WaitingDialogFragment.showWaitingDialog(
                                getActivity(), getActivity().getString(R.string.waitWhileCheckingPaymentStatus));
                    }
                    // This repeats the 30 s test with a fresh clock reading. The remaining delay
                    // is passed to the service only while inside that window.
                    if (System.currentTimeMillis() - partialAd.orderTimeStamp < 30000L) {
                        OrderStatusJobIntentService.checkPaymentFor(partialAd.orderId, position, waitTimeMillis);
                    } else {
                        OrderStatusJobIntentService.checkPaymentFor(partialAd.orderId, position);
                    }
                }
            }
        }
    }

    @Override
    protected void trackPageView() {
        MpAnalyticsTracker.trackPageView(GoogleAnalyticsUrlBuilder.
                        buildMyMpPageUrl("/MYMP/MYSYI%s", null),
                PageType.MY_DRAFTS);
    }

    @Override
    protected void handleItemClicked(PartialSyiAd item, int position, View view) {
        if (MpDataModel.isUserLoggedIn()) {
            startSyi(position);
        } else {
            // When logged out, the position rides along in the login dialog's arguments so that
            // onSuccessfulLogin can resume this draft.
            Bundle args = new Bundle();
            args.putInt(PARTIAL_AD_POSITION, position);
            LoginOptionsDialogFragment.showWithMessage(getActivity().getSupportFragmentManager(),
                    getResources().getString(R.string.syiLoginForSyi), args);
        }
    }

    @Override
    public String getGaFragmentTag() { return "MyConcepts"; }

}
