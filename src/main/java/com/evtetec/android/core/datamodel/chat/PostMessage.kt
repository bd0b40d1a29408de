/*
 * Carries a message's required text plus an optional list of actions.
 */
package com.evtetec.android.core.datamodel.chat

import java.io.Serializable

class PostMessage(
    var text: String,
    var actions: List<String>? = null
) : Serializable
