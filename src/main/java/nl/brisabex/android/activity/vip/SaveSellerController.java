/*
 * Follows or unfollows a seller for the logged-in user and reacts to the result.
 * toggleSavedSellerListener chooses add or remove from the passed user's saved flag, but both
 * actions then work on the user given to init. Each request shows the host's waiting bar, hands
 * the seller to the application's saved-sellers controller and tracks an action on the shared GA
 * event. Results arrive as sticky EventBus events on the main thread. Their handlers hide the
 * waiting bar, update the host and offer an undo snackbar that issues the opposite request. init
 * must run before any toggle, and unRegisterEvents detaches the bus registration made in the
 * constructor.
 */
package nl.brisabex.android.activity.vip;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.MpUser;
import nl.brisabex.android.datamodel.SellerInformation;
import nl.brisabex.android.event.SavedSellersAddedEvent;
import com.evtetec.android.core.eventbus.SavedSellersDeletedEvent;
import com.evtetec.android.tracking.analytics.GAEvent;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class SaveSellerController {

    private OnSaveSellerController onSaveSellerController;
    private MpUser mpUser;
    /**
     * This one event object is mutated: its action is overwritten on every add or remove before it
     * is tracked.
     */
    private GAEvent gaEvent;

    public SaveSellerController(OnSaveSellerController onSaveSellerController) {
        this.onSaveSellerController = onSaveSellerController;
        registerEvents();
    }

    private void addSavedSeller() {
        // When no user is logged in, nothing happens: there is no waiting bar, no request and no
        // tracking.
        if (MpDataModel.isUserLoggedIn()) {
            onSaveSellerController.showWaitingBar();
            // The cast requires the user passed to init to be a SellerInformation. Any other
            // MpUser subtype throws ClassCastException here.
            MpApplication.getInstance().getSavedSellersController().addItem((SellerInformation) mpUser);
            gaEvent.setAction("FollowUserSuccess");
            MpAnalyticsTracker.trackEvent(gaEvent);
        }
    }

    private void removeSavedSeller() {
        if (MpDataModel.isUserLoggedIn()) {
            onSaveSellerController.showWaitingBar();
            MpApplication.getInstance().getSavedSellersController().deleteItem((SellerInformation) mpUser);
            gaEvent.setAction("UnfollowUserSuccess");
            MpAnalyticsTracker.trackEvent(gaEvent);
        }
    }

    public void init(MpUser mpUser, GAEvent gaEvent) {
        this.mpUser = mpUser;
        this.gaEvent = gaEvent;
    }

    public void showSnackBar(View view, int message, View.OnClickListener clickListener) {
        if (view != null) {
            Snackbar snackbar = Snackbar.make(view, view.getContext().getString(message), Snackbar.LENGTH_SHORT).
                    setActionTextColor(Color.WHITE);
            snackbar.setAction(R.string.undo, clickListener);
            snackbar.show();
        }
    }

    /**
     * The waiting bar is hidden for every result, even an error or one for another seller. Only a
     * successful result matching mpUser flips the saved state and offers undo.
     */
    public void onEventMainThread(SavedSellersAddedEvent savedSellersAddedEvent) {
        onSaveSellerController.hideWaitingBar();
        if (!savedSellersAddedEvent.hasError()) {
            if (savedSellersAddedEvent.isForAd(mpUser)) {
                onSaveSellerController.setSellerSavedForUser(true);
                showSnackBar(onSaveSellerController.getSnackBarView(), R.string.vipFavoriteSellerAdded, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        removeSavedSeller();
                    }
                });
            }
        }
        // Removing the sticky event after handling it stops a later registerSticky from delivering
        // it again.
        EventBus.getDefault().removeStickyEvent(savedSellersAddedEvent);
    }

    public void onEventMainThread(SavedSellersDeletedEvent savedSellersDeletedEvent) {
        onSaveSellerController.hideWaitingBar();
        if (!savedSellersDeletedEvent.hasError()) {
            if (savedSellersDeletedEvent.isForAd(mpUser)) {
                onSaveSellerController.setSellerSavedForUser(false);
                showSnackBar(onSaveSellerController.getSnackBarView(), R.string.vipFavoriteSellerDeleted, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addSavedSeller();
                    }
                });
            }
        }
        EventBus.getDefault().removeStickyEvent(savedSellersDeletedEvent);
    }

    public void registerEvents() {
        // The guard makes a repeated call harmless. Otherwise EventBus would reject a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
    }

    public void toggleSavedSellerListener(MpUser user) {
        // A null user or an empty user id is ignored, so no request is made.
        if (user != null && !TextUtils.isEmpty(user.getUserId())) {
            if (user.isSavedForUser()) {
                removeSavedSeller();
            } else {
                addSavedSeller();
            }

        }
    }

    public void unRegisterEvents() {
        EventBus.getDefault().unregister(this);
    }

    public interface OnSaveSellerController {
        void setSellerSavedForUser(boolean addItem);

        View getSnackBarView();

        void showWaitingBar();

        void hideWaitingBar();
    }

}
