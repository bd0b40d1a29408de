package nl.brisabex.android.settings.notifications.command
