/*
 * Saves a draft by converting it to a record and inserting or updating it through the DAO.
 */
package com.evtetec.android.features.syi

import com.evtetec.android.features.syi.util.toRecord

internal class SaveDraftAction(private val repo: Syi2Repo, private val draft: Syi2Data) {

    suspend operator fun invoke(): Long {
        return repo.dao.insertOrUpdateDraft(draft.toRecord())
    }
}
