package nl.brisabex.android.settings.notifications.command.sound

/**
 * This class will retrieve a [Uri] from the [SharedPreferences].
 */
