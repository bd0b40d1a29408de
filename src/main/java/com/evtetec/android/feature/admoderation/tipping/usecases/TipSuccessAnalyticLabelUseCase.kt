/*
 * Builds an analytics label for a reason, prefixing the parent reason's name when the reason is
 * found as another configuration's sub-reason.
 */
package com.evtetec.android.feature.admoderation.tipping.usecases

import com.evtetec.android.core.base.settings.HzLanguageSettings
import com.evtetec.android.feature.admoderation.api.models.FlagAdConfiguration
import com.evtetec.android.feature.admoderation.storage.AdFlaggingRepository
import java.util.Locale

internal class TipSuccessAnalyticLabelUseCase(
    private val hzLanguageSettings: HzLanguageSettings,
    private val repository: AdFlaggingRepository,
) {
    @Suppress("UNUSED")
    suspend operator fun invoke(configuration: FlagAdConfiguration): String {
        val configurations = derive(configuration.id)
        // For example, parent "Wrong Price" and sub-reason "Too High" give "wrong_price/too_high";
        // with no parent, only the reason's own name is used.
        return "${configurations?.run { "$name/" } ?: ""}${configuration.name}".replace(" ", "_")
            .lowercase(Locale.getDefault())
    }

    private suspend fun derive(subReasonId: Int): FlagAdConfiguration? {
        val flaggingConfigurations = repository.getFlaggingConfigurations(hzLanguageSettings.selectedLanguage)
        // The first configuration listing the id wins, and only if hasSubreasons() is also true.
        return flaggingConfigurations.find { config ->
            config.hasSubreasons() && config.subreasonIds?.contains(subReasonId) == true
        }
    }
}
