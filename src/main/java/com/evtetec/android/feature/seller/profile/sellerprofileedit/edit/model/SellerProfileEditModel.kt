/*
 * Holds the seller profile edit screen's state in a LiveData that observers read through
 * asLiveData and callers read synchronously through getData. The state starts as
 * SellerProfileEditState.EMPTY, so the non-null assertions hold while nothing stores null. Field
 * setters go through setValues and set, which build a new state and publish it in one assignment,
 * while setForm and reset replace form and values together. LiveData.setValue is used, so every
 * mutation must run on the main thread.
 */
package com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtetec.android.core.datamodel.MpPicture
import com.evtetec.android.feature.seller.profile.model.SellerProfileForm
import unnamed.ListingRepository

internal class SellerProfileEditModel {

    /**
     * Seeded with EMPTY so the value is non-null before the first write, which set and getData
     * rely on.
     */
    private val liveDataData = MutableLiveData<SellerProfileEditState>().apply {
        value = SellerProfileEditState.EMPTY
    }

    /**
     * Reads the current state, applies the transform and publishes the result as one new value, so
     * observers get one notification per change.
     */
    private fun set(block: (SellerProfileEditState) -> SellerProfileEditState) {
        liveDataData.value = block(liveDataData.value!!)
    }

    /**
     * Setters mutate the values object they are given and hand the same instance back; that object
     * is a copy of the current values, so the current state's object is never changed.
     */
    private fun setValues(block: (SellerProfileValues) -> SellerProfileValues) {
        set { it.copy(values = block(it.values.copy())) }
    }

    fun asLiveData(): LiveData<SellerProfileEditState> = liveDataData
    fun getData(): SellerProfileEditState = liveDataData.value!!

    fun removeBackgroundImage() {
        setValues { it.apply { backgroundImage = null } }
    }

    fun removeLogo() {
        setValues { it.apply { logoImage = null } }
    }

    fun removeProfileImage() {
        setValues { it.apply { profileImage = null } }
    }

    fun reset() {
        // Keeps every other state field and only restores form and values to their EMPTY contents;
        // the safe call does nothing if the value is null.
        liveDataData.value = liveDataData.value?.copy(
            form = SellerProfileEditState.EMPTY.form,
            values = SellerProfileEditState.EMPTY.values,
        )
    }

    fun setBackgroundImage(value: MpPicture) {
        setValues { it.apply { backgroundImage = value } }
    }

    fun setCategory(value: String) {
        // Replaces any existing categories with a one-element list, so a second call drops the
        // first category.
        setValues { it.apply { dominantCategories = arrayListOf(value) } }
    }

    fun setDescription(value: String) {
        setValues { it.apply { description = value } }
    }

    fun setForm(form: SellerProfileForm) {
        // A form whose sellerProfile is null is ignored, leaving the previous form and values in
        // place.
        form.sellerProfile?.let { sellerProfile ->
            val values = SellerProfileValues.fromFormData(sellerProfile)

            liveDataData.value = liveDataData.value!!.copy(
                form = form,
                values = values,
            )
        }
    }

    fun setLogo(value: MpPicture) {
        setValues { it.apply { logoImage = value } }
    }

    fun setMission(value: String) {
        setValues { it.apply { mission = value } }
    }

    fun setProfileImage(value: MpPicture) {
        setValues { it.apply { profileImage = value } }
    }

    fun setTitle(value: String) {
        setValues { it.apply { title = value } }
    }

    fun setUploadProgress(progress: ListingRepository.UploadProgress) {
        setValues { it.apply { uploadProgress = progress } }
    }

    fun setUsp1(value: String) {
        setValues { it.apply { usp1 = value } }
    }

    fun setUsp2(value: String) {
        setValues { it.apply { usp2 = value } }
    }

    fun setUsp3(value: String) {
        setValues { it.apply { usp3 = value } }
    }

    fun setWebsite(value: String) {
        setValues { it.apply { website = value } }
    }
}
