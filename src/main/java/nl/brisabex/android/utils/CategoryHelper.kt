package nl.brisabex.android.utils

import nl.brisabex.android.datamodel.MpCategory

fun MpCategory?.isCarsCategory() = isSameCategory(91)

/**
 * Compares the id of this L1 category, or of the parent of a lower level category, with [categoryId].
 */
fun MpCategory?.isSameCategory(categoryId: Int) = when {
    this == null -> false
    // A category two levels below L1 is compared through its direct parent only, so it does not
    // match its L1 id.
    isL1 -> this.categoryId == categoryId
    else -> parentCategory?.categoryId == categoryId
}

fun MpCategory?.isAutomotiveCategory() = isSameCategory(91) || // 91 cars
        isSameCategory(678) || // 678 motorcycles
        isSameCategory(289) // 289 caravans & campers
