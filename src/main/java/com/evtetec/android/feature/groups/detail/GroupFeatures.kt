package com.evtetec.android.feature.groups.detail

import com.evtetec.android.feature.groups.di.groupsKoinModule
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules

/** The Koin the groups module was last loaded into. */
private var loadedInto: Koin? = null

/** Loads the groups module once per Koin start, however often a groups screen asks for it. */
fun injectGroupFeatures() {
    val koin = GlobalContext.get()
    if (loadedInto !== koin) {
        loadKoinModules(groupsKoinModule)
        loadedInto = koin
    }
}
