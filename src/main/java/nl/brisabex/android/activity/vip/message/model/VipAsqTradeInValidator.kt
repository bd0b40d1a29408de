/*
 * Supplies trade-in checks to the Validator.AsqTradeInValidator base. A license plate must be
 * non-blank and accepted by the license plate input controller. Car details always pass and have
 * no error, so the plate is the only field that can fail here.
 */
package nl.brisabex.android.activity.vip.message.model

import androidx.compose.runtime.internal.StabilityInferred

import com.evtetec.android.core.appresources.R
import com.evtetec.android.base.StringProvider
import nl.brisabex.android.features.placing.syi.syi.LicensePlateInputController

import nl.brisabex.android.activity.vip.message.model.validation.Validation
import nl.brisabex.android.activity.vip.message.model.validation.Validator

@StabilityInferred(parameters = 0)
class VipAsqTradeInValidator(val licensePlateInputController: LicensePlateInputController, stringProvider: StringProvider) : Validator.AsqTradeInValidator(stringProvider) {
    public companion object {
        private const val MAX_MILEAGE_LENGTH = 10
    }

    override fun getErrorLicensePlate(): Validation.Invalid.Error.LicensePlate {
        return Validation.Invalid.Error.LicensePlate(getStringProvider().getTranslatedString(R.string.asqCarBuyerTradeLicenceError))
    }

    override fun getErrorCarDetails(): Validation.Invalid.Error.CarDetails? {
        return null
    }

    override fun isLicensePlateValid(value: String?): Boolean {
        // The isNullOrBlank check short-circuits, so null or blank text never reaches the
        // controller. It also lets the compiler treat value as non-null in the call that follows.
        return !value.isNullOrBlank() && this.licensePlateInputController.isValidLicensePlate(value)
    }

    override fun isCarDetailsValid(value: String?): Boolean {
        return true
    }
}
