package com.evtetec.android.core.utils.activity

/**
 * The screen a task stack starts from, as an activity that implements NavigationStackBase reports it.
 */
enum class StackBaseType {
    SPRINGBOARD,
    MY_CONVERSATIONS,
}
