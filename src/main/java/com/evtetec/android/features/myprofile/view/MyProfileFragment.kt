/*
 * Shows the user's name, postcode, phone number and profile picture from MyProfileViewModel's
 * profileViewState, and turns taps on them into edits. Tapping a field opens a text-input dialog,
 * and the text entered comes back through onEventMainThread to the ViewModel. Picture actions
 * start the gallery chooser or an image editor. Their results come back through onActivityResult,
 * which either uploads a processed image or removes the photo. The ViewModel's snackbar,
 * info-dialog and delete-account events are observed in onViewCreated, and the delete-account
 * dialog reports back under request code 103.
 */
package com.evtetec.android.features.myprofile.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.Snackbar
import nl.brisabex.android.datamodel.UserInfo
import nl.brisabex.android.datamodel.MpRequestCode
import com.evtetec.android.core.eventbus.UserInputStringEvent
import com.evtetec.android.core.navigation.NavigationActions.openEditImage
import com.evtetec.android.core.ui.dialog.InfoDialogFragment
import com.evtetec.android.core.ui.dialog.TextInputDialogFragment
import nl.brisabex.android.fragment.MpFragment
import nl.brisabex.android.utils.livedata.UITextConfig
import nl.brisabex.android.utils.viewLifecycleBinding
import nl.brisabex.android.utils.CameraUtils
import com.evtetec.android.core.utils.images.ImageItem
import nl.brisabex.android.utils.imagecaching.ImageManager
import nl.brisabex.android.viewmodel.EventObserver
import com.evtetec.android.features.myprofile.viewmodel.MyProfileViewModel
import com.evtetec.android.features.myprofile.viewmodel.ProfileViewState
import com.evtetec.android.myprofile.R
import nl.brisabex.android.myprofile.databinding.MyProfileBinding
import com.evtetec.android.tracking.analytics.AnalyticsTracker
import com.evtetec.android.tracking.analytics.GAEventCategory.MY_PROFILE

import java.io.IOException

import kotlin.LazyThreadSafetyMode

import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MyProfileFragment : MpFragment() {

    private var binding: MyProfileBinding by viewLifecycleBinding()

    /**
     * The lazy delegates with LazyThreadSafetyMode.NONE skip locking. Each one is resolved on
     * first use, from a lifecycle callback or a view listener.
     */
    private val myProfileViewModel: MyProfileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel()
    }

    private val analyticsTracker: AnalyticsTracker by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get()
    }

    private val imageManager: ImageManager by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get()
    }

    private val cameraUtils: CameraUtils by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get()
    }

    /**
     * Runs on every state emission that carries userInfo. It rewrites the fields and re-registers
     * every click listener, so each dialog is prefilled with the latest values.
     */
    private fun displayUserInfo(userInfo: UserInfo) {
        binding.nameField.setText(userInfo.name)
        binding.postcodeField.setText(userInfo.zipCode)
        binding.phoneField.setText(userInfo.phone)
        // TextUtils.isEmpty treats null as empty. The check uses profilePicture, but the image is
        // then loaded from profilePictureUrlForMyProfile.
        if (!TextUtils.isEmpty(userInfo.profilePicture)) {
            binding.deleteProfileImage.visibility = View.VISIBLE
            imageManager.loadBitmapInBackground(
                    userInfo.profilePictureUrlForMyProfile, binding.userProfilePicture
            )
        } else {
            // Without a picture, the default drawable is set and the delete button is hidden, so a
            // stale image or button doesn't stay visible.
            binding.userProfilePicture.setImageResource(R.drawable.profile)
            binding.deleteProfileImage.visibility = View.GONE
        }

        binding.nameField.setOnClickListener {
            // The last argument differs for each field ("userName", "postcode", "phonenumber").
            // This call alone also passes a 70 before the activity.
            TextInputDialogFragment.showWithTitle(
                    getString(R.string.profileName),
                    getString(R.string.yourProfileName),
                    userInfo.name,
                    70,
                    requireActivity(),
                    "userName"
            )
        }
        binding.userProfilePicture.setOnClickListener {
            editPicture()
        }
        binding.postcodeField.setOnClickListener {
            TextInputDialogFragment.showWithTitle(
                    getString(R.string.profilePostcode),
                    getString(R.string.yourPostCode),
                    userInfo.zipCode,
                    requireActivity(),
                    "postcode"
            )
        }
        binding.phoneField.setOnClickListener {
            TextInputDialogFragment.showWithTitle(
                    getString(R.string.profilePhoneNumberTitle),
                    getString(R.string.yourPhoneNumber),
                    userInfo.phone,
                    requireActivity(),
                    "phonenumber"
            )
        }
        // The photo removal is requested from the ViewModel before the click is tracked.
        binding.deleteProfileImage.setOnClickListener {
            removeProfilePhoto()
            analyticsTracker.sendEvent(MY_PROFILE, "DeleteImage", "clicked")
        }
        binding.multiSelectFromGallery.setOnClickListener {
            analyticsTracker.sendEvent(MY_PROFILE, "SelectImageGallery", "clicked")
            val intent = Intent()
            intent.type = "image/*"
            intent.action = Intent.ACTION_GET_CONTENT
            // The gallery result comes back to onActivityResult under request code 101 (MpRequestCode.SELECT_PROFILE_PICTURE).
            startActivityForResult(Intent.createChooser(intent, getString(R.string.choosePhoto)),
                    MpRequestCode.SELECT_PROFILE_PICTURE)
        }
    }

    /**
     * Does nothing when there is no loaded user info or its picture URL is null or empty.
     * Otherwise the edit screen opens with request code 83 (MpRequestCode.EDIT_IMAGE).
     */
    private fun editPicture() {
        val userInfo = myProfileViewModel.profileViewState.value?.userInfo
        val profilePictureUrl = userInfo?.profilePictureUrlForMyProfile
        // A null URL, from missing state or missing userInfo, skips the block, so nothing is
        // tracked or opened.
        profilePictureUrl?.let {
            if (TextUtils.isEmpty(it)) {
                return
            }
            analyticsTracker.sendEvent(MY_PROFILE, "EditImage", "start")
            val label = MY_PROFILE.labelForTracking
            val editImageIntent = openEditImage(label, it)
            startActivityForResult(editImageIntent, MpRequestCode.EDIT_IMAGE)
        }
    }

    private fun removeProfilePhoto() {
        myProfileViewModel.removeProfilePhoto()
    }

    /**
     * A null Uri does nothing. If processing throws IOException, the path becomes null and is
     * still passed to updateProfileImage.
     */
    private fun uploadProfilePhoto(imageUri: Uri?) {
        imageUri?.let {
            val path = try {
                cameraUtils.processSelectedImage(it, true)
            } catch (exception: IOException) {
                null
            }
            myProfileViewModel.updateProfileImage(path)
        }
    }

    /**
     * Only RESULT_OK results are looked at. Cancelled or failed results are dropped here and never
     * reach super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                MpRequestCode.SELECT_PROFILE_PICTURE -> {
                    // Picked from the gallery: process the image and update the profile picture
                    analyticsTracker.sendEvent(MY_PROFILE, "SelectImageGallery", "selected")
                    uploadProfilePhoto(data?.data)
                }
                MpRequestCode.EDIT_IMAGE -> {
                    analyticsTracker.sendEvent(MY_PROFILE, "EditImage", "succes")

                    // A null Intent makes both imageItem and originalImageUri null, so no upload
                    // or removal follows.
                    val imageItem = data?.let {
                        data.getParcelableExtra<ImageItem>("DATA_KEY_EDITED_IMAGE_ITEM")
                    }

                    val originalImageUri = data?.getStringExtra("DATA_KEY_ORIGINAL_IMAGE_ITEM")

                    if (imageItem != null) {
                        val processedUri = imageItem.uriAsString
                        if (!TextUtils.isEmpty(processedUri)) {
                            // uriAsString is used as a file name in the app's private files
                            // directory, and the resulting file Uri goes through the same
                            // processing as a gallery pick.
                            val picUri = Uri.fromFile(requireContext().getFileStreamPath(processedUri))
                            uploadProfilePhoto(picUri)
                        } else if (processedUri != null && !TextUtils.isEmpty(originalImageUri)) {
                            // Edited image is an empty string while an original existed: the picture was removed
                            removeProfilePhoto()
                        }
                    }
                }
                // This request code matches the one set as target in the delete-account observer.
                // A confirmed dialog deletes the account, using a dependency resolved from Koin,
                // and then closes the hosting activity.
                103 -> {
                    myProfileViewModel.deleteAccount(getKoin().get())
                    requireActivity().finish()
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding must be assigned here, because onViewCreated and every listener read it
        // afterwards.
        binding = MyProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Receives text entered in the input dialogs. The ViewModel works out from the event which
     * profile field to update.
     */
    fun onEventMainThread(userInputStringEvent: UserInputStringEvent) {
        myProfileViewModel.handleUserInput(userInputStringEvent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pulling to refresh only asks the ViewModel to reload. The spinner is stopped by the
        // loading flag in the observed state, not by this listener.
        binding.swipeContainer.run {
            setColorSchemeResources(R.color.refreshIconForeground)
            setProgressBackgroundColorSchemeResource(R.color.signalActionDefault)
            setSize(SwipeRefreshLayout.LARGE)
            setOnRefreshListener {
                myProfileViewModel.refreshUserInfo()
            }
        }
        // When userInfo is null, the fields keep whatever they showed before and only the spinner
        // state is updated.
        myProfileViewModel.profileViewState.observe(viewLifecycleOwner) { profileViewState: ProfileViewState ->
            profileViewState.userInfo?.let {
                displayUserInfo(it)
            }
            binding.swipeContainer.isRefreshing = profileViewState.loading
        }
        // EventObserver wrapping means each snackbar or dialog event is acted on once, even if the
        // observer is re-attached.
        myProfileViewModel.snackbarEvent.observe(viewLifecycleOwner, EventObserver { stringRes: UITextConfig ->
            Snackbar.make(view, stringRes.getCompleteString(requireContext()), Snackbar.LENGTH_SHORT).show()
        })
        myProfileViewModel.infoDialogEvent.observe(viewLifecycleOwner, EventObserver { stringResPair ->
            InfoDialogFragment.showWithMessage(
                stringResPair.first,
                stringResPair.second.getCompleteString(requireContext()),
                requireActivity()
            )
        })
        myProfileViewModel.deleteAccountDialogEvent.observe(viewLifecycleOwner, EventObserver {
            // The dialog is shown on the parent fragment manager. Its target is this fragment with
            // code 103, so its confirmation arrives in onActivityResult.
            with(DeleteAccountDialogFragment()) {
                show(parentFragmentManager, null)
                setTargetFragment(this@MyProfileFragment, 103)
            }
        })
        // The button only notifies the ViewModel. The confirmation dialog opens once
        // deleteAccountDialogEvent fires.
        binding.deleteAccount.setOnClickListener {
            myProfileViewModel.deleteAccountRequested()
        }
    }

}
