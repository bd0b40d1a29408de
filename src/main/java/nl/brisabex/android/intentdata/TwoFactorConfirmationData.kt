/*
 * Builds a serializable confirmation from a deep-link URI's type, key and magic_token query
 * parameters, and stores it in a Bundle keyed by the simple class name.
 */
package nl.brisabex.android.intentdata

import android.net.Uri
import android.os.Bundle
import nl.brisabex.android.datamodel.confirmation.Confirmation
import java.io.Serializable

data class TwoFactorConfirmationData(val confirmation: Confirmation) : Serializable{
    companion object {
        private const val KEY = "key"
        private const val TYPE = "type"
        private const val MAGIC_TOKEN = "magic_token"
        @JvmField
        val BUNDLE_TAG: String = TwoFactorConfirmationData::class.java.simpleName
        fun forUri(uri: Uri): TwoFactorConfirmationData {
            // Parameters absent from the URI reach Confirmation as null, because nothing is
            // checked before construction.
            return TwoFactorConfirmationData(Confirmation(uri.getQueryParameter(TYPE), uri.getQueryParameter(KEY), uri.getQueryParameter(MAGIC_TOKEN)))
        }
    }

    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putSerializable(BUNDLE_TAG, this)
        return bundle
    }
}
