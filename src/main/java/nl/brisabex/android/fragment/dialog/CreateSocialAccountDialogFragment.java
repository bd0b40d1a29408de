/*
 * Shows a confirmation dialog that creates an account from a social sign-in token, with a
 * newsletter opt-in and tappable terms and privacy links. showWithArguments stores the token and
 * login provider as fragment arguments and shows the dialog. onCreateDialog inflates the opt-in
 * layout, and createDialog then wires the links and builds the alert. The positive button passes
 * both arguments and the checkbox state to socialCreateAccount on the merged API. The cancel
 * button and the dialog's cancel path each send a cancel analytics event. The click handler reads
 * the arguments directly, so the fragment relies on showWithArguments having set them.
 */
package nl.brisabex.android.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.evtetec.android.core.appresources.R;
import com.evtetec.android.core.designsystem.utils.MpTextUtils;
import com.evtetec.android.core.tracking.analytics.AnalyticsPageType;
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker;
import com.evtetec.android.core.tracking.analytics.GAEventCategory;
import com.evtetec.android.core.ui.dialog.MpAlertDialog;
import com.evtetec.android.core.utils.BrowserUtils;

import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.fragment.MpDialogFragment;

import org.koin.java.KoinJavaComponent;

public class CreateSocialAccountDialogFragment extends MpDialogFragment {

    /**
     * Tag under which showWithArguments adds the dialog to the fragment manager, which lets
     * callers find it again.
     */
    public final static String DIALOG_TAG = "CreateSocialAccountDialogFragment";
    /**
     * Label sent with every analytics event from this dialog, whatever provider is stored in the
     * arguments.
     */
    public final static String GOOGLE_LABEL = "Google";
    /**
     * Argument key for the provider string that is forwarded to socialCreateAccount together with
     * the token.
     */
    private static final String LOGIN_PROVIDER = "loginProvider";
    public static final String TOKEN = "token";

    /**
     * Resolved from Koin once, when the fragment instance is constructed, and shared by all click
     * handlers below.
     */
    private final AnalyticsTracker analyticsTracker = KoinJavaComponent.get(AnalyticsTracker.class);

    /**
     * Builds the alert around the inflated view; the links are wired on the view before it is
     * handed to the builder.
     */
    private Dialog createDialog(@NonNull Activity activity, @NonNull View view) {
        AlertDialog.Builder builder = new MpAlertDialog.Builder(activity);
        setDisclaimerLinks(view);

        builder.setView(view).setInverseBackgroundForced(true)
                .setPositiveButton(R.string.createYourAccount, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Fires the account request and records the attempt; the AlertDialog
                        // closes itself after a button click, and the result of the request is not
                        // handled here.
                        ApiProvider.getInstance().getMergedApi().socialCreateAccount(getArguments().getString(TOKEN),
                                getArguments().getString(LOGIN_PROVIDER), getNewsletterOptIn());
                        analyticsTracker.sendEvent(GAEventCategory.LOGIN, "UserRegistrationAttempt", GOOGLE_LABEL);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Closes the dialog before recording the cancel, so the event is sent even
                        // though the dialog is already gone.
                        dismiss();
                        analyticsTracker.sendEvent(GAEventCategory.LOGIN, "CancelCreateAccount", GOOGLE_LABEL);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        analyticsTracker.sendEvent(GAEventCategory.LOGIN, "CancelCreateAccount", GOOGLE_LABEL);
                    }
                });
        Dialog dialog = builder.create();

        return dialog;
    }

    /**
     * Looks the checkbox up in the live dialog, so it only works while the dialog exists; the
     * positive-button click is its one caller.
     */
    private boolean getNewsletterOptIn() {
        CompoundButton newsletterOptInCheck = getDialog().findViewById(nl.brisabex.android.R.id.newsletterOptInCheck);
        return newsletterOptInCheck.isChecked();
    }

    /**
     * Turns the annotated disclaimer text into two links, terms first and privacy second, each
     * logging a page view before opening its URL in a Chrome tab.
     */
    private void setDisclaimerLinks(View view) {
        ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                analyticsTracker.sendPageView("/STATIC/General_Terms_Conditions", AnalyticsPageType.LEGAL_TERMS);
                BrowserUtils.openUrlInChromeTab(getString(R.string.termsUrl));
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                analyticsTracker.sendPageView("/STATIC/General_Terms_Conditions", AnalyticsPageType.LEGAL_PRIVACY);
                BrowserUtils.openUrlInChromeTab(getString(R.string.privacyPolicyUrl));
            }
        };
        // The span array is passed in the order terms, then privacy, matching the two span objects
        // built above.
        MpTextUtils.processLinkAnnotations((TextView) view.findViewById(nl.brisabex.android.R.id.disclaimer),
                new ClickableSpan[]{termsSpan, privacySpan});

        // The newsletter text gets link processing without spans of its own; tapping it makes the
        // checkbox visible, and nothing here hides it again.
        MpTextUtils.processLinkAnnotations((TextView) view.findViewById(nl.brisabex.android.R.id.newsletterOptIn));
        view.findViewById(nl.brisabex.android.R.id.newsletterOptIn).setOnClickListener(
                v -> view.findViewById(nl.brisabex.android.R.id.newsletterOptInCheck).setVisibility(View.VISIBLE));

    }

    /**
     * Entry point for callers; the token and provider travel in the arguments Bundle so they are
     * available again if the fragment is recreated.
     */
    public static void showWithArguments(@NonNull FragmentManager fragmentManager, String token, String loginProvider) {
        Bundle arguments = new Bundle();
        arguments.putString(TOKEN, token);
        arguments.putString(LOGIN_PROVIDER, loginProvider);
        CreateSocialAccountDialogFragment dialogFragment = new CreateSocialAccountDialogFragment();
        dialogFragment.setArguments(arguments);
        dialogFragment.show(fragmentManager, DIALOG_TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the dialog window, not a layout, becomes the view's
        // container.
        View view = View.inflate(getActivity(), nl.brisabex.android.R.layout.create_account_optins, null);

        return createDialog(getActivity(), view);
    }

}
