/*
 * Looks up the PersistenceStore from Koin and returns its db, which is nullable, so callers must
 * handle a missing database.
 */
package com.evtetec.android.feature.syi.di

import android.database.sqlite.SQLiteDatabase

import nl.brisabex.android.persistence.PersistenceStore

import org.koin.core.component.get

internal object DbProvider: () -> SQLiteDatabase? {
    override fun invoke() = Syi2Di.get<PersistenceStore>().db
}
