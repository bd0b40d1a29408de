/*
 * Connects the address form's fields to the view model and keeps dependent fields in step.
 * setViews attaches text watchers plus click and focus listeners, and forwards each text change to
 * the view model. House number edits and leaving any field schedule a debounced address-suggestion
 * fetch. A manual one-character post code edit wipes the other address fields, and the confirm
 * button gathers every field into a UserAddress.
 */
package com.evtetec.android.feature.address.input

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText

import com.evtetec.android.core.datamodel.UserAddress

import unnamed.AddressInputViewModel
import unnamed.MyAddressBinding
import unnamed.SimpleTextWatcher

import kotlin.math.abs

internal class CreateAddressViewController constructor(
    private val binding: MyAddressBinding,
    private val viewModel: AddressInputViewModel,
) {

    companion object {
        private const val FETCH_SUGGESTION_DELAY = 500L // 500 milliseconds
    }

    /**
     * Created on first use; since only this class posts to this private handler, clearing it drops
     * just the pending suggestion fetches.
     */
    private val fetchSuggestionHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Keeps the post code but empties house number, addition, street and place, so an edited post
     * code is not paired with the earlier values.
     */
    private fun clearNonPostCodeAddressFields() {
        binding.houseNoView.text.clear()
        binding.houseAdditionView.text.clear()
        binding.streetNameView.text.clear()
        binding.placeNameView.text.clear()
    }

    private val addressFieldClickListener =
        View.OnClickListener {
            // Any tap on a form field tells the view model the location request is cancelled.
            viewModel.locationRequestCancelled()
        }

    private val addressFieldFocusChangeListener =
        View.OnFocusChangeListener { view: View?, focused: Boolean ->
            if (focused) {
                // The cast requires this listener to be set only on EditText views; on focus the
                // cursor moves to the end of the existing text.
                val editText = view as EditText
                if (editText.text != null) {
                    editText.setSelection(editText.text.length)
                }
            } else {
                // Leaving a field schedules a suggestion fetch that shares its debounce with house
                // number edits.
                fetchAddressSuggestion()
            }
        }

    private fun fetchAddressSuggestion() {
        // Cancels a fetch that is still waiting, so a burst of triggers within 500 ms yields a
        // single viewModel.fetchAddressSuggestion call.
        fetchSuggestionHandler.removeCallbacksAndMessages(null)
        fetchSuggestionHandler.postDelayed(
            { viewModel.fetchAddressSuggestion() },
            FETCH_SUGGESTION_DELAY,
        )
    }

    /**
     * Treats a net change of exactly one character as typing. Typing one character (before 0,
     * count 1) or deleting one (1, 0) gives true. A setText replacing "1234AB" with "1234AB" (6,
     * 6) gives 0, and pasting "1234AB" into an empty field (0, 6) gives 6, so both return false.
     */
    private fun isEditTextFieldChangedManually(
        before: Int,
        count: Int,
    ) = abs(count.minus(before)) == 1

    /**
     * Returns null for empty or whitespace-only text, so optional fields are sent as absent.
     */
    private fun EditText.textOrNull() =
        text?.toString().takeIf { !text.isNullOrBlank() }

    fun setViews() {
        binding.noAddress.addAddressButtonLayout.setVisibility(View.GONE)
        binding.postCodeView.apply {
            addTextChangedListener(
                object : SimpleTextWatcher() {
                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        viewModel.onPostCodeChanged(s)
                        // Whole-value writes, such as the post code set from a geocode result,
                        // leave the other fields untouched.
                        if (isEditTextFieldChangedManually(before, count)) {
                            clearNonPostCodeAddressFields()
                        }
                    }
                },
            )
            setOnClickListener(addressFieldClickListener)
            onFocusChangeListener = addressFieldFocusChangeListener
        }
        binding.houseNoView.apply {
            addTextChangedListener(
                object : SimpleTextWatcher() {
                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        viewModel.onHouseNumberChanged(s)
                        // Each house number change restarts the suggestion debounce.
                        fetchAddressSuggestion()
                    }
                },
            )
            setOnClickListener(addressFieldClickListener)
            onFocusChangeListener = addressFieldFocusChangeListener
        }
        binding.houseAdditionView.apply {
            addTextChangedListener(
                object : SimpleTextWatcher() {
                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        viewModel.onHouseAdditionChanged(s)
                    }
                },
            )
            setOnClickListener(addressFieldClickListener)
            onFocusChangeListener = addressFieldFocusChangeListener
        }
        binding.lastNameView.apply {
            addTextChangedListener(
                object : SimpleTextWatcher() {
                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        viewModel.onLastNameChanged(s)
                    }
                },
            )
            setOnClickListener(addressFieldClickListener)
            onFocusChangeListener = addressFieldFocusChangeListener
        }
        binding.firstNameView.apply {
            addTextChangedListener(
                object : SimpleTextWatcher() {
                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        viewModel.onFirstNameChanged(s)
                    }
                },
            )
            setOnClickListener(addressFieldClickListener)
            onFocusChangeListener = addressFieldFocusChangeListener
        }
        binding.confirmAction.setOnClickListener {
            // Required fields are sent as their raw text even when empty; only company name and
            // house addition become null when blank.
            viewModel.postUserAddress(
                UserAddress(
                    lastName = binding.lastNameView.text.toString(),
                    firstName = binding.firstNameView.text.toString(),
                    companyName = binding.companyNameView.textOrNull(),
                    streetName = binding.streetNameView.text.toString(),
                    houseNumber = binding.houseNoView.text.toString(),
                    houseAddition = binding.houseAdditionView.textOrNull(),
                    postalCode = binding.postCodeView.text.toString(),
                    city = binding.placeNameView.text.toString(),
                ),
            )
        }
        binding.inputStreetNameView.isHintAnimationEnabled = false
        binding.inputPlaceNameView.isHintAnimationEnabled = false
    }

    fun showMap(show: Boolean) {
        // After each call exactly one of the map and the no-address notice is visible.
        if (show) {
            binding.myAddressMapView.visibility = View.VISIBLE
            binding.noAddress.noAddressFound.visibility = View.GONE
        } else {
            binding.myAddressMapView.visibility = View.GONE
            binding.noAddress.noAddressFound.visibility = View.VISIBLE
        }
    }
}
