package com.evtetec.android.core.eventbus

/**
 * Class for Event signalizing that the joint search history has been deleted
 */
class SearchHistoryDeletedEvent : MpEvent()
