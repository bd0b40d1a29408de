/*
 * Serves as the base for dialogs that edit one form attribute. Construction pulls the model and
 * both providers from Syi2Di. The attribute is found lazily from the key stored in the fragment
 * arguments. The companion's show builds a dialog of the given subtype, stores the attribute key
 * in its arguments, and shows it.
 */
package nl.brisabex.android.features.syi.attributes.selection

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.evtetec.android.base.StringProvider
import com.evtetec.core.designsystem.utils.ResourcesProvider
import nl.brisabex.android.features.syi.Syi2Form
import nl.brisabex.android.features.syi.Syi2Model
import nl.brisabex.android.features.syi.di.Syi2Di
import nl.brisabex.android.features.syi.util.stringArg

abstract class BaseAttributeDialog : DialogFragment() {

    /**
     * These are field initializers, so Syi2Di must be populated before any instance is
     * constructed, including when the framework recreates the fragment; otherwise !! throws.
     */
    internal val syiModel: Syi2Model = Syi2Di.syiModel!!
    internal val stringProvider: StringProvider = Syi2Di.stringProvider!!
    internal val resourcesProvider: ResourcesProvider = Syi2Di.resourcesProvider!!

    private val attributeKey: String by stringArg(EXTRA_ATTRIBUTE_KEY)
    /**
     * Resolved on first access, when arguments are present, and falls back to EMPTY_ATTRIBUTE if
     * the form is null or no key matches.
     */
    protected val attribute: Syi2Form.Attribute by lazy {
        syiModel.form?.syiAttributes?.firstOrNull { it.key == attributeKey } ?: EMPTY_ATTRIBUTE
    }

    companion object {

        const val EXTRA_ATTRIBUTE_KEY = "attr_key"

        private val EMPTY_ATTRIBUTE = Syi2Form.Attribute()

        inline fun <reified T : BaseAttributeDialog> show(fm: FragmentManager, attribute: Syi2Form.Attribute) {
            // This requires T to have a public no-argument constructor.
            val dialog = T::class.java.newInstance()
            val args = Bundle().apply {
                putString(EXTRA_ATTRIBUTE_KEY, attribute.key)
            }
            dialog.arguments = args
            dialog.show(fm, null)
        }
    }
}
