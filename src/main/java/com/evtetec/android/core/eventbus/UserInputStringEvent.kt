/*
 * Reports either a string the user entered or a cancellation, both tagged so listeners can tell
 * requests apart.
 */
package com.evtetec.android.core.eventbus

class UserInputStringEvent : MpEvent {
    val input: String
    val tag: String
    val isCanceled: Boolean

    constructor(input: String, tag: String) {
        this.input = input
        this.tag = tag
        isCanceled = false
    }

    /**
     * In this constructor input is set to an empty string, not null, so the property stays
     * non-null.
     */
    constructor(isCanceled: Boolean, tag: String) {
        input = ""
        this.isCanceled = isCanceled
        this.tag = tag
    }
}
