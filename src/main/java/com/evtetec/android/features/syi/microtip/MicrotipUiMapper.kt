/*
 * Builds the micro-tip widget's state from form data. The widget is visible only when a form
 * exists and enables micro tips; "== true" hides it for a null form. The text comes from the
 * "form_microtip" value, and the validation result for that key becomes the error message.
 */
package com.evtetec.android.features.syi.microtip

import com.evtetec.android.features.syi.BaseUiMapper
import com.evtetec.android.features.syi.Syi2Data
import com.evtetec.android.features.syi.util.toErrorMessage

class MicrotipUiMapper : BaseUiMapper<MicrotipWidget.ViewState>() {

    override fun map(data: Syi2Data) =
        MicrotipWidget.ViewState(
            isVisible = data.form?.isMicroTipEnabled == true,
            microtipText = data.values.getString("form_microtip"),
            error = validators.validate("form_microtip", data)
                .toErrorMessage(stringProvider, resourcesProvider)
        )
}
