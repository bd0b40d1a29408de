package com.evtetec.android.core.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.evtetec.android.core.eventbus.MpEvent;
import nl.brisabex.android.utils.MpCrashAnalytics;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.CoreResources;
import androidx.annotation.StringRes;
import de.greenrobot.event.EventBus;
import nl.brisabex.android.fragment.dialog.DialogButtonListener;

/**
 * Dialog built entirely from its arguments, which must be filled by one of the
 * setDialogFragmentBundle overloads. Clicks go to the target fragment if one is set, otherwise to
 * an activity that implements DialogButtonListener.
 */
public class GenericDialogFragment extends DialogFragment {
    public static final String DIALOG_TAG = "GenericDialog";
    /**
     * Optional boolean argument read by shouldShowCancelButton. Neither overload sets it, and when
     * it is absent the cancel button is shown.
     */
    public static final String SHOW_CANCEL_BUTTON = "ShowCancelButton";
    public static final String MP_EVENT = "mpEvent";
    private static final String TYPE = "type";
    private static final String CUSTOM_VIEW = "custom_view";
    private static final String TITLE2 = "title";
    private static final String MESSAGE2 = "message";
    private static final String NEGATIVE_BUTTON_TEXT = "negativeButtonText";
    private static final String POSITIVE_BUTTON_TEXT = "positiveButtonText";
    private static final String BUNDLE = "bundle";

    private enum Type {
        TEXT,
        CUSTOM_VIEW,
    }

    /**
     * Prepares parameters to fill dialog fragment's arguments. If different behaviour needed, can override create dialog.
     *
     * @param dialogFragmentBundle the bundle used as {@link GenericDialogFragment#getArguments()}
     * @param title        will be the title of the dialog.
     * @param message      will be the message of the dialog.
     * @param id           id that must override the getPositiveButtonText().
     *                     Currently if equals to 0, positive button label will be OK.
     *                     Getters can be overridden.
     * @param nId          id that must override the getNegativeButtonText().
     *                     Currently if equals to 0, negative button label will be "Cancel".
     *                     Getters can be overridden.
     * @param extrasBundle will be passed to method defined in {@link DialogButtonListener}
     * @param mpEvent      will be posted on a button click, marked as cancelled on cancel or the negative button.
     */
    public static void setDialogFragmentBundle(@NonNull Bundle dialogFragmentBundle,
                                               CharSequence title,
                                               CharSequence message,
                                               int id,
                                               int nId,
                                               @Nullable Bundle extrasBundle,
                                               MpEvent mpEvent) {
        // TYPE decides in onCreateDialog whether MESSAGE2 or CUSTOM_VIEW is used. Both button ids
        // may be 0 to get the default labels.
        dialogFragmentBundle.putSerializable(TYPE, Type.TEXT);
        dialogFragmentBundle.putParcelable(BUNDLE, extrasBundle);
        dialogFragmentBundle.putSerializable(MP_EVENT, mpEvent);
        dialogFragmentBundle.putCharSequence(TITLE2, title);
        dialogFragmentBundle.putCharSequence(MESSAGE2, message);
        dialogFragmentBundle.putInt(POSITIVE_BUTTON_TEXT, id);
        dialogFragmentBundle.putInt(NEGATIVE_BUTTON_TEXT, nId);
    }

    /**
     * Same as the text overload, but shows the given layout instead of a message. No message is
     * stored.
     */
    public static void setDialogFragmentBundle(@NonNull Bundle dialogFragmentBundle,
                                               CharSequence title,
                                               @LayoutRes int customView,
                                               int id,
                                               int nId,
                                               @Nullable Bundle extrasBundle,
                                               MpEvent mpEvent) {
        dialogFragmentBundle.putSerializable(TYPE, Type.CUSTOM_VIEW);
        dialogFragmentBundle.putParcelable(BUNDLE, extrasBundle);
        dialogFragmentBundle.putSerializable(MP_EVENT, mpEvent);
        dialogFragmentBundle.putCharSequence(TITLE2, title);
        dialogFragmentBundle.putInt(CUSTOM_VIEW, customView);
        dialogFragmentBundle.putInt(POSITIVE_BUTTON_TEXT, id);
        dialogFragmentBundle.putInt(NEGATIVE_BUTTON_TEXT, nId);
    }

    protected AlertDialog.Builder getDialogBuilder() {
        return new AlertDialogs.BrandedAlertDialogBuilder(getActivity());
    }

    @StringRes
    protected int getNegativeButtonText() {
        // NOTE:when the function is overridden, check the int returned from the getArguments().getInt(NEGATIVE_BUTTON_TEXT)
        int negativeButton = getArguments().getInt(NEGATIVE_BUTTON_TEXT);
        // 0 means no label was given, which is also what a missing key returns. Example: 0 gives
        // the cancel string, and any other id is returned as it is.
        return negativeButton == 0 ? CoreResources.string.cancel : negativeButton;
    }

    @StringRes
    protected int getPositiveButtonText() {
        // NOTE:when the function is overridden, check the int returned from the  getArguments().getInt(POSITIVE_BUTTON_TEXT)
        int positiveButton = getArguments().getInt(POSITIVE_BUTTON_TEXT);
        // Same rule as the negative label. 0 falls back to the ok string.
        return positiveButton == 0 ? CoreResources.string.ok : positiveButton;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Back press or outside tap. The event stored in the arguments is marked cancelled and
        // then posted. No click listener is called.
        if (getArguments() != null) {
            MpEvent mpEvent = (MpEvent) getArguments().getSerializable(MP_EVENT);
            if (mpEvent != null) {
                mpEvent.isCancelled = true;
                EventBus.getDefault().post(mpEvent);
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Requires arguments. getArguments() is used here without a null check.
        final Bundle extrasBundle = getArguments().getParcelable(BUNDLE);
        final Type type = (Type) getArguments().getSerializable(TYPE);
        final MpEvent mpEvent = (MpEvent) getArguments().getSerializable(MP_EVENT);
        final int id = getPositiveButtonText();
        final int nId = getNegativeButtonText();
        boolean showCancelButton = shouldShowCancelButton();
        AlertDialog.Builder builder = getDialogBuilder();
        setTitle(builder);
        // When TYPE is neither value, only the title and buttons are shown.
        if (type == Type.TEXT) {
            setMessage(builder);
        } else if (type == Type.CUSTOM_VIEW) {
            builder.setView(getArguments().getInt(CUSTOM_VIEW));
        }
        builder
                .setPositiveButton(
                        id,
                        (dialog, which) -> {
                            // The target fragment takes precedence. The activity listener is used
                            // only when no target is set.
                            if (getTargetFragment() != null) {
                                getTargetFragment().onActivityResult(
                                        getTargetRequestCode(), Activity.RESULT_OK,
                                        extrasBundle != null ? new Intent().putExtras(extrasBundle) : new Intent()
                                );
                            } else if ((getActivity() != null) && (getActivity() instanceof DialogButtonListener)) {
                                ((DialogButtonListener) getActivity()).doPositiveClick(extrasBundle);
                            }
                            // On a positive click the event is posted without changing its
                            // isCancelled field.
                            if (mpEvent != null) {

                                EventBus.getDefault().post(mpEvent);

                            }
                        });
        // The negative button reports RESULT_CANCELED and marks the event cancelled, as onCancel
        // does.
        if (showCancelButton) {
            builder.setNegativeButton(
                    nId,
                    (dialog, id1) -> {
                        if (getTargetFragment() != null) {
                            getTargetFragment().onActivityResult(
                                    getTargetRequestCode(), Activity.RESULT_CANCELED,
                                    extrasBundle != null ? new Intent().putExtras(extrasBundle) : new Intent()
                            );
                        } else if ((getActivity() != null) && (getActivity() instanceof DialogButtonListener)) {
                            ((DialogButtonListener) getActivity()).doNegativeClick(extrasBundle);
                        }
                        if (mpEvent != null) {
                            mpEvent.isCancelled = true;
                            EventBus.getDefault().post(mpEvent);
                        }
                    }
            ).setInverseBackgroundForced(true);
        }

        MpCrashAnalytics.leaveBreadcrumb(getClass().getSimpleName() + ".onCreateDialog()");
        return builder.create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MpCrashAnalytics.leaveBreadcrumb(getClass().getSimpleName() + ".onDestroy()");
    }

    /**
     * A null or empty message adds no message text.
     */
    protected void setMessage(@NonNull AlertDialog.Builder builder) {
        CharSequence message = getArguments().getCharSequence(MESSAGE2);
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
    }

    /**
     * If overridden, check the value returned from getArguments().getCharSequence(TITLE2)
     */
    protected void setTitle(@NonNull AlertDialog.Builder builder) {
        // A null or empty title leaves the dialog without a title.
        CharSequence title = getArguments().getCharSequence(TITLE2);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
    }

    protected boolean shouldShowCancelButton() {
        return getArguments().getBoolean(SHOW_CANCEL_BUTTON, true);
    }

}
