package nl.brisabex.android.features.theme.landing
