/*
 * Describes four button styles as color lookups against a ColorScheme rather than fixed colors, so
 * each style resolves its colors from whatever scheme the caller passes. Any lookup may yield
 * null, and only the border lookup returns null outright, for styles that draw no outline.
 */
package com.evtetec.android.core.designsystem.compose

import androidx.compose.ui.graphics.Color
import com.evtetec.android.core.designsystem.compose.theme.ColorScheme

/**
 * Each parameter is a function of the scheme, so a caller needs a ColorScheme to get a Color; for
 * example, PRIMARY.textColor(scheme) reads scheme.buttonPrimaryDefaultInverse.
 */
public enum class TypeButton(
    public val backgroundColor: (ColorScheme) -> Color?,
    public val textColor: (ColorScheme) -> Color?,
    public val backgroundColorActive: (ColorScheme) -> Color?,
    public val backgroundColorFocussed: (ColorScheme) -> Color?,
    public val borderColor: (ColorScheme) -> Color?,
) {
    /**
     * Filled style: the active state reads the hover token, the focussed state reads the active
     * token, and no border is drawn.
     */
    PRIMARY(
        backgroundColor = {
            it.buttonPrimaryDefault
        },
        textColor = {
            it.buttonPrimaryDefaultInverse
        },
        backgroundColorActive = {
            it.buttonPrimaryHover
        },
        backgroundColorFocussed = {
            it.buttonPrimaryActive
        },
        borderColor = { null },
    ),
    SECONDARY(
        backgroundColor = {
            it.backgroundDefault
        },
        textColor = {
            it.buttonSecondaryDefault
        },
        backgroundColorActive = {
            it.buttonSecondaryHoverInverse
        },
        backgroundColorFocussed = {
            it.buttonSecondaryHoverInverse
        },
        borderColor = {
            it.buttonSecondaryDefault
        },
    ),
    /**
     * Uses the same colors as SECONDARY, except that borderColor yields null, so no outline is
     * drawn.
     */
    TERTIARY(
        backgroundColor = {
            it.backgroundDefault
        },
        textColor = {
            it.buttonSecondaryDefault
        },
        backgroundColorActive = {
            it.buttonSecondaryHoverInverse
        },
        backgroundColorFocussed = {
            it.buttonSecondaryHoverInverse
        },
        borderColor = {
            null
        },
    ),
    /**
     * The text and outline both use the error signal color over the default background.
     */
    DESTRUCTIVE(
        backgroundColor = {
            it.backgroundDefault
        },
        textColor = {
            it.signalErrorDefault
        },
        backgroundColorActive = {
            it.signalErrorDefaultInverse
        },
        backgroundColorFocussed = {
            it.signalErrorDefaultInverse
        },
        borderColor = {
            it.signalErrorDefault
        },
    ),
}
