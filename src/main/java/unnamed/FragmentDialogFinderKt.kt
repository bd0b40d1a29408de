package unnamed

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * The first dialog among this manager's fragments and their children that matches [predicate].
 */
fun FragmentManager.findDialog(predicate: (Fragment) -> Boolean): DialogFragment? =
    FragmentDialogFinder.findDialog(this, predicate)
