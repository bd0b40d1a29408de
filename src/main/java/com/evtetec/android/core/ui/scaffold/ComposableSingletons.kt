/*
 * Holds reusable composable lambdas, each created once through composableLambdaInstance and kept
 * in a var of a nested object. ComposeOuterFrameKt holds a slot that draws nothing and a search
 * icon, and TopBarAdditionsKt holds an ellipsis icon and two text labels. Every non-empty lambda
 * runs the same steps. It checks the changed bitmask against composer.skipping, opens a trace
 * section only while tracing is active, emits one Icon or Text and closes the trace, or else skips
 * to the end of its group.
 */
package com.evtetec.android.core.ui.scaffold

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.evtetec.android.core.designsystem.compose.theme.getHzColors
import unnamed.BaseMarker
import unnamed.IconsR
import unnamed.StringsR

/**
 * Singleton holders for the composable lambdas used by ComposeOuterFrame and TopBarAdditions.
 */
@Suppress("UNCHECKED_CAST")
internal object ComposableSingletons {

    object ComposeOuterFrameKt {
        /**
         * Accepts a BaseMarker plus the composer arguments but uses none of them, so invoking it
         * emits no UI.
         */
        internal var lambda_1: Function3<BaseMarker, Composer, Int, Unit> =
            composableLambdaInstance(1744344102, false) { _: BaseMarker, _: Composer, _: Int ->
            } as Function3<BaseMarker, Composer, Int, Unit>

        /**
         * Worked example of the guard: changed = 2 gives 2 and 0b1011 = 2, so the body is skipped
         * when composer.skipping is true. Changed = 0, 1 or 3 gives 0, 1 or 3, none equal to 2, so
         * the icon is always drawn.
         */
        internal var lambda_2: Function2<Composer, Int, Unit> =
            composableLambdaInstance(255299696, false) { composer: Composer, changed: Int ->
                // Skip when no input changed and the composer allows skipping
                if (changed and 0b1011 != 0b0010 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        // Uses the same key as the composableLambdaInstance call above and is
                        // paired with the traceEventEnd after the Icon, so the trace section spans
                        // only the drawing.
                        traceEventStart(
                            255299696,
                            changed,
                            -1,
                            "com.evtetec.android.core.ui.scaffold.ComposableSingletons\$ComposeOuterFrameKt.lambda-2.<anonymous> (ComposeOuterFrame.kt:148)",
                        )
                    }
                    // The tint is read from getHzColors each time the body runs, so the icon takes
                    // backgroundDefault from the current colors.
                    Icon(
                        painter = painterResource(IconsR.drawable.home_search),
                        contentDescription = "",
                        tint = getHzColors().backgroundDefault,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Reached only when the masked changed bits equal 0b0010 and the composer
                    // permits skipping, leaving the icon from the previous composition in place.
                    composer.skipToGroupEnd()
                }
            } as Function2<Composer, Int, Unit>
    }

    /**
     * Content pieces for the top bar additions: an ellipsis icon and two labels taken from string
     * resources.
     */
    object TopBarAdditionsKt {
        internal var lambda_1: Function2<Composer, Int, Unit> =
            composableLambdaInstance(451133139, false) { composer: Composer, changed: Int ->
                if (changed and 0b1011 != 0b0010 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            451133139,
                            changed,
                            -1,
                            "com.evtetec.android.core.ui.scaffold.ComposableSingletons\$TopBarAdditionsKt.lambda-1.<anonymous> (TopBarAdditions.kt:59)",
                        )
                    }
                    // Uses the same backgroundDefault tint as the search icon, so both icons
                    // follow the same theme color.
                    Icon(
                        painter = painterResource(IconsR.drawable.vertical_ellipsis),
                        contentDescription = "",
                        tint = getHzColors().backgroundDefault,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            } as Function2<Composer, Int, Unit>

        internal var lambda_2: Function2<Composer, Int, Unit> =
            composableLambdaInstance(1804303508, false) { composer: Composer, changed: Int ->
                if (changed and 0b1011 != 0b0010 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1804303508,
                            changed,
                            -1,
                            "com.evtetec.android.core.ui.scaffold.ComposableSingletons\$TopBarAdditionsKt.lambda-2.<anonymous> (TopBarAdditions.kt:73)",
                        )
                    }
                    // The label is resolved through stringResource on each run of the body, so it
                    // follows the current configuration's locale.
                    Text(text = stringResource(StringsR.string.verversen))
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            } as Function2<Composer, Int, Unit>

        internal var lambda_3: Function2<Composer, Int, Unit> =
            composableLambdaInstance(-1114713973, false) { composer: Composer, changed: Int ->
                if (changed and 0b1011 != 0b0010 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1114713973,
                            changed,
                            -1,
                            "com.evtetec.android.core.ui.scaffold.ComposableSingletons\$TopBarAdditionsKt.lambda-3.<anonymous> (TopBarAdditions.kt:81)",
                        )
                    }
                    // Same structure as lambda_2 and differs only in the string resource it shows.
                    Text(text = stringResource(StringsR.string.remove))
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // As in the other lambdas, this runs only when changed and 0b1011 equals
                    // 0b0010 and composer.skipping is true.
                    composer.skipToGroupEnd()
                }
            } as Function2<Composer, Int, Unit>
    }
}
