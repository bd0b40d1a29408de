/*
 * Holds ad positions and native advertisements as two lists, both defaulting to empty.
 */
package nl.brisabex.android.features.theme.model

import nl.brisabex.android.nativead.model.NativeAdvertisement

class NativeThemeAdvertisements(
    val positions: List<Int>? = emptyList(),
    val advertisements: List<NativeAdvertisement>? = emptyList()
)
