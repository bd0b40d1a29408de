/*
 * Holds a car ad's personal-loan texts and draws them as two lines of text, the title above the
 * monthly amount; the info is Serializable so it can travel in a Bundle or Intent.
 */
package nl.brisabex.android.features.vip

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import java.io.Serializable

/**
 * The personal loan offered for a car ad: its title and the monthly amount text.
 */
data class CarPersonalLoanInfo(
    val title: String,
    val monthlyAmountText: String,
) : Serializable

@Composable
fun CarPersonalLoanBanner(carPersonalLoanInfo: CarPersonalLoanInfo, modifier: Modifier = Modifier) {
    // The caller's modifier is applied first, then full width and 8dp of padding above and below.
    Column(modifier = modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Text(text = carPersonalLoanInfo.title)
        Text(text = carPersonalLoanInfo.monthlyAmountText)
    }
}
