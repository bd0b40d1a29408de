/*
 * Manages the seller phone number block on an ad detail view: showing or hiding it, revealing the
 * number, dialing or copying it, and reporting clicks. updatePhoneNumberView installs the ad and
 * decides whether the block is shown, and onClickPhoneNumber runs the reveal, dial or copy flow.
 * The phoneNumberClicked flag is the shared state between them. It is restored from the Bundle in
 * the constructor, saved by storeState and set true at the end of every click, so a later click on
 * a call-tracked ad dials or copies instead of showing the loader again.
 */
package nl.brisabex.android.activity.vip;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.ActionRegistration;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.utils.MultiScreenHelper;
import nl.brisabex.android.utils.adjust.AdjustTracker;
import nl.brisabex.android.utils.analytics.CustomMetric;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class VipPhoneNumberController {
    private static final String PHONE_NUMBER_CLICKED = "phoneNumberClicked";

    /**
     * Becomes true after the first click and widens shouldDisplayPhonenumber; it survives
     * recreation through storeState and the constructor.
     */
    private boolean phoneNumberClicked = false;

    private MpAd ad;
    private View phoneNumberLayout;
    private ProgressBar loader;
    private boolean deviceCanMakeCalls;
    private boolean isPreview = false;
    private boolean isComparison = false;

    /**
     * When phoneNumberLayout is null, both the layout and the loader stay null, so the view
     * methods that use them need a non-null layout here.
     */
    public VipPhoneNumberController(
            View phoneNumberLayout,
            MpAd ad,
            boolean deviceCanMakeCalls,
            boolean isPreview,
            boolean isComparison,
            Bundle state) {
        if (phoneNumberLayout != null) {
            this.phoneNumberLayout = phoneNumberLayout;
            // The loader is looked up inside the phone number layout, not in the whole screen.
            loader = phoneNumberLayout.findViewById(R.id.refreshingProgress);
        }
        this.ad = ad;
        this.deviceCanMakeCalls = deviceCanMakeCalls;
        this.isPreview = isPreview;
        this.isComparison = isComparison;
        // A null state, as on first creation, starts with the flag false; otherwise the value
        // saved under the same key by storeState is restored.
        phoneNumberClicked = state != null
                ? state.getBoolean(PHONE_NUMBER_CLICKED, false)
                : false;
    }

    private boolean adHasPhoneNumber() {
        // Null, empty and whitespace-only numbers all count as no number; ad must be non-null
        // here.
        return ad.getPhone() != null && ad.getPhone().trim().length() != 0;
    }

    /**
     * Uses the application context, so it can be called without a view; a null number does
     * nothing, otherwise the number is placed on the clipboard and shown in a long toast.
     */
    public static void copyPhoneNumberToClipBoard(final String phoneNumber) {
        if (phoneNumber != null) {
            final ClipboardManager clipboard = (ClipboardManager) MpApplication.getAppContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(
                    MpApplication.getAppContext().getString(R.string.copiedText), phoneNumber);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(
                    MpApplication.getAppContext(),
                    MpApplication.getAppContext()
                            .getString(R.string.telephoneCopiedToClipboard, phoneNumber),
                    Toast.LENGTH_LONG
            ).show();
        }
    }

    private void hidePhoneNumber(final View view) {
        View layout = getPhoneNumberLayout(view);
        layout.setVisibility(View.GONE);
    }

    private boolean shouldDisplayPhonenumber() {
        return isPreview || deviceCanMakeCalls || phoneNumberClicked;
    }

    private void showPhoneNumber(final View view) {
        final View layout = getPhoneNumberLayout(view);
        layout.setVisibility(View.VISIBLE);

        // For call-tracked ads the text view is not overwritten with the ad's phone here, so it
        // keeps whatever it already shows.
        if (shouldDisplayPhonenumber() && !ad.hasCallTracking()) {
            TextView phoneText = view.findViewById(R.id.sellerPhoneNumberText);
            phoneText.setText(ad.getPhone());
        }
        MultiScreenHelper.changeVisibility(view, View.VISIBLE);
    }

    private void trackPhoneNumberClick() {
        final String categoryString = GoogleAnalyticsUrlBuilder.getCategoryString(ad.getAdCategory());

        // The analytics metric, event and Adjust event fire only on devices that can make calls,
        // while the action registration below is sent on every click.
        if (deviceCanMakeCalls) {
            MpAnalyticsTracker.setCustomMetric(CustomMetric.R2SPhoneBegin, CustomMetric.defaultValue);
            MpAnalyticsTracker.trackEventForVipAd(GAEventCategory.VIP, "R2SPhoneBegin", categoryString, ad);
            AdjustTracker.instance().trackEvent(
                    MpApplication.getAppContext().getResources().getString(R.string.R2SPhoneBeginEventToken)
            );
        }

        ApiProvider.getInstance().getMergedApi().registerActionFor(ActionRegistration.PHONE_NUMBER_CLICKED, ad.getUrn());
    }

    private void trackPhoneNumberCopiedToClipboard() {
        final String categoryString = GoogleAnalyticsUrlBuilder.getCategoryString(ad.getAdCategory());
        MpAnalyticsTracker.trackEventForVipAd(GAEventCategory.VIP, "CopySellerPhoneNumber", categoryString, ad);
    }

    /**
     * For a call-tracked ad this also sends a call tracking override request with the copy flag;
     * the returned value is still the ad's current phone, or null when there is no ad.
     */
    public String getPhoneNumber(boolean copyToClipboard) {
        if (ad != null && ad.hasCallTracking()) {
            ApiProvider.getInstance()
                    .getMergedApi()
                    .getCallTrackingOverride(ad.getUrn(), copyToClipboard);
        }

        return ad == null ? null : ad.getPhone();
    }

    public View getPhoneNumberLayout(final View view) {
        return view.findViewById(R.id.sellerPhoneNumber);
    }

    /**
     * The click is tracked before the dialer opens; the dial URI is the string resource prefix
     * followed by the raw number, started from the last resumed activity.
     */
    public void makeCall(String phoneNumber) {
        trackPhoneNumberClick();

        MpApplication.getInstance().lastResumedActivity.startActivity(
                new Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse(MpApplication.getAppContext().getString(R.string.intentActionDialData) + phoneNumber)
                )
        );
    }

    /**
     * Trace: first click on a call-tracked ad shows the loader and clears call tracking without
     * dialing. The next click takes the else branch: it dials on a calling device, or else writes
     * the number into the text view, copies it when forced or already clicked, and turns call
     * tracking back on.
     */
    public void onClickPhoneNumber(boolean forcePhoneNrIsCopied) {
        final String phoneNumber = getPhoneNumber(forcePhoneNrIsCopied);
        if (phoneNumber != null) {
            if (ad.hasCallTracking() && !phoneNumberClicked) {
                MultiScreenHelper.changeVisibility(loader, View.VISIBLE);
                ad.setCallTracking(false);
            } else {
                if (deviceCanMakeCalls) {
                    makeCall(phoneNumber);
                } else {
                    final TextView phoneNumberText = phoneNumberLayout.findViewById(R.id.sellerPhoneNumberText);
                    if (forcePhoneNrIsCopied || phoneNumberClicked) {
                        copyPhoneNumberToClipBoard(phoneNumber);
                        trackPhoneNumberCopiedToClipboard();
                    }
                    phoneNumberText.setText(phoneNumber);
                    ad.setCallTracking(true);
                }
            }
        }
        // Set even when no number was found, so the next click is treated as a repeat click.
        phoneNumberClicked = true;
    }

    /**
     * Counterpart of the constructor's restore step; both use the PHONE_NUMBER_CLICKED key.
     */
    public void storeState(Bundle outState) {
        outState.putBoolean(PHONE_NUMBER_CLICKED, phoneNumberClicked);
    }

    public void updatePhoneNumberView(
            MpAd ad,
            boolean makeCall
    ) {
        this.ad = ad;
        // Comparison screens never show the block; otherwise the loader shown by a first click is
        // hidden once a number is present, and a call is placed only when makeCall is requested
        // and the device can call.
        if (adHasPhoneNumber() && !isComparison) {
            showPhoneNumber(phoneNumberLayout);
            MultiScreenHelper.changeVisibility(loader, View.GONE);
            if (deviceCanMakeCalls && makeCall) {
                makeCall(ad.getPhone());
            }
        } else {
            hidePhoneNumber(phoneNumberLayout);
        }
    }
}
