/*
 * Builds and shows a configurable alert dialog whose title, message or layout resource, button
 * labels, optional payload Bundle and optional MpEvent all travel in the fragment arguments. The
 * static showWithMessage and showWithCustomView overloads resolve string resources and fill in
 * defaults, then funnel into the two CharSequence-title overloads, which create the fragment
 * through newInstance and show it under DIALOG_TAG. onCreateDialog reads the arguments back. A
 * button click reports to the target fragment through onActivityResult, or else to a host activity
 * that implements DialogButtonListener, and then posts the MpEvent on the default EventBus.
 * Negative clicks and cancels mark the event cancelled first. Subclasses can override the
 * protected builder, label, title and message hooks.
 */
package nl.brisabex.android.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.eventbus.MpEvent;
import nl.brisabex.android.fragment.dialog.DialogButtonListener;
import com.evtetec.android.core.ui.dialog.MpAlertDialog;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.R;
import nl.brisabex.android.utils.MpCrashAnalytics;

public class GenericDialogFragment extends DialogFragment {

    /**
     * Fragment manager tag used by every show helper in this class.
     */
    public static final String DIALOG_TAG = "GenericDialog";

    /**
     * Argument keys for the Bundle that newInstance and setDialogFragmentBundle fill and
     * onCreateDialog reads. MP_EVENT and SHOW_CANCEL_BUTTON are public so other code can read or
     * set those entries.
     */
    private static final String TITLE               = "title";
    private static final String MESSAGE             = "message";
    private static final String BUNDLE              = "bundle";
    public static final  String MP_EVENT            = "mpEvent";
    private static final String CUSTOM_VIEW         = "custom_view";
    private static final String POSITIVE_BUTTON_TEXT = "positiveButtonText";
    private static final String NEGATIVE_BUTTON_TEXT = "negativeButtonText";
    public static final String  SHOW_CANCEL_BUTTON   = "ShowCancelButton";
    private static final String TYPE                = "type";

    /**
     * Stored under TYPE and decides whether onCreateDialog sets a text message or inflates the
     * layout resource kept under CUSTOM_VIEW.
     */
    private enum Type {TEXT, CUSTOM_VIEW}

    public static void showWithMessage(
            @StringRes int title,
            @StringRes int message,
            @StringRes int positiveButtonText,
            @StringRes int negativeButtonText,
            @NonNull FragmentActivity activity,
            Bundle data
    ) {
        // Passes a null event, so clicks only reach the target fragment or activity and nothing is
        // posted on the EventBus.
        showWithMessage(title, message, positiveButtonText, negativeButtonText, activity, data, null);
    }

    public static void showWithMessage(
            @StringRes int title,
            @StringRes int message,
            @StringRes int positiveButtonText,
            @StringRes int negativeButtonText,
            @NonNull FragmentActivity activity,
            Bundle data,
            MpEvent mpEvent
    ) {
        // Only the message is resolved here. The title stays a resource id and goes to the
        // overload that turns a title of 0 into an empty string.
        showWithMessage(title, activity.getString(message), positiveButtonText, negativeButtonText, activity, data, mpEvent);
    }

    public static void showWithMessage(@StringRes int title,
                                       @StringRes int message,
                                       @StringRes int positiveButtonText,
                                       @StringRes int negativeButtonText,
                                       @NonNull FragmentActivity activity,
                                       Bundle data,
                                       MpEvent mpEvent,
                                       boolean showCancelButton) {
        // Both resources are resolved directly here, with no 0 check on the title, before reaching
        // the full CharSequence overload.
        showWithMessage(activity.getString(title),
                activity.getString(message),
                positiveButtonText,
                negativeButtonText,
                activity,
                data,
                mpEvent,
                showCancelButton);
    }

    public static void showWithMessage(
            CharSequence title,
            CharSequence message,
            @StringRes int  positiveButtonText,
            @StringRes int  negativeButtonText,
            @NonNull FragmentActivity activity,
            Bundle data,
            MpEvent mEvent
    ) {
        // Defaults to showing the negative button.
        showWithMessage(title, message, positiveButtonText, negativeButtonText, activity, data, mEvent, true);

    }

    public static void showWithMessage(
            CharSequence title,
            CharSequence message,
            @StringRes int  positiveButtonText,
            @StringRes int  negativeButtonText,
            @NonNull FragmentActivity activity,
            Bundle data,
            MpEvent mEvent,
            boolean showCancelButton
    ) {
        DialogFragment dialog = GenericDialogFragment.newInstance(title, message, positiveButtonText, negativeButtonText, data, mEvent, showCancelButton);
        // A cancelable dialog can be dismissed with back or an outside touch. That routes to
        // onCancel, which posts the event flagged as cancelled.
        dialog.setCancelable(true);
        dialog.show(activity.getSupportFragmentManager(), DIALOG_TAG);
    }

    public static void showWithMessage(
            @StringRes int title,
            CharSequence message,
            @StringRes int  positiveButtonText,
            @StringRes int  negativeButtonText,
            @NonNull FragmentActivity activity,
            Bundle data,
            MpEvent mEvent
    ) {
        // A title id of 0 becomes an empty string, which setTitle skips through TextUtils.isEmpty,
        // so the dialog shows no title bar text.
        showWithMessage(title != 0? activity.getString(title) : "",
                message,
                positiveButtonText,
                negativeButtonText,
                activity,
                data,
                mEvent);
    }

    public static void showWithMessage(
            @StringRes int title,
            CharSequence message,
            @StringRes int  positiveButtonText,
            @StringRes int  negativeButtonText,
            @NonNull FragmentActivity activity,
            Bundle data
    ) {
        // Same as the overload above, but with no event to post.
        showWithMessage(title, message, positiveButtonText, negativeButtonText, activity, data, null);
    }

    public static void showWithCustomView(@StringRes int title,
                                          @LayoutRes int customView,
                                          @StringRes int positiveButtonText,
                                          @StringRes int negativeButtonText,
                                          @NonNull FragmentActivity activity,
                                          Bundle data) {
        // Chains to the event overload with a null event, which in turn defaults the negative
        // button to shown.
        showWithCustomView(title, customView, positiveButtonText, negativeButtonText, activity, data, null);
    }

    public static void showWithCustomView(@StringRes int title,
                                          @LayoutRes int customView,
                                          @StringRes int positiveButtonText,
                                          @StringRes int negativeButtonText,
                                          @NonNull FragmentActivity activity,
                                          Bundle data,
                                          MpEvent mpEvent) {
        showWithCustomView(title, customView, positiveButtonText, negativeButtonText, activity, data, mpEvent, true);

    }

    public static void showWithCustomView(@StringRes int title,
                                          @LayoutRes int customView,
                                          @StringRes int positiveButtonText,
                                          @StringRes int negativeButtonText,
                                          @NonNull FragmentActivity activity,
                                          Bundle data,
                                          MpEvent mpEvent,
                                          boolean showCancelButton) {
        // Resolves the title resource and delegates to the overload that builds and shows the
        // fragment.
        showWithCustomView(activity.getString(title), customView, positiveButtonText, negativeButtonText, activity, data,  mpEvent, showCancelButton);

    }

    public static void showWithCustomView(CharSequence title,
                                          @LayoutRes int customView,
                                          @StringRes int positiveButtonText,
                                          @StringRes int negativeButtonText,
                                          @NonNull FragmentActivity activity,
                                          Bundle data,
                                          MpEvent mpEvent,
                                          boolean showCancelButton) {
        DialogFragment dialog = GenericDialogFragment.newInstance(title, customView, positiveButtonText, negativeButtonText, data, mpEvent, showCancelButton);
        dialog.setCancelable(true);
        dialog.show(activity.getSupportFragmentManager(), DIALOG_TAG);
    }

    /**
     * Text variant: the message is stored under MESSAGE and TYPE is set to Type.TEXT.
     */
    public static GenericDialogFragment newInstance(CharSequence title,
                                                    CharSequence message,
                                                    int positiveButtonText,
                                                    int negativeButtonText,
                                                    Bundle data,
                                                    MpEvent mEvent,
                                                    boolean showCancelButton) {
        GenericDialogFragment fragment = new GenericDialogFragment();
        Bundle args = new Bundle();
        setDialogFragmentBundle(args, title, message, positiveButtonText, negativeButtonText, data, mEvent);
        // Written separately because setDialogFragmentBundle does not store the cancel flag.
        args.putBoolean(SHOW_CANCEL_BUTTON, showCancelButton);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public so callers can fill their own argument Bundle. SHOW_CANCEL_BUTTON is not written
     * here, so shouldShowCancelButton falls back to true unless the caller adds it. A null data
     * Bundle or event is stored as null and is checked for later.
     */
    public static void setDialogFragmentBundle(Bundle args,
                                               CharSequence title,
                                               CharSequence message,
                                               int positiveButtonText,
                                               int negativeButtonText,
                                               @Nullable Bundle data,
                                               MpEvent mEvent) {
        args.putSerializable(TYPE, Type.TEXT);
        args.putParcelable(BUNDLE, data);
        args.putSerializable(MP_EVENT, mEvent);
        args.putCharSequence(TITLE, title);
        args.putCharSequence(MESSAGE, message);
        args.putInt(POSITIVE_BUTTON_TEXT, positiveButtonText);
        args.putInt(NEGATIVE_BUTTON_TEXT, negativeButtonText);
    }

    /**
     * Custom-view variant: the layout id goes under CUSTOM_VIEW and no MESSAGE entry is written,
     * so the dialog shows only the title, the layout and the buttons.
     */
    public static GenericDialogFragment newInstance(CharSequence title,
                                                    @LayoutRes int customView,
                                                    int positiveButtonText,
                                                    int negativeButtonText,
                                                    Bundle data,
                                                    MpEvent mEvent,
                                                    boolean showCancelButton) {
        GenericDialogFragment fragment = new GenericDialogFragment();
        Bundle args = new Bundle();
        setDialogFragmentBundle(args, title, customView, positiveButtonText, negativeButtonText, data, mEvent);
        args.putBoolean(SHOW_CANCEL_BUTTON, showCancelButton);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Overload chosen by the int layout parameter. It marks the arguments as Type.CUSTOM_VIEW so
     * onCreateDialog calls builder.setView with the layout id.
     */
    public static void setDialogFragmentBundle(Bundle args,
                                               CharSequence title,
                                               @LayoutRes int customView,
                                               int positiveButtonText,
                                               int negativeButtonText,
                                               @Nullable Bundle data,
                                               MpEvent mEvent) {
        args.putSerializable(TYPE, Type.CUSTOM_VIEW);
        args.putParcelable(BUNDLE, data);
        args.putSerializable(MP_EVENT, mEvent);
        args.putCharSequence(TITLE, title);
        args.putInt(CUSTOM_VIEW, customView);
        args.putInt(POSITIVE_BUTTON_TEXT, positiveButtonText);
        args.putInt(NEGATIVE_BUTTON_TEXT, negativeButtonText);
    }

    /**
     * Hook that lets subclasses supply a different builder. The default is MpAlertDialog.Builder
     * bound to the current activity.
     */
    protected AlertDialog.Builder getDialogBuilder() {
        return new MpAlertDialog.Builder(getActivity());
    }

    @StringRes
    protected int getNegativeButtonText() {
        // getInt returns 0 when the key is missing or the caller passed 0. For example,
        // newInstance(..., 0, 0, ...) gives a negative button labelled R.string.cancel.
        int negativeText = getArguments().getInt(NEGATIVE_BUTTON_TEXT);
        return negativeText == 0 ? R.string.cancel : negativeText;
    }

    @StringRes
    protected int getPositiveButtonText() {
        int positiveText = getArguments().getInt(POSITIVE_BUTTON_TEXT);
        // Likewise, 0 falls back to R.string.ok for the positive button.
        return positiveText == 0 ? R.string.ok : positiveText;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (getArguments() != null) {
            MpEvent mEvent = (MpEvent) getArguments().getSerializable(MP_EVENT);
            if (mEvent != null) {
                mEvent.setIsCancelled(true);
                EventBus.getDefault().post(mEvent);
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // All values are read from the arguments, so the dialog can be rebuilt the same way after
        // the fragment is recreated.
        final Bundle data = getArguments().getParcelable(BUNDLE);
        Type type = (Type) getArguments().getSerializable(TYPE);
        final MpEvent mEvent = (MpEvent) getArguments().getSerializable(MP_EVENT);
        int positiveButtonText = getPositiveButtonText();
        int negativeButtonText = getNegativeButtonText();
        boolean showCancelButton = shouldShowCancelButton();
        AlertDialog.Builder builder = getDialogBuilder();
        // The title is applied for both types. When it is empty, no title is set.
        setTitle(builder);
        // If TYPE is absent, for example in arguments built elsewhere, neither branch runs and the
        // dialog has only a title and buttons.
        if(type == Type.TEXT){
            setMessage(builder);
        }else if(type == Type.CUSTOM_VIEW){
            int customView = getArguments().getInt(CUSTOM_VIEW);
            builder.setView(customView);
        }
        // The target fragment takes precedence over the host activity. An activity that does not
        // implement DialogButtonListener gets no callback. The event is posted after either path
        // without changing its cancelled flag.
        builder.setPositiveButton(positiveButtonText, (dialog, which) -> {
            Fragment targetFragment = getTargetFragment();
            if (targetFragment != null) {
                // The payload Bundle is copied into the result Intent's extras. Without a payload,
                // an empty Intent is still delivered with RESULT_OK.
                targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data != null ? new Intent().putExtras(data) : new Intent());
            } else if (getActivity() != null) {
                if(getActivity() instanceof DialogButtonListener){
                    ((DialogButtonListener) getActivity()).doPositiveClick(data);
                }
            }
            if (mEvent != null) {
                EventBus.getDefault().post(mEvent);
            }
        });
        // When the flag is false, there is no negative button and the dialog can only be confirmed
        // or cancelled.
        if (showCancelButton) {
            builder.setNegativeButton(negativeButtonText, (dialog, which) -> {
                Fragment targetFragment = getTargetFragment();
                if (targetFragment != null) {
                    // Mirrors the positive path with RESULT_CANCELED, then posts the event marked
                    // as cancelled.
                    targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, data != null ? new Intent().putExtras(data) : new Intent());
                } else if (getActivity() != null) {
                    if(getActivity() instanceof DialogButtonListener){
                        ((DialogButtonListener) getActivity()).doNegativeClick(data);
                    }
                }
                if (mEvent != null) {
                    mEvent.setIsCancelled(true);
                    EventBus.getDefault().post(mEvent);

                }
            }).setInverseBackgroundForced(true);
        }
        // Crash-reporting breadcrumb recording that the dialog was built, paired with the one in
        // onDestroy.
        MpCrashAnalytics.leaveBreadcrumb(getClass().getSimpleName() + ".onCreateDialog()");
        return builder.create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MpCrashAnalytics.leaveBreadcrumb(getClass().getSimpleName() + ".onDestroy()");
    }

    protected void setMessage(AlertDialog.Builder builder) {
        // A null or empty message leaves the builder without a message.
        CharSequence message = getArguments().getCharSequence(MESSAGE);
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
    }

    protected void setTitle(AlertDialog.Builder builder) {
        CharSequence title = getArguments().getCharSequence(TITLE);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
    }

    /**
     * Defaults to true when the key is missing, which is the case for arguments built only through
     * setDialogFragmentBundle.
     */
    protected boolean shouldShowCancelButton() {
        return getArguments().getBoolean(SHOW_CANCEL_BUTTON, true);
    }

}
