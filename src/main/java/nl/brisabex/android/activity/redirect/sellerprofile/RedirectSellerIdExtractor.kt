package nl.brisabex.android.activity.redirect.sellerprofile

import java.net.URI
import nl.brisabex.android.activity.redirect.TenantRedirectPaths

class RedirectSellerIdExtractor {
    /**
     * For the path "/x/42/", where x is the seller-profile segment, this returns "42". It returns
     * null when the segment is missing or comes last.
     */
    fun sellerIdOrNull(uri: URI) =
        uri.path.trim('/')
            .split("/")
            .let { parts ->
                // first index of the segment, under any of its names
                parts.indexOfFirst { TenantRedirectPaths.sellerProfileULink.supports(it) }
                    .takeIf { it >= 0 }
                    ?.let { index ->
                        // get the next element if exists
                        parts.getOrNull(index + 1)
                    }
            }
}
