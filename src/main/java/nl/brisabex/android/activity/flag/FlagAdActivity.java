/*
 * Shared base for the ad-flagging screens: defines the intent-extra keys, sends a tip and handles
 * its result. A confirmed choice reaches doPositiveClick with a bundle lacking the success flag,
 * so sendTip shows a waiting dialog, remembers the reason and calls the merged API's flagAd. The
 * result arrives on the main thread as a sticky FlagAdResultEvent; the handler hides the waiting
 * dialog and shows an info dialog whose bundle carries the success flag. That dialog's positive
 * click comes back to doPositiveClick, which on success returns RESULT_OK and finishes.
 * pendingTipReason links sendTip to the result handler for analytics.
 */
package nl.brisabex.android.activity.flag;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.fragment.dialog.DialogButtonListener;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import com.evtetec.android.tracking.analytics.GAEventCategory;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.apis.ApiProvider;
import com.evtetec.android.feature.admoderation.api.models.FlagAdData;
import nl.brisabex.android.event.FlagAdResultEvent;
import nl.brisabex.android.utils.analytics.GAFlaggingLabelCreator;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

/**
 * Super class for flag activities. Contains some util functionality.
 *
 */
public abstract class FlagAdActivity extends MpFragmentActivity implements DialogButtonListener {

    public static final String AD_ID = "adId";
    public static final String SUPPORTED_REASONS = "supportedReasons";
    public static final String CATEGORY_ID = "categoryId";
    public static final String CUSTOM_TEXT = "customText";
    protected static final String SELECTED_TIP_REASON = "tipReason";
    private static final String TIP_SENT_SUCCESSFULLY = "tipSentSuccessfully";

    /**
     * Set in sendTip and cleared in the result handler; null means no request is awaiting an
     * analytics label.
     */
    @Nullable
    private Integer pendingTipReason;

    @Override
    public void doPositiveClick(@Nullable Bundle arguments) {
        // Null arguments simply close the activity.
        if (arguments != null) {
            if (arguments.containsKey(TIP_SENT_SUCCESSFULLY)) {
                // On a failed send the activity stays open so the user can pick a reason again.
                if (arguments.getBoolean(TIP_SENT_SUCCESSFULLY)) {
                    setResult(RESULT_OK);
                    finish();
                }
            } else {
                sendTip(arguments);
            }
        } else {
            finish();
        }
    }

    @Override
    public void doNegativeClick(Bundle arguments) {
        // Not used
    }

    @Nullable
    protected String getAdId() {
        Intent intent = getIntent();
        return intent.getStringExtra(AD_ID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An ad id is required, since sendTip reads it to address the flag request.
        if (getAdId() == null) {
            finish();
        }
    }

    public void onEventMainThread(@NonNull FlagAdResultEvent nonChallengeModeResultEvent) {
        WaitingDialogFragment.hideWaitingDialog(this);

        // The bundle carries this flag so doPositiveClick can tell the result dialog apart from a
        // confirmation dialog.
        boolean sentSuccessfully = !nonChallengeModeResultEvent.hasError();
        Bundle bundle = new Bundle();
        bundle.putBoolean(TIP_SENT_SUCCESSFULLY, sentSuccessfully);
        if (sentSuccessfully) {
            if (pendingTipReason != null) {
                // The analytics label is derived from the cached flagging configuration for the
                // reason that was sent.
                String label = new GAFlaggingLabelCreator(MpApplication.flaggingConfigurationsCache).labelForConfig(pendingTipReason);
                // Tracked once the request result is known to be successful.
                MpAnalyticsTracker.trackEvent(
                        GAEventCategory.VIP,
                        "TipMP_Success",
                        label
                );
            }
            InfoDialogFragment.showWithMessage(R.string.flagAdFlagReceivedTitle, R.string.flagAdFlagReceivedMessage, this, bundle);
        } else {
            // Failures show the event's own error message instead of the fixed strings.
            InfoDialogFragment.showWithMessage(0, nonChallengeModeResultEvent.getErrorMessage(), this, bundle);
        }
        // Cleared for both outcomes so a later result never tracks a stale reason.
        pendingTipReason = null;

        // Removing the sticky event stops it being delivered again when a subscriber registers
        // later, for example after recreation.
        EventBus.getDefault().removeStickyEvent(nonChallengeModeResultEvent);
    }

    protected void sendTip(@NonNull Bundle arguments) {
        WaitingDialogFragment.showWaitingDialog(this);
        // getInt yields 0 when the bundle has no selected reason.
        final int reason = arguments.getInt(SELECTED_TIP_REASON);
        FlagAdData flagAdData = new FlagAdData(reason, arguments.getInt(CATEGORY_ID), arguments.getString(CUSTOM_TEXT));
        // Stored before the request so the result handler can label the success event.
        pendingTipReason = reason;
        ApiProvider.getInstance().getMergedApi()
                .flagAd(arguments.getString(AD_ID), flagAdData);
    }

    /**
     * A null message falls back to the generic try-again-later text.
     */
    public void showErrorDialog(@Nullable String errorMessage) {
        if (errorMessage != null) {
            InfoDialogFragment.showWithMessage(0, errorMessage, this, null);
        } else {
            InfoDialogFragment.showWithMessage(0, R.string.errorTryAgainLater, this, null);
        }
    }
}
