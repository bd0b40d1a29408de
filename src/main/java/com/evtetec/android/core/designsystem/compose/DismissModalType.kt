package com.evtetec.android.core.designsystem.compose

/**
 * How a modal was dismissed.
 */
enum class DismissModalType {
    BackPress,
    CloseButtonPress,
    FooterButtonsPress,
    ModalSwipeDown,
}
