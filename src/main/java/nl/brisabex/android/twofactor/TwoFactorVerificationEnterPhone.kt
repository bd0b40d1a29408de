/*
 * Runs the screen where a user picks a country dial code and types a phone number to receive a
 * two-factor code. onCreate passes the intent's confirmation and analytics events to the view
 * model, then wires the view listeners and LiveData observers. Dial codes from the view model fill
 * a spinner adapter, and the view model sends the typed number on submit. When the send succeeds,
 * the enter-code screen is started for a result, and that result is passed back out through
 * finishWithResult. Intent extras decide between the plain flow and the protect-your-account
 * variants, which add a number or edit one.
 */
package nl.brisabex.android.twofactor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.snackbar.Snackbar
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.datamodel.twofactor.CountryDialCode
import com.evtetec.android.core.datamodel.twofactor.DialCodesResponse
import com.evtetec.android.core.ui.ext.gone
import com.evtetec.android.core.ui.ext.visible
import com.evtetec.android.core.ui.login.LoginDialogListener
import com.evtetec.android.core.utils.KeyboardUtils
import com.evtetec.android.core.utils.SimpleTextWatcher

import nl.brisabex.android.R
import nl.brisabex.android.databinding.SectionProtectYourAccountBinding
import nl.brisabex.android.databinding.TwoFactorVerificationEnterPhoneBinding
import nl.brisabex.android.datamodel.newapi.SendPhoneNumberFor2FAResponse
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment
import nl.brisabex.android.utils.MpViewUtils

/**
 * Acts as a LoginDialogListener so the login dialog shown from observeLoginStatus can cancel the
 * whole screen.
 */
class TwoFactorVerificationEnterPhone : TwoFactorVerificationBase(), LoginDialogListener {

    /**
     * The safe cast yields null when the extra is absent or of another type.
     */
    private val twoFactorGaEvents: TwoFactorGaEvents? by lazy {
        intent?.getSerializableExtra(EXTRA_GA_EVENTS) as? TwoFactorGaEvents
    }

    /**
     * Null when launched without a request; its confirmation goes to the view model, and the whole
     * request is forwarded to the enter-code screen.
     */
    private val confirmationRequest: TwoFactorConfirmationRequest? by lazy {
        intent.getSerializableExtra(EXTRA_TWO_FACTOR_CONFIRMATION_REQUEST) as? TwoFactorConfirmationRequest
    }

    /**
     * Falls back to false when the intent carries no extras bundle.
     */
    private val shouldShowSuccessScreen: Boolean by lazy {
        intent?.extras?.getBoolean(EXTRA_SHOULD_SHOW_SUCCESS_SCREEN) ?: false
    }

    /**
     * Used only once, to scroll the tutorial to half this pixel height after the first layout.
     */
    private val tutorialScrollViewHeight: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.twoFactorVerificationPhoneHeight)
    }

    private lateinit var binding: TwoFactorVerificationEnterPhoneBinding
    /**
     * Assigned only when a valid dial-code response arrives in observeData.
     */
    private lateinit var dialCodeAdapter: ArrayAdapter<DialCode>

    /**
     * Scoped to this activity through ViewModelProvider, so the same view model instance is
     * returned while the activity is recreated.
     */
    private val viewModel: TwoFactorVerificationEnterPhoneViewModel by lazy {
        ViewModelProvider(
            this,
            TwoFactorVerificationEnterPhoneViewModelFactory.get(),
        )[TwoFactorVerificationEnterPhoneViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TwoFactorVerificationEnterPhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Sets the confirmation and events on the view model before any observer or tracking call
        // runs.
        initViewModel()
        setupActionBar()
        setupListeners()
        observeData()

        // createIntentForProtectYourAccount always puts this key, even with a null value, and
        // createIntent never does, so containsKey tells the two launch paths apart.
        intent.extras?.let { extra ->
            if (extra.containsKey(EXTRA_VERIFIED_PHONE_NUMBER)) {
                val verifiedPhoneNumber: String? = extra.getString(EXTRA_VERIFIED_PHONE_NUMBER, null)
                val enableSkipButton: Boolean = extra.getBoolean(EXTRA_SKIP_BUTTON_ENABLED)
                setupProtectYourAccountScreen(verifiedPhoneNumber, enableSkipButton)
            }
        }
        // Tracks the start event only on first creation, not when the activity is recreated from
        // saved state.
        if (savedInstanceState == null) {
            viewModel.trackStartEventIfExists()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.trackPageViewEventIfExists()
    }

    override fun closeSelf() {
        super.closeSelf()
        viewModel.trackCancelEventIfExists()
    }

    override fun onLoginCancelled() {
        // Cancelling the login prompt ends this screen with RESULT_CANCELED.
        finishWithResult(RESULT_CANCELED)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the enter-code screen started with REQUEST_CODE is handled; its result code and
        // data are passed on unchanged.
        when (requestCode) {
            REQUEST_CODE -> {
                finishWithResult(resultCode, data)
            }
        }
    }

    private fun initViewModel() {
        viewModel.confirmation = confirmationRequest?.confirmation
        viewModel.twoFactorGaEvents = twoFactorGaEvents
    }

    /**
     * Valid only when the response exists, has a non-empty default country and has at least one
     * option with both codes; for example, options [{NL, ""}, {BE, "+32"}] are valid because BE is
     * complete.
     */
    private fun DialCodesResponse?.isValid(): Boolean {
        return when {
            this == null -> false
            defaultCountryCode.isNullOrEmpty() -> false
            countryDialCodeOptions.isNullOrEmpty() -> false
            else -> countryDialCodeOptions!!.any { it.isValid() }
        }
    }

    /**
     * An option counts only when both its country code and its dial code are non-empty.
     */
    private fun CountryDialCode.isValid(): Boolean {
        return when {
            countryCode.isNullOrEmpty() -> false
            dialCode.isNullOrEmpty() -> false
            else -> true
        }
    }

    private fun observeData() {
        observeLoginStatus()
        // Acts only on what contentIfNotHandled returns; a null result skips the update.
        viewModel.dialCodes.observe(this) { resource ->
            val contentIfNotHandled = resource.contentIfNotHandled

            contentIfNotHandled?.let {
                when (it.status) {
                    ResourceStatus.SUCCESS -> {
                        binding.progressBar.root.isVisible = false
                        val data = it.data
                        // An invalid response is reported with the same snackbar as a network
                        // error, and the spinner stays unfilled.
                        if (data != null && data.isValid()) {
                            setupDialCodeDropdown(data)
                        } else {
                            Snackbar.make(
                                binding.sendCode,
                                getString(R.string.errorTryAgainLater),
                                Snackbar.LENGTH_LONG,
                            ).show()
                        }
                    }
                    ResourceStatus.ERROR -> {
                        binding.progressBar.root.isVisible = false
                        Snackbar.make(
                            binding.sendCode,
                            getString(R.string.errorTryAgainLater),
                            Snackbar.LENGTH_LONG,
                        ).show()
                    }
                    ResourceStatus.LOADING -> {
                        binding.progressBar.root.isVisible = true
                    }
                }
            }
        }

        // Any change to the entered number hides the inline invalid-number message.
        viewModel.phoneNumberData.observe(this) {
            binding.invalidPhoneNumber.isVisible = false
        }

        viewModel.sendPhoneResult.observe(this) { resource ->
            val contentIfNotHandled = resource.contentIfNotHandled
            contentIfNotHandled?.let {
                when (it.status) {
                    ResourceStatus.SUCCESS -> {
                        viewModel.trackSuccessEventIfExists()
                        binding.progressBar.root.isVisible = false
                        binding.invalidPhoneNumber.isVisible = false
                        val data = it.data
                        // A success without data throws IllegalStateException here instead of
                        // navigating.
                        checkNotNull(data)
                        startTwoFactorVerificationEnterCodeActivity(data.fullPhoneNumber)
                    }
                    ResourceStatus.ERROR -> {
                        viewModel.trackErrorEventIfExists()
                        binding.progressBar.root.isVisible = false
                        val data = it.data
                        // An Invalid response shows the message it carries inline under the input;
                        // every other error gets a generic snackbar.
                        if (data is SendPhoneNumberFor2FAResponse.Invalid) {
                            binding.invalidPhoneNumber.isVisible = true
                            binding.invalidPhoneNumber.text = data.errorMessage
                        } else {
                            binding.invalidPhoneNumber.isVisible = false
                            Snackbar.make(
                                binding.sendCode,
                                getString(R.string.errorRetryLater),
                                Snackbar.LENGTH_LONG,
                            ).show()
                        }
                    }
                    ResourceStatus.LOADING -> {
                        binding.progressBar.root.isVisible = true
                    }
                }
            }
        }
    }

    private fun observeLoginStatus() {
        // The login observer is attached only when launched with the U-link flag; the root stays
        // invisible while a login prompt is needed.
        if (intent.getBooleanExtra(EXTRA_FROM_2FA_U_LINK, false)) {
            viewModel.promptLoginFromUser.observe(this) { shouldPromptLogin ->
                binding.root.isInvisible = shouldPromptLogin
                if (shouldPromptLogin) {
                    LoginOptionsDialogFragment.showWithMessage(
                        supportFragmentManager,
                        getString(R.string.loginToComplete2FAMessage)
                    )
                }
            }
        }
    }

    /**
     * Chooses the country in this order: the one already entered in the view model (kept across
     * recreation), then the response default, then "NL".
     */
    private fun preselectDialCode(dialCodes: DialCodesResponse) {
        val currentSelectedDialCode = viewModel.enteredDialCode.value
        val countryCodeToSelect = currentSelectedDialCode?.countryCode
            ?: dialCodes.defaultCountryCode
            ?: "NL"
        // The index is taken on the filtered list so it matches the adapter built in
        // setupDialCodeDropdown; with options [{DE, null}, {NL, "+31"}], NL is at index 0 after
        // filtering, not 1.
        val indexOfCountryToSelect = dialCodes.countryDialCodeOptions
            ?.filter { it.isValid() }
            ?.indexOfFirst { it.countryCode == countryCodeToSelect }
            ?: -1
        // When no option matches, the spinner keeps its default selection.
        if (indexOfCountryToSelect != -1) {
            binding.phoneDialCode.setSelection(indexOfCountryToSelect)
        }
    }

    private fun sendCode() {
        KeyboardUtils.hideSoftKeyboard(this, true)
        viewModel.submit()
    }

    private fun setupActionBar() {
        supportActionBar?.title = resources.getString(R.string.stepOne)
    }

    /**
     * @param dialCodes country dial codes to offer; entries without a country code or dial code are left out
     */
    private fun setupDialCodeDropdown(dialCodes: DialCodesResponse) {
        // The non-null assertion relies on the caller having passed isValid, which rejects null or
        // empty options.
        val dialCodeList = dialCodes.countryDialCodeOptions!!
            .filter { it.isValid() }
            .map { DialCode(it) }
            .toMutableList()
        dialCodeAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_dropdown_item_1line,
            dialCodeList,
        )
        binding.phoneDialCode.adapter = dialCodeAdapter
        // Runs after the adapter is set, because setSelection indexes into that adapter.
        preselectDialCode(dialCodes)
    }

    private fun setupListeners() {
        binding.sendCode.setOnClickListener {
            sendCode()
        }

        binding.phoneDialCode.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>, item: View?, position: Int, id: Long) {
                // Also fires for the selection set by preselectDialCode, which keeps the view
                // model's dial code in step with the spinner.
                val dialCode = adapterView.adapter.getItem(position) as DialCode
                viewModel.onDialCodeChanged(dialCode.countryDialCode)

            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
                // Ignore
            }
        }

        binding.phoneNumberInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // Every text change is pushed to the view model, which in turn clears the inline
                // error through phoneNumberData.
                viewModel.onPhoneNumberChanged(s.toString())
            }
        })
        // This listener removes itself on the first layout pass, so it scrolls to half the tutorial
        // height only once.
        binding.tutorialScrollView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                // Removing the listener first means later layout passes never reset the user's
                // scroll position.
                override fun onGlobalLayout() {
                    binding.tutorialScrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Make the call to scrollTo(...) after the ScrollView is finished laying out.
                    binding.tutorialScrollView.scrollTo(0, tutorialScrollViewHeight / 2)
                }
            }
        )
    }

    private fun setupProtectYourAccountScreen(verifiedPhoneNumber: String?, enableSkipButton: Boolean) {
        toolbar.title = getString(R.string.protectYourAccountSettings)
        // With skip enabled the add-number layout is shown; otherwise the edit layout is shown,
        // whose content depends on whether a verified number exists.
        if (enableSkipButton) {
            setupUIForAddPhoneNumber()
        } else {
            setupUIForEditPhoneNumber(verifiedPhoneNumber)
        }
    }

    /**
     * Left-aligns the texts and shows a skip button that ends the screen as cancelled.
     */
    private fun setupUIForAddPhoneNumber() {
        binding.titleEnterYourPhoneNumber.gravity = Gravity.START
        binding.bodyEnterYourPhoneNumber.gravity = Gravity.START
        binding.titleEnterYourPhoneNumber.text = getString(R.string.addPhoneNumberWith2FATitle)
        binding.bodyEnterYourPhoneNumber.text = getString(R.string.addPhoneNumberWith2FABodyOne)
        binding.twoFAImage.setImageResource(R.drawable.two_factor_illustration_success)
        binding.skip.visible()
        binding.skip.setOnClickListener {
            viewModel.onSkipClicked()
            finishWithResult(RESULT_CANCELED)
        }
        // Clearing the navigation icon and its handler leaves skip or sending a code as the ways
        // forward in this layout.
        toolbar.navigationIcon = null
        toolbar.setNavigationOnClickListener(null)

    }

    private fun setupUIForEditPhoneNumber(verifiedPhoneNumber: String?) {
        // Without a verified number this shows the add-number texts but, unlike the add layout, no
        // skip button.
        if (verifiedPhoneNumber.isNullOrEmpty()) {
            binding.titleEnterYourPhoneNumber.gravity = Gravity.START
            binding.titleEnterYourPhoneNumber.text = getString(R.string.addPhoneNumberWith2FATitle)
            binding.bodyEnterYourPhoneNumber.gravity = Gravity.START
            binding.bodyEnterYourPhoneNumber.text = getString(R.string.addPhoneNumberWith2FABodyOne)
            binding.twoFAImage.setImageResource(R.drawable.two_factor_illustration_success)
        } else {
            binding.tutorialScrollView.gone()
            binding.titleEnterYourPhoneNumber.gone()
            binding.bodyEnterYourPhoneNumber.gone()
            binding.skip.gone()
            // A ViewStub can be inflated only once; this runs only from onCreate, so a single
            // inflate happens per activity instance.
            val viewStub = binding.protectYourAccountSectionStub.inflate()
            val sectionProtectYourSettingsBinding = SectionProtectYourAccountBinding.bind(viewStub)
            sectionProtectYourSettingsBinding.twoFASettingTitle.text = getString(R.string.editPhoneNumberWith2FATitle)
            sectionProtectYourSettingsBinding.twoFASettingBodyOne.text = getString(R.string.editPhoneNumberWith2FABodyOne)
            val twoFASettingBodyTwoResId = R.string.editPhoneNumberwith2FABodyTwo
            val twoFASettingBodyTwoUnformatted = getString(twoFASettingBodyTwoResId)
            // The number is formatted into the text, and the bold span covers its last
            // verifiedPhoneNumber.length characters. For example, a 30-character string with a
            // 12-character number bolds characters 18 to 30, which is the number when the format
            // places it at the end.
            val twoFASettingBodyTwo = String.format(twoFASettingBodyTwoUnformatted, verifiedPhoneNumber)
            val spannableStringBuilder = SpannableStringBuilder(twoFASettingBodyTwo)
            spannableStringBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                spannableStringBuilder.length - verifiedPhoneNumber.length,
                spannableStringBuilder.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            sectionProtectYourSettingsBinding.twoFASettingBodyTwo.text = spannableStringBuilder
        }
    }

    private fun startTwoFactorVerificationEnterCodeActivity(fullPhoneNumber: String) {
        val intent = TwoFactorVerificationEnterCode.createIntent(
            this,
            shouldShowSuccessScreen,
            fullPhoneNumber,
            confirmationRequest,
            twoFactorGaEvents
        )
        // Copies all of this activity's extras onto the new intent, so a key set by both keeps
        // this activity's value.
        this.intent?.extras?.let { extras -> intent.putExtras(extras) }
        startActivityForResult(intent, REQUEST_CODE)
    }

    /**
     * Spinner item wrapper; ArrayAdapter with a one-line layout displays toString, here a flag
     * emoji followed by the dial code.
     */
    private class DialCode(
        val countryDialCode: CountryDialCode,
    ) {
        override fun toString(): String {
            val flagEmoji =
                MpViewUtils.countryToEmoji(
                    countryDialCode.countryCode!!,
                ) // countryCode is not null as invalid dial codes are filtered out before creating a DialCode
            return flagEmoji + " " + countryDialCode.dialCode!! // dialCode is not null for the same reason
        }
    }

    companion object {

        private const val EXTRA_GA_EVENTS = "EXTRA_GA_EVENTS"
        private const val EXTRA_TWO_FACTOR_CONFIRMATION_REQUEST = TwoFactorVerificationBase.EXTRA_TWO_FACTOR_CONFIRMATION_REQUEST
        private const val EXTRA_SHOULD_SHOW_SUCCESS_SCREEN = TwoFactorVerificationBase.EXTRA_SHOULD_SHOW_SUCCESS_SCREEN
        private const val EXTRA_VERIFIED_PHONE_NUMBER = TwoFactorVerificationBase.EXTRA_VERIFIED_PHONE_NUMBER
        private const val EXTRA_SKIP_BUTTON_ENABLED = "EXTRA_SKIP_BUTTON_ENABLED"
        private const val EXTRA_FROM_2FA_U_LINK = TwoFactorVerificationBase.EXTRA_FROM_2FA_U_LINK
        /**
         * Matched in onActivityResult to recognise the enter-code screen's result.
         */
        private const val REQUEST_CODE = 114

        /**
         * JvmOverloads gives Java callers versions without the trailing optional parameters; this
         * path never sets the verified-number key, so onCreate skips the protect-your-account
         * setup.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            shouldShowSuccessScreen: Boolean,
            request: TwoFactorConfirmationRequest? = null,
            events: TwoFactorGaEvents? = null,
        ): Intent {
            return Intent(context, TwoFactorVerificationEnterPhone::class.java).apply {
                putExtra(EXTRA_SHOULD_SHOW_SUCCESS_SCREEN, shouldShowSuccessScreen)
                request?.let { putExtra(EXTRA_TWO_FACTOR_CONFIRMATION_REQUEST, it) }
                events?.let { putExtra(EXTRA_GA_EVENTS, it) }
            }
        }

        /**
         * Always writes the verified-number, skip and U-link extras, which selects the
         * protect-your-account setup in onCreate and the login check in observeLoginStatus.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntentForProtectYourAccount(
            context: Context,
            events: TwoFactorGaEvents? = null,
            verifiedPhoneNumber: String? = null,
            enableSkipButton: Boolean = false,
            isULink: Boolean = false
        ): Intent {
            return Intent(context, TwoFactorVerificationEnterPhone::class.java).apply {
                events?.let { putExtra(EXTRA_GA_EVENTS, it) }
                putExtra(EXTRA_VERIFIED_PHONE_NUMBER, verifiedPhoneNumber)
                putExtra(EXTRA_SKIP_BUTTON_ENABLED, enableSkipButton)
                putExtra(EXTRA_FROM_2FA_U_LINK, isULink)
            }
        }
    }
}
