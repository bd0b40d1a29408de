/*
 * Turns text from separate euro and cents input fields into one item cost in cents. Each field's
 * text-change callback parses its part into the shared CostComponents and then republishes the
 * total through itemCost. Text that can't be stored is undone by emitting the last valid part
 * through an override LiveData. The two move-to LiveData signal when focus should jump between
 * fields.
 */
package com.evtetec.android.feature.p2ppayments.usecase

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat

/**
 * Splits a number into 2 parts.
 *      '12' and '34' -> 12.34
 */
@StabilityInferred(parameters = 0)
class EditItemCostUseCase {

    private val costComponents = CostComponents()

    private val _overrideEuroComponentOfCost = MutableLiveData<String>()
    val overrideEuroComponentOfCost: LiveData<String>
        get() = _overrideEuroComponentOfCost

    private val _overrideCentComponentOfCost = MutableLiveData<String>()
    val overrideCentComponentOfCost: LiveData<String>
        get() = _overrideCentComponentOfCost

    private val _shouldMoveToCents = MutableLiveData<Boolean>()
    val shouldMoveToCents: LiveData<Boolean>
        get() = _shouldMoveToCents

    private val _shouldMoveToEuros = MutableLiveData<Boolean>()
    val shouldMoveToEuros: LiveData<Boolean>
        get() = _shouldMoveToEuros

    private val _itemCost = MutableLiveData<Long>()

    init {
        _itemCost.value = 0L
    }

    val itemCost: LiveData<Long> = _itemCost

    private fun shouldMoveToCentsField(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int,
    ): Boolean {
        // Reads the default locale's decimal separator and falls back to '.' when the format isn't
        // a DecimalFormat.
        val numberFormat = NumberFormat.getInstance() as? DecimalFormat
        val decimalFormatSymbols: DecimalFormatSymbols? = numberFormat?.decimalFormatSymbols
        val decimalSeparator = decimalFormatSymbols?.decimalSeparator ?: '.'
        // True only when one character was just appended at the end and it is '.', ',' or the
        // locale separator; for example, typing ',' after '12' gives start 2 and length 3.
        return count == 1 && before == 0 && start == s.length - 1 &&
            (s[start] == '.' || s[start] == ',' || s[start] == decimalSeparator)
    }

    fun onCentsComponentChange(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int,
    ) {
        // Both hints are cleared on every change, so an earlier true is not delivered again.
        _shouldMoveToCents.value = null
        _shouldMoveToEuros.value = null
        if (s.isNotEmpty()) {
            try {
                when (s.length) {
                    // A single digit counts as tenths, so '5' becomes 50 cents.
                    1 -> costComponents.centsComponentOfCost = s.toString().toInt() * 10
                    2 -> costComponents.centsComponentOfCost = s.toString().toInt()
                    else -> _overrideCentComponentOfCost.value = costComponents.centsComponentOfCost.toString().padStart(2, '0')
                }
            } catch (e: NumberFormatException) {
                // Non-numeric text restores the stored cents padded to two digits, so 5 becomes
                // '05'.
                _overrideCentComponentOfCost.value = costComponents.centsComponentOfCost.toString().padStart(2, '0')
            }
        } else {
            costComponents.centsComponentOfCost = 0
            // Deleting the only cents digit moves focus back to the euro field.
            if (start == 0 && before == 1 && count == 0 && costComponents.centsComponentOfCost == 0) {
                _shouldMoveToEuros.value = true
            }
        }

        _itemCost.value = currentItemCost()
    }

    fun onEuroComponentChange(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int,
    ) {
        _shouldMoveToCents.value = null
        _shouldMoveToEuros.value = null
        if (s.isNotEmpty()) {
            try {
                val euros = s.toString().toLong()
                // Values at or above Int.MAX_VALUE are refused, and the field is reset to the
                // stored euros.
                if (euros < Int.MAX_VALUE) {
                    costComponents.eurosComponentOfCost = euros
                } else {
                    _overrideEuroComponentOfCost.value = costComponents.eurosComponentOfCost.toString()
                }
            } catch (e: NumberFormatException) {
                // Text such as '12.' fails to parse; when the separator was just typed, focus
                // moves to cents and the euro field resets to '12'.
                if (shouldMoveToCentsField(s, start, before, count)) {
                    _shouldMoveToCents.value = true
                }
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

    // in Euro's
    private class CostComponents(
        var eurosComponentOfCost: Long = 0,
        var centsComponentOfCost: Int = 0,
    ) {
        fun getItemCostInCents(): Long {
            // For example, 12 euros and cents from '5' give 1250.
            return eurosComponentOfCost * 100 + centsComponentOfCost
        }
    }
}
