package nl.brisabex.android.chat.payment.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.text.DecimalFormat
import java.text.NumberFormat

/**
 * Splits the cost into a euro field and a cents field and publishes the total in cents. Invalid
 * input is not stored: the last valid value is pushed back through the override LiveData so the
 * field can be reset.
 */
class EditItemCostUseCase {

    private val costComponents = CostComponents()

    private val _overrideEuroComponentOfCost = MutableLiveData<String?>()
    val overrideEuroComponentOfCost: LiveData<String?> = _overrideEuroComponentOfCost

    private val _overrideCentComponentOfCost = MutableLiveData<String?>()
    val overrideCentComponentOfCost: LiveData<String?> = _overrideCentComponentOfCost

    private val _shouldMoveToCents = MutableLiveData<Boolean?>()
    val shouldMoveToCents: LiveData<Boolean?> = _shouldMoveToCents

    private val _shouldMoveToEuros = MutableLiveData<Boolean?>()
    val shouldMoveToEuros: LiveData<Boolean?> = _shouldMoveToEuros

    private val _itemCost = MutableLiveData<Long>().apply { value = 0L }
    val itemCost: LiveData<Long> = _itemCost

    /**
     * True only when one character was typed at the end and it is '.', ',' or the locale's decimal
     * separator. For example, "12" becoming "12," gives start=2, before=0, count=1.
     */
    private fun shouldMoveToCentsField(s: CharSequence, start: Int, before: Int, count: Int): Boolean {
        val fallbackDecimalSeparator = '.'
        val currentDecimalSeparator = (NumberFormat.getInstance() as? DecimalFormat)?.decimalFormatSymbols?.decimalSeparator
            ?: fallbackDecimalSeparator
        return count == 1 &&
                before == 0 &&
                start == s.length - 1 &&
                (s[start] == fallbackDecimalSeparator || s[start] == ',' || s[start] == currentDecimalSeparator)
    }

    fun onCentsComponentChange(s: CharSequence, start: Int, before: Int, count: Int) {
        // Both signals are cleared on every edit, so a true value only ever reflects the edit that
        // just happened.
        _shouldMoveToCents.value = null
        _shouldMoveToEuros.value = null
        if (s.isNotEmpty()) {
            try {
                when (s.length) {
                    1 -> {
                        // A single digit is interpreted with a trailing zero,
                        // for example '2' is interpreted as '20'
                        costComponents.centsComponentOfCost = s.toString().toInt() * 10
                    }
                    2 -> {
                        costComponents.centsComponentOfCost = s.toString().toInt()
                    }
                    else -> {
                        // Three or more characters are rejected and the field is restored. Note
                        // that "05" is read as 5 cents, while "5" is read as 50 cents.
                        _overrideCentComponentOfCost.value = costComponents.centsComponentOfCost.toString().padStart(2, '0')
                    }
                }
            } catch (e: NumberFormatException) {
                _overrideCentComponentOfCost.value = costComponents.centsComponentOfCost.toString().padStart(2, '0')
            }
        } else {
            costComponents.centsComponentOfCost = 0
            // This matches the single remaining character being deleted, which leaves the field
            // empty.
            if (start == 0 && before == 1 && count == 0 && costComponents.centsComponentOfCost == 0) {
                // This means that we should move back to the euro field.
                // We will only do this if the cents entered so far are 0
                _shouldMoveToEuros.value = true
            }
        }
        _itemCost.value = currentItemCost()
    }

    fun onEuroComponentChange(s: CharSequence, start: Int, before: Int, count: Int) {
        _shouldMoveToCents.value = null
        _shouldMoveToEuros.value = null

        if (s.isNotEmpty()) {
            try {
                val newValue = s.toString().toLong()
                // Values at or above Int.MAX_VALUE are rejected, so multiplying by 100 stays far
                // inside the Long range. Strings too long for a Long throw and land in the catch
                // below.
                if (newValue < Int.MAX_VALUE) {
                    costComponents.eurosComponentOfCost = newValue
                } else {
                    _overrideEuroComponentOfCost.value = costComponents.eurosComponentOfCost.toString()
                }
            } catch (e: NumberFormatException) {

                // Parsing fails on input such as "12,", and that failure is what triggers the jump
                // to the cents field.
                if (shouldMoveToCentsField(s, start, before, count)) {
                    // This means that we should move to the cents component as the user entered a
                    // decimal separator and the input is invalid
                    _shouldMoveToCents.value = true
                }
                // Forcefully set the euro value back to the last valid value.
                _overrideEuroComponentOfCost.value = costComponents.eurosComponentOfCost.toString()
            }
        } else {
            costComponents.eurosComponentOfCost = 0
        }

        _itemCost.value = currentItemCost()
    }

    private fun currentItemCost(): Long {
        return costComponents.getItemCostInCents()
    }

    /**
     * Item cost split into a euro part and a cent part, where 100 cents == 1 euro.
     */
    private class CostComponents(
        var eurosComponentOfCost: Long = 0,
        var centsComponentOfCost: Int = 0,
    ) {
        fun getItemCostInCents(): Long {
            // For example, 12 euros and 50 cents gives 12 * 100 + 50 = 1250.
            return eurosComponentOfCost * 100 + centsComponentOfCost
        }
    }
}
