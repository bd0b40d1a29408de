/*
 * Supplies small helpers for the sell-item screens: theme-aware colors and drawables, visibility
 * and alpha derived from booleans, hiding empty text, closing the keyboard, list dividers, and
 * conversions from shipping details and bundles into feature types. The three Validator.Validation
 * extensions work as a set: toErrorMessageColor picks the color resource, toErrorTitle the
 * optional heading and toErrorMessage the body text, which for some warnings carries tappable
 * links. textOrGone(Int?) resolves the string and hands off to the CharSequence overload.
 * closeKeyboard looks up the input service through getInputMethodManager, and addDividerDecoration
 * loads its drawable through toDrawableFromResources.
 */
package nl.brisabex.android.features.syi.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputLayout
import com.evtetec.android.base.StringProvider
import com.evtetec.core.designsystem.utils.ColorResClickableSpan
import com.evtetec.core.designsystem.utils.MpTextUtils
import com.evtetec.core.designsystem.utils.ResourcesProvider

import nl.brisabex.android.datamodel.ShippingDetails
import nl.brisabex.android.features.syi.Values
import nl.brisabex.android.features.syi.validation.Validator
import nl.brisabex.android.mpapi.postnl.PostNLProductIdentifier
import nl.brisabex.android.syi.R
import nl.brisabex.android.utils.BrowserUtils

internal fun Int.toColorFromResources(context: Context): Int =
    ResourcesCompat.getColor(context.resources, this, context.theme)

internal fun Int.toDrawableFromResources(context: Context): Drawable? =
    ResourcesCompat.getDrawable(context.resources, this, context.theme)

internal fun Boolean.toViewAlpha(resources: Resources) =
    if (this) 1F else ResourcesCompat.getFloat(resources, nl.brisabex.android.syi.R.dimen.disabledAlpha)

internal fun Boolean.toVisibility(): Int =
    if (this) VISIBLE else GONE

internal fun View.setWeight(weight: Int) {
    // Without layout params nothing is changed.
    this.layoutParams?.let { layoutParams ->
        val lp = if (layoutParams is LinearLayout.LayoutParams) {
            layoutParams
        } else {
            null
        }
        lp?.let {
            lp.weight = weight.toFloat()
            // Assigning the params back makes the view pick up the new weight on the next layout
            // pass.
            this.layoutParams = lp
        }
    }
}

internal fun TextView.textOrGone(text: Int?) {
    // A null resource id becomes null text, so the view is hidden.
    textOrGone(text?.let { resources.getString(it) })
}

internal fun TextView.textOrGone(text: CharSequence?) {
    // Null and empty text both hide the view, and GONE also removes the space it takes in the
    // layout.
    if (text.isNullOrEmpty()) {
        visibility = GONE
    } else {
        setText(text)
        visibility = VISIBLE
    }
}

/**
 * Locate an instance of [TextView] used to display error message by [TextInputLayout].
 *
 * Relies on reflection over the private fields of [TextInputLayout].
 */
internal fun TextInputLayout.getErrorView(): TextView? {
    try {
        // Reads the private controller field of TextInputLayout by name, then the errorView field
        // inside that controller.
        val errorViewControllerField = javaClass.getDeclaredField("indicatorViewController").apply {
            isAccessible = true
        }
        val errorViewControllerInstance = errorViewControllerField[this]

        val errorViewField = errorViewControllerInstance!!.javaClass.getDeclaredField("errorView").apply {
            isAccessible = true
        }

        return errorViewField.get(errorViewControllerInstance) as TextView?
    } catch (e: NoSuchFieldException) {
        return null
    }
}

/**
 * Checks whether an element of the collection matches [filter].
 *
 * @param filter A condition to match an element of the collection
 *
 * @receiver A collection of some type to match against
 *
 * @return Whether if one of the items match the predicate
 */
internal inline fun <T> Collection<T>.containsExt(filter: (T) -> Boolean): Boolean {
    // A matching element that is itself null counts as no match, because firstOrNull returns null
    // for it too.
    return this.firstOrNull(filter) != null
}

internal fun closeKeyboard(activity: Activity?, clearFocus: Boolean = true) {
    // Does nothing when the activity is null, the input service is unavailable or no view has
    // focus.
    activity?.let {
        val imm = getInputMethodManager(activity)
        imm?.let {
            val view =
                activity.currentFocus
            view?.let {
                // The flags value 0 hides the keyboard with no extra conditions.
                imm.hideSoftInputFromWindow(view.windowToken, 0)
                if (clearFocus) {
                    // Clearing focus stops the focused field from immediately taking input again.
                    view.clearFocus()
                }
            }
        }
    }
}

private fun getInputMethodManager(context: Context?): InputMethodManager? {
    // The safe cast turns an unexpected service type into null.
    return context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
}

fun bgColor(context: Context, hasFocus: Boolean): Int =
    if (hasFocus) ContextCompat.getColor(context, nl.brisabex.android.syi.R.color.backgroundLight)
    else ContextCompat.getColor(context, nl.brisabex.android.syi.R.color.transparent)

/**
 * Returns a color resource id rather than a resolved color: every Warning subtype maps to the
 * warning color and every other validation maps to the error color.
 */
internal fun Validator.Validation.toErrorMessageColor(): Int =
    if (this is Validator.Validation.Warning) {
        nl.brisabex.android.syi.R.color.signalWarningdefault
    } else {
        nl.brisabex.android.syi.R.color.signalErrordefault
    }

internal fun Validator.Validation.toErrorTitle(stringProvider: StringProvider): String? {
    // Only the alcohol category warning has a heading, and every other validation yields null.
    return when (this) {
        is Validator.Validation.Warning.AlcoholCategory ->
            stringProvider.getTranslatedString(R.string.syiAlcoholCategoryWarningTitle)
        else -> null
    }
}

internal fun Validator.Validation.toErrorMessage(
    stringProvider: StringProvider,
    resourcesProvider: ResourcesProvider
): CharSequence? {
    return when (this) {
        is Validator.Validation.Invalid.MissingAttributes -> {
            // The missing attribute names fill one placeholder, so names such as Brand and Color
            // appear as "Brand, Color".
            stringProvider.getTranslatedString(
                R.string.errorFillMandatoryAttributes,
                attrNames.joinToString(", ")
            )
        }
        is Validator.Validation.Invalid.MissingTitle ->
            stringProvider.getTranslatedString(R.string.titleNotFilledIn)
        is Validator.Validation.Invalid.MandatoryButEmpty ->
            stringProvider.getTranslatedString(R.string.mandatory)
        is Validator.Validation.Invalid.LessThanMin -> {
            // The limit is passed as a format argument, so a min of 10 ends up inside the
            // translated text.
            stringProvider.getTranslatedString(R.string.fillMin, min)
        }
        is Validator.Validation.Invalid.GreaterThanMax -> {
            stringProvider.getTranslatedString(R.string.fillMax, max)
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
            // This string comes from the app-wide resource class rather than the feature's own.
            stringProvider.getTranslatedString(nl.brisabex.android.R.string.syiMicroTipErrorMessage)
        }
        is Validator.Validation.Invalid.UserNameIsMandatory ->{
            stringProvider.getTranslatedString(R.string.errorUserNameIsMandatory)
        }
        is Validator.Validation.Invalid.PostCodeIsMandatory ->{
            stringProvider.getTranslatedString(R.string.errorPostCodeIsMandatory)
        }
        is Validator.Validation.Warning.SearchingForTicket -> {
            stringProvider.getTranslatedString(R.string.syiTitleWarningTicketsGezocht)
        }
        is Validator.Validation.Warning.CertainConditionsProduct -> {
            // Turns the link annotations in the translated text into clickable spans, and a tap
            // opens the translated link in the browser.
            val text = MpTextUtils.getLinkAnnotations(
                resourcesProvider,
                stringProvider.getTranslatedText(R.string.syiCertainConditionsProductsWarning),
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        BrowserUtils.openUrlInBrowser(stringProvider.getTranslatedString(R.string.syiCertainConditionsProductsLink))
                    }
                }
            )
            text
        }
        is Validator.Validation.Warning.AlcoholCategory -> {
            MpTextUtils.getLinkAnnotations(
                resourcesProvider,
                stringProvider.getTranslatedText(R.string.syiAlcoholCategoryWarningDescription),
                object : ColorResClickableSpan(R.color.signalLinkdefault) {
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

internal fun RecyclerView.addDividerDecoration(orientation: Int = DividerItemDecoration.VERTICAL) {
    addItemDecoration(
        DividerItemDecoration(context, orientation).apply {
            // The divider drawable must resolve, otherwise the non-null assertion throws.
            setDrawable(R.drawable.default_divider.toDrawableFromResources(context)!!)
        }
    )
}

fun ShippingDetails.toPostNlProductId(): PostNLProductIdentifier? {
    // Returns null for non-PostNL shipping, or when the product code or catalog name is missing,
    // since both are needed to build the identifier.
    if (!isPostNL) {
        return null
    } else if (productCode == null || catalogName == null) {
        return null
    }
    return PostNLProductIdentifier(productCode, averageWeight, catalogName)
}

/**
 * Converts Bundle to Values.
 */
fun Bundle?.toValues(): Values? {
    // A null bundle gives null, while an empty bundle gives Values.EMPTY.
    if (this == null) return null
    // Starts from Values.EMPTY and passes each key's raw bundle value to setRaw, carrying forward
    // the result of each call.
    val test = this.keySet().toList()
        .fold(Values.EMPTY) { values, key -> values.setRaw(key, this.get(key)) }
    return test
}
