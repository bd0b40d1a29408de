/*
 * Koin definition that builds a FeedbackNotificationsConfig from the
 * FeedbackNotificationsPreferences resolved in the calling scope, so that preferences binding must
 * be registered before this is requested.
 */
package com.evtetec.android.di

import nl.brisabex.android.features.feeds.FeedbackNotificationsConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.FeedbackNotificationsPreferences

object FeedbackNotificationsConfigDefinition : Function2<Scope, ParametersHolder, FeedbackNotificationsConfig> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ) = FeedbackNotificationsConfig(scope.get<FeedbackNotificationsPreferences>())
}
