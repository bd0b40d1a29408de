@file:JvmName("FeatureFeesRedesignFragmentKt")

package nl.brisabex.android.activity.newsyi

// Returns a copy with the value added or removed, or this list itself when nothing changes.
fun <T> ArrayList<T>.update(value: T, isSelected: Boolean): ArrayList<T> {
    // Checking before adding keeps values unique, so adding A to [A] returns the same [A].
    return if (isSelected && !this.contains(value)) {
        ArrayList(this).apply { add(value) }
    } else if (!isSelected && this.contains(value)) {
        ArrayList(this).apply { remove(value) }
    } else {
        this
    }
}
