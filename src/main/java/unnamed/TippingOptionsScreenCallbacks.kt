/*
 * Groups a tipping-options screen's event handler lambdas into one value so they travel together.
 */
package unnamed

import com.evtetec.android.feature.admoderation.api.models.TipOption

data class TippingOptionsScreenCallbacks(
    val onDescriptionChange: (String) -> Unit,
    val onItemClick: (TipOption) -> Unit,
    val onPolicyLinkClick: () -> Unit,
    val onNavigationClick: () -> Unit,
    val onSubmitClicked: () -> Unit,
)
