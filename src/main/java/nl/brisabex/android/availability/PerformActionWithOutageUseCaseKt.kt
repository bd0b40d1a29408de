package nl.brisabex.android.availability
