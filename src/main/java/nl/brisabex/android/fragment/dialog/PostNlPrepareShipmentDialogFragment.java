/*
 * Shows a PostNL shipment-preparation prompt built from a layout with a message and a checkbox.
 * The dialog carries a PostNlPrepareShipmentRequestEvent in its arguments. Each outcome posts that
 * same event on the default EventBus: OK posts it with cancelled set to false, Cancel with
 * cancelled set to true, and both attach the checkbox state as user data. A back or outside-touch
 * cancel also posts it as cancelled, but without touching the user data.
 */
package nl.brisabex.android.fragment.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.eventbus.MpEvent;
import com.evtetec.android.core.ui.dialog.MpAlertDialog;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.R;
import nl.brisabex.android.event.PostNlPrepareShipmentRequestEvent;

public class PostNlPrepareShipmentDialogFragment extends DialogFragment {

    /**
     * Fragment manager tag used by showWithMessage.
     */
    public static final String DIALOG_TAG = "PostNlPrepareShipmentDialog";

    private static final String TITLE = "title";
    /**
     * Argument key whose text is shown in the layout's message1 TextView.
     */
    private static final String MESSAGE = "message1";

    /**
     * Argument key for the event posted when the dialog closes.
     */
    private static final String MP_EVENT = "mpEvent";

    /**
     * Title and message are stored as plain Strings, and the event is stored with putSerializable.
     */
    private static void setDialogFragmentBundle(Bundle args,
                                                String title,
                                                String message,
                                                PostNlPrepareShipmentRequestEvent mEvent) {
        args.putSerializable(MP_EVENT, mEvent);
        args.putString(TITLE, title);
        args.putString(MESSAGE, message);
    }

    public static PostNlPrepareShipmentDialogFragment newInstance(String title,
                                                                  String message,
                                                                  PostNlPrepareShipmentRequestEvent postNlPrepareShipmentRequestEvent) {
        PostNlPrepareShipmentDialogFragment fragment = new PostNlPrepareShipmentDialogFragment();
        Bundle args = new Bundle();
        setDialogFragmentBundle(args, title, message, postNlPrepareShipmentRequestEvent);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The dialog is cancelable, so dismissing it with back or an outside touch leads to onCancel.
     */
    public static void showWithMessage(String title,
                                       String message,
                                       FragmentActivity fragmentActivity,
                                       PostNlPrepareShipmentRequestEvent postNlPrepareShipmentRequestEvent) {
        DialogFragment dialog = PostNlPrepareShipmentDialogFragment.newInstance(title, message, postNlPrepareShipmentRequestEvent);
        dialog.setCancelable(true);
        dialog.show(fragmentActivity.getSupportFragmentManager(), DIALOG_TAG);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The event is posted with cancelled set to true, and its user data is left unchanged
        // because the checkbox is not read on this path.
        super.onCancel(dialog);

        MpEvent mEvent = (MpEvent) getArguments().getSerializable(MP_EVENT);
        if (mEvent != null) {
            mEvent.setIsCancelled(true);
            EventBus.getDefault().post(mEvent);
        }
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        MpAlertDialog.Builder builder = new MpAlertDialog.Builder(getActivity());

        View view = LayoutInflater.from(getContext()).inflate(R.layout.postnl_prepare_shipment_dialog_layout, null);

        builder.setView(view);

        String title = getArguments().getString(TITLE);
        // Only a null title falls back to the default resource. An empty string is applied as is.
        if (title != null) {
            builder.setTitle(title);
        } else {
            builder.setTitle(R.string.postnlPrepareShipmentTitle);
        }

        final PostNlPrepareShipmentRequestEvent mEvent = (PostNlPrepareShipmentRequestEvent) getArguments()
                .getSerializable(MP_EVENT);

        TextView message1 = (TextView) view.findViewById(R.id.message1);
        // The message is placed in the inflated layout rather than set on the builder.
        message1.setText(getArguments().getString(MESSAGE));

        // The checkbox is read when the button is pressed, so it reflects the user's final choice.
        builder.setNegativeButton(R.string.cancelButtonText, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {

                        if (mEvent != null) {
                            mEvent.setIsCancelled(true);
                            // Stores the checkbox state as the event's user data before posting.
                            mEvent.setUserData(((CheckBox) view.findViewById(R.id.checkBox)).isChecked());
                            EventBus.getDefault().post(mEvent);
                        }
                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {

                        if (mEvent != null) {
                            // Sets cancelled to false explicitly, so the event reports
                            // confirmation even if it was marked cancelled before.
                            mEvent.setIsCancelled(false);
                            mEvent.setUserData(((CheckBox) view.findViewById(R.id.checkBox)).isChecked());
                            EventBus.getDefault().post(mEvent);
                        }
                    }
                });

        return builder.create();
    }

}
