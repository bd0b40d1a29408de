package com.evtetec.android.core.eventbus.category

import com.evtetec.android.core.eventbus.MpEvent

/**
 * Posted (sticky) when the category cache holds a new category tree.
 */
class CategoryCacheUpdatedEvent : MpEvent()
