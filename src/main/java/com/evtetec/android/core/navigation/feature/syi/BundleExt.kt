package com.evtetec.android.core.navigation.feature.syi

import android.os.Bundle

/**
 * Puts [value] under [key] only when it is not null, so a reader's default applies otherwise.
 */
fun Bundle.putNullableLong(key: String, value: Long?) {
    if (value != null) putLong(key, value)
}
