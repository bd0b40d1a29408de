/*
 * Property delegate that gets UserInfoViewModel from the activity's ViewModelStore through FACTORY
 * on first read, then keeps it.
 */
package nl.brisabex.android.features.syi.userinfo.selection

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class UserInfoViewModelDelegate : ReadOnlyProperty<FragmentActivity, UserInfoViewModel> {

    /**
     * Belongs to this delegate instance, so later reads skip ViewModelProvider.
     */
    private var cached: UserInfoViewModel? = null

    override fun getValue(thisRef: FragmentActivity, property: KProperty<*>): UserInfoViewModel {
        if (cached == null) {
            cached = ViewModelProvider(
                thisRef.viewModelStore,
                UserInfoViewModel.FACTORY
            ).get(UserInfoViewModel::class.java)
        }
        // The cast holds because cached was filled just above if it was empty.
        return cached as UserInfoViewModel
    }

}
