package com.evtetec.android.core.eventbus.category

import nl.brisabex.android.event.app.CategoryCacheUpdated

/**
 * Posted (sticky) when the category cache holds a new category tree; the screens that wait for a
 * [CategoryCacheUpdated] receive it too.
 */
class CategoryCacheUpdatedEvent : CategoryCacheUpdated()
