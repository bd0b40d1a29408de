/*
 * Builds an alert dialog from an AppStatus and wires its actions to buttons. newInstance
 * serializes the status into the fragment arguments, which the framework restores on recreation,
 * so onCreateDialog can always rebuild the same dialog from them. onCreateDialog sets title and
 * message, makes the dialog cancelable only while the app is enabled, and maps up to three actions
 * to buttons. createOnClickListenerFor turns each action type into a listener that dismisses,
 * opens the home screen, opens the store page or opens a URL.
 */
package nl.brisabex.android.activity.appstatus;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.evtetec.android.core.datamodel.app.AppStatus;
import com.evtetec.android.core.datamodel.app.AppStatusAction;
import com.evtetec.android.core.datamodel.app.AppStatusInfo;
import com.evtetec.android.core.ui.dialog.MpAlertDialog;
import nl.brisabex.android.utils.BrowserUtils;

/**
 * AppStatus dialog showing the status message and its actions
 *
 */
public class AppStatusDialog extends DialogFragment {

    /**
     * Also used by AppStatusController to detect an already shown dialog, so both must use this
     * exact tag.
     */
    public static final String FRAGMENT_TAG_DIALOG_APPSTATUS = "appstatus";

    private static final String ARGS_APP_STATUS_DATA = "AppStatusData";

    @NonNull
    private DialogInterface.OnClickListener cancelOnClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        };
    }

    @NonNull
    private DialogInterface.OnClickListener closeAppOnClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends the user to the launcher home screen; it does not finish any activity
                // itself.
                Intent i = new Intent();
                i.setAction(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
            }
        };
    }

    @Nullable
    private DialogInterface.OnClickListener createOnClickListenerFor(@NonNull AppStatusAction appStatusAction) {
        switch (appStatusAction.getAction()) {
            case OPEN_APPSTORE:
                return openAppStoreOnClickListener();
            case OPEN_URL:
                return urlOnClickListener(appStatusAction);
            case CANCEL:
                return cancelOnClickListener();
            case CLOSE_APP:
                return closeAppOnClickListener();
            default:
                // For an unmapped action type the button is still added with its label but runs no
                // action of its own.
                return null;
        }
    }

    @NonNull
    public static AppStatusDialog newInstance(AppStatus appStatus) {
        AppStatusDialog dialog = new AppStatusDialog();
        Bundle args = new Bundle();
        // AppStatus must be Serializable for this bundle entry and the cast in onCreateDialog.
        args.putSerializable(ARGS_APP_STATUS_DATA, appStatus);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    private DialogInterface.OnClickListener openAppStoreOnClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=nl.brisabex.android"));
                // Without an app that handles market links, the click silently does nothing.
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // No app can open the store link on this device.
                }
            }
        };
    }

    @NonNull
    private DialogInterface.OnClickListener urlOnClickListener(@NonNull final AppStatusAction action) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // For OPEN_URL actions the action's data field carries the URL to open.
                BrowserUtils.openUrlInBrowser(action.getData());
            }
        };
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppStatus appStatus = (AppStatus) getArguments().getSerializable(ARGS_APP_STATUS_DATA);
        AppStatusInfo appStatusInfo = appStatus.getStatusInfo();

        // A disabled-app notice cannot be dismissed with back or an outside touch, only through
        // its buttons.
        setCancelable(appStatus.isAppEnabled());
        AlertDialog.Builder builder = new MpAlertDialog.Builder(getActivity())
                .setTitle(appStatusInfo.getTitle())
                .setMessage(appStatusInfo.getMessage());

        // Null or empty actions give a dialog with title and message but no buttons.
        if (appStatusInfo.getActions() != null) {
            if (appStatusInfo.getActions().size() > 0) {
                // Actions fill negative, neutral, positive in list order; with two actions only
                // negative and neutral appear, and any beyond the third are ignored.
                AppStatusAction action = appStatusInfo.getActions().get(0);
                builder.setNegativeButton(action.getLabel(), createOnClickListenerFor(action));
            }
            if (appStatusInfo.getActions().size() > 1) {
                AppStatusAction action = appStatusInfo.getActions().get(1);
                builder.setNeutralButton(action.getLabel(), createOnClickListenerFor(action));
            }
            if (appStatusInfo.getActions().size() > 2) {
                AppStatusAction action = appStatusInfo.getActions().get(2);
                builder.setPositiveButton(action.getLabel(), createOnClickListenerFor(action));
            }
        }

        return builder.create();
    }
}
