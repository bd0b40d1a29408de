/*
 * MpEvent carrying an optional message string; setMessage returns this so creating and filling the
 * event chain in one expression.
 */
package com.evtetec.android.core.eventbus.api;

import com.evtetec.android.core.eventbus.MpEvent;

public class GenericApiCallResultEvent extends MpEvent {

    private String message;

    public String getMessage() {
        return message;
    }

    public GenericApiCallResultEvent setMessage(String message) {
        this.message = message;
        return this;
    }

}
