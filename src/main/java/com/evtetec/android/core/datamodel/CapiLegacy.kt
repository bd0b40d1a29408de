package com.evtetec.android.core.datamodel

/**
 * Marks a value that only the classic API (CAPI) still sends; newer APIs no longer know it.
 */
@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
annotation class CapiLegacy
