/*
 * Lays out each attribute of the view state as a full-width row, followed by a text that calls
 * onMoreAttributesClick when tapped. The caller supplies that text and handler, and the composable
 * keeps no state of its own.
 */
package nl.brisabex.android.activity.vip.cars

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import unnamed.CarVipSectionViewState

/**
 * The main specifications of a car ad, label and value a row, and the link to all of them.
 */
@Composable
fun CarsVipSection(
    carAttributes: CarVipSectionViewState,
    moreAttributesText: String,
    onMoreAttributesClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        // With an empty attribute list, only the link text is shown.
        carAttributes.attributes.forEach { attribute ->
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                // Equal weights of 1 give the label and the value half of the row each.
                Text(text = attribute.label, modifier = Modifier.weight(1f))
                Text(text = attribute.value, modifier = Modifier.weight(1f))
            }
        }
        Text(
            text = moreAttributesText,
            modifier = Modifier.clickable(onClick = onMoreAttributesClick).padding(vertical = 8.dp),
        )
    }
}
