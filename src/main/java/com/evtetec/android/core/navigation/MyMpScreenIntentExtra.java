/*
 * Marker annotation kept only in source, so compiled classes carry no trace of it.
 */
package com.evtetec.android.core.navigation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MyMpScreenIntentExtra {

}
