package nl.brisabex.android.features.sellerprofileedit.edit.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtetec.android.core.datamodel.MpPicture
import nl.brisabex.android.features.sellerprofileedit.domain.model.SellerProfileForm
import nl.brisabex.android.features.sellerprofileedit.edit.repo.SellerProfileEditRepo

/**
 * The seller profile being edited, shared by the edit screen's fragment (which writes the inputs)
 * and its view model. Every change is an update of the data, so it must run on the main thread.
 */
class SellerProfileEditModel {

    private val liveData = MutableLiveData(SellerProfileEditData.EMPTY)

    fun asLiveData(): LiveData<SellerProfileEditData> = liveData

    fun getData(): SellerProfileEditData = liveData.value!!

    private fun update(update: (SellerProfileEditData) -> SellerProfileEditData) {
        liveData.value = update(getData())
    }

    private fun updateValues(block: (SellerProfileEditValues) -> SellerProfileEditValues) {
        update(SetValuesUpdate(block))
    }

    /**
     * Starts over for [userId]: the profile and the values are dropped until the form is set.
     */
    fun reset(userId: String) {
        liveData.value = SellerProfileEditData(userId = userId)
    }

    fun setForm(form: SellerProfileForm) {
        update { it.copy(form = form, values = SellerProfileEditValues.fromForm(form)) }
    }

    var title: String?
        get() = getData().values.title
        set(value) = updateValues { it.apply { title = value } }

    var website: String?
        get() = getData().values.website
        set(value) = updateValues { it.apply { website = value } }

    var mission: String?
        get() = getData().values.mission
        set(value) = updateValues { it.apply { mission = value } }

    var description: String?
        get() = getData().values.description
        set(value) = updateValues { it.apply { description = value } }

    var usp1: String?
        get() = getData().values.usp1
        set(value) = updateValues { it.apply { usp1 = value } }

    var usp2: String?
        get() = getData().values.usp2
        set(value) = updateValues { it.apply { usp2 = value } }

    var usp3: String?
        get() = getData().values.usp3
        set(value) = updateValues { it.apply { usp3 = value } }

    /**
     * The one dominant category of the seller; setting it replaces the list.
     */
    var category: String?
        get() = getData().values.dominantCategories.firstOrNull()
        set(value) = updateValues { it.apply { dominantCategories = if (value == null) arrayListOf() else arrayListOf(value) } }

    var uploadProgress: SellerProfileEditRepo.UploadProgress
        get() = getData().values.uploadProgress
        set(value) = updateValues { it.apply { uploadProgress = value } }

    fun setProfileImage(value: MpPicture) = updateValues { it.apply { profileImage = value } }

    fun setLogo(value: MpPicture) = updateValues { it.apply { logoImage = value } }

    fun setBackgroundImage(value: MpPicture) = updateValues { it.apply { backgroundImage = value } }

    fun removeProfileImage() = updateValues { it.apply { profileImage = null } }

    fun removeLogo() = updateValues { it.apply { logoImage = null } }

    fun removeBackgroundImage() = updateValues { it.apply { backgroundImage = null } }
}
