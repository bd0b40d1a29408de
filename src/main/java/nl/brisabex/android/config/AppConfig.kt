package nl.brisabex.android.config

/**
 * The app-wide (monolith) switches that the feature modules are handed next to their own
 * module configuration. Every switch is off unless a subclass turns it on.
 */
open class AppConfig
