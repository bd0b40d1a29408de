/*
 * Empty marker interface that RestrictTo limits to the same library group.
 */
package unnamed;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
interface LibraryGroupMarker {
}
