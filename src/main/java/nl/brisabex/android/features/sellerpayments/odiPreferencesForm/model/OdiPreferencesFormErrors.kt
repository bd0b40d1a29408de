/*
 * Holds one optional message per validated address field, where null means no error. INITIAL has
 * all five fields null, so allValid() returns true for it.
 */
package nl.brisabex.android.features.sellerPayments.odiPreferencesForm.model

data class OdiPreferencesFormErrors(
    var nameError: String? = null,
    var streetError: String? = null,
    var houseNumberError: String? = null,
    var postcodeError: String? = null,
    var cityError: String? = null,
) {
    companion object {
        val INITIAL = OdiPreferencesFormErrors()
    }

    /**
     * Returns true if none of the fields has an error
     */
    fun allValid(): Boolean = listOf(
        nameError,
        streetError,
        houseNumberError,
        postcodeError,
        cityError,
    ).all { it == null }
}
