/*
 * Reports an ad, with shared behaviour for the flagging screens. The ad id comes from the
 * launching intent, and the screen closes at once without it. sendTip issues the flag request with
 * the reason, category and text taken from a dialog's extras, shows a waiting dialog and logs an
 * analytics event. onEventMainThread hides that waiting dialog and shows an info dialog marked
 * with the outcome. doPositiveClick then tells the two dialog kinds apart by whether that outcome
 * key is present.
 */
package nl.brisabex.android.activity.flag;

import android.os.Bundle;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.capi.json.FlagAdData;
import nl.brisabex.android.event.FlagAdResultEvent;
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.fragment.dialog.DialogButtonListener;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.GAFlaggingLabelCreator;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public abstract class FlagBrisabexActivity extends MpFragmentActivity implements DialogButtonListener
{
    public static final String SUPPORTED_REASONS = "supportedReasons";
    public static final String AD_ID = "adId";
    public static final String CATEGORY_ID = "categoryId";
    public static final String CUSTOM_TEXT = "customText";
    protected static final String SELECTED_TIP_REASON = "tipReason";

    /**
     * Marks the result dialog's extras, so doPositiveClick can tell a result dialog from a
     * confirmation dialog, which lacks this key.
     */
    private static final String TIP_SENT_SUCCESSFULLY = "tipSentSuccessfully";

    @Override
    protected void onCreate( final Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // Without an ad id there is nothing to flag, so the activity closes before a subclass
        // builds any UI.
        if ( getAdId() == null )
        {
            finish();
        }
    }

    public void onEventMainThread( final FlagAdResultEvent event )
    {
        WaitingDialogFragment.hideWaitingDialog( this );

        boolean sendSuccessfull = !event.hasError();

        // The outcome travels in the dialog's extras and comes back in doPositiveClick when the
        // user confirms.
        Bundle extras = new Bundle();
        extras.putBoolean( TIP_SENT_SUCCESSFULLY, sendSuccessfull );

        if ( sendSuccessfull )
        {
            InfoDialogFragment.showWithMessage( R.string.flagBrisabexFlagReceivedTitle, R.string.flagBrisabexFlagReceivedMessage, this, extras );
        }
        else
        {
            InfoDialogFragment.showWithMessage( 0, event.getErrorMessage(), this, extras );
        }

        // Removing the sticky event stops the same result from being delivered again, which would
        // show a second dialog.
        EventBus.getDefault().removeStickyEvent( event );
    }

    protected String getAdId()
    {
        return getIntent().getStringExtra( AD_ID );
    }

    /**
     * Passes null extras, so a positive click that reaches doPositiveClick takes its finish
     * branch.
     */
    public void showErrorDialog( String errorMessage )
    {
        if ( errorMessage != null )
        {
            InfoDialogFragment.showWithMessage( 0, errorMessage, this, null );
        }
        else
        {
            InfoDialogFragment.showWithMessage( 0, R.string.errorTryAgainLater, this, null );
        }
    }

    @Override
    public void doPositiveClick( Bundle extras ) 
    {
        // Null extras close the screen. A result dialog closes it with RESULT_OK only on success,
        // and after a failure the screen stays open. Any other bundle is taken as a confirmation
        // carrying the tip data.
        if ( extras != null )
        {
            if ( extras.containsKey( TIP_SENT_SUCCESSFULLY ) )
            {
                if ( extras.getBoolean( TIP_SENT_SUCCESSFULLY ) )
                {
                    setResult( RESULT_OK );
                    finish();
                }
            }
            else
            {
                sendTip( extras );
            }
        }
        else
        {
            finish();
        }
    }

    @Override
    public void doNegativeClick( Bundle extras ) 
    {
    }

    protected void sendTip( Bundle extras )
    {
        // The waiting dialog stays visible until onEventMainThread hides it.
        WaitingDialogFragment.showWaitingDialog(this);

        // A missing key reads as 0 for both ints.
        int selectedReasonId = extras.getInt( SELECTED_TIP_REASON );

        FlagAdData data = new FlagAdData();
        data.reasonId = selectedReasonId;
        data.categoryId = extras.getInt( CATEGORY_ID );
        data.userMessage = extras.getString( FlagBrisabexActivity.CUSTOM_TEXT );

        ApiProvider.getInstance().getCapiEndpoint().flagAd( extras.getString( FlagBrisabexActivity.AD_ID ), data );

        GAFlaggingLabelCreator labelCreator = new GAFlaggingLabelCreator( MpApplication.flaggingConfigurationsCache );
        String eventLabel = labelCreator.labelForConfig( selectedReasonId );

        // Logged as soon as the request is issued, before any result arrives.
        MpAnalyticsTracker.trackEvent( GAEventCategory.VIP, "TipMP_Success", eventLabel );
    }
}
