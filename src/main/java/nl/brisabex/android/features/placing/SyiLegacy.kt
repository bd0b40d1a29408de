package nl.brisabex.android.features.placing

/**
 * Marks a class of the legacy SYI flow (before SYI-v2).
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
annotation class SyiLegacy
