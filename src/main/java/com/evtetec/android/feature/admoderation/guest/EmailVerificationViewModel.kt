/*
 * Drives the guest's e-mail check as one immutable UiState in a StateFlow that the screen
 * observes. The setters replace a field's value and drop its errors. The action methods check
 * input locally, then call the tipping API through request, which sets isBusy and folds the answer
 * back into the state. The status goes Pending, then InProgress once the address is accepted, then
 * Complete with the token once the code is accepted; actionCancelVerification steps back to
 * Pending.
 */
package com.evtetec.android.feature.admoderation.guest

import android.util.Patterns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtetec.android.feature.admoderation.api.AdTippingApi
import com.evtetec.android.feature.admoderation.api.models.EmailVerificationCodeRequest
import com.evtetec.android.feature.admoderation.api.models.EmailVerificationRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Response

/**
 * The guest's e-mail check before reporting ad [adId]: name and e-mail address (Pending), then the
 * code the service mailed (InProgress); a right code gives the one-time token (Complete).
 */
class EmailVerificationViewModel(
    private val adId: String?,
    private val adTippingApi: AdTippingApi,
) : ViewModel() {

    enum class VerificationStatus { Pending, InProgress, Complete }

    data class EmailValidationState(val email: String = "", val isValid: Boolean = true, val errorText: String = "")

    data class NameValidationState(val fullName: String = "", val errorText: String = "")

    data class CodeValidationState(val code: String = "", val isValid: Boolean = true, val errorText: String = "")

    data class UiState(
        val verificationStatus: VerificationStatus = VerificationStatus.Pending,
        val nameValidationState: NameValidationState = NameValidationState(),
        val emailValidationState: EmailValidationState = EmailValidationState(),
        val codeValidationState: CodeValidationState = CodeValidationState(),
        val isBusy: Boolean = false,
        val isNewVerificationCodeSent: Boolean = false,
        val isGenericError: Boolean = false,
        val oneTimeToken: String? = null,
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    fun setFullName(fullName: String) {
        _uiState.update { it.copy(nameValidationState = NameValidationState(fullName)) }
    }

    fun setEmail(email: String) {
        _uiState.update { it.copy(emailValidationState = EmailValidationState(email)) }
    }

    fun setVerificationCode(code: String?) {
        // A null code is stored as empty; typing also hides the notice that a new code was sent.
        _uiState.update { it.copy(codeValidationState = CodeValidationState(code.orEmpty()), isNewVerificationCodeSent = false) }
    }

    /** A well-formed address is sent to the service, which mails it a code; the code entry follows. */
    fun actionContinueUserDetailsValidations() {
        val state = _uiState.value
        // The trimmed address is both the one checked and the one sent, so spaces the user typed
        // around it never reach the service.
        val email = state.emailValidationState.email.trim()
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            _uiState.update { it.copy(emailValidationState = it.emailValidationState.copy(isValid = false)) }
            return
        }
        // The name and address come from the state read before the request, so edits made while it
        // runs are not sent. On a 400 answer, the service code INVALID_NAME puts the message on
        // the name field; any other code puts it on the e-mail field.
        request(
            call = { adTippingApi.sendEmailForVerification(EmailVerificationRequest(adId, state.nameValidationState.fullName.trim(), email)) },
            onSuccess = { copy(verificationStatus = VerificationStatus.InProgress) },
            onRejected = { message, code ->
                if (code == "INVALID_NAME") {
                    copy(nameValidationState = nameValidationState.copy(errorText = message))
                } else {
                    copy(emailValidationState = emailValidationState.copy(isValid = false, errorText = message))
                }
            },
        )
    }

    fun actionVerifyCode() {
        val state = _uiState.value
        val code = state.codeValidationState.code.trim()
        // Only an empty code is refused locally; the service judges any other input.
        if (code.isEmpty()) {
            _uiState.update { it.copy(codeValidationState = it.codeValidationState.copy(isValid = false)) }
            return
        }
        request(
            call = { adTippingApi.sendEmailVerificationCode(EmailVerificationCodeRequest(state.emailValidationState.email.trim(), code)) },
            onSuccess = { token -> copy(verificationStatus = VerificationStatus.Complete, oneTimeToken = token) },
            onRejected = { message, _ -> copy(codeValidationState = codeValidationState.copy(isValid = false, errorText = message)) },
        )
    }

    fun actionResendCode() {
        val state = _uiState.value
        val email = state.emailValidationState.email.trim()
        // Unlike the first send, the address is not checked here, and every rejection shows as a
        // generic error. On success the entered code is emptied and isNewVerificationCodeSent is
        // raised.
        request(
            call = { adTippingApi.sendEmailForVerification(EmailVerificationRequest(adId, state.nameValidationState.fullName.trim(), email)) },
            onSuccess = { copy(isNewVerificationCodeSent = true, codeValidationState = CodeValidationState()) },
            onRejected = { _, _ -> copy(isGenericError = true) },
        )
    }

    /** Back from the code entry to the name and e-mail form. */
    fun actionCancelVerification() {
        // The name and e-mail stay, so the form shows them again; only the code is dropped.
        _uiState.update {
            it.copy(verificationStatus = VerificationStatus.Pending, codeValidationState = CodeValidationState(), isNewVerificationCodeSent = false)
        }
    }

    fun actionClearErrors() {
        _uiState.update {
            it.copy(
                isGenericError = false,
                isNewVerificationCodeSent = false,
                nameValidationState = it.nameValidationState.copy(errorText = ""),
                emailValidationState = it.emailValidationState.copy(isValid = true, errorText = ""),
                codeValidationState = it.codeValidationState.copy(isValid = true, errorText = ""),
            )
        }
    }

    /**
     * Runs [call] while busy. A 400 answer is the service rejecting the input ([onRejected] with its
     * message and code); anything else that fails is a generic error.
     */
    private fun <T> request(
        call: suspend () -> Response<T>,
        onSuccess: UiState.(T?) -> UiState,
        onRejected: UiState.(String, String) -> UiState,
    ) {
        // Clearing isGenericError here keeps an earlier failure from showing while the new call
        // runs.
        _uiState.update { it.copy(isBusy = true, isGenericError = false) }
        viewModelScope.launch {
            // A thrown exception, such as a network failure, becomes a null response and so a
            // generic error.
            val response = runCatching { call() }.getOrNull()
            // The error body is read only for 400 answers. A body that is not JSON leaves error
            // null, so onRejected gets an empty message and an empty code.
            val error = if (response?.code() == 400) {
                runCatching { JSONObject(response.errorBody()?.string().orEmpty()) }.getOrNull()
            } else {
                null
            }
            // isBusy is cleared in every branch. For example, a 400 answer with {"message":"Wrong
            // code","code":"X"} calls onRejected("Wrong code", "X"), while a 500 answer sets
            // isGenericError.
            _uiState.update {
                val state = it.copy(isBusy = false)
                when {
                    response == null -> state.copy(isGenericError = true)
                    response.isSuccessful -> state.onSuccess(response.body())
                    response.code() == 400 -> state.onRejected(error?.optString("message").orEmpty(), error?.optString("code").orEmpty())
                    else -> state.copy(isGenericError = true)
                }
            }
        }
    }
}
