/*
 * Holds a color resource ID that MpTextUtils resolves through ResourcesProvider.getColor.
 */
package com.evtetec.core.designsystem.utils

import androidx.annotation.ColorRes

abstract class ColorResClickableSpan(
    @ColorRes val textColorRes: Int,
    underline: Boolean
) : BaseClickableSpan(underline)
