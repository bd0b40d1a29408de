package nl.brisabex.android.fragment;

import androidx.fragment.app.Fragment;

/**
 * Makes the fragment that an activity puts into its content frame, only when it is needed.
 */
public interface FragmentCreator {
    Fragment getFragment();
}
