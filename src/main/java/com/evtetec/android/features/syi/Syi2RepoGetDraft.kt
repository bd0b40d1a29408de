package com.evtetec.android.features.syi

import com.evtetec.android.features.syi.util.toValues

/**
 * Loads a draft by id as Values, or null if the DAO returns none.
 */
internal suspend fun Syi2Repo.getDraftOnIo(id: Long): Values? = dao.getDraft(id)?.toValues()
