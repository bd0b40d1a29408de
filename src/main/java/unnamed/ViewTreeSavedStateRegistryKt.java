/*
 * Offers a deprecated lookup of the saved-state registry owner for a view, hidden from Kotlin
 * callers, that delegates to ViewTreeSavedStateRegistryOwner.get.
 */
package unnamed;

import android.view.View;

import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

import kotlin.DeprecationLevel;

public final class ViewTreeSavedStateRegistryKt {

    @DeprecationInfo(
            level = DeprecationLevel.HIDDEN,
            message = "Replaced by View.findViewTreeSavedStateRegistryOwner() from savedstate module",
            replaceWith = @ReplacementHint(
                    expression = "findViewTreeSavedStateRegistryOwner()",
                    imports = "androidx.savedstate.findViewTreeSavedStateRegistryOwner"
            )
    )
    public static final SavedStateRegistryHolder findViewTreeSavedStateRegistryOwner(View view) {
        // The view is checked as the receiver, hence the name <this>; null throws before the
        // lookup.
        KotlinIntrinsics.checkNotNullParameter(view, "<this>");
        return ViewTreeSavedStateRegistryOwner.get(view);
    }
}
