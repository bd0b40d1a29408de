/*
 * Null-tolerant list helpers: a null list acts as empty, so matching returns false and mapping
 * returns no values.
 */
package nl.brisabex.android.features.syi.attributes.selection

internal fun List<String>?.containsIgnoringCase(text: String?): Boolean {
    return this.orEmpty().any { item -> item.equals(text, ignoreCase = true) }
}

internal fun List<String>?.toValues(): List<AutoCompletionsWidget.ViewState.Value> {
    return this.orEmpty().map { AutoCompletionsWidget.ViewState.Value(text = it) }
}
