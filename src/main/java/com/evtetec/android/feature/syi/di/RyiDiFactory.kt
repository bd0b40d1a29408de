/*
 * Supplies the RYI flow's collaborators to callers of DiFactory. RyiAttributesFilter keeps only
 * attributes whose editableOnRyi is true. The validators, tracker and UI mappers are the RYI
 * variants, so none of its parts match the SYI factories.
 */
package com.evtetec.android.feature.syi.di

import com.evtetec.android.feature.syi.Syi2Form
import com.evtetec.android.feature.syi.UiMappers
import com.evtetec.android.feature.syi.ga.BaseTracker
import com.evtetec.android.feature.syi.ga.SyiTracker
import com.evtetec.android.feature.syi.validation.Validators

/**
 * A [DiFactory] for the RYI flow.
 */
class RyiDiFactory
internal constructor() : DiFactory {

    override fun newValidatorFactory() = Validators.FactoryForRyi()
    override fun newAttributesFilter(): (Syi2Form.Attribute) -> Boolean = RyiAttributesFilter
    override fun newGaTracker(): SyiTracker = BaseTracker.forRyi()
    override fun newUiMappers(): UiMappers = UiMappers.forRyi()
}
