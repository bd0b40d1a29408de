package com.evtetec.android.core.datamodel.chat.message

import java.io.Serializable

/**
 * A type to encapsulate list of link actions and it's text descriptor
 * @param text describes the sent links
 * @param actions list of links sent
 */
class MessageActionLinkData(
    var text: String? = "",
    var actions: List<String>? = null
) : Serializable
