/*
 * Lets the user type a seven-character verification code into seven input fields, sends it to one
 * of several verification endpoints, and reports the outcome back to the caller. Focus moves
 * between the fields as they fill or are deleted. A pasted or SMS-read code is spread over the
 * fields, and the verify button is enabled only once all seven hold text. Each network call runs
 * in lifecycleScope and never touches the views: it posts a sticky EventBus event, which an
 * onEventMainThread handler then reads, updates the screen from and removes. The request taken
 * from the intent extras picks the flow: a login request wins, then a confirmation request, then a
 * wall key, and otherwise the plain verify call is used. After each resend result a five-second
 * timer keeps the resend link hidden, and its running flag survives activity recreation.
 */
package com.evtetec.android.feature.identity.twofa.code

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.evtetec.android.core.datamodel.twofactor.VerificationCodeBody
import com.evtetec.android.core.datamodel.twofactor.VerificationParameters
import com.evtetec.android.core.designsystem.view.HzSnackBar
import com.evtetec.android.core.eventbus.MpEvent
import com.evtetec.android.core.eventbus.chat.kyc.ResendCodeWaitTimeCompletedEvent
import com.evtetec.android.core.eventbus.chat.kyc.ResendVerificationCodeEvent
import com.evtetec.android.core.eventbus.chat.kyc.VerifyTwoFactorCodeEvent
import com.evtetec.android.core.networking.MpNetworkError
import com.evtetec.android.core.ui.login.TwoFactorConfirmationRequest
import com.evtetec.android.core.ui.login.TwoFactorLoginRequest
import com.evtetec.android.core.ui.view.ButteryProgressBar
import com.evtetec.android.feature.identity.twofa.analytics.TwoFactorGaEvents
import com.evtetec.android.feature.identity.twofa.api.models.VerificationSetupResponse
import com.evtetec.android.feature.identity.twofa.di.injectFeatureDependencies
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import retrofit2.HttpException
import unnamed.AppResourceIds
import unnamed.BaseActivity
import unnamed.ColorResources
import de.greenrobot.event.EventBus
import unnamed.KeyboardUtils
import unnamed.R
import unnamed.ResendCodeBody
import unnamed.ResponseUtils
import unnamed.SimpleTextWatcher
import unnamed.SmsCodeViewModel
import unnamed.SmsCodeViewModelFactory
import unnamed.TwoFactorAuthApi
import unnamed.TwoFactorUtils
import unnamed.ViewUtils
import unnamed.VisibleForTestingOrDoNotCall
import unnamed.asLoginResponse

class TwoFactorVerificationEnterCodeActivity : BaseActivity() {

    /**
     * Resolved from Koin on first use, which happens inside a verify or resend coroutine, not when
     * the activity is constructed.
     */
    private val twoFactorAuthApi: TwoFactorAuthApi by lazy { KoinJavaComponent.get(TwoFactorAuthApi::class.java) }

    /**
     * True only while all seven fields hold text; verifyCode does nothing while it is false.
     * Recomputed by setIsAllCodeIsEntered.
     */
    private var isCodeEntered: Boolean = false
    /**
     * Set when a resend result arrives and cleared when the wait event comes back. It is saved in
     * onSaveInstanceState so a recreated screen keeps the resend link hidden and restarts the
     * wait.
     */
    private var isResendCodeTimerRunning: Boolean = false

    private lateinit var verifyCode: TextView
    private lateinit var incorrectCodeText: TextView
    private lateinit var resendCode: TextView
    private lateinit var progressBar: ButteryProgressBar

    /**
     * The seven fields in on-screen order. Index i's text watcher moves focus to index i + 1, and
     * getEnteredCode joins the fields in this order.
     */
    private lateinit var verificationCodes: Array<EditText>
    private lateinit var verificationCode1: EditText
    private lateinit var verificationCode2: EditText
    private lateinit var verificationCode3: EditText
    private lateinit var verificationCode4: EditText
    private lateinit var verificationCode5: EditText
    private lateinit var verificationCode6: EditText
    private lateinit var verificationCode7: EditText

    /**
     * Filled from intent extras by initExtras; when non-null, it selects the login-challenge flow
     * in both verifyCode and resendCode.
     */
    @get:VisibleForTestingOrDoNotCall
    var twoFactorLoginRequest: TwoFactorLoginRequest? = null
    /**
     * When non-null, selects the confirmation flow and supplies the nonce and magic token for both
     * the verify body and the resend body.
     */
    @get:VisibleForTestingOrDoNotCall
    var twoFactorConfirmationRequest: TwoFactorConfirmationRequest? = null
    /**
     * Null when no GA extra is passed, in which case every tracking call is skipped.
     */
    @get:VisibleForTestingOrDoNotCall
    var twoFactorGaEvents: TwoFactorGaEvents? = null

    companion object {
        /**
         * How long, in milliseconds, the resend link stays hidden after a resend result arrives.
         */
        private const val RESEND_CODE_REQUEST_DISABLE_DELAY = 5000 // 5 seconds.
        const val IS_RESEND_CODE_TIMER_RUNNING = "IsResendCodeTimerRunning"
        @VisibleForTestingOrDoNotCall
        const val USER_PHONE_NUMBER = "UserPhoneNumber"

        /**
         * Server error codes whose message is shown inline under the fields instead of a generic
         * snackbar. A 400 status counts as known whatever the code.
         */
        private val twoFAErrorList = listOf("USER_BLOCKED", "VERIFICATION_FAILED", "VERIFICATION_NOT_FOUND",
                "VERIFICATION_CODE_BLOCKED", "VERIFICATION_REQUESTS_BLOCKED")

        /**
         * Builds the intent for the optional flows. The GA events are stored here as an object,
         * which initExtras falls back to when no Bundle is found under the same key.
         */
        fun createIntent(context: Context, shouldShowSuccessScreen: Boolean, phoneNumber: String?, twoFactorConfirmationRequest: TwoFactorConfirmationRequest?, events: TwoFactorGaEvents?): Intent {
            val intent = Intent(context, TwoFactorVerificationEnterCodeActivity::class.java)
            intent.putExtra("navigationActionsTwoFactorAuthentication.EXTRA_SHOULD_SHOW_SUCCESS_SCREEN", shouldShowSuccessScreen)
            intent.putExtra(USER_PHONE_NUMBER, phoneNumber)
            intent.putExtra("navigationActionsTwoFactorAuthentication.EXTRA_TWO_FACTOR_CONFIRMATION_REQUEST", twoFactorConfirmationRequest)
            intent.putExtra("navigationActionsTwoFactorAuthentication.EXTRA_GA_EVENTS", events)
            return intent
        }

        /**
         * Builds the intent for the mandatory setup flow. The wall key makes verifyCode and
         * getResendCodeRequestBody use the key-based requests, and the literal "UserPhoneNumber"
         * is the same key as USER_PHONE_NUMBER.
         */
        fun createIntentForMandatoryTwoFaFlow(context: Context, phoneNumber: String?, key: String): Intent {
            val intent = Intent(context, TwoFactorVerificationEnterCodeActivity::class.java)
            intent.putExtra("navigationActionsTwoFactorAuthentication.EXTRA_2FA_WALL_KEY", key)
            intent.putExtra("UserPhoneNumber",  phoneNumber)
            return intent
        }
    }

    /**
     * Counts a single 5000 ms wait. With the tick interval equal to the total, only onFinish
     * matters, and it posts a sticky event instead of touching views directly.
     */
    private val resendCodeTimer = object : CountDownTimer(RESEND_CODE_REQUEST_DISABLE_DELAY.toLong(), RESEND_CODE_REQUEST_DISABLE_DELAY.toLong()) {
        override fun onTick(label: Long) {
        }

        override fun onFinish() {
            EventBus.getDefault().postSticky(ResendCodeWaitTimeCompletedEvent())
        }
    }

    /**
     * Returning false leaves the delete key to the field's normal handling. The jump back happens
     * only when the cursor already sits at the start of the field, as it does when the field is
     * empty.
     */
    private val onVerificationCodeKeyListener = View.OnKeyListener { v, keyCode, _ ->
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if ((v as EditText).selectionEnd == 0) {
                handleVerificationKeyDeleteAction(v)
            }
        }
        false
    }

    /**
     * Handles the outcome of either resend call. The wait timer starts whether the resend
     * succeeded or failed, so the resend link comes back after five seconds in both cases. A known
     * error puts the server's message under the fields; any other error shows a generic
     * retry-later snackbar.
     */
    fun onEventMainThread(event: ResendVerificationCodeEvent) {
        ViewUtils.changeVisibility(progressBar, View.GONE)
        isResendCodeTimerRunning = true
        resendCodeTimer.start()
        if (event.hasError()) {
            if (isKnown2FAError(event)) {
                incorrectCodeText.visibility = View.VISIBLE
                incorrectCodeText.text = event.errorMessage
            } else {
                HzSnackBar.make(verifyCode, getString(AppResourceIds.string.errorRetryLater),
                        Snackbar.LENGTH_SHORT).show()
            }
            trackResendCodeErrorEventIfExists()
        } else {
            trackResendCodeSuccessEventIfExists()
        }
        // Removing the sticky event keeps the same result from being handled a second time.
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * Handles the outcome of any of the four verify calls. On success, if the intent asked for the
     * success screen, that screen is launched and its result is later forwarded by
     * onActivityResult. Otherwise a toast appears only for the EXTRA_FROM_2FA_U_LINK or wall-key
     * flows, and the screen returns RESULT_OK with the login response, if any.
     */
    fun onEventMainThread(event: VerifyTwoFactorCodeEvent) {
        ViewUtils.changeVisibility(progressBar, View.GONE)
        EventBus.getDefault().removeStickyEvent(event)
        if (event.hasError()) {
            if (isKnown2FAError(event)) {
                incorrectCodeText.visibility = View.VISIBLE
                incorrectCodeText.text = event.errorMessage
            } else {
                HzSnackBar.make(verifyCode, getString(AppResourceIds.string.errorRetryLater),
                        Snackbar.LENGTH_SHORT).show()
            }
            trackEnterCodeErrorEventIfExists()
        } else {
            trackEnterCodeSuccessEventIfExists()
            if (shouldShowSuccessScreen()) {
                launchSuccessScreen(event)
            } else {
                if (intent.getBooleanExtra("navigationActionsTwoFactorAuthentication.EXTRA_FROM_2FA_U_LINK", false)) {
                    Toast.makeText(applicationContext,
                            AppResourceIds.string.twoFAPhoneNumberAddSuccessMessage,
                            Toast.LENGTH_LONG).show()
                } else if (intent.extras?.containsKey("navigationActionsTwoFactorAuthentication.EXTRA_2FA_WALL_KEY") == true) {
                    Toast.makeText(applicationContext,
                            AppResourceIds.string.twoFAPhoneNumberAddSuccessMessage,
                            Toast.LENGTH_LONG).show()
                }
                finishWithResult(event)
            }
        }
    }

    /**
     * Example: a 500 response with errorCode VERIFICATION_FAILED is known, and so is any 400
     * response. A 500 with a null or unlisted code is not known and falls through to the snackbar.
     */
    private fun isKnown2FAError(event: MpEvent): Boolean {
        return event.lastHttpStatusCode == HttpURLConnection.HTTP_BAD_REQUEST
                || (event.hasError() && event.errorCode != null && twoFAErrorList.contains(event.errorCode))
    }

    /**
     * Ends the resend wait by clearing the saved flag and showing the resend link again.
     */
    fun onEventMainThread(event: ResendCodeWaitTimeCompletedEvent?) {
        isResendCodeTimerRunning = false
        resendCode.visibility = View.VISIBLE
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * Must run before anything reads the lateinit views or verificationCodes, which is why
     * onCreate calls it right after setContentView.
     */
    private fun bindViews() {
        verifyCode = findViewById(R.id.verifyCode)
        resendCode = findViewById(R.id.resendCode)
        incorrectCodeText = findViewById(R.id.incorrectCodeText)
        progressBar = findViewById(R.id.progressBar)

        verifyCode.setOnClickListener { verifyCode() }
        resendCode.setOnClickListener { resendCode() }

        verificationCode1 = findViewById(R.id.verificationCode1)
        verificationCode2 = findViewById(R.id.verificationCode2)
        verificationCode3 = findViewById(R.id.verificationCode3)
        verificationCode4 = findViewById(R.id.verificationCode4)
        verificationCode5 = findViewById(R.id.verificationCode5)
        verificationCode6 = findViewById(R.id.verificationCode6)
        verificationCode7 = findViewById(R.id.verificationCode7)

        verificationCodes = arrayOf<EditText>(verificationCode1, verificationCode2, verificationCode3,
                verificationCode4, verificationCode5, verificationCode6, verificationCode7)
        for (verificationCode in verificationCodes) {
            verificationCode.setOnKeyListener(onVerificationCodeKeyListener)
            // Any focus change, gained or lost, re-checks whether every field is filled.
            verificationCode.onFocusChangeListener = View.OnFocusChangeListener { _, _ ->
                setIsAllCodeIsEntered()
            }
        }

        // Only the first six fields get this watcher, because each one moves focus to the
        // following field and the seventh has none. The seventh gets its own watcher below.
        for (i in 0 until verificationCodes.size - 1) {
            verificationCodes[i].addTextChangedListener(object : SimpleTextWatcher() {
                // The parameter named i here shadows the loop index; only afterTextChanged uses
                // the loop's i.
                override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
                    // More than one character in a single field means a whole code was pasted
                    if (charSequence.length > 1) {
                        // Example: pasting "1234567" into any of the first six fields puts one
                        // digit in each of fields one to seven, starting from the first field
                        // whichever field received the paste.
                        setVerificationCodesFromString(charSequence.toString())
                    }
                }

                override fun afterTextChanged(editable: Editable) {
                    // Each setText from setVerificationCodesFromString or setVerificationCodes
                    // also lands here, so focus and button state follow programmatic fills as
                    // well.
                    handleVerificationCodeForIndex(i)
                }
            })
        }

        verificationCode7.addTextChangedListener(object : SimpleTextWatcher() {
            // The last field hides the error text itself, since moveToNextFocus never runs for it.
            override fun afterTextChanged(editable: Editable) {
                setIsAllCodeIsEntered()
                incorrectCodeText.visibility = View.GONE
            }
        })
    }

    private fun clearVerificationCode() {
        for (verificationCodeView in verificationCodes) {
            // Each cleared field fires its text watcher, so the verify button ends up disabled.
            verificationCodeView.setText("")
        }
    }

    private fun enableSendCodeButton(enable: Boolean) {
        // Disabling the button also greys its text, keeping the look in step with the
        // isCodeEntered check in verifyCode.
        verifyCode.isEnabled = enable
        verifyCode.setTextColor(ColorResources.getColor(this, if (enable)
            AppResourceIds.color.textAndIconsInverse
        else
            AppResourceIds.color.inputTextHint))
    }

    private val twoFactorEnterCodeMessage: String
        get() {
            // A login request's own message wins. Otherwise the generic text is formatted with the
            // phone number extra, which may be null.
            val loginMessage = twoFactorLoginRequest?.loginMessage
            return loginMessage ?: getString(AppResourceIds.string.weSendTheCodeForPhoneNumber, intent.getStringExtra(USER_PHONE_NUMBER))
        }

    /**
     * Needs twoFactorLoginRequest to be non-null, which verifyCode checks before calling. An
     * IOException becomes a network-error event and ends the coroutine. A response becomes either
     * a success event carrying the login body or an error event built from the error body and
     * status code.
     */
    private fun handleLoginChallenge() {
        lifecycleScope.launch {
            val challengeId = twoFactorLoginRequest!!.requestId
            val twoFAVerificationBody = getVerificationCodeBody()
            val verificationResponse = try {
                twoFactorAuthApi.verifyTwoFactorCodeForLogin(challengeId, twoFAVerificationBody)
            } catch (e: IOException) {
                EventBus.getDefault().postSticky(VerifyTwoFactorCodeEvent().setNewApiError(MpNetworkError(e)))
                return@launch
            }
            if (ResponseUtils.isSuccessfulOrNotModified(verificationResponse)) {
                EventBus.getDefault().postSticky(VerifyTwoFactorCodeEvent()
                        .setLoginResponse(verificationResponse.body()))
            } else {
                EventBus.getDefault().postSticky(VerifyTwoFactorCodeEvent()
                        .setNewApiError(MpNetworkError(verificationResponse.errorBody(), verificationResponse.code())))
            }
        }
    }

    /**
     * Resend for the login challenge. Unlike the verify calls, an unsuccessful response is wrapped
     * in an HttpException before it becomes the event's error.
     */
    private fun handleLoginChallengeResendCode() {
        lifecycleScope.launch {
            val challengeId = twoFactorLoginRequest!!.requestId
            val twoFAVerificationParameters = getTwoFactorVerificationParameters()
            val resendCodeResponse = try {
                twoFactorAuthApi.resendCodeForTwoFactorLogin(challengeId, twoFAVerificationParameters)
            } catch (e: IOException) {
                EventBus.getDefault().postSticky(ResendVerificationCodeEvent().setNewApiError(MpNetworkError(e)))
                return@launch
            }
            if (ResponseUtils.isSuccessfulOrNotModified(resendCodeResponse)) {
                EventBus.getDefault().postSticky(ResendVerificationCodeEvent())
            } else {
                EventBus.getDefault().postSticky(ResendVerificationCodeEvent()
                        .setNewApiError(MpNetworkError(HttpException(resendCodeResponse))))
            }
        }
    }

    /**
     * The fallback flow, used when there is no login request, confirmation request or wall key.
     * Its success event carries no login response, so finishWithResult adds only the copied
     * extras.
     */
    private fun handleP2PPayment2faVerification() {
        lifecycleScope.launch {
            val body = getVerificationCodeBody()
            val verifyResponse = try {
                twoFactorAuthApi.verifyTwoFactorCode(body)
            } catch (e: IOException) {
                EventBus.getDefault().postSticky(VerifyTwoFactorCodeEvent().setNewApiError(MpNetworkError(e)))
                return@launch
            }
            if (ResponseUtils.isSuccessfulOrNotModified(verifyResponse)) {
                EventBus.getDefault().postSticky(VerifyTwoFactorCodeEvent())
            } else {
                EventBus.getDefault().postSticky(VerifyTwoFactorCodeEvent()
                        .setNewApiError(MpNetworkError(verifyResponse.errorBody(), verifyResponse.code())))
            }
        }

    }

    /**
     * Used for every resend outside the login challenge; getResendCodeRequestBody picks the body
     * from the confirmation request, the wall key, or neither.
     */
    private fun handleResendCode() {
        lifecycleScope.launch {
            val resendCodeRequestBody = getResendCodeRequestBody()
            val resendCodeResponse = try {
                twoFactorAuthApi.resendTwoFactorCode(resendCodeRequestBody)
            } catch (e: IOException) {
                EventBus.getDefault().postSticky(ResendVerificationCodeEvent().setNewApiError(MpNetworkError(e)))
                return@launch
            }
            if (ResponseUtils.isSuccessfulOrNotModified(resendCodeResponse)) {
                EventBus.getDefault().postSticky(ResendVerificationCodeEvent())
            } else {
                EventBus.getDefault().postSticky(ResendVerificationCodeEvent()
                        .setNewApiError(MpNetworkError(HttpException(resendCodeResponse))))
            }
        }
    }

    /**
     * Only called with i from 0 to 5, so i + 1 stays inside the seven-field array.
     */
    private fun handleVerificationCodeForIndex(i: Int) {
        moveToNextFocus(verificationCodes[i], verificationCodes[i+ 1])
        setIsAllCodeIsEntered()
    }

    /**
     * Sends the code together with the nonce and magic token from the confirmation request. The !!
     * relies on verifyCode having checked that request first.
     */
    private fun handleVerificationInConfirmationFlow() {
        lifecycleScope.launch {
            val twoFAVerificationBody = getVerificationCodeBodyWithMagicToken(twoFactorConfirmationRequest!!)
            val verificationResponse = try {
                twoFactorAuthApi.verifyTwoFactorCode(twoFAVerificationBody)
            } catch (e: IOException) {
                EventBus.getDefault().postSticky(VerifyTwoFactorCodeEvent().setNewApiError(MpNetworkError(e)))
                return@launch
            }
            if (ResponseUtils.isSuccessfulOrNotModified(verificationResponse)) {
                EventBus.getDefault().postSticky(VerifyTwoFactorCodeEvent())
            } else {
                EventBus.getDefault().postSticky(VerifyTwoFactorCodeEvent()
                        .setNewApiError(MpNetworkError(verificationResponse.errorBody(), verificationResponse.code())))
            }
        }
    }

    /**
     * The wall key fills the third slot of the body, where the confirmation flow puts the nonce.
     * The success body is read as a VerificationSetupResponse and converted to a login response; a
     * null body gives an event with no login response.
     */
    private fun handleVerificationInMandatorySetupFlow(key: String) {
        lifecycleScope.launch {
            val body = VerificationCodeBody(getEnteredCode(), null, key, null)
            val verificationResponse = try {
                twoFactorAuthApi.verifyTwoFactorCode(body)
            } catch (e: IOException) {
                EventBus.getDefault().postSticky(VerifyTwoFactorCodeEvent().setNewApiError(MpNetworkError(e)))
                return@launch
            }
            if (ResponseUtils.isSuccessfulOrNotModified(verificationResponse)) {
                EventBus.getDefault().postSticky(VerifyTwoFactorCodeEvent()
                    .setLoginResponse((verificationResponse.body() as VerificationSetupResponse?)?.asLoginResponse()))
            } else {
                EventBus.getDefault().postSticky(VerifyTwoFactorCodeEvent()
                    .setNewApiError(MpNetworkError(verificationResponse.errorBody(), verificationResponse.code())))
            }
        }
    }

    /**
     * Moves focus back one field and puts the cursor at the end of its text, so the next delete
     * press removes that field's character. The first field has no branch, so a delete there does
     * nothing extra.
     */
    private fun handleVerificationKeyDeleteAction(v: View) {
        when (v.id) {
            R.id.verificationCode2 -> {
                verificationCode1.requestFocus()
                verificationCode1.setSelection(verificationCode1.text.length)
            }
            R.id.verificationCode3 -> {
                verificationCode2.requestFocus()
                verificationCode2.setSelection(verificationCode2.text.length)
            }
            R.id.verificationCode4 -> {
                verificationCode3.requestFocus()
                verificationCode3.setSelection(verificationCode3.text.length)
            }
            R.id.verificationCode5 -> {
                verificationCode4.requestFocus()
                verificationCode4.setSelection(verificationCode4.text.length)
            }
            R.id.verificationCode6 -> {
                verificationCode5.requestFocus()
                verificationCode5.setSelection(verificationCode5.text.length)
            }
            R.id.verificationCode7 -> {
                verificationCode6.requestFocus()
                verificationCode6.setSelection(verificationCode6.text.length)
            }
        }
    }

    /**
     * Each extra is read only if present, so a missing extra leaves the matching field as it was
     * instead of overwriting it with null.
     */
    private fun initExtras() {
        if (intent.hasExtra("navigationActionsTwoFactorAuthentication.EXTRA_TWO_FACTOR_LOGIN_REQUEST")) {
            twoFactorLoginRequest = intent.getSerializableExtra("navigationActionsTwoFactorAuthentication.EXTRA_TWO_FACTOR_LOGIN_REQUEST") as TwoFactorLoginRequest?
        }
        if (intent.hasExtra("navigationActionsTwoFactorAuthentication.EXTRA_TWO_FACTOR_CONFIRMATION_REQUEST")) {
            twoFactorConfirmationRequest = intent.getSerializableExtra("navigationActionsTwoFactorAuthentication.EXTRA_TWO_FACTOR_CONFIRMATION_REQUEST") as TwoFactorConfirmationRequest?
        }
        if (intent.hasExtra("navigationActionsTwoFactorAuthentication.EXTRA_GA_EVENTS")) {
            // GA events may arrive either as a Bundle, converted by fromAnalyticsBundle, or as the
            // object createIntent stores. getBundleExtra yields null for a non-Bundle value, which
            // triggers the fallback.
            twoFactorGaEvents = intent?.getBundleExtra("navigationActionsTwoFactorAuthentication.EXTRA_GA_EVENTS")?.let { TwoFactorGaEvents.fromAnalyticsBundle(it) }
                    ?: intent.extras?.get("navigationActionsTwoFactorAuthentication.EXTRA_GA_EVENTS") as? TwoFactorGaEvents
        }
    }

    /**
     * Focus advances only when the current field has text, so clearing a field keeps focus on it.
     * The error text is hidden on every change in the first six fields.
     */
    private fun moveToNextFocus(currentView: EditText, nextView: EditText) {
        if (currentView.text.toString().isNotEmpty()) {
            nextView.requestFocus()
            nextView.setSelection(nextView.text.length)
        }
        incorrectCodeText.visibility = View.GONE
    }

    /**
     * The SMS code is used only when it has exactly seven values, one per field. Any other size is
     * ignored and the user types the code.
     */
    private fun observeIncomingSms() {
        val factory = SmsCodeViewModelFactory()
        val model = ViewModelProvider(this, factory).get(SmsCodeViewModel::class.java)
        model.verificationCode.observe(this) { verificationCodes ->
            if (verificationCodes != null && verificationCodes.size == 7) {
                setVerificationCodes(verificationCodes)
            }
        }
    }

    /**
     * Sends the cancel event each time closeSelf runs, after the base behaviour.
     */
    override fun closeSelf() {
        super.closeSelf()
        trackCancelEventIfExists()
    }

    /**
     * Clearing the fields first drops isCodeEntered to false, so the old code cannot be verified
     * while the resend is in flight. The link stays hidden until the wait that follows the result
     * ends.
     */
    private fun resendCode() {
        clearVerificationCode()
        resendCode.visibility = View.GONE
        if (twoFactorLoginRequest != null) {
            handleLoginChallengeResendCode()
        } else {
            handleResendCode()
        }
    }

    /**
     * Fills the fields from an SMS-read code and verifies at once, while a paste only fills them.
     * Example: [4,0,2,9,1,7,3] gives the fields "4", "0", "2", "9", "1", "7", "3". Each setText
     * fires the text watchers, and the explicit focus on the last field then leaves the cursor at
     * its end.
     */
    private fun setVerificationCodes(verificationCodes: IntArray) {
        verificationCode1.setText("" + verificationCodes[0])
        verificationCode2.setText("" + verificationCodes[1])
        verificationCode3.setText("" + verificationCodes[2])
        verificationCode4.setText("" + verificationCodes[3])
        verificationCode5.setText("" + verificationCodes[4])
        verificationCode6.setText("" + verificationCodes[5])
        verificationCode7.setText("" + verificationCodes[6])
        verificationCode7.requestFocus()
        verificationCode7.setSelection(verificationCode7.text.length)
        setIsAllCodeIsEntered()
        KeyboardUtils.hideSoftKeyboard(this, true)
        verifyCode()
    }

    /**
     * Each tracker sends only if the GA events and that particular event are both present;
     * otherwise it does nothing.
     */
    private fun trackCancelEventIfExists() {
        twoFactorGaEvents?.enterCodeCancelEvent?.run {
            analyticsTracker.sendEvent(this.gaEventCategory, this.action, this.label)
        }
    }

    private fun trackEnterCodeErrorEventIfExists() {
        twoFactorGaEvents?.enterCodeErrorEvent?.run {
            analyticsTracker.sendEvent(this.gaEventCategory, this.action, this.label)
        }
    }

    private fun trackEnterCodeSuccessEventIfExists() {
        twoFactorGaEvents?.enterCodeSuccessEvent?.run {
            analyticsTracker.sendEvent(this.gaEventCategory, this.action, this.label)
        }
    }

    /**
     * The page view is sent on every resume, unlike the start event, which is sent only on a fresh
     * create.
     */
    private fun trackPageViewEventIfExists() {
        twoFactorGaEvents?.enterCodePageViewEvent?.run {
            analyticsTracker.sendPageView(this.url, this.pageType)
        }
    }

    private fun trackResendCodeErrorEventIfExists() {
        twoFactorGaEvents?.resendCodeErrorEvent?.run {
            analyticsTracker.sendEvent(this.gaEventCategory, this.action, this.label)
        }
    }

    private fun trackResendCodeSuccessEventIfExists() {
        twoFactorGaEvents?.resendCodeSuccessEvent?.run {
            analyticsTracker.sendEvent(this.gaEventCategory, this.action, this.label)
        }
    }

    private fun trackStartEventIfExists() {
        twoFactorGaEvents?.enterCodeStartEvent?.run {
            analyticsTracker.sendEvent(this.gaEventCategory, this.action, this.label)
        }
    }

    /**
     * Does nothing until all seven fields are filled. The first matching flow wins: login request,
     * then confirmation request, then wall key, then the plain verify call. The progress bar shown
     * here is hidden by the VerifyTwoFactorCodeEvent handler. The launched coroutine runs after
     * this method returns, so the click event and keyboard hiding come before the response.
     */
    private fun verifyCode() {
        if (isCodeEntered) {
            ViewUtils.changeVisibility(progressBar, View.VISIBLE)
            when {
                twoFactorLoginRequest != null -> handleLoginChallenge()
                twoFactorConfirmationRequest != null -> handleVerificationInConfirmationFlow()
                intent.extras?.containsKey("navigationActionsTwoFactorAuthentication.EXTRA_2FA_WALL_KEY") == true -> {
                    intent.extras?.let {
                        val key2FA = it.getString("navigationActionsTwoFactorAuthentication.EXTRA_2FA_WALL_KEY")
                        handleVerificationInMandatorySetupFlow(key2FA!!)
                    }
                }
                else -> handleP2PPayment2faVerification()
            }
            twoFactorGaEvents?.clickVerifyCodeEvent?.run {
                analyticsTracker.sendEvent(this.gaEventCategory, this.action, this.label)
            }
            KeyboardUtils.hideSoftKeyboard(this, true)
        }
    }

    /**
     * Whatever comes back, including from the success screen started with request code 116, is
     * handed on to finishWithResult with its result code and data unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        finishWithResult(resultCode, data)
    }

    /**
     * Order matters here. Views are bound before setIsAllCodeIsEntered reads them, and extras are
     * read before the tracking calls and the message that depends on the login request.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectFeatureDependencies()
        setContentView(R.layout.two_factor_verfification_enter_code)
        bindViews()
        initExtras()
        supportActionBar?.let {
            it.title = this.resources.getString(AppResourceIds.string.stepTwo)
            toolbar.setNavigationOnClickListener {
                twoFactorGaEvents?.clickVerificationCodeCloseButton?.run {
                    analyticsTracker.sendEvent(this.gaEventCategory, this.action, this.label)
                }
                finishOverlayActivities()
            }
        }

        // The start event is tracked only on a fresh start, not on recreation. The restored flag
        // keeps the resend link hidden while the wait, started again here, is still running.
        if (savedInstanceState != null) {
            isResendCodeTimerRunning = savedInstanceState.getBoolean(IS_RESEND_CODE_TIMER_RUNNING)
            if (isResendCodeTimerRunning) {
                resendCodeTimer.start()
            }
        } else {
            trackStartEventIfExists()
        }

        // With no saved state the flag is still false, so the link is shown.
        resendCode.visibility = if (isResendCodeTimerRunning) View.GONE else View.VISIBLE
        setIsAllCodeIsEntered()
        val sendCodeForNumber = findViewById<TextView>(R.id.sendCodeForPhoneNumber)
        sendCodeForNumber.text = twoFactorEnterCodeMessage
        // Observed last, once the views exist, because an SMS code fills the fields and triggers
        // verifyCode.
        observeIncomingSms()
    }

    /**
     * The timer is cancelled only when the screen is finishing. On recreation, the new instance
     * restarts the wait from its saved flag.
     */
    override fun onPause() {
        super.onPause()
        if (this.isFinishing) {
            resendCodeTimer.cancel()
        }
    }

    override fun onResume() {
        super.onResume()
        trackPageViewEventIfExists()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(IS_RESEND_CODE_TIMER_RUNNING, isResendCodeTimerRunning)
    }

    /**
     * Only emptiness is checked, so a field holding just a space counts as entered.
     */
    fun setIsAllCodeIsEntered() {
        isCodeEntered = verificationCodes.all { !it.text.toString().isEmpty() }
        enableSendCodeButton(isCodeEntered)
    }

    /**
     * Always fills from the first field, whichever field was the source. Example: "123" fills
     * fields one to three and leaves focus and the keyboard alone. "12345678" fills all seven,
     * drops the eighth character, focuses the last field and hides the keyboard, but does not
     * submit.
     */
    fun setVerificationCodesFromString(verificationCodeString: String) {
        for (i in 0 until Math.min(verificationCodes.size, verificationCodeString.length)) {
            verificationCodes[i].setText(verificationCodeString.substring(i, i + 1))
        }
        if (verificationCodeString.length >= verificationCodes.size) {
            verificationCode7.requestFocus()
            verificationCode7.setSelection(verificationCode7.text.length)
            setIsAllCodeIsEntered()
            KeyboardUtils.hideSoftKeyboard(this, true)
        }
    }

    @VisibleForTestingOrDoNotCall
    fun shouldShowSuccessScreen(): Boolean {
        // Defaults to false when the extra is missing.
        return intent?.getBooleanExtra("navigationActionsTwoFactorAuthentication.EXTRA_SHOULD_SHOW_SUCCESS_SCREEN", false) ?: false
    }

    @VisibleForTestingOrDoNotCall()
    fun launchSuccessScreen(event: VerifyTwoFactorCodeEvent?) {
        // The result returns through onActivityResult under request code 116.
        val intent = TwoFactorVerificationSuccessActivity.createIntent(this, twoFactorGaEvents)
        event?.let { putExtras(intent, it) }
        startActivityForResult(intent, 116)
    }

    @VisibleForTestingOrDoNotCall()
    fun finishWithResult(event: VerifyTwoFactorCodeEvent) {
        val data = Intent()
        putExtras(data, event)
        finishWithResult(Activity.RESULT_OK, data)
    }

    @VisibleForTestingOrDoNotCall()
    fun getEnteredCode(): String = verificationCodes.joinToString(separator = "") { it.text.toString() }

    @VisibleForTestingOrDoNotCall()
    fun getTwoFactorVerificationParameters(): VerificationParameters? = TwoFactorUtils.getTwoFAVerificationParameters(this)

    @VisibleForTestingOrDoNotCall()
    fun getVerificationCodeBody(): VerificationCodeBody {
        return VerificationCodeBody(getEnteredCode(), getTwoFactorVerificationParameters())
    }

    @VisibleForTestingOrDoNotCall()
    fun getVerificationCodeBodyWithMagicToken(twoFactorConfirmationRequest: TwoFactorConfirmationRequest): VerificationCodeBody {
        // The confirmation's first component is skipped; the second and third are the nonce and
        // the magic token.
        val (_, nonce, magicToken) = twoFactorConfirmationRequest.confirmation
        return VerificationCodeBody(getEnteredCode(), getTwoFactorVerificationParameters(), nonce, magicToken)
    }

    /**
     * Follows verifyCode's priority without the login case: confirmation request, then wall key,
     * then an empty body.
     */
    @VisibleForTestingOrDoNotCall
    fun getResendCodeRequestBody(): ResendCodeBody {
        return if (twoFactorConfirmationRequest != null) {
            val (_, nonce, magicToken) = twoFactorConfirmationRequest!!.confirmation
            ResendCodeBody(nonce, magicToken)
        } else {
            if (intent.extras?.containsKey("navigationActionsTwoFactorAuthentication.EXTRA_2FA_WALL_KEY") == true) {
                ResendCodeBody(intent.extras?.getString("navigationActionsTwoFactorAuthentication.EXTRA_2FA_WALL_KEY"), null)
            }
            else {
                ResendCodeBody()
            }
        }
    }

    @VisibleForTestingOrDoNotCall
    fun putExtras(intent: Intent, event: VerifyTwoFactorCodeEvent) {
        // All of this screen's incoming extras are copied first, so a login response put next
        // replaces any extra under the same key.
        this.intent?.extras?.let { intent.putExtras(it) }
        event.loginResponse?.let { intent.putExtra("navigationActionsTwoFactorAuthentication.EXTRA_LOGIN_RESPONSE", it) }
    }
}
