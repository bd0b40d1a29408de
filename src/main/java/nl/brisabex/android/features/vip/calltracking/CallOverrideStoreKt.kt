package nl.brisabex.android.features.vip.calltracking
