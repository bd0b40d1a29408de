/*
 * Turns the listing form data into the package-option widget state, returning GONE as soon as any
 * check fails. The checks run in order: the config allows carriers and packages, self shipping is
 * not chosen, the category is not cars or caravans, the chosen shipping option has a price, and
 * shipping info is required with at least one carrier selected. Only then are the form's package
 * options mapped, each priced against those carriers, together with the current selection and the
 * error and survey flags.
 */
package com.evtetec.android.feature.syi.shipping.selection.packageoption

import com.evtetec.android.feature.syi.Syi2Data
import com.evtetec.android.feature.syi.shipping.mapper.BaseShippingMapper
import com.evtetec.android.feature.syi.shipping.mapper.categoryId
import com.evtetec.android.feature.syi.shipping.mapper.getPriceToShow
import com.evtetec.android.feature.syi.shipping.mapper.getSelectedCarrierOptions
import com.evtetec.android.feature.syi.shipping.mapper.isCarsOrCaravan
import com.evtetec.android.feature.syi.shipping.mapper.isDiySelected
import com.evtetec.android.feature.syi.shipping.mapper.selectedPackageOption
import com.evtetec.android.feature.syi.shipping.mapper.shippingAttribute
import com.evtetec.android.feature.syi.shipping.mapper.shippingInfoRequired
import com.evtetec.android.feature.syi.shipping.mapper.shippingOption
import com.evtetec.android.feature.syi.util.toErrorMessage

internal class SyiPackageOptionsWidgetViewStateMapper : BaseShippingMapper<PackageOptionsWidgetViewState>() {

    override fun map(data: Syi2Data): PackageOptionsWidgetViewState {

        if (!moduleConfig.shouldShowCarriersAndPackages()) {
            return PackageOptionsWidgetViewState.GONE
        }

        // The DIY check applies only when the config enables self shipping; otherwise a DIY choice
        // does not hide the widget.
        if (moduleConfig.shouldShowSelfShipping() && isDiySelected(data)) {
            return PackageOptionsWidgetViewState.GONE
        }

        // No shipping for cars or caravans
        if (isCarsOrCaravan(data.categoryId(), categoryCache)) {
            return PackageOptionsWidgetViewState.GONE
        }

        // A null form, null shipping section or null result counts as no price and hides the
        // widget.
        if (data.form?.shipping?.optionHasPrice(data.shippingOption()) != true) {
            return PackageOptionsWidgetViewState.GONE
        }

        if (shippingInfoRequired(data.shippingOption(), data.shippingAttribute())) {

            val selectedCarrierOptions = getSelectedCarrierOptions(data)?.toList()

            // Null and empty carrier lists both hide the widget.
            if (selectedCarrierOptions.isNullOrEmpty()) {
                return PackageOptionsWidgetViewState.GONE
            }

            // Validation only feeds hasError below; a failed validation does not hide the widget.
            val validation = validators.validate("form_package_option", data)

            val packageOptions = data.form?.shippingConfig?.packageOptions ?: return PackageOptionsWidgetViewState.GONE
            // Options without an id are dropped, so option.id.orEmpty() never falls back to the
            // empty string; a missing icon, title or subtitle becomes an empty string.
            val mappedPackageOptions = packageOptions.mapNotNull { option ->
                option.id?.let {
                    PackageOptionItem(
                        iconUrl = option.iconUrl.orEmpty(),
                        packageId = option.id.orEmpty(),
                        packageTypeString = option.title.orEmpty(),
                        packageSizeString = option.subTitle.orEmpty(),
                        shippingCostInCents = getPriceToShow(option, selectedCarrierOptions),
                    )
                }
            }

            return PackageOptionsWidgetViewState(
                packageOptions = mappedPackageOptions,
                selectedPackageId = data.selectedPackageOption(),
                hasError = validation.toErrorMessage(stringProvider, resourcesProvider) != null,
                showSurvey = moduleConfig.isIntegratedShippingMandatoryWithSurvey() && data.form?.isUserPrivateSeller == true,
            )
        }

        // Reached when shipping info is not required for the chosen option and attribute.
        return PackageOptionsWidgetViewState.GONE
    }
}
