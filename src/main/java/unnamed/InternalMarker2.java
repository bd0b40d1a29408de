package unnamed;

import androidx.annotation.RestrictTo;

/** Library-internal marker interface. */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface InternalMarker2 {
}
