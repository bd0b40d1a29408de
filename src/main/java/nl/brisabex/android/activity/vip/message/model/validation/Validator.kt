package nl.brisabex.android.activity.vip.message.model.validation

import com.evtetec.android.base.StringProvider

/**
 * Checks the fields of a message form.
 */
sealed class Validator {

    /**
     * Checks the car a buyer offers in trade-in: each field that fails adds its error, when the
     * subclass gives one for it.
     */
    abstract class AsqTradeInValidator(private val stringProvider: StringProvider) : Validator() {

        fun getStringProvider(): StringProvider = stringProvider

        abstract fun getErrorLicensePlate(): Validation.Invalid.Error.LicensePlate

        abstract fun getErrorCarDetails(): Validation.Invalid.Error.CarDetails?

        abstract fun isLicensePlateValid(value: String?): Boolean

        abstract fun isCarDetailsValid(value: String?): Boolean

        fun validate(licensePlate: String?, carDetails: String?): Validation {
            val errors = buildList {
                if (!isLicensePlateValid(licensePlate)) add(getErrorLicensePlate())
                if (!isCarDetailsValid(carDetails)) getErrorCarDetails()?.let { add(it) }
            }
            return if (errors.isEmpty()) Validation.Valid else Validation.Invalid(errors)
        }
    }
}
