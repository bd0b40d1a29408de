package com.evtetec.android.features.syi

import com.evtetec.android.features.syi.util.toValues

/**
 * Null when no draft is stored under this id.
 */
suspend fun Syi2Repo.getDraft(id: Long): Values? = dao.getDraft(id)?.toValues()
