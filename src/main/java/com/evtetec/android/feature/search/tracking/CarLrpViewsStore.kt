/*
 * Remembers, as one boolean flag in private SharedPreferences, whether a car LRP view has been
 * recorded. create wraps the preferences file in the private implementation. hasViewedCarLrp reads
 * false until writeCarLrpView stores true, and nothing here resets the flag.
 */
package com.evtetec.android.feature.search.tracking

import android.content.Context
import android.content.SharedPreferences

interface CarLrpViewsStore {
    fun hasViewedCarLrp(): Boolean
    fun writeCarLrpView()

    companion object {
        fun create(context: Context): CarLrpViewsStore =
            CarLrpViewsStoreImpl(
                store = context.getSharedPreferences(
                    /* name = */ CAR_LRP_VIEWS_STORE,
                    /* mode = */ Context.MODE_PRIVATE,
                ),
            )
    }
}

private class CarLrpViewsStoreImpl(
    private val store: SharedPreferences,
) : CarLrpViewsStore {

    override fun hasViewedCarLrp(): Boolean = store.getBoolean(
        /* key = */ CAR_LRP_VIEWED,
        /* defValue = */ false,
    )

    /**
     * apply writes to disk in the background, but the in-memory value is updated at once, so
     * hasViewedCarLrp sees true right away.
     */
    override fun writeCarLrpView() =
        store.edit()
            .putBoolean(
                /* key = */ CAR_LRP_VIEWED,
                /* value = */ true,
            )
            .apply()
}

private const val CAR_LRP_VIEWS_STORE = "car_lrp_views_store"

private const val CAR_LRP_VIEWED = "car_lrp_viewed"
