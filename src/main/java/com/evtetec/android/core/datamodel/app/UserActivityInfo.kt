/*
 * Holds a user's last ad reply and post times plus an id, all defaulting to zero.
 */
package com.evtetec.android.core.datamodel.app

import kotlin.jvm.JvmOverloads

class UserActivityInfo @JvmOverloads constructor(
    val lastAdRepliedTime: Long = 0,
    val lastAdPostedTime: Long = 0,
    val id: Int = 0,
)
