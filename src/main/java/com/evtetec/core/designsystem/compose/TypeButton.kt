/*
 * Button variants as palette lookups, where each constant picks its background, text, active,
 * focused and optional border colors from whatever HzColors the caller passes in.
 */
package com.evtetec.core.designsystem.compose

import androidx.compose.ui.graphics.Color
import com.evtetec.core.designsystem.compose.theme.HzColors

/**
 * borderColor is the only lookup that may return null, which means the variant has no border.
 */
enum class TypeButton(
    val backgroundColor: (HzColors) -> Color,
    val textColor: (HzColors) -> Color,
    val backgroundColorActive: (HzColors) -> Color,
    val backgroundColorFocussed: (HzColors) -> Color,
    val borderColor: (HzColors) -> Color?,
) {
    PRIMARY(
        { it.buttonPrimaryDefault },
        { it.buttonPrimaryDefaultInverse },
        { it.buttonPrimaryHover },
        { it.buttonPrimaryActive },
        { null })
    ,
    SECONDARY(
        { it.backgroundDefault },
        { it.buttonSecondaryDefault },
        { it.buttonSecondaryHoverInverse },
        { it.buttonSecondaryHoverInverse },
        { it.buttonSecondaryDefault })
    ,
    /**
     * TERTIARY matches SECONDARY in every color except the border, which it leaves out.
     */
    TERTIARY(
        { it.backgroundDefault },
        { it.buttonSecondaryDefault },
        { it.buttonSecondaryHoverInverse },
        { it.buttonSecondaryHoverInverse },
        { null })
    ,
    DESTRUCTIVE(
        { it.backgroundDefault },
        { it.signalErrorDefault },
        { it.signalErrorDefaultInverse },
        { it.signalErrorDefaultInverse },
        { it.signalErrorDefault }),
}
