/*
 * Badge styles, each pairing a foreground and a background color taken from an HzColors palette.
 */
package com.evtetec.core.designsystem.compose

import androidx.compose.ui.graphics.Color
import com.evtetec.core.designsystem.compose.theme.HzColors

/**
 * Both colors are functions of HzColors rather than fixed values, so each style resolves against
 * whichever palette instance is passed in.
 */
enum class TypeBadge(val color: (HzColors) -> Color, val backgroundColor: (HzColors) -> Color) {
  SUCCESS({ it.signalSuccessDefault }, { it.signalSuccessDefaultInverse }),
  ERROR({ it.signalErrorDefault }, { it.signalErrorDefaultInverse }),
  WARNING({ it.signalWarningDefault }, { it.signalWarningDefaultInverse }),
  INFO({ it.signalInfoDefault }, { it.signalInfoDefaultInverse }),
  HELPER({ it.textTertiary }, { it.backgroundLight }),
  BRAND({ it.textPrimaryInverse }, { it.brandPrimaryDark }),
  // Translucent black background
  OVERLAY({ it.textPrimaryInverse }, { Color(0x9A000000) });
}
