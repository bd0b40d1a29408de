/*
 * Holds installment plan names, a preselected value and the offered values, each nullable.
 */
package unnamed

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
data class SessionInstallmentOptionsParams(
    val plans: List<String>?,
    val preselectedValue: Int?,
    val values: List<Int>?,
)
