/*
 * Builds a CTAClickoutFab from user settings, button config, click handler and analytics tracker.
 * Each is resolved from the calling scope by its default binding and passed positionally in that
 * order.
 */
package com.evtetec.android.di

import com.evtetec.android.core.base.settings.HzUserSettings
import nl.brisabex.android.activity.vip.CTAClickoutFab
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.AnalyticsTracker
import unnamed.CtaButtonConfig
import unnamed.CtaClickHandler

val LegacyMonolithCtaClickoutFab: Function2<Scope, ParametersHolder, CTAClickoutFab> = { scope, parametersHolder ->
    CTAClickoutFab(
        scope.get<HzUserSettings>(null, null),
        scope.get<CtaButtonConfig>(null, null),
        scope.get<CtaClickHandler>(null, null),
        scope.get<AnalyticsTracker>(null, null),
    )
}
