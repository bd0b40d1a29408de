package com.evtetec.android.core.utils

import android.app.Activity

/** A Boolean extra of the activity's intent, read when first used; the default when the intent lacks it. */
fun Activity.booleanExtra(key: String, default: Boolean = false): Lazy<Boolean> =
    lazy(LazyThreadSafetyMode.NONE) { intent.getBooleanExtra(key, default) }
