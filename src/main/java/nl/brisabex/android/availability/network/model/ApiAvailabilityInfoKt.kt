package nl.brisabex.android.availability.network.model
