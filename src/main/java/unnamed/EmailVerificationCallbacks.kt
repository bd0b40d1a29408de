package unnamed

/** What the guest's name and e-mail form reports. */
data class EmailVerificationCallbacks(
    val onNavigationClick: () -> Unit,
    val onGenericErrorDismissed: () -> Unit,
    val onFullNameChanged: (String) -> Unit,
    val onEmailChanged: (String) -> Unit,
    val onContinueAsGuestClick: () -> Unit,
)
