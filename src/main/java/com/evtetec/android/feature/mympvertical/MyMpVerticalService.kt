package com.evtetec.android.feature.mympvertical

/** The hub's service; the hub's code calls none of its members, so it declares none. */
interface MyMpVerticalService
