package nl.brisabex.android.features.smbbundles.view.bundles

import androidx.fragment.app.Fragment

/**
 * The base of the bundles screen's fragment.
 */
open class BaseFragment : Fragment()
