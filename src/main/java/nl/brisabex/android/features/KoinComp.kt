package nl.brisabex.android.features

import com.evtetec.android.networking.IUserRepo

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Wrapper util that resolves the user repository through Koin.
 */
class KoinComp: KoinComponent {

    /**
     * Resolved from Koin lazily on first access, not when the object is built.
     */
    val userRepo: IUserRepo by inject()
}
