package unnamed

import com.evtetec.android.base.settings.HzUserSettings

/**
 * Whether the seller should be asked, on their own ad, for the declaration of whether they sell as
 * a trader. It is asked once per session, only from a logged-in user whose declaration is pending.
 */
class VipNdfcUseCase(private val hzUserSettings: HzUserSettings) {

    private var declarationPending = false

    private var shownThisSession = false

    fun setDeclarationPending(pending: Boolean) {
        declarationPending = pending
    }

    fun shouldShowNdfcScreen(): Boolean =
        declarationPending && !shownThisSession && hzUserSettings.isUserLoggedIn()

    fun ndfcScreenShown() {
        shownThisSession = true
    }
}
