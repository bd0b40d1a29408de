/*
 * Data-free MpEvent subclass; only its type distinguishes it.
 */
package com.evtetec.android.core.eventbus;

public class OneClickOptOutResultEvent extends MpEvent {
}
