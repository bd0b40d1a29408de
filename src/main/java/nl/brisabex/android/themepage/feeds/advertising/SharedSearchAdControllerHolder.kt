package nl.brisabex.android.themepage.feeds.advertising

import com.google.android.gms.ads.afsn.SearchAdController

/**
 * Mutable holder so several users share one replaceable controller reference.
 */
data class SharedSearchAdControllerHolder(
        /**
         * The nullable instance that holds the shared [SearchAdController], if any.
         */
        var searchAdController: SearchAdController? = null
)
