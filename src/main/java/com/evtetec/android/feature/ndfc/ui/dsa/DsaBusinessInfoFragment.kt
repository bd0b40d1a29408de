/*
 * Shows the business-info form of the DSA flow and keeps it in step with an activity-scoped view
 * model. onViewCreated binds every view, reads whether public DSA info was already provided, then
 * registers click listeners, attaches the observer and finally sends ScreenLoaded. Each emitted ui
 * model is pushed into the fields, error texts and visibilities, while user edits, clicks and
 * checkbox changes go back as view actions. The two flags isScreenLoadedFirstTime and
 * isDSAInfoProvided are shared between onViewCreated and the observer and decide which listeners
 * exist and which views show.
 */
package com.evtetec.android.feature.ndfc.ui.dsa

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.google.android.material.button.MaterialButton
import com.evtetec.android.core.designsystem.utils.TextViewWithSizedDrawable
import com.evtetec.android.core.designsystem.view.input.HzEditText
import com.evtetec.android.core.ui.ext.isVisible
import com.evtetec.android.feature.ndfc.R as valueR
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import unnamed.BaseFragment
import unnamed.ColorIds
import unnamed.DsaBusinessInfoUiModel
import unnamed.TextFieldUiModel
import unnamed.hideSoftKeyboard
import unnamed.toVisibility

class DsaBusinessInfoFragment : BaseFragment() {

    /**
     * Scoped to the host activity, so the instance outlives this fragment's view; it is internal
     * so DialCodeSelectionListener can send events through it.
     */
    internal val viewModel by activityViewModel<DsaFlowScreenViewModel>()

    /**
     * Starts enabled. On a press it disables itself before asking the activity to go back, so the
     * dispatcher does not hand the same press back to this callback again.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            isEnabled = false // stop intercepting back-pressed
            requireActivity().onBackPressed()
        }
    }

    private lateinit var dialCodePickerText: TextView
    private lateinit var emailEditText: HzEditText
    private lateinit var phoneNumberEditText: HzEditText
    private lateinit var kvkNumberEditText: HzEditText
    private lateinit var noKvkNumberTextView: TextView
    private lateinit var zipCodeEditText: HzEditText
    private lateinit var addressInputEditText: HzEditText
    private lateinit var tradeNameInputEditText: HzEditText
    private lateinit var cityEditText: HzEditText
    private lateinit var nextButton: MaterialButton
    private lateinit var closeButton: TextViewWithSizedDrawable
    private lateinit var confirmationCheckBoxContainer: ConstraintLayout
    private lateinit var confirmationCheckBox: CheckBox
    private lateinit var kvkPublicInfoContainer: ViewGroup
    /**
     * Reset to true in onViewCreated and cleared on the first ui model emission, so text and
     * checkbox listeners are registered once per created view.
     */
    private var isScreenLoadedFirstTime = true

    /**
     * Read from the activity intent in onViewCreated. When true, the registration-number input is
     * hidden, the public-info text is shown, Next stays clickable and the confirmation box stays
     * hidden.
     */
    private var isDSAInfoProvided = false

    private fun setListeners() {
        // Closes the keyboard before the sheet opens. The sheet gets the ui model LiveData, and
        // its choice returns through DialCodeSelectionListener.
        dialCodePickerText.setOnClickListener {
            hideSoftKeyboard(requireActivity(), false)
            DialCodePickerBottomSheet.show(
                requireActivity(),
                viewModel.dsaBusinessInfoFragmentUiModel,
                DialCodeSelectionListener(this@DsaBusinessInfoFragment),
            )
        }
        noKvkNumberTextView.setOnClickListener {
            viewModel.performViewAction(DsaFlowScreenViewModel.ViewAction.Event.NoKvkNumberClicked)
        }

        closeButton.setOnClickListener {
            viewModel.performViewAction(DsaFlowScreenViewModel.ViewAction.Event.CloseClicked)
            // The close event is reported first, then the back handling runs directly, which
            // disables the callback and lets the activity go back.
            onBackPressedCallback.handleOnBackPressed()
        }
    }

    private fun setObservers() {
        viewModel.dsaBusinessInfoFragmentUiModel.observe(
            viewLifecycleOwner,
            Observer<DsaBusinessInfoUiModel> { uiModel ->
                // Text listeners are only set the first time each new view of the screen is loaded.
                if (isScreenLoadedFirstTime) {
                    // Called before any setTextField call in this emission, so text that
                    // setTextField writes into a field also fires that field's TextChanged event.
                    setTextListeners()
                    isScreenLoadedFirstTime = false
                }

                // Finds the item whose country code equals the selected one. If none matches, the
                // result is null and the picker text becomes empty.
                val dialCode = uiModel.dialCodePickerScreenUiModel.dialCodeItems
                    .firstOrNull { it.countryCode == uiModel.selectedCountryCode }

                dialCodePickerText.text = dialCode?.dialCode ?: ""

                // Each call reaches its own view through toTextView, so the order of these calls
                // does not matter.
                setTextField(uiModel.emailTextField)
                setTextField(uiModel.companyRegistrationNumberTextField)
                setTextField(uiModel.addressTextField)
                setTextField(uiModel.cityTextField)
                setTextField(uiModel.phoneNumberTextField)
                setTextField(uiModel.postalCodeTextField)
                setTextField(uiModel.tradingNameTextField)

                if (isDSAInfoProvided) {
                    // With the registration-number input hidden, the public-info line shows the
                    // same text as that field.
                    kvkPublicInfoContainer.findViewById<TextView>(valueR.id.kvkPublicInfoTextView)
                        .text = uiModel.companyRegistrationNumberTextField.text
                }

                // For example, enableSubmitButton false with isDSAInfoProvided true still leaves
                // Next clickable.
                nextButton.isClickable = uiModel.enableSubmitButton || isDSAInfoProvided

                // Shown only when every field is valid and no public DSA info was provided.
                confirmationCheckBoxContainer.isVisible = uiModel.areFieldsValid && !isDSAInfoProvided

                noKvkNumberTextView.visibility = uiModel.isNoKvkLinkTextFieldVisible.toVisibility()

            },
        )
    }

    private fun setTextField(textFieldModel: TextFieldUiModel) {
        // The text is only set when it differs from the current one,
        // so that the text change listener is not triggered needlessly.
        val textView = toTextView(textFieldModel.textType)

        // Both sides are compared as strings. Skipping an identical setText avoids sending a
        // TextChanged event back for text that came from the view model.
        if (textView.text.toString() != textFieldModel.text) {
            textView.setText(textFieldModel.text)
        }
        if (!isScreenLoadedFirstTime) {
            textView.setErrorText(textFieldModel.errorMessage)
        }
    }

    private fun setTextListeners() {
        // Next only gets its click handler here, so it does nothing until the first ui model has
        // been observed.
        nextButton.setOnClickListener {
            viewModel.performViewAction(DsaFlowScreenViewModel.ViewAction.Event.NextClicked)
        }
        // Each edit sends its TextType with the whole current text, not only the changed part.
        emailEditText.doAfterTextChanged {
            viewModel.performViewAction(DsaFlowScreenViewModel.ViewAction.Event.TextChanged(TextType.EMAIL, it.toString()))
        }
        phoneNumberEditText.doAfterTextChanged {
            viewModel.performViewAction(DsaFlowScreenViewModel.ViewAction.Event.TextChanged(TextType.PHONE, it.toString()))
        }
        kvkNumberEditText.doAfterTextChanged {
            viewModel.performViewAction(DsaFlowScreenViewModel.ViewAction.Event.TextChanged(TextType.KVK, it.toString()))
        }
        zipCodeEditText.doAfterTextChanged {
            viewModel.performViewAction(DsaFlowScreenViewModel.ViewAction.Event.TextChanged(TextType.ZIPCODE, it.toString()))
        }
        addressInputEditText.doAfterTextChanged {
            viewModel.performViewAction(DsaFlowScreenViewModel.ViewAction.Event.TextChanged(TextType.ADDRESS, it.toString()))
        }
        tradeNameInputEditText.doAfterTextChanged {
            viewModel.performViewAction(DsaFlowScreenViewModel.ViewAction.Event.TextChanged(TextType.TRADING_NAME, it.toString()))
        }
        cityEditText.doAfterTextChanged {
            viewModel.performViewAction(DsaFlowScreenViewModel.ViewAction.Event.TextChanged(TextType.CITY, it.toString()))
        }
        // Fires on any change of the checked state, including changes made in code.
        confirmationCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.performViewAction(DsaFlowScreenViewModel.ViewAction.Event.ConfirmationChanged(isChecked))
        }
    }

    private fun toTextView(textType: TextType): HzEditText {
        // Used as an expression, so the when must cover every TextType value.
        return when (textType) {
            TextType.EMAIL -> emailEditText
            TextType.KVK -> kvkNumberEditText
            TextType.ADDRESS -> addressInputEditText
            TextType.CITY -> cityEditText
            TextType.PHONE -> phoneNumberEditText
            TextType.ZIPCODE -> zipCodeEditText
            TextType.TRADING_NAME -> tradeNameInputEditText
        }
    }

    // Rejects input that contains surrogate characters.
    private val filter = InputFilter { source, start, end, dest, dstart, dend ->
        for (i in start until end) {
            // Character.getType returns an Int while SURROGATE is a Byte constant, hence the toInt
            // conversion.
            val type = Character.getType(source[i])
            if (type == Character.SURROGATE.toInt()) {
                return@InputFilter ""
            }
        }
        source
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner and kept across view recreation,
        // because it lives on the fragment rather than on its view.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(valueR.layout.dsa_flow_business_info_fragment, container, false)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the callback from the activity's dispatcher once this fragment is gone.
        onBackPressedCallback.remove()
    }

    override fun onPause() {
        super.onPause()
        // While paused, back presses pass to other handlers or the activity.
        onBackPressedCallback.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        // Re-enabling here also undoes the disable done in handleOnBackPressed if this screen is
        // shown again.
        onBackPressedCallback.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to false when the activity was started without this extra.
        isDSAInfoProvided = requireActivity().intent.getBooleanExtra(
            "extra_is_dsa_public_info_provided",
            false,
        )

        kvkNumberEditText = view.findViewById(valueR.id.kvkInputEditText)
        kvkPublicInfoContainer = view.findViewById(valueR.id.kvkPublicInfoContainer)
        kvkPublicInfoContainer.isVisible = isDSAInfoProvided

        kvkNumberEditText.isVisible = !isDSAInfoProvided
        noKvkNumberTextView = view.findViewById(valueR.id.dontHaveKvkTextView)

        tradeNameInputEditText = view.findViewById(valueR.id.tradeNameInputEditText)
        // Assigning the array replaces any filters already set on the field. Only trade name,
        // address and city get the surrogate filter.
        tradeNameInputEditText.filters = arrayOf(filter)

        addressInputEditText = view.findViewById(valueR.id.addressInputEditText)
        addressInputEditText.filters = arrayOf(filter)

        cityEditText = view.findViewById(valueR.id.cityEditText)
        cityEditText.filters = arrayOf(filter)

        zipCodeEditText = view.findViewById(valueR.id.zipCodeEditText)
        emailEditText = view.findViewById(valueR.id.emailEditText)
        dialCodePickerText = view.findViewById(valueR.id.dialCodeTextView)
        phoneNumberEditText = view.findViewById(valueR.id.phoneNumberEditText)
        nextButton = view.findViewById(valueR.id.nextButton)
        confirmationCheckBoxContainer = view.findViewById(valueR.id.confirmationCheckBoxContainer)
        confirmationCheckBox = view.findViewById(valueR.id.confirmationCheckBox)
        closeButton = view.findViewById(valueR.id.closeButton)
        closeButton.setDrawableStartVectorId(ColorIds.drawable.arrow_left)

        // The fragment instance can outlive its view, so a new view must register its text
        // listeners again on the next emission.
        isScreenLoadedFirstTime = true
        // Click listeners and the observer are in place before ScreenLoaded is sent, so the ui
        // update it causes is seen and rendered.
        setListeners()
        setObservers()
        viewModel.performViewAction(DsaFlowScreenViewModel.ViewAction.Event.ScreenLoaded)
    }
}
