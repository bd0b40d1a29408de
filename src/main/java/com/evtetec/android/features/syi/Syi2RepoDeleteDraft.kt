package com.evtetec.android.features.syi

/**
 * Returns whatever the dao reports for this id; no network call is made.
 */
suspend fun Syi2Repo.deleteDraft(id: Long): Boolean = dao.deleteDraft(id)
