/*
 * Wraps a given Bundle, or an empty one by default, as action data tagged REVEAL_PHONE_NUMBER.
 */
package nl.brisabex.android.intentdata

import android.os.Bundle

class RevealPhoneNumberActionData(bundle: Bundle) : BaseActionData(bundle, ActionTag.REVEAL_PHONE_NUMBER) {

    companion object {
        fun create(bundle: Bundle = Bundle()): RevealPhoneNumberActionData = RevealPhoneNumberActionData(bundle)
    }
}
