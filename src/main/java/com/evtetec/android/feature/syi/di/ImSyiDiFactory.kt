/*
 * Supplies the IM SYI flow's collaborators to callers of DiFactory. It reuses the SYI validator
 * factory and the SYI tracker, but filters form attributes with ImSyiAttributesFilter and maps UI
 * with the IM-specific mappers, which sets it apart from SyiDiFactory.
 */
package com.evtetec.android.feature.syi.di

import com.evtetec.android.feature.syi.Syi2Form
import com.evtetec.android.feature.syi.UiMappers
import com.evtetec.android.feature.syi.ga.BaseTracker
import com.evtetec.android.feature.syi.ga.SyiTracker
import com.evtetec.android.feature.syi.validation.Validators

/**
 * A [DiFactory] for the IM SYI flow.
 */
class ImSyiDiFactory
internal constructor() : DiFactory {

    override fun newValidatorFactory() = Validators.FactoryForSyi()
    override fun newAttributesFilter(): (Syi2Form.Attribute) -> Boolean = ImSyiAttributesFilter
    override fun newGaTracker(): SyiTracker = BaseTracker.forSyi()
    override fun newUiMappers(): UiMappers = UiMappers.forImSyi()
}
