package unnamed

/** AppCompat's resource loader under the name the my-ads list uses. */
typealias i40 = androidx.appcompat.content.res.AppCompatResources
