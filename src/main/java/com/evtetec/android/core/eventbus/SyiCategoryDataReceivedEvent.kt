package com.evtetec.android.core.eventbus

import nl.brisabex.android.datamodel.SyiCategoryData

/**
 * Event will be thrown when loading the sell-flow data was successful
 */
class SyiCategoryDataReceivedEvent : MpEvent() {

    /**
     * Starts as an empty SyiCategoryData rather than null, so readers never need a null check.
     */
    var syiCategoryData: SyiCategoryData = SyiCategoryData()
        private set

    fun setCategoryData(syiCategoryData: SyiCategoryData): SyiCategoryDataReceivedEvent {
        this.syiCategoryData = syiCategoryData
        return this
    }
}
