/*
 * Wires the create-address form inside mainView to CreateAddressViewModel, and setViews must run
 * once to attach its listeners. Every text change is forwarded to the view model. A house number
 * change, or any wired field losing focus, schedules a debounced address suggestion fetch. Confirm
 * reads all fields into a UserAddress for postUserAddress. The lazily created Handler holds at
 * most one pending fetch, and showMap switches between the map view and the map image view.
 */
package nl.brisabex.android.address

import android.os.Handler
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import kotlin.math.abs
import nl.brisabex.android.R
import nl.brisabex.android.datamodel.UserAddress
import nl.brisabex.android.utils.SimpleTextWatcher

class CreateAddressViewController(
    private val mainView: View,
    private val viewModel: CreateAddressViewModel
) {
    /**
     * Created on first use with the no-argument constructor, so it posts to the Looper of the
     * thread that first schedules a fetch, here the UI thread where the listeners run.
     */
    private val fetchSuggestionHandler by lazy { Handler() }

    /**
     * A tap on any wired form field tells the view model to cancel the location request.
     */
    private val addressFieldClickListener = View.OnClickListener {
        viewModel.locationRequestCancelled()
    }

    /**
     * Gaining focus moves the cursor to the end of the existing text. Losing focus schedules a
     * suggestion fetch, and this also happens for the name fields.
     */
    private val addressFieldFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        if (hasFocus) {
            (v as EditText).apply {
                text?.let {
                    setSelection(it.length)
                }
            }
        } else {
            fetchAddressSuggestion()
        }
    }

    /**
     * Clearing fires each field's own text watcher. The view model receives empty house number and
     * addition values, and the house number watcher schedules another fetch.
     */
    private fun clearNonPostCodeAddressFields() {
        mainView.findViewById<EditText>(R.id.houseNoView).apply { val newText = text
            newText.clear() }
        mainView.findViewById<EditText>(R.id.houseAdditionView).apply { val newText = text
            newText.clear() }
        mainView.findViewById<EditText>(R.id.streetNameView).apply { val newText = text
            newText.clear() }
        mainView.findViewById<EditText>(R.id.placeNameView).apply { val newText = text
            newText.clear() }
    }

    private fun fetchAddressSuggestion() {
        // Drops any pending fetch first, so rapid changes collapse into one: edits at 0 ms and 200
        // ms give a single fetch at 700 ms.
        fetchSuggestionHandler.removeCallbacksAndMessages(null)
        fetchSuggestionHandler.postDelayed(object : Runnable {
            override fun run() {
                viewModel.fetchAddressSuggestion()
            }
        }, FETCH_SUGGESTION_DELAY)
    }

    // Check if the edittext is changed manually by the user: a single character typed or deleted.
    private fun isEditTextFieldChangedManually(before: Int, count: Int): Boolean {
        // Typing one character gives before 0 and count 1, so true. Pasting six characters into an
        // empty field gives false. Replacing one character with another gives a difference of 0,
        // also false.
        return abs(count - before) == 1
    }

    private fun EditText.textOrNull(): String? {
        // Blank text such as "   " yields null; non-blank text is returned untrimmed.
        return text?.toString().takeIf { text?.isNotBlank() == true }
    }

    fun setViews() {
        val buttonLayout = mainView.findViewById<LinearLayout>(R.id.addAddressButtonLayout)
        buttonLayout.visibility = View.GONE

        mainView.findViewById<EditText>(R.id.postCodeView).apply {
            addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    viewModel.onPostCodeChanged(s)
                    // Only one-character edits wipe the house number, addition, street and place
                    // fields; changes of several characters keep them.
                    if (isEditTextFieldChangedManually(before, count)) clearNonPostCodeAddressFields()
                }
            })
            setOnClickListener(addressFieldClickListener)
            onFocusChangeListener = addressFieldFocusChangeListener
        }

        mainView.findViewById<EditText>(R.id.houseNoView).apply {
            addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    viewModel.onHouseNumberChanged(s)
                    // Each house number change restarts the debounce. Postcode edits reach a fetch
                    // only through losing focus or through the clearing above.
                    fetchAddressSuggestion()
                }
            })
            setOnClickListener(addressFieldClickListener)
            onFocusChangeListener = addressFieldFocusChangeListener
        }

        mainView.findViewById<EditText>(R.id.houseAdditionView).apply {
            addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    viewModel.onHouseAdditionChanged(s)
                }
            })
            setOnClickListener(addressFieldClickListener)
            onFocusChangeListener = addressFieldFocusChangeListener
        }

        mainView.findViewById<EditText>(R.id.lastNameView).apply {
            addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    viewModel.onLastNameChanged(s)
                }
            })
            setOnClickListener(addressFieldClickListener)
            onFocusChangeListener = addressFieldFocusChangeListener
        }

        mainView.findViewById<EditText>(R.id.firstNameView).apply {
            addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    viewModel.onFirstNameChanged(s)
                }
            })
            setOnClickListener(addressFieldClickListener)
            onFocusChangeListener = addressFieldFocusChangeListener
        }

        mainView.findViewById<TextView>(R.id.confirmAction).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Company name and house number addition become null when blank; the other fields
                // are passed as their raw, possibly empty, strings.
                val address = UserAddress(
                    firstName = mainView.findViewById<EditText>(R.id.firstNameView).text.toString(),
                    lastName = mainView.findViewById<EditText>(R.id.lastNameView).text.toString(),
                    companyName = mainView.findViewById<EditText>(R.id.companyNameView).textOrNull(),
                    street = mainView.findViewById<EditText>(R.id.streetNameView).text.toString(),
                    houseNumber = mainView.findViewById<EditText>(R.id.houseNoView).text.toString(),
                    houseNumberAddition = mainView.findViewById<EditText>(R.id.houseAdditionView).textOrNull(),
                    postalCode = mainView.findViewById<EditText>(R.id.postCodeView).text.toString(),
                    city = mainView.findViewById<EditText>(R.id.placeNameView).text.toString()
                )
                viewModel.postUserAddress(address)
            }
        })

        mainView.findViewById<TextInputLayout>(R.id.inputStreetNameView).apply {
            isHintAnimationEnabled = false
        }

        mainView.findViewById<TextInputLayout>(R.id.inputPlaceNameView).apply {
            isHintAnimationEnabled = false
        }
    }

    fun showMap(show: Boolean) {
        val mapView = mainView.findViewById<View>(R.id.myAddressMapView)
        val mapImageView = mainView.findViewById<View>(R.id.myAddressMapImageView)

        // If either view is missing from the inflated layout, nothing changes; otherwise exactly
        // one of the two is visible.
        if (mapView != null && mapImageView != null) {
            mapView.visibility = if (show) View.VISIBLE else View.GONE
            mapImageView.visibility = if (show) View.GONE else View.VISIBLE
        }
    }

    companion object {
        /**
         * Debounce delay, in milliseconds, for the suggestion fetch.
         */
        private const val FETCH_SUGGESTION_DELAY: Long = 500
    }
}
