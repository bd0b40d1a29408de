/*
 * A base class for dialog fragments that edit one form attribute, named by its key in the fragment
 * arguments. Shared dependencies come from Syi2Di when the object is built, so each !! throws if
 * Syi2Di has not been filled first. show() builds the subclass, stores the key and shows the
 * dialog. attribute then looks that key up in the current form.
 */
package com.evtetec.android.features.syi.attributes.selection

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.evtetec.android.base.StringProvider
import com.evtetec.android.features.syi.Syi2Form
import com.evtetec.android.features.syi.Syi2Model
import com.evtetec.android.features.syi.di.Syi2Di
import com.evtetec.android.features.syi.util.stringArg
import com.evtetec.core.designsystem.utils.ResourcesProvider

abstract class BaseAttributeDialog : DialogFragment() {
    internal val syiModel: Syi2Model = Syi2Di.syiModel!!
    internal val stringProvider: StringProvider = Syi2Di.stringProvider!!
    internal val resourcesProvider: ResourcesProvider = Syi2Di.resourcesProvider!!

    private val attributeKey by stringArg(EXTRA_ATTRIBUTE_KEY)
    protected val attribute by lazy {
        // Lazy, so the lookup runs on first access, after the arguments are set, and runs only
        // once. If the form or a matching key is missing, it falls back to an empty attribute.
        syiModel.form?.syiAttributes?.find { it.key == attributeKey } ?: EMPTY_ATTRIBUTE
    }

    companion object {
        private val EMPTY_ATTRIBUTE = Syi2Form.Attribute()
        const val EXTRA_ATTRIBUTE_KEY = "attr_key"

        inline fun <reified T : BaseAttributeDialog> show(
            fm: FragmentManager,
            attribute: Syi2Form.Attribute,
        ) {
            // Class.newInstance needs a public no-argument constructor on T.
            val dialog = T::class.java.newInstance()
            Bundle().apply { putString(EXTRA_ATTRIBUTE_KEY, attribute.key) }
                .also(dialog::setArguments)
            dialog.show(fm, null)
        }
    }
}
