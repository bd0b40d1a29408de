/*
 * Lists confirmation types, of which isSupported accepts only PHONE's raw value.
 */
package nl.brisabex.android.datamodel.confirmation

enum class ConfirmationType(val value: String) {
    PHONE("phone");

    companion object {
        fun isSupported(type: String?): Boolean {
            // Exact match, so null or "Phone" returns false.
            return PHONE.value == type
        }
    }
}
