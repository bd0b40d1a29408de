package nl.brisabex.android.features.placing

/**
 * Marks a class that the legacy SYI flow (before SYI-v2) still uses.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
annotation class SyiLegacyUsed
