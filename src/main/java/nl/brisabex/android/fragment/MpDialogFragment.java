package nl.brisabex.android.fragment;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialog fragments.
 */
public class MpDialogFragment extends DialogFragment {
}
