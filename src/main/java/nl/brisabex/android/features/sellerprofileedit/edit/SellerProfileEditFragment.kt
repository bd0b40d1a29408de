/*
 * Renders a seller-profile edit form from view states published by a shared view model, and copies
 * each edited value back into an injected model object through per-widget listeners. Image fields
 * open a gallery screen whose result either carries selected URIs, which go to the view model, or
 * signals a request to take a new picture, which launches the camera under a second request code.
 * Save and preview buttons call the view model. The view model answers with commands that
 * executeCmd carries out: scroll to a widget with an error, show a success or error dialog, or
 * open a preview. A user id must be present in the arguments before observation starts; otherwise
 * the host activity is finished.
 */
package nl.brisabex.android.features.sellerprofileedit.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import com.evtetec.android.core.appresources.R
import nl.brisabex.android.datamodel.MpRequestCode
import com.evtetec.core.designsystem.ButtonsPanel
import com.evtetec.android.core.navigation.feature.categories.NavigationActionsCategories
import com.evtetec.android.core.navigation.feature.sellerprofile.NavigationActionsSellerProfile
import nl.brisabex.android.utils.MpCrashAnalytics
import nl.brisabex.android.utils.CameraController
import com.evtetec.android.core.ui.dialog.InfoDialogFragment
import com.evtetec.android.core.ui.dialog.MpAlertDialog
import nl.brisabex.android.fragment.MpFragment
import nl.brisabex.android.utils.viewLifecycleBinding
import com.evtetec.android.core.utils.ScrollViewUtils
import nl.brisabex.android.utils.CameraFileUtil
import nl.brisabex.android.activity.seller.SellerProfileActivity
import nl.brisabex.android.activity.seller.SellerProfilePreview
import nl.brisabex.android.databinding.SellerProfileEditFragmentBinding
import nl.brisabex.android.features.sellerprofileedit.edit.gallery.SellerProfileEditGalleryActivity
import nl.brisabex.android.features.sellerprofileedit.edit.model.SellerProfileEditModel
import nl.brisabex.android.features.sellerprofileedit.edit.viewmodel.SellerProfileEditViewModel
import unnamed.BaseImageWidget
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.BusinessDescriptionWidget
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.BusinessNameWidget
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.DominantCategoryWidget
import nl.brisabex.android.features.sellerprofileedit.edit.widget.ErrorContainingViewState
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.MissionWidget
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.UspsWidget
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.WebsiteWidget
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SellerProfileEditFragment : MpFragment() {
    /**
     * Assigned in onCreateView and read by the observers, scrollTo and nothing else, so it is only
     * used while the view exists.
     */
    private var binding by viewLifecycleBinding<SellerProfileEditFragmentBinding>()
    /**
     * Created in onAttach because it needs the host activity; calling startGallery or startCamera
     * before attach would throw UninitializedPropertyAccessException.
     */
    private lateinit var cameraController: CameraController

    /**
     * Koin's sharedViewModel scopes the view model to the host activity, so its state is shared
     * with that activity and outlives this fragment's view.
     */
    private val viewModel: SellerProfileEditViewModel by sharedViewModel()

    /**
     * Widget listeners and onActivityResult write edited values and the chosen category straight
     * into this object rather than through the view model.
     */
    private val model: SellerProfileEditModel by inject()

    // region observe cmd's
    private fun executeCmd(cmd: SellerProfileEditViewModel.Cmd) {
        // Each command is a one-shot instruction from the view model; each branch only forwards
        // the command's payload to the matching helper.
        when (cmd) {
            is SellerProfileEditViewModel.Cmd.ScrollTo -> {
                scrollTo(cmd.viewState)
            }

            is SellerProfileEditViewModel.Cmd.ShowSuccessDialog -> {
                showSuccessDialog(cmd.userId)
            }

            is SellerProfileEditViewModel.Cmd.ShowErrorDialog -> {
                showErrorDialog()
            }

            is SellerProfileEditViewModel.Cmd.OpenPreview -> {
                openPreview(cmd.previewData)
            }
        }
    }

    private fun openPreview(previewData: SellerProfilePreview) {
        // The preview is a separate activity built from the preview data alone, so opening it
        // saves nothing.
        startActivity(SellerProfileActivity.showPreview(requireContext(), previewData))
    }

    private fun scrollTo(viewState: ErrorContainingViewState) {
        // Only the five text widgets can be scroll targets; any other error state, such as one for
        // the dominant category or an image, maps to null.
        val view: ViewGroup? = when (viewState) {
            is BusinessNameWidget.ViewState -> binding.businessNameWidget
            is WebsiteWidget.ViewState -> binding.websiteWidget
            is MissionWidget.ViewState -> binding.missionWidget
            is BusinessDescriptionWidget.ViewState -> binding.descriptionWidget
            is UspsWidget.ViewState -> binding.uspsWidget
            else -> null
        }

        // When the failing state has no matching widget, the form does not scroll at all.
        if (view != null) {
            ScrollViewUtils.smoothScrollIntoView(binding.scrollView, view)
        }
    }

    private fun showErrorDialog() {
        // Only a generic retry message is shown; the activity stays open so the user can edit and
        // save again.
        InfoDialogFragment.showWithMessage(0, getString(R.string.somethingWentWrongTryAgain), requireActivity())
    }

    private fun showSuccessDialog(userId: String) {
        // The dialog cannot be cancelled, so the user must pick a button, and both buttons end by
        // finishing the edit activity.
        MpAlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.sellerProfileEditSuccessTitle))
            .setMessage(getString(R.string.sellerProfileEditSuccessMessage))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.sellerProfileEditSuccessViewButton)) { _, _ ->
                requireActivity().startActivity(NavigationActionsSellerProfile.openSellerProfileForSelf(userId).apply {
                    // CLEAR_TOP makes Android reuse the profile activity if it is already in the
                    // task, clearing the screens above it instead of stacking a second copy.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                })
                // Finishing after the launch keeps the edit form off the back stack once the
                // profile is shown.
                requireActivity().finish()
            }
            .setNegativeButton(getString(R.string.sellerProfileEditSuccessClose)) { _, _ ->
                requireActivity().finish()
            }
            .create()
            .show()
    }
    // endregion


    // region observers from viewModel
    private val businessNameWidgetListener: BusinessNameWidget.ValueListener =
        object : BusinessNameWidget.ValueListener {
            // Each text listener copies the widget's current value into one model field; the same
            // listener instance is handed to its widget on every view-state update.
            override fun onValueSet(value: String) {
                model.title = value
            }
        }

    private val websiteWidgetListener: WebsiteWidget.Listener =
        object : WebsiteWidget.Listener {
            override fun onValueSet(value: String) {
                model.website = value
            }
        }

    private val missionWidgetListener: MissionWidget.ValueListener =
        object : MissionWidget.ValueListener {
            override fun onValueSet(value: String) {
                model.mission = value
            }
        }

    private val descriptionWidgetListener: BusinessDescriptionWidget.ValueListener =
        object : BusinessDescriptionWidget.ValueListener {
            override fun onValueSet(value: String) {
                model.description = value
            }
        }

    private val dominantCategoryWidgetListener: DominantCategoryWidget.ClickListener =
        object : DominantCategoryWidget.ClickListener {
            override fun onClick() {
                // The chosen category returns through onActivityResult under request code 1101 and
                // is stored in model.category there.
                startActivityForResult(NavigationActionsCategories.openDominantCategorySelection(), REQUEST_CODE_DOMINANT_CATEGORY)
            }
        }

    private val uspsWidgetListener: UspsWidget.Listener =
        object : UspsWidget.Listener {
            // The three slots map one-to-one onto model.usp1, usp2 and usp3.
            override fun onUsp1Set(value: String) {
                model.usp1 = value
            }

            override fun onUsp2Set(value: String) {
                model.usp2 = value
            }

            override fun onUsp3Set(value: String) {
                model.usp3 = value
            }
        }

    private val profileImageWidgetListener: BaseImageWidget.Listener =
        object : BaseImageWidget.Listener {
            override fun onClick() {
                // The request code records which image slot the gallery result belongs to; profile
                // image 1102, logo 1103, background 1104.
                startGallery(REQUEST_CODE_PROFILE_IMAGE)
            }

            override fun onRemoveClick() {
                // Removal needs no other screen, so it changes the model at once.
                model.removeProfileImage()
            }
        }

    private val logoWidgetListener: BaseImageWidget.Listener =
        object : BaseImageWidget.Listener {
            override fun onClick() {
                startGallery(REQUEST_CODE_LOGO)
            }

            override fun onRemoveClick() {
                model.removeLogo()
            }
        }

    private val backgroundImageWidgetListener: BaseImageWidget.Listener =
        object : BaseImageWidget.Listener {
            override fun onClick() {
                startGallery(REQUEST_CODE_BACKGROUND_IMAGE)
            }

            override fun onRemoveClick() {
                model.removeBackgroundImage()
            }
        }

    private val buttonsWidgetListener: ButtonsPanel.Listener =
        object : ButtonsPanel.Listener {
            override fun onPrimaryButtonClick(tag: Any?) {
                // Primary is save and secondary is preview; the outcome of either comes back later
                // as a command on viewModel.cmd.
                viewModel.saveClicked()
            }

            override fun onSecondaryButtonClick(tag: Any?) {
                viewModel.previewClicked()
            }
        }

    /**
     * Binding to viewLifecycleOwner removes observers when the view is destroyed, so a recreated
     * view gets a fresh set without duplicates.
     */
    private fun <T> observe(liveData: LiveData<T>, onNext: (T) -> Unit) =
        liveData.observe(viewLifecycleOwner) { onNext(it) }

    private fun observeFromViewModel() {
        // The loading overlay is shown while the flag is true and removed from layout (GONE)
        // otherwise.
        observe(viewModel.loadingViewState) { loading -> binding.sellerProfileLoadView.visibility = if (loading) View.VISIBLE else View.GONE }
        observe(viewModel.generalSectionTitleViewState) { state -> binding.generalSectionWidget.show(state) }
        observe(viewModel.descriptionSectionViewState) { state -> binding.descriptionSectionWidget.show(state) }
        observe(viewModel.imagesSectionViewState) { state -> binding.imagesSectionWidget.show(state) }

        // Widgets get their state and listener together, so a widget is always rebuilt with its
        // listener attached.
        observe(viewModel.businessNameViewState) { state ->
            binding.businessNameWidget.show(state, businessNameWidgetListener)
        }
        observe(viewModel.websiteViewState) { state ->
            binding.websiteWidget.show(state, websiteWidgetListener)
        }
        observe(viewModel.missionViewState) { state ->
            binding.missionWidget.show(state, missionWidgetListener)
        }
        observe(viewModel.descriptionViewState) { state ->
            binding.descriptionWidget.show(state, descriptionWidgetListener)
        }
        observe(viewModel.dominantCategoryViewState) { state ->
            binding.dominantCategoryWidget.show(state, dominantCategoryWidgetListener)
        }
        observe(viewModel.uspsViewState) { state ->
            binding.uspsWidget.show(state, uspsWidgetListener)
        }

        observe(viewModel.profileImageViewState) { state -> binding.profileImageWidget.show(state, profileImageWidgetListener) }
        observe(viewModel.logoViewState) { state -> binding.logoWidget.show(state, logoWidgetListener) }
        observe(viewModel.backgroundImageViewState) { state -> binding.backgroundImageWidget.show(state, backgroundImageWidgetListener) }

        observe(viewModel.buttonsViewState) { state -> binding.sellerProfileEditButtons.show(state, buttonsWidgetListener) }

        // The command is asserted non-null; a null value emitted on cmd throws
        // NullPointerException here.
        observe(viewModel.cmd) { cmd -> executeCmd(cmd!!) }
    }
    // endregion


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Creating it at attach time guarantees it exists before any widget listener can launch
        // the gallery or camera.
        cameraController = CameraController(this, requireActivity())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // This runs after onCreateView, so the binding and viewLifecycleOwner both exist when
        // observers are registered.
        super.onActivityCreated(savedInstanceState)

        val userId = arguments?.getString(USER_ID)
        if (userId != null) {
            // The first argument is true only when there is no saved state, such as the first open
            // rather than a recreation after rotation.
            viewModel.viewLoaded(savedInstanceState == null, userId)
            observeFromViewModel()
        } else {
            // Without a user id the form cannot be loaded, so a breadcrumb is recorded and the
            // activity closes.
            MpCrashAnalytics.leaveBreadcrumb("SellerProfileEditPage started without userID")
            requireActivity().finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        // Inflated without a parent; the root is returned as the ConstraintLayout this override
        // declares.
        binding = SellerProfileEditFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result other than RESULT_OK, such as the user backing out, is ignored entirely,
        // including the super call.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_DOMINANT_CATEGORY -> {
                    // A result without a "category" extra leaves model.category unchanged.
                    data?.getStringExtra("category")?.let {
                        model.category = it
                    }
                }

                REQUEST_CODE_PROFILE_IMAGE -> {
                    // The gallery either returns a take-picture marker, which chains to the camera
                    // under the paired code (1102 becomes 1105), or returns picked URIs.
                    if (isTakePictureResult(data)) {
                        startCamera(REQUEST_CODE_PROFILE_IMAGE_NEW_PICTURE)
                    } else if (data != null) {
                        viewModel.profileImageSelected(CameraController.getUrisFromGalleryResult(data))
                    }
                }

                REQUEST_CODE_LOGO -> {
                    if (isTakePictureResult(data)) {
                        startCamera(REQUEST_CODE_LOGO_NEW_PICTURE)
                    } else if (data != null) {
                        viewModel.logoSelected(CameraController.getUrisFromGalleryResult(data))
                    }
                }

                REQUEST_CODE_BACKGROUND_IMAGE -> {
                    if (isTakePictureResult(data)) {
                        startCamera(REQUEST_CODE_BACKGROUND_IMAGE_NEW_PICTURE)
                    } else if (data != null) {
                        viewModel.backgroundImageSelected(CameraController.getUrisFromGalleryResult(data))
                    }
                }

                REQUEST_CODE_PROFILE_IMAGE_NEW_PICTURE -> {
                    // The photo is read from the most recent camera file, not from the intent, so
                    // a camera that returns no intent (it wrote to the output file) still counts.
                    viewModel.profileImageCaptured(CameraFileUtil.latestCameraFileNameInFileUriFormat)
                }

                REQUEST_CODE_LOGO_NEW_PICTURE -> {
                    // Like the profile image, the logo photo is taken from the latest camera file
                    // rather than from the result intent.
                    viewModel.logoCaptured(CameraFileUtil.latestCameraFileNameInFileUriFormat)
                }

                REQUEST_CODE_BACKGROUND_IMAGE_NEW_PICTURE -> {
                    viewModel.backgroundImageCaptured(CameraFileUtil.latestCameraFileNameInFileUriFormat)
                }

                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Decided purely by the type of the "gallery_result" extra; null data or any other type gives
     * false.
     */
    private fun isTakePictureResult(data: Intent?): Boolean =
        data?.getSerializableExtra("gallery_result") is SellerProfileEditGalleryActivity.GalleryResult

    private fun startGallery(requestCode: Int) {
        // Gallery and camera launches share one permission request code, while the request code
        // tells which image slot the result is for.
        cameraController.launchSellerProfileEditGallery(
            PERMISSIONS_REQUEST_CAMERA_CODE,
            requestCode, true
        )
    }

    private fun startCamera(requestCode: Int) {
        cameraController.takePicture(
            PERMISSIONS_REQUEST_CAMERA_CODE,
            requestCode
        )
    }


    /**
     * The seven request codes are distinct so onActivityResult can route each result; every
     * take-picture code is its image code plus 3.
     */
    companion object {
        private const val USER_ID = "userId"

        private const val REQUEST_CODE_DOMINANT_CATEGORY = 1101
        private const val REQUEST_CODE_PROFILE_IMAGE = 1102
        private const val REQUEST_CODE_LOGO = 1103
        private const val REQUEST_CODE_BACKGROUND_IMAGE = 1104

        private const val REQUEST_CODE_PROFILE_IMAGE_NEW_PICTURE = 1105
        private const val REQUEST_CODE_LOGO_NEW_PICTURE = 1106
        private const val REQUEST_CODE_BACKGROUND_IMAGE_NEW_PICTURE = 1107

        /**
         * Taken from a shared request-code definition and used for the permission request on every
         * gallery and camera launch.
         */
        private val PERMISSIONS_REQUEST_CAMERA_CODE =
            MpRequestCode.ExternalStoragePermission.WRITE_EXTERNAL_STORAGE_PERMISSION_IMAGE_SHARING_CAMERA.code

        @JvmStatic
        fun getInstance(userId: String) =
            SellerProfileEditFragment().apply {
                arguments = Bundle().apply {
                    putString(USER_ID, userId)
                }
            }
    }


}
