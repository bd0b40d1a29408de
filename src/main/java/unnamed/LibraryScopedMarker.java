/*
 * Empty marker interface whose use is restricted to the same library by RestrictTo.
 */
package unnamed;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY})
interface LibraryScopedMarker {
}
