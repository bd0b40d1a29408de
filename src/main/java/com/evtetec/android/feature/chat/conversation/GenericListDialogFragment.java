/*
 * Shows a cancelable list dialog whose items, optional title and click listener travel only in the
 * fragment's argument Bundle. onCreateDialog reads that Bundle back, builds a branded AlertDialog,
 * adds a title only when it is non-empty, installs the items and restores the listener. A tap
 * dismisses the dialog and then reports the tapped index to the listener restored from the
 * arguments.
 */
package com.evtetec.android.feature.chat.conversation;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.ui.dialog.AlertDialogs;

import java.io.Serializable;

public class GenericListDialogFragment extends DialogFragment {

    /** Item list, a String[] */
    public static final String ITEM_LIST = "itemList";

    public static final String DIALOG_TITLE = "title";
    private static final String ITEM_CLICK_LISTENER = "itemClickListener";
    private static final String DIALOG_TAG = "GenericListDialog";

    /**
     * Null until onCreateDialog assigns it from the arguments; the item click handler relies on
     * that assignment having happened.
     */
    private ItemClickListener callback;

    /**
     * Extends Serializable so an instance can be stored in the argument Bundle with
     * putSerializable.
     */
    public interface ItemClickListener extends Serializable {
        void onItemClicked(int position);
    }

    /**
     * Everything goes into the arguments instead of fields, so onCreateDialog can read it back
     * from the Bundle.
     */
    public static GenericListDialogFragment newInstance(String[] itemList, String title, @NonNull ItemClickListener itemClickListener) {
        GenericListDialogFragment fragment = new GenericListDialogFragment();
        Bundle args = new Bundle();
        args.putStringArray(ITEM_LIST, itemList);
        args.putString(DIALOG_TITLE, title);
        args.putSerializable(ITEM_CLICK_LISTENER, itemClickListener);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every dialog shown this way uses the same DIALOG_TAG in the activity's support fragment
     * manager.
     */
    public static void showWithList(String[] itemList, String title, FragmentActivity activity, @NonNull ItemClickListener itemClickListener) {
        GenericListDialogFragment fragment = GenericListDialogFragment.newInstance(itemList, title, itemClickListener);
        fragment.setCancelable(true);
        fragment.show(activity.getSupportFragmentManager(), DIALOG_TAG);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialogs.BrandedAlertDialogBuilder(getActivity());
        setTitle(builder);
        setItems(builder, getArguments().getStringArray(ITEM_LIST));
        // Clicks can only arrive after builder.create() returns, so callback is set before the
        // click handler can use it.
        callback = (ItemClickListener) getArguments().getSerializable(ITEM_CLICK_LISTENER);
        return builder.create();
    }

    protected void setItems(AlertDialog.Builder builder, @NonNull String[] itemList) {
        builder.setItems(itemList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismisses first, then reports which, the zero-based index into itemList; tapping
                // the second entry calls onItemClicked(1).
                dialog.dismiss();
                callback.onItemClicked(which);
            }
        });
    }

    protected void setTitle(AlertDialog.Builder builder) {
        String title = getArguments().getString(DIALOG_TITLE);
        // Both null and an empty string leave the dialog without a title.
        if(!TextUtils.isEmpty(title))
            builder.setTitle(title);
    }
}
