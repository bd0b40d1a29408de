package com.evtetec.android.feature.groups.detail

import com.evtetec.android.feature.groups.di.groupsKoinModule
import org.koin.core.context.loadKoinModules

/** Lazy so the groups module is loaded at most once, however often a groups screen asks for it. */
private val loadFeatures by lazy {
    loadKoinModules(groupsKoinModule)
}

fun injectGroupFeatures() = loadFeatures
