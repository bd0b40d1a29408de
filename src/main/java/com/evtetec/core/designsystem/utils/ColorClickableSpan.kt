/*
 * Holds a resolved color int that MpTextUtils applies to the link directly.
 */
package com.evtetec.core.designsystem.utils

abstract class ColorClickableSpan(val textColor: Int, underline: Boolean) :
    BaseClickableSpan(underline)
