/*
 * Holds two Compose lambdas that are created once and reused: one draws a tertiary HzButton whose
 * text is a single space and whose click does nothing, the other draws SustainabilityModalContent.
 * Each checks the changed bits against the composer; when they equal 2 under the mask and the
 * composer is skipping, it calls skipToGroupEnd instead of drawing. Otherwise it draws, wrapping
 * the content in traceEventStart and traceEventEnd only while tracing is active. The number given
 * to composableLambdaInstance is also the key passed to traceEventStart.
 */
package nl.brisabex.android.features.homepage.sustainability

import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.a
import com.evtetec.android.core.designsystem.compose.ButtonsKt
import com.evtetec.android.core.designsystem.compose.TypeButton
import unnamed.c95
import unnamed.ed2
import unnamed.qcf

/**
 * Cached composable lambdas of the sustainability modal.
 */
internal object `ComposableSingletons$HpSustainabilityModalKt` {
    internal var lambda_1: c95<a, Int, qcf> = ed2.composableLambdaInstance(
        719155548,
        false,
    ) { composer: a, changed: Int ->
        if ((changed and 0x0000000b) != 0x00000002 || !composer.skipping) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    719155548,
                    changed,
                    -1,
                    "nl.brisabex.android.features.homepage.sustainability.ComposableSingletons\$HpSustainabilityModalKt.lambda-1.<anonymous> (HpSustainabilityModal.kt:38)",
                )
            }
            // Arguments are positional: no modifier-like first value, the space text, TERTIARY
            // type and an empty click lambda, with 27696 and 5 handed to HzButton unchanged.
            ButtonsKt.HzButton(
                null,
                " ",
                null,
                TypeButton.TERTIARY,
                { },
                composer,
                27696,
                5,
            )
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            // Skipping keeps the content this group emitted before, without calling HzButton
            // again.
            composer.skipToGroupEnd()
        }
    }

    internal var lambda_2: c95<a, Int, qcf> = ed2.composableLambdaInstance(
        -1748399698,
        false,
    ) { composer: a, changed: Int ->
        if ((changed and 0x0000000b) != 0x00000002 || !composer.skipping) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -1748399698,
                    changed,
                    -1,
                    "nl.brisabex.android.features.homepage.sustainability.ComposableSingletons\$HpSustainabilityModalKt.lambda-2.<anonymous> (HpSustainabilityModal.kt:41)",
                )
            }
            // Passes 0 as the changed flags, so the modal content gets no change information from
            // this caller.
            SustainabilityModalContent(composer, 0)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            // As in the first lambda, skipping leaves the previously drawn modal content in place.
            composer.skipToGroupEnd()
        }
    }
}
