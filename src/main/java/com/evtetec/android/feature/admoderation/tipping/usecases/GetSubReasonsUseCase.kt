/*
 * Resolves a reason's sub-reason ids into full configurations. It first loads the configurations
 * for the selected language through the repository, which fetches them if they are not cached.
 */
package com.evtetec.android.feature.admoderation.tipping.usecases

import com.evtetec.android.core.base.settings.HzLanguageSettings
import com.evtetec.android.feature.admoderation.api.models.FlagAdConfiguration
import com.evtetec.android.feature.admoderation.storage.AdFlaggingRepository

/**
 * Use case that retrieves a list of [FlagAdConfiguration] for the sub reasons of the provided reason
 */
internal class GetSubReasonsUseCase(
    private val hzLanguageSettings: HzLanguageSettings,
    private val repository: AdFlaggingRepository,
) {

    @Suppress("UNUSED")
    suspend operator fun invoke(configuration: FlagAdConfiguration): List<FlagAdConfiguration> {
        val flaggingConfigurations = repository.getFlaggingConfigurations(hzLanguageSettings.selectedLanguage)

        // Keeps the order of subreasonIds and skips ids with no match; a null subreasonIds yields
        // an empty list.
        return ArrayList<FlagAdConfiguration>().also { subreasons ->
            configuration.subreasonIds?.forEach { subreasonId ->
                flaggingConfigurations.firstOrNull { it.id == subreasonId }?.let {
                    subreasons.add(it)
                }
            }
        }
    }
}
