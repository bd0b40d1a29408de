package nl.brisabex.android.activity.vip.message.model.validation

/**
 * The result of checking the trade-in part of a message form.
 */
sealed class Validation {

    object Valid : Validation()

    data class Invalid(val errors: List<Error>) : Validation() {

        sealed class Error {
            abstract val message: String

            data class LicensePlate(override val message: String) : Error()

            data class CarDetails(override val message: String) : Error()
        }
    }
}
