package nl.brisabex.android.fragment.dialog

/**
 * Argument keys: writers and readers of the arguments must use these same strings.
 */
private const val ARG_AD = "ad"
private const val ARG_BEST_NEXT_ACTION = "bestNextAction"
