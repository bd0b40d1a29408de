/*
 * Wraps Syi2Di.db in a DraftRecordDao and returns a new DraftRecords on each call; throws if db is
 * null.
 */
package com.evtetec.android.feature.syi.di

import unnamed.DraftRecordDao
import unnamed.DraftRecords

internal object DraftRecordsFactory : () -> DraftRecords {

    override fun invoke(): DraftRecords {
        val dao = DraftRecordDao(Syi2Di.db!!)
        return DraftRecords(dao)
    }
}
