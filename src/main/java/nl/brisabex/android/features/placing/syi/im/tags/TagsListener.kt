package nl.brisabex.android.features.placing.syi.im.tags

/**
 * Told that a tag was tapped.
 */
interface TagsListener {
    fun onTagClicked()
}

/**
 * Told the adapter position of the attribute value that was picked.
 */
interface AttributeSelectedListener {
    fun onAttributeSelected(selectedAttributePos: Int)
}
