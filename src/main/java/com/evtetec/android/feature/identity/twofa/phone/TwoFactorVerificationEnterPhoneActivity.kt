/*
 * Collects a phone number for two-factor setup and hands it on to the code-entry activity. Dial
 * codes from the view model fill a dropdown, and the chosen code and typed number go back to the
 * view model through listeners. Submitting shows the outcome as an inline error, a snackbar or a
 * jump to the code-entry screen. The intent's action picks the layout: add or edit a phone number,
 * the optional wall, or the mandatory wall. Lazy properties read intent extras once. Results from
 * the code-entry activity are passed back to this screen's caller.
 */
package com.evtetec.android.feature.identity.twofa.phone

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.evtetec.android.core.ui.ext.gone
import com.google.android.material.snackbar.Snackbar
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.ui.login.TwoFactorConfirmationRequest
import com.evtetec.android.feature.identity.twofa.analytics.TwoFactorGaEvents
import com.evtetec.android.feature.identity.twofa.code.TwoFactorVerificationEnterCodeActivity
import com.evtetec.android.feature.identity.twofa.di.injectFeatureDependencies
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BaseActivity
import unnamed.CountryDialCode
import unnamed.DialCodeList
import unnamed.LoginCancelListener
import unnamed.LoginRequiredDialog
import unnamed.PhoneNumberResult
import unnamed.ResourceIds
import unnamed.SimpleTextWatcher
import unnamed.TwoFactorEnterPhoneBinding
import unnamed.TwoFactorSettingBinding
import unnamed.countryToEmoji
import unnamed.createEventsFor2FAWall
import unnamed.hideSoftKeyboard

class TwoFactorVerificationEnterPhoneActivity : BaseActivity(), LoginCancelListener {

    private lateinit var binding: TwoFactorEnterPhoneBinding

    private val viewModel: TwoFactorVerificationEnterPhoneViewModel by viewModel()
    /**
     * For the mandatory wall action, this builds a fresh events bundle and also writes it into
     * this activity's intent. Later copies of the intent extras in the start methods then carry
     * that bundle on. For every other action it reads an existing bundle and is null when none was
     * sent.
     */
    private val twoFactorGaEvents: TwoFactorGaEvents? by lazy {
        when (intent.action == "horizon.action.two-factor-authentication.ACTION_OPEN_MANDATORY_2FA_WALL") {
            true -> {
                createEventsFor2FAWall().let { bundle ->
                    intent.putExtra("navigationActionsTwoFactorAuthentication.EXTRA_GA_EVENTS", bundle)
                    TwoFactorGaEvents.fromAnalyticsBundle(bundle)
                }
            }
            else -> intent?.getBundleExtra("navigationActionsTwoFactorAuthentication.EXTRA_GA_EVENTS")?.let { bundle ->
                TwoFactorGaEvents.fromAnalyticsBundle(bundle)
            }
        }
    }

    /**
     * Read only for the one-time scroll offset in setupListeners.
     */
    private val tutorialScrollViewHeight: Int by lazy {
        resources.getDimensionPixelSize(ResourceIds.dimen.twoFactorVerificationPhoneHeight)
    }

    /**
     * Null when the extra is missing or is not a TwoFactorConfirmationRequest, because of the safe
     * cast.
     */
    private val confirmationRequest by lazy {
        intent.getSerializableExtra(
            "navigationActionsTwoFactorAuthentication.EXTRA_TWO_FACTOR_CONFIRMATION_REQUEST",
        ) as? TwoFactorConfirmationRequest
    }

    /**
     * False when the intent has no extras or the key is absent.
     */
    private val shouldShowSuccessScreen by lazy {
        intent?.extras?.getBoolean("navigationActionsTwoFactorAuthentication.EXTRA_SHOULD_SHOW_SUCCESS_SCREEN") ?: false
    }

    /**
     * Assigned only after a successful, valid dial-code load. Until then, reading it throws.
     */
    private lateinit var dialCodeAdapter: ArrayAdapter<DialCode>

    /**
     * A list counts only with a non-empty default country code and at least one entry passing the
     * per-entry check. A null list, null options or empty options all give false, because the null
     * chains compare against true.
     */
    private fun isValid(dialCodes: DialCodeList?): Boolean {
        return dialCodes?.defaultCountryCode?.isNullOrEmpty()?.not() == true &&
            dialCodes.countryDialCodeOptions?.any { isValid(it) } == true
    }

    /**
     * Both codes must be non-null and non-empty. The same filter builds the adapter and drives
     * preselection, so their indices line up.
     */
    private fun isValid(countryDialCode: CountryDialCode): Boolean {
        return countryDialCode.countryCode.isNullOrEmpty().not() &&
            countryDialCode.dialCode.isNullOrEmpty().not()
    }

    /**
     * The callback runs only for the mandatory wall action and only when both key and message
     * extras are present. Otherwise the mandatory layout is never set up.
     */
    private fun handleFAWallDetection(intent: Intent, twoFAWallCallback: (key: String, message: String) -> Unit) {
        if (intent.action == "horizon.action.two-factor-authentication.ACTION_OPEN_MANDATORY_2FA_WALL") {
            val key = intent.getStringExtra("navigationActionsTwoFactorAuthentication.EXTRA_2FA_WALL_KEY")
            val message = intent.getStringExtra("navigationActionsTwoFactorAuthentication.EXTRA_2FA_WALL_MESSAGE")

            if (key != null && message != null) {
                twoFAWallCallback(key, message)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dependencies are injected before initViewModel first touches the lazy viewModel
        // delegate. The binding exists before any setup method touches its views.
        injectFeatureDependencies()
        binding = TwoFactorEnterPhoneBinding.inflate(layoutInflater).also { setContentView(it.root) }

        // The view model gets the confirmation and analytics events before observers attach and
        // any tracking call runs.
        initViewModel()
        setupActionBar()
        setupListeners()
        observeData()

        // The optional-wall action gets the wall layout. Add and edit actions get the edit layout,
        // which is chosen by whether a verified number was sent.
        isOpenedForPhoneVerificationOrDeepLink {
            val phoneNumber = it.getStringExtra(
                "navigationActionsTwoFactorAuthentication.EXTRA_VERIFIED_PHONE_NUMBER",
            )
            setupProtectYourAccountScreen(
                phoneNumber,
                is2FAWall = it.action == "horizon.action.two-factor-authentication.ACTION_OPEN_2FA_WALL",
            )
        }
        // The start event is tracked only on a fresh creation, not when the activity is recreated
        // from saved state.
        if (savedInstanceState == null) {
            viewModel.trackStartEventIfExists()
        }
        // The mandatory action is not in the list checked by
        // isOpenedForPhoneVerificationOrDeepLink, so at most one of these two blocks inflates the
        // stub. The session key is stored in the view model before the layout is built.
        handleFAWallDetection(intent) { walSessionKey, message ->
            this@TwoFactorVerificationEnterPhoneActivity.viewModel.twoFAWallSessionKey = walSessionKey
            setupProtectYourAccountScreen(
                intent.getStringExtra("navigationActionsTwoFactorAuthentication.EXTRA_VERIFIED_PHONE_NUMBER"),
                true,
            )
            binding.bodyEnterYourPhoneNumber.text = message
            this@TwoFactorVerificationEnterPhoneActivity.viewModel.trackMandatoryTwoFaWallShown()
        }
    }

    /**
     * A cancelled login ends this screen with RESULT_CANCELED.
     */
    override fun onLoginCancelled() {
        finishWithResult(RESULT_CANCELED)
    }

    private fun initViewModel() {
        viewModel.confirmation = confirmationRequest?.confirmation
        viewModel.twoFactorGaEvents = twoFactorGaEvents
    }

    /**
     * The callback runs only when the action is one of these three strings. A null action never
     * matches.
     */
    private fun isOpenedForPhoneVerificationOrDeepLink(run: (Intent) -> Unit) {
        listOf(
            "horizon.action.two-factor-authentication.ACTION_ADD_PHONE_NUMBER",
            "horizon.action.two-factor-authentication.ACTION_OPEN_2FA_WALL",
            "horizon.action.two-factor-authentication.ACTION_EDIT_PHONE_NUMBER",
        ).contains(intent.action).let {
            if (it) run(intent)
        }
    }

    private fun observeData() {
        observeLoginStatus()

        // Only non-null content from contentIfNotHandled is acted on.
        viewModel.dialCodes.observe(this) { result ->
            result.contentIfNotHandled?.let { dialCodesResult ->
                when (dialCodesResult.status) {
                    ResourceStatus.LOADING -> binding.progressBar.visibility = View.VISIBLE
                    ResourceStatus.ERROR -> {
                        binding.progressBar.visibility = View.GONE
                        Snackbar.make(
                            binding.sendCode,
                            getString(ResourceIds.string.errorTryAgainLater),
                            Snackbar.LENGTH_LONG,
                        ).show()
                    }
                    ResourceStatus.SUCCESS -> {
                        binding.progressBar.visibility = View.GONE
                        // A success with null data, or with a list that fails isValid, shows the
                        // same snackbar as ERROR. The elvis catches only that case, because
                        // setupDialCodeDropdown returns Unit, which is non-null.
                        dialCodesResult.data?.takeIf { isValid(it) }?.let { setupDialCodeDropdown(it) }
                            ?: Snackbar.make(
                                binding.sendCode,
                                getString(ResourceIds.string.errorTryAgainLater),
                                Snackbar.LENGTH_LONG,
                            ).show()
                    }
                }
            }
        }

        // Any new phone-number value clears the inline error.
        viewModel.phoneNumberData.observe(this) {
            binding.invalidPhoneNumber.visibility = View.GONE
        }

        viewModel.sendPhoneResult.observe(this) { result ->
            result.contentIfNotHandled?.let {
                when (it.status) {
                    ResourceStatus.LOADING -> {
                        binding.progressBar.visibility = View.VISIBLE
                    }
                    // A PhoneNumberResult.Success payload takes the mandatory flow, using the wall
                    // key from the intent. Any other payload takes the regular flow.
                    ResourceStatus.SUCCESS -> {
                        viewModel.trackSuccessEventIfExists()
                        binding.progressBar.visibility = View.GONE
                        binding.invalidPhoneNumber.visibility = View.GONE
                        when (val result = it.data) {
                            is PhoneNumberResult.Success -> {
                                startMandatoryTwoFactorVerificationEnterCodeActivity(
                                    result.fullPhoneNumber,
                                    intent.getStringExtra("navigationActionsTwoFactorAuthentication.EXTRA_2FA_WALL_KEY")!!,
                                )
                            }
                            else -> startTwoFactorVerificationEnterCodeActivity(result!!.fullPhoneNumber)
                        }
                    }
                    // An Error payload shows its own message inline. Any other payload hides the
                    // inline error and shows a generic snackbar instead.
                    ResourceStatus.ERROR -> {
                        viewModel.trackErrorEventIfExists()
                        binding.progressBar.visibility = View.GONE
                        when (val result = it.data) {
                            is PhoneNumberResult.Error -> {
                                binding.invalidPhoneNumber.visibility = View.VISIBLE
                                binding.invalidPhoneNumber.text = result.errorMessage
                            }
                            else -> {
                                binding.invalidPhoneNumber.visibility = View.GONE
                                Snackbar.make(
                                    binding.sendCode,
                                    getString(ResourceIds.string.errorRetryLater),
                                    Snackbar.LENGTH_LONG,
                                ).show()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun observeLoginStatus() {
        // Runs only when the link extra is true. While login is needed, the root is INVISIBLE, so
        // the layout keeps its space, and the dialog asks the user to log in.
        intent.getBooleanExtra("navigationActionsTwoFactorAuthentication.EXTRA_FROM_2FA_U_LINK", false).takeIf { it }?.let {
            viewModel.promptLoginFromUser.observe(this) { needToLoginFirst ->
                binding.root.visibility = if (needToLoginFirst!!) View.INVISIBLE else View.VISIBLE
                if (needToLoginFirst) {
                    LoginRequiredDialog.showWithMessage(
                        supportFragmentManager,
                        getString(ResourceIds.string.loginToComplete2FAMessage),
                    )
                }
            }
        }
    }

    private fun preselectDialCode(dialCodes: DialCodeList) {
        // Preselect previously chosen dial code.
        val countryCode = viewModel.enteredDialCode.value?.countryCode ?: dialCodes.defaultCountryCode ?: "NL"
        // The index is taken in the filtered list, matching the adapter built by
        // setupDialCodeDropdown. Example: options [A valid, B invalid, C valid] with country code
        // C give index 1, which is C's adapter position. With no match, the selection is left
        // unchanged.
        dialCodes.countryDialCodeOptions?.filter { isValid(it) }?.indexOfFirst { it.countryCode == countryCode }?.takeIf { it != -1 }?.let {
            binding.phoneDialCode.setSelection(it)
        }
    }

    /**
     * No values are passed to submit. The dial code and number already reached the view model
     * through the listeners set in setupListeners.
     */
    private fun sendCode() {
        hideSoftKeyboard(true)
        viewModel.submit()
    }

    private fun setupActionBar() {
        supportActionBar?.title = resources.getString(ResourceIds.string.stepOne)
    }

    private fun setupDialCodeDropdown(dialCodes: DialCodeList) {
        // Options are non-null here because only lists passing isValid(DialCodeList) reach this
        // method. Invalid entries are dropped before wrapping.
        val dialCodesItems = dialCodes.countryDialCodeOptions!!.filter { isValid(it) }.map { DialCode(it) }.toMutableList()
        dialCodeAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_dropdown_item_1line,
            dialCodesItems,
        )
        binding.phoneDialCode.setAdapter(dialCodeAdapter)

        preselectDialCode(dialCodes)
    }

    private fun setupListeners() {
        binding.sendCode.setOnClickListener { sendCode() }
        // Each selection reports its CountryDialCode to the view model. onNothingSelected is
        // empty, so the last code stays in place.
        binding.phoneDialCode.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val dialCode: DialCode = parent.adapter.getItem(position) as DialCode
                viewModel.onDialCodeChanged(dialCode.countryDialCode)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        binding.phoneNumberInput.addTextChangedListener(
            object : SimpleTextWatcher() {
                // Every text change sends the full current text, not just the changed part.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    viewModel.onPhoneNumberChanged(s.toString())
                }
            },
        )

        // This listener removes itself on the first layout pass, so it scrolls only once. Example: a 400 px
        // dimension scrolls to y = 200.
        binding.tutorialScrollView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.tutorialScrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    binding.tutorialScrollView.scrollTo(0, tutorialScrollViewHeight / 2)
                }
            },
        )
    }

    /**
     * The toolbar title is replaced in both branches. The flag picks the wall layout or the edit
     * layout.
     */
    private fun setupProtectYourAccountScreen(verifiedPhoneNumber: String?, is2FAWall: Boolean) {
        toolbar.title = getString(ResourceIds.string.protectYourAccountSettings)

        when (is2FAWall) {
            true -> setupUIForMandatoryAddPhoneNumber()
            else -> setupUIForEditPhoneNumber(verifiedPhoneNumber)
        }
    }

    private fun setupUIForEditPhoneNumber(verifiedPhoneNumber: String?) {
        when {
            // A verified number hides the tutorial, title, body and skip views and fills the
            // inflated settings section instead.
            !verifiedPhoneNumber.isNullOrEmpty() -> {
                gone(binding.tutorialScrollView)
                gone(binding.titleEnterYourPhoneNumber)
                gone(binding.bodyEnterYourPhoneNumber)
                gone(binding.skip)
                binding.protectYourAccountSectionStub.inflate().also {
                    TwoFactorSettingBinding.bind(it).apply {
                        twoFASettingTitle.text = getString(ResourceIds.string.editPhoneNumberWith2FATitle)
                        twoFASettingBodyOne.text = getString(ResourceIds.string.editPhoneNumberWith2FABodyOne)
                        val bodyMessage =
                            String.format(getString(ResourceIds.string.editPhoneNumberwith2FABodyTwo), verifiedPhoneNumber)
                        val spannableString = SpannableStringBuilder(bodyMessage)
                        // The bold span covers the last verifiedPhoneNumber.length characters. It
                        // only lines up when the format string ends with the number. Example: a
                        // 40-character message with a 12-character number bolds characters 28 to
                        // 40.
                        spannableString.setSpan(
                            StyleSpan(Typeface.BOLD),
                            spannableString.length - verifiedPhoneNumber.length,
                            spannableString.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE,
                        )
                        twoFASettingBodyTwo.text = spannableString
                    }
                }
            }
            else -> {
                // With no verified number, the input texts stay visible and switch to
                // start-aligned add-number copy with the success illustration.
                binding.titleEnterYourPhoneNumber.gravity = Gravity.START
                binding.titleEnterYourPhoneNumber.text = getString(ResourceIds.string.addPhoneNumberWith2FATitle)
                binding.bodyEnterYourPhoneNumber.gravity = Gravity.START
                binding.bodyEnterYourPhoneNumber.text = getString(ResourceIds.string.addPhoneNumberWith2FABodyOne)
                binding.twoFAImage.setImageResource(ResourceIds.drawable.two_factor_illustration_success)
            }
        }
    }

    private fun setupUIForMandatoryAddPhoneNumber() {
        // Clearing both the icon and the click listener leaves the toolbar with no back navigation
        // on the mandatory wall.
        toolbar.navigationIcon = null // disable back button
        toolbar.setNavigationOnClickListener(null)
        gone(binding.tutorialScrollView)
        gone(binding.titleEnterYourPhoneNumber)
        gone(binding.bodyEnterYourPhoneNumber)
        gone(binding.skip)
        // A view stub inflates only once. This and the edit branch run on separate paths of
        // onCreate.
        binding.protectYourAccountSectionStub.inflate().also {
            TwoFactorSettingBinding.bind(it).apply {
                twoFASettingTitle.text = getString(ResourceIds.string.mandatory2FASetupTitle)
                twoFASettingBodyOne.text = getString(ResourceIds.string.mandatory2FASetupBodyOne)
                twoFASettingBodyTwo.text = getString(ResourceIds.string.mandatory2FASetupBodyTwo)
            }
        }
    }

    private fun startMandatoryTwoFactorVerificationEnterCodeActivity(fullPhoneNumber: String, key: String) {
        val intent = TwoFactorVerificationEnterCodeActivity.createIntentForMandatoryTwoFaFlow(
            this,
            fullPhoneNumber,
            key,
        )
        // All current extras are copied onto the new intent. Any key that also appears in the
        // factory's extras is overwritten by the copy.
        this.intent?.extras?.let { extras ->
            intent.putExtras(extras)
        }
        // Request code 118 is one of the two codes onActivityResult forwards.
        startActivityForResult(intent, 118)
    }

    private fun startTwoFactorVerificationEnterCodeActivity(fullPhoneNumber: String) {
        val intent = TwoFactorVerificationEnterCodeActivity.createIntent(
            this,
            shouldShowSuccessScreen,
            fullPhoneNumber,
            confirmationRequest,
            twoFactorGaEvents,
        )
        this.intent?.extras?.let { extras ->
            intent.putExtras(extras)
        }
        // Request code 114 is the other code onActivityResult forwards.
        startActivityForResult(intent, 114)
    }

    override fun closeSelf() {
        super.closeSelf()
        // The cancel event is tracked after the base close logic runs.
        viewModel.trackCancelEventIfExists()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the two code-entry launches are forwarded. Their result code and data
        // go to this screen's caller unchanged.
        if (requestCode == 118 ||
            requestCode == 114
        ) {
            finishWithResult(resultCode, data)
        }
    }

    /**
     * Wraps each dropdown entry. ArrayAdapter shows toString, which is the country's emoji, a
     * space, then the dial code. The non-null assertions rely on entries being built only from
     * items that pass isValid.
     */
    private class DialCode(val countryDialCode: CountryDialCode) {
        override fun toString(): String {
            return countryToEmoji(countryDialCode.countryCode!!) + " " + countryDialCode.dialCode!!
        }
    }

    override fun onResume() {
        super.onResume()
        // Page views are tracked on every resume, including a return from the code-entry screen.
        viewModel.trackPageViewEventIfExists()
    }
}
