package com.evtetec.android.di

import nl.brisabex.android.features.feeds.FeedbackNotificationsConfig
import org.koin.core.scope.Scope
import unnamed.FeedbackNotificationsPreferences
import unnamed.bta

/**
 * Koin throws here if no FeedbackNotificationsPreferences definition can be resolved from this
 * scope.
 */
object FeedbackNotificationsConfigDefinition : Function2<Scope, bta, FeedbackNotificationsConfig> {
    override fun invoke(
        scope: Scope,
        parameters: bta,
    ) = FeedbackNotificationsConfig(scope.get<FeedbackNotificationsPreferences>())
}
