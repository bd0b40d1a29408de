/*
 * Keeps the seller profile edit screen's state. The edited values live in SellerProfileEditModel,
 * seen as LiveData, while this class holds its own error map, loading flag and one-shot commands.
 * Every widget view state is derived from the model data through SellerProfileEditUiMappers, and
 * the text fields also combine it with the current errors, so a change to either redraws them.
 * Saving, previewing and uploading read the user id from the model data and do nothing while it is
 * null. Server calls run in viewModelScope and report failure through the error dialog command.
 */
package nl.brisabex.android.features.sellerprofileedit.edit.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.BusinessDescriptionWidget
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.BusinessNameWidget
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.DominantCategoryWidget
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.MissionWidget
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.SectionTitleWidget
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.UspsWidget
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.WebsiteWidget
import com.evtetec.core.designsystem.ButtonsPanel
import kotlinx.coroutines.launch
import nl.brisabex.android.activity.seller.SellerProfilePreview
import nl.brisabex.android.features.sellerprofileedit.edit.model.SellerProfileEditData
import nl.brisabex.android.features.sellerprofileedit.edit.model.SellerProfileEditModel
import nl.brisabex.android.features.sellerprofileedit.edit.repo.SellerProfileEditRepo
import nl.brisabex.android.features.sellerprofileedit.edit.uimapper.SellerProfileEditUiMappers
import nl.brisabex.android.features.sellerprofileedit.edit.uimapper.SellerProfileEditUiMappers.Field
import nl.brisabex.android.features.sellerprofileedit.edit.widget.ErrorContainingViewState
import unnamed.BaseImageWidget

/**
 * The seller profile edit screen: loads the user's profile into the model, shows the model's
 * values and their errors, and saves them. The fragment writes the inputs into the model.
 */
class SellerProfileEditViewModel(
    private val repo: SellerProfileEditRepo,
    private val model: SellerProfileEditModel,
    private val uiMappers: SellerProfileEditUiMappers,
) : ViewModel() {

    /**
     * What the screen must do once.
     */
    sealed class Cmd {
        data class ScrollTo(val viewState: ErrorContainingViewState) : Cmd()
        data class ShowSuccessDialog(val userId: String) : Cmd()
        object ShowErrorDialog : Cmd()
        data class OpenPreview(val previewData: SellerProfilePreview) : Cmd()
    }

    private val data: LiveData<SellerProfileEditData> = model.asLiveData()
    /**
     * Starts empty and is replaced only by viewLoaded, which clears it, and saveClicked, which
     * stores validate's result.
     */
    private val errors = MutableLiveData<Map<Field, String>>(emptyMap())
    private val loading = MutableLiveData(false)
    private val cmdLiveData = object : MutableLiveData<Cmd?>() {
        override fun observe(owner: LifecycleOwner, observer: Observer<in Cmd?>) {
            // A command is handed on once and then cleared; the cleared null is not handed on.
            super.observe(owner) { cmd ->
                if (cmd != null) {
                    observer.onChanged(cmd)
                    // Clears only if the value is still the command just handed on, so a command
                    // set while the observer ran is kept for delivery.
                    if (value === cmd) value = null
                }
            }
        }
    }

    val cmd: LiveData<Cmd?> = cmdLiveData
    val loadingViewState: LiveData<Boolean> = loading

    /**
     * Fixed view states, built once from translated strings when the view model is created.
     */
    val generalSectionTitleViewState: LiveData<SectionTitleWidget.ViewState> = MutableLiveData(uiMappers.generalSectionTitle())
    val descriptionSectionViewState: LiveData<SectionTitleWidget.ViewState> = MutableLiveData(uiMappers.descriptionSectionTitle())
    val imagesSectionViewState: LiveData<SectionTitleWidget.ViewState> = MutableLiveData(uiMappers.imagesSectionTitle())
    val buttonsViewState: LiveData<ButtonsPanel.ViewState> = MutableLiveData(uiMappers.buttons())

    val businessNameViewState: LiveData<BusinessNameWidget.ViewState> = withErrors(uiMappers::businessName)
    val websiteViewState: LiveData<WebsiteWidget.ViewState> = withErrors(uiMappers::website)
    val missionViewState: LiveData<MissionWidget.ViewState> = withErrors(uiMappers::mission)
    val descriptionViewState: LiveData<BusinessDescriptionWidget.ViewState> = withErrors(uiMappers::description)
    val uspsViewState: LiveData<UspsWidget.ViewState> = withErrors(uiMappers::usps)
    /**
     * The category and image widgets show no errors, so they map only the model data.
     */
    val dominantCategoryViewState: LiveData<DominantCategoryWidget.ViewState> = data.map(uiMappers::dominantCategory)

    val profileImageViewState: LiveData<BaseImageWidget.ViewState> = data.map(uiMappers::profileImage)
    val logoViewState: LiveData<BaseImageWidget.ViewState> = data.map(uiMappers::logo)
    val backgroundImageViewState: LiveData<BaseImageWidget.ViewState> = data.map(uiMappers::backgroundImage)

    /**
     * The mapper reads model.getData() rather than the emitted value, so an update triggered by
     * errors also uses the latest data. MediatorLiveData follows its sources only while it is
     * observed. Errors changing from an empty map to {TITLE: message} recomputes the business name
     * state with that message.
     */
    private fun <T> withErrors(mapper: (SellerProfileEditData, Map<Field, String>) -> T): LiveData<T> =
        MediatorLiveData<T>().apply {
            val update = { value = mapper(model.getData(), errors.value.orEmpty()) }
            addSource(data) { update() }
            addSource(errors) { update() }
        }

    private val userId: String?
        get() = model.getData().userId

    /**
     * On the screen's first creation the profile of [userId] is read from the server; after a
     * recreation the values being edited stay.
     */
    fun viewLoaded(firstTime: Boolean, userId: String) {
        // A recreation for the same user keeps the edits. A first creation, or a recreation for
        // another user, resets the model and reloads; firstTime=false with user "7" already loaded
        // returns here.
        if (!firstTime && this.userId == userId) return
        model.reset(userId)
        errors.value = emptyMap()
        loading.value = true
        viewModelScope.launch {
            // The loading flag is switched off whatever the result. A null form leaves the model
            // in its reset state and shows the error dialog.
            val form = repo.getSellerProfileForm(userId)
            loading.value = false
            if (form != null) {
                model.setForm(form)
            } else {
                cmdLiveData.value = Cmd.ShowErrorDialog
            }
        }
    }

    /**
     * Saves the values when they are valid; otherwise shows the errors and scrolls to the first.
     */
    fun saveClicked() {
        val userId = userId ?: return
        val values = model.getData().values
        val found = uiMappers.validate(values)
        // Published before the early return, so each failing widget shows its message; a passing
        // check publishes an empty map and clears old messages.
        errors.value = found
        if (found.isNotEmpty()) {
            // The scroll target is the view state of the first failing field, built with the new
            // errors.
            viewStateOf(found.keys.first())?.let { cmdLiveData.value = Cmd.ScrollTo(it) }
            return
        }
        loading.value = true
        viewModelScope.launch {
            // The Boolean from updateSellerProfile picks the dialog; the success dialog carries
            // the user id.
            val saved = repo.updateSellerProfile(userId, uiMappers.postBody(values))
            loading.value = false
            cmdLiveData.value = if (saved) Cmd.ShowSuccessDialog(userId) else Cmd.ShowErrorDialog
        }
    }

    /**
     * Builds the same view state the widget receives, so the screen can match it to the widget.
     * All three USP keys resolve to the one USPs state.
     */
    private fun viewStateOf(field: Field): ErrorContainingViewState? {
        val data = model.getData()
        val errors = errors.value.orEmpty()
        return when (field) {
            Field.TITLE -> uiMappers.businessName(data, errors)
            Field.WEBSITE -> uiMappers.website(data, errors)
            Field.MISSION -> uiMappers.mission(data, errors)
            Field.DESCRIPTION -> uiMappers.description(data, errors)
            Field.USP1, Field.USP2, Field.USP3 -> uiMappers.usps(data, errors)
        }
    }

    fun previewClicked() {
        // Preview does not validate; it opens with whatever the model holds.
        val userId = userId ?: return
        cmdLiveData.value = Cmd.OpenPreview(uiMappers.preview(userId, model.getData().values))
    }

    /**
     * Only the first selected URI is uploaded. An empty selection gives null, and upload then does
     * nothing.
     */
    fun profileImageSelected(uris: List<String>) = upload(SellerProfileEditRepo.ImageType.PROFILE, uris.firstOrNull())

    fun logoSelected(uris: List<String>) = upload(SellerProfileEditRepo.ImageType.LOGO, uris.firstOrNull())

    fun backgroundImageSelected(uris: List<String>) = upload(SellerProfileEditRepo.ImageType.BACKGROUND, uris.firstOrNull())

    fun profileImageCaptured(uri: String) = upload(SellerProfileEditRepo.ImageType.PROFILE, uri)

    fun logoCaptured(uri: String) = upload(SellerProfileEditRepo.ImageType.LOGO, uri)

    fun backgroundImageCaptured(uri: String) = upload(SellerProfileEditRepo.ImageType.BACKGROUND, uri)

    /**
     * Stops early without a user or a URI. A null picture from the repo shows the error dialog and
     * leaves the model's image unchanged. Otherwise the picture goes to the model setter for its
     * type, and the last branch receives BACKGROUND from the callers here. The loading flag is not
     * used for uploads.
     */
    private fun upload(imageType: SellerProfileEditRepo.ImageType, uri: String?) {
        val userId = userId ?: return
        if (uri == null) return
        viewModelScope.launch {
            val picture = repo.uploadImage(userId, imageType, uri)
            when {
                picture == null -> cmdLiveData.value = Cmd.ShowErrorDialog
                imageType == SellerProfileEditRepo.ImageType.PROFILE -> model.setProfileImage(picture)
                imageType == SellerProfileEditRepo.ImageType.LOGO -> model.setLogo(picture)
                else -> model.setBackgroundImage(picture)
            }
        }
    }
}
