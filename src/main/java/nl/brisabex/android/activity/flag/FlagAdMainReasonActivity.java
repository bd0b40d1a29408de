/*
 * Lists the main reasons for flagging an ad and routes the choice onward. The list is built from
 * the supported-reason ids in the intent, each looked up in the application's flagging
 * configuration cache. If the cache is not yet loaded, onResume shows a waiting dialog and loads
 * it in the background, and the received event then builds the list or shows an error. Tapping a
 * reason with details opens FlagDetailsActivity for a result, and a RESULT_OK from it closes this
 * screen too; other reasons show a confirmation dialog whose positive click reaches the base class
 * and sends the tip.
 */
package nl.brisabex.android.activity.flag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import nl.brisabex.android.utils.BrowserUtils;
import com.evtetec.core.designsystem.utils.MpTextUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import com.evtetec.android.feature.admoderation.api.models.FlagAdConfiguration;
import nl.brisabex.android.event.FlaggingConfigurationsReceivedEvent;
import nl.brisabex.android.fragment.dialog.GenericDialogFragment;
import nl.brisabex.android.utils.FlaggingConfigurationsCache;

public class FlagAdMainReasonActivity extends FlagAdActivity {

    /**
     * Passed to startActivityForResult; onActivityResult does not compare it.
     */
    private static int DETAILS_ACTIVITY_REQUEST_CODE = 123;

    private FlaggingConfigurationsCache flaggingConfigurationsCache;

    /**
     * Returns false only when the supported-reasons extra is absent; an empty list yields true and
     * an empty container.
     */
    private boolean initMainReasonsView() {
        ArrayList<Integer> supportedReasons = getIntent().getIntegerArrayListExtra(SUPPORTED_REASONS);
        if (supportedReasons == null) {
            return false;
        }

        ViewGroup container = (ViewGroup) findViewById(R.id.flagMainReasonsContainer);
        // The list is rebuilt from onCreate, onResume and the config event, so clearing first
        // keeps each reason listed once.
        container.removeAllViews();

        FlaggingConfigurationsCache flaggingConfigurationsCache = MpApplication.flaggingConfigurationsCache;
        for (Integer reasonId : supportedReasons) {
            FlagAdConfiguration config = flaggingConfigurationsCache.getFlagAdConfiguration(reasonId);
            // Reasons missing from the cache are skipped, so ids [3, 7] with only 3 cached give a
            // single row.
            if (config != null) {
                View view = getLayoutInflater().inflate(R.layout.flag_brisabex_reason_list_item, container, false);
                final TextView text = (TextView) view.findViewById(R.id.itemLabel);
                text.setText(config.name);
                view.setOnClickListener(new ReasonItemClickListener(config));
                container.addView(view);
            }
        }
        return true;
    }

    private void processReadMoreLinkTextInInformation() {
        TextView textView = findViewById(R.id.flagAdInformation);
        // A tap anywhere on the information text opens the terms URL in a Chrome custom tab.
        textView.setOnClickListener(v -> BrowserUtils.openUrlInChromeTab(getString(R.string.termsUrl)));

        MpTextUtils.processLinkAnnotations(textView);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Any successful result, from the details screen or otherwise, also closes this screen.
        if (resultCode == RESULT_OK) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.flag_brisabex);
        processReadMoreLinkTextInInformation();

        flaggingConfigurationsCache = MpApplication.flaggingConfigurationsCache;
        // When the cache is not loaded yet, building waits for onResume to trigger the load and
        // for the received event.
        if (flaggingConfigurationsCache.isLoaded()) {
            if (!initMainReasonsView()) {
                finish();
            }
        }
    }

    public void onEventMainThread(@NonNull FlaggingConfigurationsReceivedEvent event) {
        WaitingDialogFragment.hideWaitingDialog(this);

        // Builds the list on success; on error the list stays empty and the error dialog is shown.
        if (!event.hasError()) {
            initMainReasonsView();
        } else {
            showErrorDialog(event.getErrorMessage());
        }

        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs right after onCreate, so with a loaded cache the list is built twice,
        // which removeAllViews keeps harmless.
        if (!flaggingConfigurationsCache.isLoaded()) {
            WaitingDialogFragment.showWaitingDialog(this);
            flaggingConfigurationsCache.loadConfigurationInBackground();
        } else {
            initMainReasonsView();
        }
    }

    private final class ReasonItemClickListener implements View.OnClickListener {
        private final FlagAdConfiguration config;

        private ReasonItemClickListener(FlagAdConfiguration config) {
            this.config = config;
        }

        private void showSendConfirmationDialog(int reasonId) {
            // The intent extras already hold the ad id and category; adding the reason gives
            // sendTip everything it reads from the confirmation bundle.
            Bundle bundle = getIntent().getExtras();
            bundle.putInt(SELECTED_TIP_REASON, reasonId);
            GenericDialogFragment.showWithMessage(0, R.string.flagAdAreYouSureDialogText,
                    R.string.flagAdConfirmSend, R.string.cancel,
                    FlagAdMainReasonActivity.this, bundle);
        }

        @Override
        public void onClick(View view) {
            if (config.hasFlagDetails()) {
                Intent intent = new Intent(FlagAdMainReasonActivity.this, FlagDetailsActivity.class);
                Bundle bundle = getIntent().getExtras();
                // The details screen receives the chosen configuration under this key alongside
                // the original extras.
                bundle.putSerializable("selectedFlagConfig", config);

                intent.putExtras(bundle);
                startActivityForResult(intent, DETAILS_ACTIVITY_REQUEST_CODE);
            } else {
                showSendConfirmationDialog(config.id);
            }
        }
    }
}
