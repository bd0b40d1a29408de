/*
 * Provides small Android view helpers for keyboard dismissal, color and alpha lookups, layout
 * weight, and showing or hiding text. The largest part maps ValidationError subtypes to a
 * translated message, an optional title and a color. Two warnings return text carrying a clickable
 * span that opens a translated URL in the browser. These functions share no state and need no call
 * order; each reads only its receiver and arguments. Bundle contents are folded key by key into an
 * AttributeValues.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.FloatRange
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.textfield.TextInputLayout
import com.evtetec.android.feature.syi.AttributeValues
import com.evtetec.android.feature.syi.R
import com.evtetec.android.feature.syi.validation.Validation.ValidationError
import com.evtetec.android.feature.syi.validation.Validation.ValidationError.ValidationErrorResult
import com.evtetec.android.feature.syi.validation.Validation.ValidationError.ValidationWarning

/**
 * Returns a resolved color int: backgroundLight when highlighted, transparent otherwise.
 */
fun bgColor(context: Context, highlighted: Boolean): Int =
    if (highlighted) {
        ContextCompat.getColor(context, ColorIds.backgroundLight)
    } else {
        ContextCompat.getColor(context, CommonColorIds.transparent)
    }

/**
 * Does nothing when the activity is null, no input method manager is available, or no view has
 * focus.
 */
fun Activity?.closeKeyboard(clearFocusAfterClose: Boolean = true) {
    this?.getInputMethodManager()?.let { inputMethodManager ->
        (this?.currentFocus)?.also { view ->
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            (if (!clearFocusAfterClose) null else view)?.clearFocus()
        }
    }
}

/**
 * True when firstOrNull finds a matching element; the search stops at the first match.
 */
fun <T> Collection<T>.containsExt(filter: (T) -> Boolean) = (firstOrNull(filter) != null)

// Reads the layout's private error view via reflection; null when the fields are not present.
fun TextInputLayout.getErrorView(): TextView? = try {
    // Uses the runtime class, so a subclass that does not itself declare the field falls into the
    // NoSuchFieldException branch.
    val indicatorViewController = javaClass
        .getDeclaredField("indicatorViewController")
        .apply {
            // Both fields are read reflectively, so accessibility is forced before each get.
            isAccessible = true
        }.get(this)
    indicatorViewController
        .javaClass
        .getDeclaredField("errorView")
        .apply {
            isAccessible = true
        }.get(indicatorViewController) as TextView?
} catch (e: NoSuchFieldException) {
    null
}

/**
 * Yields null for a null context or when the service is not an InputMethodManager.
 */
private fun Context?.getInputMethodManager(): InputMethodManager? =
    this?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

/**
 * Only LinearLayout params are changed; for any other layout params the call has no effect.
 */
fun View.setWeight(weight: Int) {
    (layoutParams as? LinearLayout.LayoutParams)?.also {
        it.weight = weight.toFloat()
        // Assigning the params back through the setter makes the view request a new layout.
        layoutParams = it
    }
}

/**
 * The receiver is a color resource id, resolved against the context's theme.
 */
fun @receiver:ColorRes Int.toColorFromResources(context: Context): Int =
    ResourcesCompat.getColor(context.resources, this, context.theme)

/**
 * Only the two link warnings use resourcesProvider. For MissingAttributes, names ["Size","Color"]
 * become the argument "Size, Color". MinValue and MaxValue pass their bound as the format
 * argument.
 */
fun ValidationError.toErrorMessage(stringProvider: StringProvider, resourcesProvider: AppContextProvider): CharSequence? = when (this) {
    is ValidationErrorResult.MissingAttributes -> {
        stringProvider.getTranslatedString(StringIds.errorFillMandatoryAttributes, attrNames.joinToString(", "))
    }
    is ValidationErrorResult.NotFilledIn -> {
        stringProvider.getTranslatedString(StringIds.titleNotFilledIn)
    }
    is ValidationErrorResult.Mandatory -> {
        stringProvider.getTranslatedString(StringIds.mandatory)
    }
    is ValidationErrorResult.MinValue -> {
        stringProvider.getTranslatedString(StringIds.fillMin, min)
    }
    is ValidationErrorResult.MaxValue -> {
        stringProvider.getTranslatedString(StringIds.fillMax, max)
    }
    is ValidationErrorResult.Website -> {
        stringProvider.getTranslatedString(StringIds.syiContactOptionWebsiteError)
    }
    is ValidationErrorResult.AskingPrice -> {
        stringProvider.getTranslatedString(StringIds.specifyAValidAskingPrice)
    }
    is ValidationErrorResult.MinBid -> {
        stringProvider.getTranslatedString(StringIds.specifyAValidMinBid)
    }
    is ValidationErrorResult.MinBidTooHigh -> {
        stringProvider.getTranslatedString(StringIds.minBidShouldBeLowerThanAskingPrice)
    }
    is ValidationErrorResult.PostCode -> {
        stringProvider.getTranslatedString(StringIds.errorMalformedPostCode)
    }
    is ValidationErrorResult.MicroTip -> {
        stringProvider.getTranslatedString(StringIds.syiMicroTipErrorMessage)
    }
    is ValidationErrorResult.UserName -> {
        stringProvider.getTranslatedString(StringIds.errorUserNameIsMandatory)
    }
    is ValidationErrorResult.PostCodeMandatory -> {
        stringProvider.getTranslatedString(StringIds.errorPostCodeIsMandatory)
    }
    is ValidationErrorResult.CarrierOptions -> {
        // These four cases take their ids from this module's R.string, not from StringIds.
        stringProvider.getTranslatedString(R.string.carrierOptionsErrorMessage)
    }
    is ValidationErrorResult.PackageOptions -> {
        stringProvider.getTranslatedString(R.string.packageOptionsErrorMessage)
    }
    is ValidationErrorResult.BuyItNowAskingPrice -> {
        stringProvider.getTranslatedString(R.string.buyItNow_askingPriceErrorMessage)
    }
    is ValidationErrorResult.BuyItNowAskingPriceGreater -> {
        stringProvider.getTranslatedString(R.string.buyItNow_askingPriceErrorMessageGreaterThan2500)
    }
    is ValidationWarning.TicketsWarning -> {
        stringProvider.getTranslatedString(StringIds.syiTitleWarningTicketsGezocht)
    }
    is ValidationWarning.CertainConditionsWarning -> {
        // The result is the translated text with the span applied by getLinkAnnotations, not a
        // plain string.
        getLinkAnnotations(
            resourcesProvider,
            stringProvider.getTranslatedText(StringIds.syiCertainConditionsProductsWarning),
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The link is translated at click time, not when the message is built.
                    openUrlInBrowser(
                        stringProvider.getTranslatedString(
                            StringIds.syiCertainConditionsProductsLink,
                        ),
                    )
                }
            },
        )
    }
    is ValidationWarning.AlcoholWarning -> {
        getLinkAnnotations(
            resourcesProvider,
            stringProvider.getTranslatedText(StringIds.syiAlcoholCategoryWarningDescription),
            object : ColoredClickableSpan(ColorIds.signalLinkDefault, true) {
                override fun onClick(widget: View) {
                    openUrlInBrowser(stringProvider.getTranslatedString(StringIds.syiAlcoholInfoLink))
                }
            },
        )
    }
    else -> null
}

/**
 * Only AlcoholWarning has a title; every other error returns null.
 */
internal fun ValidationError.toErrorTitle(stringProvider: StringProvider): String? =
    if (this is ValidationWarning.AlcoholWarning) {
        stringProvider.getTranslatedString(
            StringIds.syiAlcoholCategoryWarningTitle,
        )
    } else {
        null
    }

/**
 * Any ValidationWarning gets the warning color, and every other error gets the error color.
 */
fun ValidationError.toErrorMessageColor(): Int = if (this is ValidationWarning) {
    ColorIds.signalWarningDefault
} else {
    ColorIds.signalErrorDefault
}

/**
 * A null bundle gives null and an empty bundle gives AttributeValues.EMPTY. For {"a"=1, "b"="x"},
 * the result is EMPTY.setRaw("a",1).setRaw("b","x"), in keySet iteration order, with values passed
 * untyped.
 */
fun Bundle?.toValues(): AttributeValues? {
    if (this == null) {
        return null
    }
    return keySet()
        .toList()
        .fold(AttributeValues.EMPTY) { acc, key ->
            acc.setRaw(key, get(key))
        }
}

@FloatRange(from = 0.0, to = 1.0)
fun Boolean.toViewAlpha(resources: Resources): Float = if (this) {
    1.0f
} else {
    // Disabled views use the disabledAlpha fraction resource instead of full opacity.
    ResourcesCompat.getFloat(resources, R.fraction.disabledAlpha)
}

/**
 * A null id becomes null text, which hides the view.
 */
fun TextView.textOrGone(@StringRes stringId: Int?) {
    textOrGone(text = stringId?.let { resources.getString(it) })
}

fun TextView.textOrGone(text: CharSequence?) {
    // Hiding leaves the previous text in place; GONE also removes the view from layout.
    if (text.isNullOrEmpty()) {
        this.visibility = View.GONE
    } else {
        this.text = text
        this.visibility = View.VISIBLE
    }
}
