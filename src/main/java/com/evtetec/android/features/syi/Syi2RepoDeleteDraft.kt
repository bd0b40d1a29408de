/*
 * Deletes a stored draft by id, passing on the DAO's Boolean result.
 */
package com.evtetec.android.features.syi

internal suspend fun Syi2Repo.deleteDraftOnIo(id: Long): Boolean = dao.deleteDraft(id)
