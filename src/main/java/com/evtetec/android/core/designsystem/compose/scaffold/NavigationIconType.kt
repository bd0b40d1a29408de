/*
 * Defines three navigation icon choices, with ordinals in declaration order: MENU 0, BACK 1, CLOSE
 * 2.
 */
package com.evtetec.android.core.designsystem.compose.scaffold

enum class NavigationIconType {
    MENU, BACK, CLOSE
}
