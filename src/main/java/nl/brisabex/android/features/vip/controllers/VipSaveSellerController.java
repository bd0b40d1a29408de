/*
 * Lets a view save or unsave the seller shown in a listing and shows the outcome on that view.
 * toggleSavedSellerListener chooses add or remove from the user's saved flag, shows the view's
 * waiting bar and hands the request to the app-wide saved-sellers controller. The result arrives
 * later as an EventBus event on the main thread, which hides the bar, updates the saved state when
 * the event matches this seller, and clears the sticky event. The constructor registers with
 * EventBus, so callers must call unRegisterEvents when the view goes away.
 */
package nl.brisabex.android.features.vip.controllers;

import com.evtetec.android.base.settings.HzUserSettings;
import nl.brisabex.android.datamodel.MpUser;
import nl.brisabex.android.datamodel.SellerInformation;
import com.evtetec.android.core.eventbus.SavedSellerAddedEvent;
import com.evtetec.android.core.eventbus.SavedSellersDeletedEvent;
import com.evtetec.android.core.tracking.analytics.SendEventCommand;

import kotlin.text.StringsKt;

import com.evtetec.android.core.tracking.analytics.AnalyticsTracker;
import de.greenrobot.event.EventBus;
import kotlin.jvm.internal.Intrinsics;
import nl.brisabex.android.MpApplication;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.SourceDebugExtension;
import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
@SourceDebugExtension("SMAP\nVipSaveSellerController.kt\nKotlin\n*S Kotlin\n*F\n+ 1 VipSaveSellerController.kt\nnl/brisabex/android/features/vip/controllers/VipSaveSellerController\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,89:1\n1#2:90\n*E\n")
public final class VipSaveSellerController {
    public static final int $stable = 8;

    @NotNull
    private final HzUserSettings hzUserSettings;

    @NotNull
    private final SaveSellerView onSaveSellerController;

    @NotNull
    private final AnalyticsTracker analyticsTracker;

    @Nullable
    private final MpUser mpUser;

    @Nullable
    private final SendEventCommand gaEvent;

    /**
     * Callbacks the controller drives: showWaitingBar before each request, hideWaitingBar on every
     * result event, and sellerSavedStatusChanged only on a successful result for this seller.
     */
    public interface SaveSellerView {
        void showWaitingBar();

        void hideWaitingBar();

        void sellerSavedStatusChanged(boolean saved);
    }

    /**
     * mpUser is the seller that every add, remove and event match uses; gaEvent, when non-null, is
     * the template for the follow and unfollow analytics events.
     */
    public VipSaveSellerController(@NotNull HzUserSettings hzUserSettings, @NotNull SaveSellerView onSaveSellerController, @NotNull AnalyticsTracker analyticsTracker, @Nullable MpUser mpUser, @Nullable SendEventCommand sendEventCommand) {
        Intrinsics.checkNotNullParameter(hzUserSettings, "hzUserSettings");
        Intrinsics.checkNotNullParameter(onSaveSellerController, "onSaveSellerController");
        Intrinsics.checkNotNullParameter(analyticsTracker, "analyticsTracker");
        this.hzUserSettings = hzUserSettings;
        this.onSaveSellerController = onSaveSellerController;
        this.analyticsTracker = analyticsTracker;
        this.mpUser = mpUser;
        this.gaEvent = sendEventCommand;
        registerEvents();
    }

    /**
     * The isRegistered check turns repeat calls into no-ops, so the constructor's call and a later
     * explicit call don't register the same subscriber twice.
     */
    public final void registerEvents() {
        // Sticky registration also delivers events posted before this controller existed
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
    }

    public final void unRegisterEvents() {
        EventBus.getDefault().unregister(this);
    }

    public final void toggleSavedSellerListener(@Nullable MpUser mpUser) {
        String userId;
        if (mpUser != null) {
            userId = mpUser.getUserId();
        } else {
            userId = null;
        }
        // Only users with a non-blank id can be saved or removed
        if (userId == null || StringsKt.isBlank(userId)) {
            return;
        }
        // The saved flag sets the direction: a seller already saved is removed, any other is
        // added.
        if (mpUser != null && mpUser.isSavedForUser()) {
            removeSavedSeller();
        } else {
            addSavedSeller();
        }
    }

    private final void removeSavedSeller() {
        // When nobody is logged in the request is skipped silently, with no waiting bar and no
        // analytics event.
        if (this.hzUserSettings.isUserLoggedIn()) {
            this.onSaveSellerController.showWaitingBar();
            MpApplication.getInstance().getSavedSellersController().deleteItem((SellerInformation) this.mpUser);
            SendEventCommand sendEventCommand = this.gaEvent;
            if (sendEventCommand != null) {
                // The analytics event is gaEvent with this action set, and it is sent as soon as
                // the delete is requested, before the result event arrives.
                SendEventCommand withAction = sendEventCommand.withAction("UnfollowUserSuccess");
                if (withAction != null) {
                    this.analyticsTracker.sendEvent(withAction);
                }
            }
        }
    }

    /**
     * Mirrors removeSavedSeller, differing only in calling addItem and in the analytics action
     * name.
     */
    private final void addSavedSeller() {
        if (this.hzUserSettings.isUserLoggedIn()) {
            this.onSaveSellerController.showWaitingBar();
            MpApplication.getInstance().getSavedSellersController().addItem((SellerInformation) this.mpUser);
            SendEventCommand sendEventCommand = this.gaEvent;
            if (sendEventCommand != null) {
                SendEventCommand withAction = sendEventCommand.withAction("FollowUserSuccess");
                if (withAction != null) {
                    this.analyticsTracker.sendEvent(withAction);
                }
            }
        }
    }

    /**
     * The waiting bar is hidden for every added event, including failures and events for other
     * sellers, while the saved state flips to true only on success for this.mpUser.
     */
    public final void onEventMainThread(@NotNull SavedSellerAddedEvent savedSellerAddedEvent) {
        Intrinsics.checkNotNullParameter(savedSellerAddedEvent, "savedSellerAddedEvent");
        this.onSaveSellerController.hideWaitingBar();
        if (!savedSellerAddedEvent.hasError() && savedSellerAddedEvent.isForAd(this.mpUser)) {
            this.onSaveSellerController.sellerSavedStatusChanged(true);
        }
        // Consume the sticky event so it is not delivered again
        EventBus.getDefault().removeStickyEvent(savedSellerAddedEvent);
    }

    /**
     * Mirrors the added handler for deletions and flips the saved state to false; the sticky event
     * is removed for the same reason.
     */
    public final void onEventMainThread(@NotNull SavedSellersDeletedEvent savedSellersDeletedEvent) {
        Intrinsics.checkNotNullParameter(savedSellersDeletedEvent, "savedSellersDeletedEvent");
        this.onSaveSellerController.hideWaitingBar();
        if (!savedSellersDeletedEvent.hasError() && savedSellersDeletedEvent.isForAd(this.mpUser)) {
            this.onSaveSellerController.sellerSavedStatusChanged(false);
        }
        EventBus.getDefault().removeStickyEvent(savedSellersDeletedEvent);
    }
}
