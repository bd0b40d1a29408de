/*
 * Shows the terms-and-conditions dialog for payments in messaging. showWithMessage fills the
 * title, message and two button labels from string resources, passes the caller's cookie bundle
 * and event through newInstance into the fragment arguments, makes the dialog non-cancelable and
 * shows it. The overrides replace the alert builder with MpAlertDialog.ObpBuilder and use an
 * inflated header layout as the title. In onStart the link annotation in the message text becomes
 * clickable; a click opens the terms URL in the browser and sends a PAYMENTS analytics event.
 */
package nl.brisabex.android.chat.payment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.appresources.R;
import com.evtetec.core.designsystem.utils.ColorResClickableSpan;
import com.evtetec.core.designsystem.utils.MpTextUtils;
import com.evtetec.android.core.eventbus.MpEvent;
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;
import com.evtetec.android.core.ui.dialog.GenericDialogFragment;
import com.evtetec.android.core.ui.dialog.MpAlertDialog;
import nl.brisabex.android.utils.BrowserUtils;

import org.koin.java.KoinJavaComponent;

public class PaymentTermsConditionsDialog extends GenericDialogFragment {

    /**
     * onStart reads this same resource to find the link annotations, so the text shown and the
     * clickable spans come from one string.
     */
    @StringRes
    public static final int MESSAGING_TERMS_AND_CONDITIONS = R.string.paymentInMessagingTermsAndConditions;

    /**
     * Resolved from Koin when the fragment instance is constructed.
     */
    private final AnalyticsTracker analyticsTracker = KoinJavaComponent.get(AnalyticsTracker.class);

    /**
     * The span is drawn in the signalLinkDefault colour. A click first opens the URL, then sends
     * the PAYMENTS event with action TERMS_AND_CONDITIONS and label "T&CLinkClicked".
     */
    private ClickableSpan getClickListener(String obpUrl) {
        return new ColorResClickableSpan(com.evtetec.android.core.designsystemtokens.R.color.signalLinkDefault, false) {
            @Override
            public void onClick(@NonNull View view) {
                BrowserUtils.openUrlInBrowser(obpUrl);
                analyticsTracker.sendEvent(
                        GAEventCategory.PAYMENTS,
                        GoogleAnalyticsEvents.TERMS_AND_CONDITIONS.getValue(),
                        "T&CLinkClicked"
                );
            }
        };

    }

    /**
     * Constructs a new {@link GenericDialogFragment} with supplied title, supplied message and two supplied button texts
     *
     * @param title            The title of the dialog. Mandatory parameter.
     * @param message          The message in the dialog.
     * @param positiveBtnResId The resource id string for the positive button.
     * @param negativeBtnResId The resource id string for the negative button.
     * @param cookie           The cookie that should match for the response. This cookie should hold the data you want to retain.
     * @param eventOnClick     The event that will be send with the cookie.
     */
    public static GenericDialogFragment newInstance(String title, String message, @StringRes int positiveBtnResId, @StringRes int negativeBtnResId, Bundle cookie,
                                                    MpEvent eventOnClick) {
        PaymentTermsConditionsDialog termsConditionsDialog = new PaymentTermsConditionsDialog();
        Bundle args = new Bundle();
        // All values go into the arguments bundle rather than fields, because fragment arguments
        // survive recreation of the fragment.
        setDialogFragmentBundle(args, title, message, positiveBtnResId, negativeBtnResId, cookie, eventOnClick);
        termsConditionsDialog.setArguments(args);
        return termsConditionsDialog;
    }

    public static void showWithMessage(FragmentActivity activity, Bundle bundle, MpEvent event) {
        DialogFragment dialog = PaymentTermsConditionsDialog.newInstance(
                activity.getString(R.string.termsAndConditionsTitle),
                activity.getString(MESSAGING_TERMS_AND_CONDITIONS),
                R.string.paymentInMessagingTermsAndConditionsPositiveButton,
                R.string.paymentInMessagingTermsAndConditionsNegativeButton,
                bundle,
                event);
        // A non-cancelable dialog is not dismissed by back or an outside touch, so the user must
        // press one of the two buttons.
        dialog.setCancelable(false);
        dialog.show(activity.getSupportFragmentManager(), "GenericDialog");
    }

    @Override
    protected AlertDialog.Builder getDialogBuilder() {
        return new MpAlertDialog.ObpBuilder(getActivity());
    }

    @SuppressLint("InflateParams")
    @Override
    protected void setTitle(AlertDialog.Builder builder) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is inflated with a null root because it only becomes the dialog's custom
        // title; that null root is why InflateParams is suppressed.
        @SuppressLint("InflateParams") View customTitle = inflater.inflate(nl.brisabex.android.R.layout.obp_dialog_header, null);
        builder.setCustomTitle(customTitle);
    }

    @Override
    public void onStart() {
        // super.onStart must run first, because DialogFragment shows the dialog there. Only after
        // that does android.R.id.message exist for findViewById.
        super.onStart();

        TextView dialogMessage = getDialog().findViewById(android.R.id.message);

        int messageResId = MESSAGING_TERMS_AND_CONDITIONS;

        String obpUrl = getResources().getString(R.string.paymentInMessagingTermsAndConditionsLinkUrl);

        // Gives the message view, the annotated string resource and a one-element span array to
        // processLinkAnnotations, which attaches the URL click handler to the text.
        MpTextUtils.processLinkAnnotations(dialogMessage, messageResId, new ClickableSpan[]{getClickListener(obpUrl)});
    }
}
