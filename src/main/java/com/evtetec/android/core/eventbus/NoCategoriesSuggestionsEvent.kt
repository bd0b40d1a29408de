package com.evtetec.android.core.eventbus

/**
 * The server suggested no category for the title on the sell form, so the seller picks one from the list.
 */
class NoCategoriesSuggestionsEvent : MpEvent()
