/*
 * Small view, resource and validation helpers for the listing screens. Validator results become a
 * title, a message and a color resource, and some warnings become text whose link opens a
 * translated URL in the browser. Other helpers hide the keyboard, toggle visibility and alpha,
 * read a text field's error view, convert shipping details to a PostNL product identifier and copy
 * a Bundle into Values.
 */
package com.evtetec.android.features.syi.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.textfield.TextInputLayout
import com.evtetec.android.base.StringProvider
import nl.brisabex.android.utils.BrowserUtils
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.Values
import com.evtetec.android.features.syi.validation.Validator
import com.evtetec.core.designsystem.utils.ColorResClickableSpan
import com.evtetec.core.designsystem.utils.MpTextUtils
import com.evtetec.core.designsystem.utils.ResourcesProvider
import nl.brisabex.android.datamodel.ShippingDetails
import nl.brisabex.android.mpapi.postnl.PostNLProductIdentifier

fun View.setWeight(weight: Int) {
    // Only views inside a LinearLayout have a weight; any other layout params leave the view
    // untouched. Reassigning layoutParams makes the view request a new layout.
    val lp = layoutParams as? LinearLayout.LayoutParams ?: return
    lp.weight = weight.toFloat()
    layoutParams = lp
}

fun Activity?.closeKeyboard(clearFocus: Boolean = true) {
    // A null activity, or no focused view, makes this a no-op, because the window token used to
    // hide the keyboard comes from the focused view.
    this?.let {
        getInputMethodManager(it)?.apply {
            val v = it.currentFocus
            if (v != null) {
                hideSoftInputFromWindow(v.windowToken, 0)
                // With clearFocus false, the view keeps focus while the keyboard hides.
                if (clearFocus) v.clearFocus()
            }
        }
    }
}

private fun getInputMethodManager(context: Context?): InputMethodManager? {
    return context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
}

/**
 * Returns true if a non-null element matches the predicate `filter`
 */
fun <T> Collection<T>.containsExt(filter: (T) -> Boolean): Boolean {
    return firstOrNull { filter.invoke(it) } != null
}

fun bgColor(context: Context, hasFocus: Boolean): Int {
    // Returns a resolved color int, not a resource id: the light background while focused,
    // transparent otherwise.
    return if (hasFocus) {
        ContextCompat.getColor(context, R.color.backgroundLight)
    } else {
        ContextCompat.getColor(context, R.color.transparent)
    }
}

/**
 * The receiver is a color resource id, resolved against the context's theme.
 */
fun Int.toColorFromResources(context: Context) = ResourcesCompat.getColor(
    context.resources,
    this,
    context.theme,
)

// Reads the private error view of the layout via reflection.
val TextInputLayout.errorView: TextView?
    get() = try {
        // Reads the layout's indicatorViewController field and then its errorView field; if either
        // field is missing, the result is null.
        val controller = javaClass.getDeclaredField("indicatorViewController")
            .apply { isAccessible = true }
            .get(this)
        controller.javaClass
            .getDeclaredField("errorView")
            .apply { isAccessible = true }
            .get(controller) as TextView?
    } catch (e: NoSuchFieldException) {
        null
    }


/**
 * Only the alcohol category warning has a title; every other validation yields null.
 */
fun Validator.Validation.toErrorTitle(stringProvider: StringProvider): String? = when (this) {
    is Validator.Validation.Warning.AlcoholCategory -> stringProvider.getTranslatedString(R.string.syiAlcoholCategoryWarningTitle)
    else -> null
}

fun Validator.Validation.toErrorMessage(
    stringProvider: StringProvider,
    resourcesProvider: ResourcesProvider,
): CharSequence? {
    // Invalid states and the ticket warning map to plain translated strings. The two link warnings
    // return styled text with a clickable span. Any validation not listed returns null.
    return when (this) {
        is Validator.Validation.Invalid.MissingAttributes -> {
            // Attribute names are joined with a comma and a space, so Brand and Size become
            // "Brand, Size" inside the translated template.
            stringProvider.getTranslatedString(
                R.string.errorFillMandatoryAttributes,
                this.attrNames.joinToString(", ")
            )
        }

        is Validator.Validation.Invalid.MissingTitle -> {
            stringProvider.getTranslatedString(R.string.titleNotFilledIn)
        }

        is Validator.Validation.Invalid.MandatoryButEmpty -> {
            stringProvider.getTranslatedString(R.string.mandatory)
        }

        is Validator.Validation.Invalid.LessThanMin -> {
            // min and max are passed as format arguments into the translated templates.
            stringProvider.getTranslatedString(R.string.fillMin, this.min)
        }

        is Validator.Validation.Invalid.GreaterThanMax -> {
            stringProvider.getTranslatedString(R.string.fillMax, this.max)
        }

        is Validator.Validation.Invalid.WebsiteInDescription -> {
            stringProvider.getTranslatedString(R.string.syiContactOptionWebsiteError)
        }

        is Validator.Validation.Invalid.MalformedPrice -> {
            stringProvider.getTranslatedString(R.string.specifyAValidAskingPrice)
        }

        is Validator.Validation.Invalid.MalformedMinBid -> {
            stringProvider.getTranslatedString(R.string.specifyAValidMinBid)
        }

        is Validator.Validation.Invalid.MinBidGreaterThanPrice -> {
            stringProvider.getTranslatedString(R.string.minBidShouldBeLowerThanAskingPrice)
        }

        is Validator.Validation.Invalid.MalformedPostCode -> {
            stringProvider.getTranslatedString(R.string.errorMalformedPostCode)
        }

        is Validator.Validation.Invalid.MalformedMicroTip -> {
            stringProvider.getTranslatedString(nl.brisabex.android.R.string.syiMicroTipErrorMessage)
        }

        is Validator.Validation.Invalid.UserNameIsMandatory -> {
            stringProvider.getTranslatedString(R.string.errorUserNameIsMandatory)
        }

        is Validator.Validation.Invalid.PostCodeIsMandatory -> {
            stringProvider.getTranslatedString(R.string.errorPostCodeIsMandatory)
        }

        is Validator.Validation.Warning.SearchingForTicket -> {
            stringProvider.getTranslatedString(R.string.syiTitleWarningTicketsGezocht)
        }

        is Validator.Validation.Warning.CertainConditionsProduct -> {
            // The clickable span opens the conditions link. The URL string is translated when the
            // link is clicked, not when the message is built.
            MpTextUtils.getLinkAnnotations(
                resourcesProvider,
                stringProvider.getTranslatedText(R.string.syiCertainConditionsProductsWarning),
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        BrowserUtils.openUrlInBrowser(
                            stringProvider.getTranslatedString(R.string.syiCertainConditionsProductsLink)
                        )
                    }
                }
            )
        }

        is Validator.Validation.Warning.AlcoholCategory -> {
            MpTextUtils.getLinkAnnotations(
                resourcesProvider,
                stringProvider.getTranslatedText(R.string.syiAlcoholCategoryWarningDescription),
                object : ColorResClickableSpan(R.color.signalLinkDefault, true) {
                    override fun onClick(widget: View) {
                        BrowserUtils.openUrlInBrowser(
                            stringProvider.getTranslatedString(R.string.syiAlcoholInfoLink)
                        )
                    }
                }
            )
        }

        else -> null
    }
}

fun Validator.Validation.toErrorMessageColor(): Int {
    // Returns a color resource id: every Warning subtype maps to the warning color, and any other
    // validation maps to the error color.
    return if (this is Validator.Validation.Warning) R.color.signalWarningDefault else R.color.signalErrorDefault
}

/**
 * Helper method to return PostNLProductIdentifier type from ShippingDetails.
 */
fun ShippingDetails.toPostNlProductId(): PostNLProductIdentifier? {
    return when {
        // Non-PostNL shipping yields null before any fields are checked. PostNL details still need
        // both productCode and catalogName, while averageWeight is passed through unchanged.
        !isPostNL() -> null
        productCode != null && catalogName != null -> PostNLProductIdentifier(
            productCode,
            averageWeight,
            catalogName
        )
        else -> null
    }
}

fun Boolean.toViewAlpha(resources: Resources): Float {
    // True gives full opacity; false takes its alpha from the disabledAlpha dimen resource.
    return if (this) 1.0f else {
        ResourcesCompat.getFloat(
            resources,
            R.dimen.disabledAlpha
        )
    }
}

/**
 * A null bundle gives null and an empty one gives Values.EMPTY. Each key is folded in with setRaw,
 * so the result holds the raw bundle values.
 */
fun Bundle?.toValues(): Values? =
    this?.let { bundle ->
        bundle.keySet().toList()
            .fold(Values.EMPTY) { acc, key -> acc.setRaw(key, bundle.get(key)) }
    }

fun TextView.textOrGone(text: Int?) {
    // A null resource id hides the view. A non-null id is resolved to a string and handed to the
    // CharSequence overload, so an empty string also hides the view.
    textOrGone(text?.let { resources.getString(it) })
}

fun TextView.textOrGone(text: CharSequence?) {
    // Null and empty text both hide the view with GONE, so it takes no layout space. Text is set
    // before the view is made visible.
    if (text.isNullOrEmpty()) {
        setVisibility(View.GONE)
    } else {
        setText(text)
        setVisibility(View.VISIBLE)
    }
}

/**
 * Maps false to GONE rather than INVISIBLE, so hidden views give up their space.
 */
fun Boolean.toVisibility() = if (this) View.VISIBLE else View.GONE
