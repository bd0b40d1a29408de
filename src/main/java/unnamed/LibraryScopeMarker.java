/*
 * Empty package-private marker interface whose use RestrictTo limits to its own library.
 */
package unnamed;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface LibraryScopeMarker {}
