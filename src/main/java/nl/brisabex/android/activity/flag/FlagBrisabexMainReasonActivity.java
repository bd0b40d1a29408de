/*
 * Lists the flagging reasons that the launching intent allows and leads the user to either a
 * details screen or a send confirmation. The reason configurations come from a shared cache. If
 * the cache is not loaded, onResume starts a background load under a waiting dialog. The list is
 * then built when FlaggingConfigurationsReceivedEvent arrives. Tapping a reason opens
 * FlagDetailsActivity for reasons with details. Otherwise it asks the base class's dialog flow to
 * confirm and send.
 */
package nl.brisabex.android.activity.flag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import com.evtetec.android.feature.admoderation.api.models.FlagAdConfiguration;
import nl.brisabex.android.event.FlaggingConfigurationsReceivedEvent;
import nl.brisabex.android.fragment.dialog.GenericDialogFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import nl.brisabex.android.utils.BrowserUtils;
import nl.brisabex.android.utils.FlaggingConfigurationsCache;
import nl.brisabex.android.utils.MpUiTextUtils;

public class FlagBrisabexMainReasonActivity extends FlagBrisabexActivity 
{
    /**
     * onActivityResult never checks this code, so any RESULT_OK result closes the screen.
     */
    private static int DETAILS_ACTIVITY_REQUEST_CODE = 123;
    private FlaggingConfigurationsCache flaggingConfigurationsCache;

    @Override
    protected void onCreate( final Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.flag_brisabex );
        giveReadMoreLinkTextInInformationTextColorBlue();
        bindListeners();

        flaggingConfigurationsCache = MpApplication.flaggingConfigurationsCache;
        // When the cache is already loaded, the list is built here and again in onResume.
        // initMainReasonsView clears the container first, so rows are not doubled.
        if ( flaggingConfigurationsCache.isLoaded() )
        {
            // Closes only when the intent carries no supported reason list. An empty list is still
            // accepted.
            if ( ! initMainReasonsView() )
            {
                finish();
            }
        }
    }

    @Override
    protected void onResume() 
    {
        super.onResume();

        if ( ! flaggingConfigurationsCache.isLoaded() )
        {
            WaitingDialogFragment.showWaitingDialog(this);
            flaggingConfigurationsCache.loadConfigurationInBackground();
        }
        else
        {
            initMainReasonsView();
        }
    }

    public void onEventMainThread( final FlaggingConfigurationsReceivedEvent event )
    {
        WaitingDialogFragment.hideWaitingDialog( this );
        if ( ! event.hasError() )
        {
            initMainReasonsView();
        }
        else
        {
            showErrorDialog( event.getErrorMessage() );
        }

        EventBus.getDefault().removeStickyEvent( event );
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // The details screen returns RESULT_OK after a tip is sent, so this screen closes too and
        // the user returns to where flagging began.
        if ( resultCode == RESULT_OK )
        {
            finish();
        }
        else
        {
            super.onActivityResult( requestCode, resultCode, data );
        }
    }

    private boolean initMainReasonsView()
    {
        // The supported reason ids come from the caller. The cache only supplies names and details
        // for them.
        ArrayList<Integer> supportedReasonIdList = getIntent().getExtras().getIntegerArrayList( SUPPORTED_REASONS );
        if ( supportedReasonIdList == null )
        {
            return false;
        }

        ViewGroup flagReasonsContainer = (ViewGroup)findViewById( R.id.flagMainReasonsContainer );
        // Clearing first makes repeated calls from onCreate, onResume and the load event rebuild
        // the list rather than append to it.
        flagReasonsContainer.removeAllViews();

        FlaggingConfigurationsCache flaggingConfigurationsCache = MpApplication.flaggingConfigurationsCache;
        for ( Integer reasonId : supportedReasonIdList )
        {
            FlagAdConfiguration flagAdConfiguration = flaggingConfigurationsCache.getFlagAdConfiguration( reasonId );
            // Ids without a cached configuration are skipped. For example, supported ids [3, 7]
            // with only 3 in the cache yield one row.
            if ( flagAdConfiguration != null )
            {
                View itemView = getLayoutInflater().inflate( R.layout.flag_brisabex_reason_list_item, flagReasonsContainer, false );
                TextView label = (TextView)itemView.findViewById( R.id.itemLabel );
                label.setText( flagAdConfiguration.name );
                itemView.setOnClickListener( new ReasonItemClickListener( flagAdConfiguration ) );

                flagReasonsContainer.addView( itemView );
            }
        }

        // Returns true even when no row was added.
        return true;
    }

    private void bindListeners()
    {
        TextView information = (TextView)findViewById( R.id.flagBrisabexInformation );
        information.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View v ) 
            {
                BrowserUtils.openUrlInBrowser( getString( R.string.brisabexAdsRulesAndConditionsLink ) );
            }
        });
    }

    private void giveReadMoreLinkTextInInformationTextColorBlue()
    {
        TextView informationView = (TextView)findViewById( R.id.flagBrisabexInformation );

        MpUiTextUtils.setSubTextToColor( informationView,
                getResources().getString( R.string.flagBrisabexInformation ),
                getResources().getString( R.string.flagBrisabexInformationClickablePart ),
                getResources().getColor( R.color.mpBlue ) );
    }

    private final class ReasonItemClickListener implements View.OnClickListener 
    {
        private final FlagAdConfiguration config;

        private ReasonItemClickListener( FlagAdConfiguration config ) 
        {
            this.config = config;
        }

        @Override
        public void onClick( View v )
        {
            // Reasons with details need more input, so the whole launch bundle (ad id, category,
            // reasons) goes on to FlagDetailsActivity along with the chosen configuration.
            if ( config.hasFlagDetails() )
            {
                Intent intent = new Intent( FlagBrisabexMainReasonActivity.this, FlagDetailsActivity.class );
                Bundle extras = FlagBrisabexMainReasonActivity.this.getIntent().getExtras();
                extras.putSerializable( "selectedFlagConfig", config );
                intent.putExtras( extras );
                startActivityForResult( intent, DETAILS_ACTIVITY_REQUEST_CODE );
            }
            else
            {
                showSendConfirmationDialog( config.id );
            }
        }

        private void showSendConfirmationDialog( final int selectedReasonId )
        {
            // These extras hold the launching intent's values, such as AD_ID and CATEGORY_ID, plus
            // the chosen reason. They have no result key, so the base doPositiveClick treats a
            // confirm as a send request and calls sendTip with them.
            Bundle extras = FlagBrisabexMainReasonActivity.this.getIntent().getExtras();
            extras.putInt( SELECTED_TIP_REASON, selectedReasonId );

            GenericDialogFragment.showWithMessage( 0, R.string.flagBrisabexAreYouSureDialogText, R.string.flagBrisabexConfirmSend, R.string.cancel,
                    FlagBrisabexMainReasonActivity.this, extras );
        }
    }

}
