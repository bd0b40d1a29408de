/*
 * Connects the address entry form to AddressInputViewModel. Each text field passes its edits to
 * the view model, and every wired field shares one click listener and one focus listener. A
 * house-number edit, or focus leaving a wired field, schedules a debounced suggestion fetch on the
 * main looper, so only the last request within the delay reaches the view model. A
 * single-character edit of the post code clears the other address fields. The confirm button reads
 * the fields into a UserAddress and posts it.
 */
package nl.brisabex.android.address.input

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.View.OnFocusChangeListener
import android.widget.EditText
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.evtetec.android.core.utils.SimpleTextWatcher
import kotlin.math.abs
import nl.brisabex.android.address.databinding.MyAddressActivityBinding
import nl.brisabex.android.datamodel.UserAddress

class CreateAddressViewController(
    private val binding: MyAddressActivityBinding,
    private val viewModel: AddressInputViewModel
) {

    /**
     * One handler is shared by every fetch, so clearing its queue cancels any fetch still pending.
     */
    private val fetchSuggestionHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * A click on any wired field tells the view model that the location request is cancelled.
     */
    private val addressFieldClickListener = View.OnClickListener {
        viewModel.locationRequestCancelled()
    }

    private val addressFieldFocusChangeListener =
        OnFocusChangeListener { v: View, hasFocus: Boolean ->
            if (hasFocus) {
                // The cast throws ClassCastException if this listener is set on a view that is not
                // an EditText.
                val editText = v as EditText
                if (editText.text != null) {
                    // Puts the cursor at the end of the existing text when the field gains focus.
                    editText.setSelection(editText.text.length)
                }
            } else {
                fetchAddressSuggestion()
            }
        }

    private fun clearNonPostCodeAddressFields() {
        binding.houseNoView.text.clear()
        binding.houseAdditionView.text.clear()
        binding.streetNameView.text.clear()
        binding.placeNameView.text.clear()
    }

    private fun fetchAddressSuggestion() {
        // Drops any pending fetch before posting a new one. For example, house-number edits at 0,
        // 200 and 400 ms give a single fetch at 900 ms.
        fetchSuggestionHandler.removeCallbacksAndMessages(null)
        fetchSuggestionHandler.postDelayed({
            viewModel.fetchAddressSuggestion()
        }, FETCH_SUGGESTION_DELAY)
    }

    private fun isEditTextFieldChangedManually(previousTextLength: Int, newTextLength: Int): Boolean {
        // Takes the before and count values from onTextChanged. Typing or deleting one character
        // gives |1-0| or |0-1| = 1, so this returns true. Pasting "1234AB" into an empty field
        // gives 6, and replacing one character with another gives 0, so both return false.
        return abs(newTextLength - previousTextLength) == 1
    }

    private fun textOrNull(editText: EditText): String? {
        // Returns null for empty or whitespace-only text, so "  " is stored as null, not as a
        // blank string.
        return editText.text?.toString()?.takeIf {
            editText.text?.isNotBlank() == true
        }
    }

    fun setViews() {
        binding.noAddress.addAddressButtonLayout.visibility = View.GONE
        binding.postCodeView.apply {
            addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    viewModel.onPostCodeChanged(s)
                    // Only single-character changes clear the house number, addition, street and
                    // place fields. Changes of other sizes leave them as they are.
                    if (isEditTextFieldChangedManually(before, count)) {
                        clearNonPostCodeAddressFields()
                    }
                }
            })
            setOnClickListener(addressFieldClickListener)
            onFocusChangeListener = addressFieldFocusChangeListener
        }

        binding.houseNoView.apply {
            addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    viewModel.onHouseNumberChanged(s)
                    // Each keystroke restarts the debounce window.
                    fetchAddressSuggestion()
                }
            })
            setOnClickListener(addressFieldClickListener)
            onFocusChangeListener = addressFieldFocusChangeListener
        }

        binding.houseAdditionView.apply {
            addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    viewModel.onHouseAdditionChanged(s)
                }
            })
            setOnClickListener(addressFieldClickListener)
            onFocusChangeListener = addressFieldFocusChangeListener
        }

        binding.lastNameView.apply {
            addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    viewModel.onLastNameChanged(s)
                }
            })
            setOnClickListener(addressFieldClickListener)
            onFocusChangeListener = addressFieldFocusChangeListener
        }

        binding.firstNameView.apply {
            addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    viewModel.onFirstNameChanged(s)
                }
            })
            setOnClickListener(addressFieldClickListener)
            onFocusChangeListener = addressFieldFocusChangeListener
        }

        binding.confirmAction.setOnClickListener {
            val firstName: String = binding.firstNameView.text.toString()
            val lastName: String = binding.lastNameView.text.toString()
            // Company and house addition become null when blank. The other fields are kept as
            // strings, even when empty.
            val companyName = textOrNull(binding.companyNameView)
            val postCode: String = binding.postCodeView.text.toString()
            val houseNo: String = binding.houseNoView.text.toString()
            val houseAddition = textOrNull(binding.houseAdditionView)
            val streetName: String = binding.streetNameView.text.toString()
            val place: String = binding.placeNameView.text.toString()

            viewModel.postUserAddress(
                UserAddress().apply {
                    // The trim removes stray spaces when a name is missing: an empty first name
                    // gives "Smith", not " Smith".
                    userName = "$firstName $lastName".trim()
                    company = companyName
                    this.streetName = streetName
                    houseNumber = houseNo
                    houseNumberAddition = houseAddition
                    this.postCode = postCode
                    placeName = place
                }
            )
        }

        binding.inputStreetNameView.isHintAnimationEnabled = false
        binding.inputPlaceNameView.isHintAnimationEnabled = false
    }

    fun showMap(show: Boolean) {
        binding.myAddressMapView.isVisible = show
        // The map and the no-address view are always toggled in opposite directions.
        binding.noAddress.noAddressFound.isGone = show
    }

    companion object {
        /**
         * Debounce delay in milliseconds for suggestion fetches.
         */
        private const val FETCH_SUGGESTION_DELAY = 500L
    }
}
