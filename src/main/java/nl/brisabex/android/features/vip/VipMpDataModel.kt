/*
 * Gives callers an instance that forwards the logged-in LiveData from MpDataModel.
 */
package nl.brisabex.android.features.vip

import androidx.lifecycle.LiveData
import nl.brisabex.android.datamodel.MpDataModel

class VipMpDataModel {
    fun isUserLoggedInLiveData(): LiveData<Boolean> = MpDataModel.isUserLoggedInLiveData()
}
