package unnamed

/** What the report flow's sign-in sheet reports: closed, log in, or go on as a guest. */
data class SignInOptionsSheetCallbacks(
    val onCloseClick: () -> Unit,
    val onLoginClick: () -> Unit,
    val onContinueAsGuestClicked: () -> Unit,
)
