package nl.brisabex.android.datamodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtetec.android.core.navigation.feature.mymp.NavigationActionsMyMp;
import com.evtetec.android.core.navigation.feature.syi.NavigationActionsSyi;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity;
import nl.brisabex.android.intentservice.ImageUploadIntentService;
import nl.brisabex.android.event.AdPlacedResultEvent;

/**
 * Moves the seller between the steps around placing an ad: the placing forms, the photo-first
 * start (Instant Match), and My ads once an ad is placed.
 */
public class SyiWizardController {

    public SyiWizardController() {
    }

    /**
     * My ads, with what is on top of it closed.
     */
    public static void startMyAds(@NonNull Activity activity) {
        activity.startActivity(NavigationActionsMyMp.openMyMpClearTop());
    }

    /**
     * Placing an ad, photo first.
     */
    public static void startIm(@NonNull Activity activity) {
        activity.startActivity(NavigationActionsSyi.openIm());
    }

    /**
     * Placing an ad: a new one, or the given ad again when its urn is given.
     */
    public static void startSyi(@NonNull Activity activity, @Nullable String adUrn) {
        activity.startActivity(adUrn == null ? NavigationActionsSyi.openSyi((Long) null) : NavigationActionsSyi.openSyi(adUrn, null));
    }

    /**
     * Placing the given draft with the form.
     */
    public static void startSyi(@NonNull Activity activity, long draftId) {
        activity.startActivity(NavigationActionsSyi.openSyi(draftId));
    }

    /**
     * Placing the given draft with the form that follows Instant Match, which gets what Instant Match found.
     */
    public static void startSyiFromIm(@NonNull Activity activity, long draftId, @Nullable Parcelable imData) {
        activity.startActivity(NavigationActionsSyi.openImSyi(draftId, imData));
    }

    /**
     * Placing the ad that was being placed last, where it was left.
     */
    public static void restoreLastSyi(@NonNull Activity activity) {
        activity.startActivity(NavigationActionsSyi.restoreLastSyi());
    }

    /**
     * The ad screen of the ad just paid for, with the extras of the step before it (the ad's urn and what was
     * chosen there); the step closes.
     */
    public static void showVip(@NonNull Activity activity, @NonNull Bundle extras) {
        activity.startActivity(new Intent(activity, SingleVipFragmentActivity.class).putExtras(extras));
        activity.finish();
    }

    /**
     * The outcome of placing (and, after a payment, of paying for) an ad. It is posted sticky for the
     * screens that show it, unless it already stands there (the screen handling it from the bus would get it again,
     * without end); a placed ad goes on to My ads, any other outcome back to the ad being
     * placed. The payment screen closes itself.
     */
    public static void handlePlacementResult(@NonNull AdPlacedResultEvent event, @NonNull Activity activity, boolean fromPayment) {
        if (EventBus.getDefault().getStickyEvent(AdPlacedResultEvent.class) != event) EventBus.getDefault().postSticky(event);
        if (event.getSyiAdStatus() == PartialSyiAd.SyiAdStatus.PLACED) {
            startMyAds(activity);
        } else {
            restoreLastSyi(activity);
        }
        if (fromPayment) {
            activity.finish();
        }
    }

    /**
     * Deletes the draft from the store (a draft that was never stored has no id above 0).
     */
    public static void removeSinglePartialAd(@Nullable PartialSyiAd ad) {
        if (ad != null && ad.id != null && ad.id > 0) {
            MpDataModel.getInstance().getDbAdapter().deletePartialSyiAd(ad.id);
        }
    }

    /**
     * Uploads the picture at this index of the ad in progress, in the background.
     */
    public static void uploadSelectedImageInBackground(@Nullable Integer index) {
        Context context = MpApplication.getAppContext();
        context.startService(new Intent(context, ImageUploadIntentService.class)
                .putExtra(ImageUploadIntentService.PICTURE_INDEX, index == null ? 0 : index));
    }

    /**
     * A services category: the ad in progress takes it and is kept; services ads are placed with it
     * like any other.
     */
    public static void startSumaServicesWebFlow(@NonNull PartialSyiAd ad, int categoryId) {
        ad.setCategoryId(categoryId);
        MpDataModel.getInstance().storePartialSyiAd(ad);
    }
}
