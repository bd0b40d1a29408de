/*
 * Supplies the SYI flow's collaborators to callers of DiFactory. SyiAttributesFilter keeps only
 * attributes whose editableOnSyi is true. It shares the validator factory and tracker with
 * ImSyiDiFactory and differs only in its filter and UI mappers.
 */
package com.evtetec.android.feature.syi.di

import com.evtetec.android.feature.syi.Syi2Form
import com.evtetec.android.feature.syi.UiMappers
import com.evtetec.android.feature.syi.ga.BaseTracker
import com.evtetec.android.feature.syi.ga.SyiTracker
import com.evtetec.android.feature.syi.validation.Validators

/**
 * A [DiFactory] for the SYI flow.
 */
class SyiDiFactory
internal constructor() : DiFactory {

    override fun newValidatorFactory() = Validators.FactoryForSyi()
    override fun newAttributesFilter(): (Syi2Form.Attribute) -> Boolean = SyiAttributesFilter
    override fun newGaTracker(): SyiTracker = BaseTracker.forSyi()
    override fun newUiMappers(): UiMappers = UiMappers.forSyi()
}
