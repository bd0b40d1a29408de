/*
 * Fetches the supported dial codes on demand: requestDialCodes posts a new Event, and dialCodes
 * switches to a fresh coroutine-backed LiveData that emits loading and then success or error from
 * TwoFactorAuthApi. The request only runs while dialCodes has an active observer, because
 * switchMap and liveData do their work only then.
 */
package com.evtetec.android.feature.identity.twofa.phone

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.evtetec.android.core.utils.viewmodel.Event
import javax.inject.Singleton
import unnamed.AbsentLiveData
import unnamed.Consumable
import unnamed.DialCodeList
import unnamed.Resource
import unnamed.TwoFactorAuthApi

@Singleton
class DialCodeUseCase(
    private val twoFactorAuthApi: TwoFactorAuthApi,
) {

    private val requests = MutableLiveData<Event<Unit>>()

    val dialCodes: LiveData<Consumable<Resource<DialCodeList>>> = requests.switchMap { event ->
        val shouldExecuteRequest = event.contentIfNotHandled != null
        when {
            shouldExecuteRequest -> {
                liveData {
                    try {
                        emit(Consumable.nonConsumable(Resource.loading()))
                        val dialCodeList = twoFactorAuthApi.getSupportedDialCodes()
                        emit(Consumable.nonConsumable(Resource.success(dialCodeList)))
                    } catch (e: Exception) {
                        // Only errors are wrapped as consumable; loading and success stay
                        // non-consumable.
                        emit(Consumable.consumable(Resource.error(e.message)))
                    }
                }
            }
            else -> AbsentLiveData.create()
        }
    }

    fun requestDialCodes() {
        // postValue may be called off the main thread; several posts before dispatch collapse into
        // the last one.
        requests.postValue(Event(Unit))
    }
}
