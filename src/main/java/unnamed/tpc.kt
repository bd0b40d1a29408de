package unnamed

/** androidx's resources helper under the name the my-ads list uses. */
typealias tpc = androidx.core.content.res.ResourcesCompat
