/*
 * Turns the form data in Syi2Data into the category widget's ViewState by reading the chosen
 * category id, running the "form_category" validators and resolving the name and icon through
 * CategoryCache. The validation result decides the error hint and the feedback warning, while the
 * form supplies the paid hint, the warnings and the freemium texts. A flag from AbbaTestController
 * switches the additional freemium message. GONE is a separate mapper that ignores its input.
 */
package com.evtetec.android.features.syi.category

import com.evtetec.android.core.labs.AbbaTestController
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.BaseUiMapper
import com.evtetec.android.features.syi.Syi2Data
import com.evtetec.android.features.syi.util.toErrorMessage
import com.evtetec.android.features.syi.util.toErrorTitle
import com.evtetec.android.features.syi.validation.Validator
import nl.brisabex.android.datamodel.iconOrParentIcon
import nl.brisabex.android.utils.CategoryCache

class CategoryUiMapper(
    private val categoryCache: CategoryCache,
    private val abbaTestController: AbbaTestController,
) :  BaseUiMapper<CategoryWidget.ViewState>() {

    companion object {
        /**
         * Ignores data entirely, so no validator or cache lookup runs, and yields a hidden state
         * with blank text and no messages.
         */
        val GONE: BaseUiMapper<CategoryWidget.ViewState> = object : BaseUiMapper<CategoryWidget.ViewState>() {
            override fun map(data: Syi2Data) = CategoryWidget.ViewState(
                isVisible = false,
                hintVisible = false,
                isFreemiumAdditionalMessageEnabled = false,
                paidCategoryHintVisible = false,
                categoryText = "",
                categoryTextColor = R.color.white,
                categoryIcon = null,
                errorText = null,
                warningsText = null,
                freemiumMessageText = null,
                freemiumAdditionalMessageText = null,
                feedbackWarningDescription = null,
                feedbackWarningTitle = null,
            )
        }
    }

    override fun map(data: Syi2Data): CategoryWidget.ViewState {
        // A null id means no category is chosen yet; it drives the hint, the text colour and the
        // placeholder text below.
        val categoryId = data.values.getInt("form_category")
        val validation = validators.validate("form_category", data)
        val warningMessage = validation.toErrorTitle(stringProvider)
        // Filled only for the alcohol-category warning; it is the feedback warning's description,
        // while the widget's warnings text comes from the form.
        val warningMessages = if (validation is Validator.Validation.Warning.AlcoholCategory) {
            validation.toErrorMessage(stringProvider, resourcesProvider)
        } else {
            null
        }

        // Valid and every Warning subtype give no hint; any other result shows the "not filled in"
        // text, even when a category id is set.
        val hint = if (validation is Validator.Validation.Valid ||
            validation is Validator.Validation.Warning
        ) null else stringProvider.getTranslatedString(R.string.categoryNotFilledIn)

        return CategoryWidget.ViewState(
            isVisible = true,
            hintVisible = categoryId == null,
            isFreemiumAdditionalMessageEnabled = abbaTestController.isFreemiumSyiAdditionalMessageEnabled(),
            paidCategoryHintVisible = data.form?.isPaid ?: false,
            categoryText = getCategoryText(categoryId),
            categoryTextColor = when (categoryId) {
                null -> R.color.metaText
                else -> R.color.textAndIcons
            },
            categoryIcon = categoryCache.getCachedCategory(categoryId)?.iconOrParentIcon,
            errorText = hint,
            warningsText = data.form?.getWarningMessages(),
            freemiumMessageText = data.form?.freemiumMessage,
            freemiumAdditionalMessageText = data.form?.freemiumAdditionalMessage,
            feedbackWarningDescription = warningMessages,
            feedbackWarningTitle = warningMessage,
        )
    }

    /**
     * A null id or a cache miss falls back to the placeholder categoriesText. A top-level category
     * shows only its name. For a deeper category, e.g. "Bikes" under "Sports", the text is "Bikes"
     * followed by lineBreakInValue formatted with "Sports".
     */
    private fun getCategoryText(categoryId: Int?) = when (categoryId) {
        null -> stringProvider.getTranslatedString(R.string.categoriesText)
        else -> categoryCache.getCachedCategory(categoryId)
            ?.let {
                when (it.isL1()) {
                    true -> it.name
                    else -> "${it.name}${stringProvider.getTranslatedString(
                        R.string.lineBreakInValue,
                        it.parentCategory.name,
                    )}"
                }
            }
            ?: stringProvider.getTranslatedString(R.string.categoriesText)
    }
}
