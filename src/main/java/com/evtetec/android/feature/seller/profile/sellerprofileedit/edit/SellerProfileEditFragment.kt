/*
 * Edits a seller profile for the user id passed in the fragment arguments. The shared view model
 * sends one view state per widget and a stream of one-off commands. Text and USP widget listeners
 * write edits straight into the injected model. Image and category widgets start other activities
 * with request codes, and onActivityResult passes each result on by that code. A gallery result
 * may start a camera capture, whose later result is read back from the latest camera file.
 * Commands scroll to a field, show a success or error dialog, or open a preview.
 */
package com.evtetec.android.feature.seller.profile.sellerprofileedit.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import com.evtetec.android.core.datamodel.MpRequestCode
import com.evtetec.android.core.designsystem.ButtonsPanel
import com.evtetec.android.core.tracking.crash.MpCrashAnalytics
import com.evtetec.android.core.ui.camera.CameraController
import com.evtetec.android.core.ui.dialog.BrandedAlertDialog
import com.evtetec.android.core.ui.dialog.InfoDialogFragment
import com.evtetec.android.feature.seller.profile.databinding.SellerProfileEditFragmentBinding
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.gallery.SellerProfileEditGalleryActivity
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.model.SellerProfileEditModel
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.viewmodel.SellerProfileEditViewModel
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.BusinessDescriptionWidget
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.BusinessNameWidget
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.DominantCategoryWidget
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.MissionWidget
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.UspsWidget
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.WebsiteWidget
import com.evtetec.android.feature.seller.profile.view.SellerProfileActivity
import com.evtetec.android.feature.seller.profile.view.dto.SellerProfilePreview
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import unnamed.BaseFragment
import unnamed.CameraFiles
import unnamed.DominantCategoryIntents
import unnamed.ImageWidget
import unnamed.ResourceIds
import unnamed.SellerProfileIntents
import unnamed.ViewScrollUtils
import unnamed.WidgetViewState
import unnamed.viewLifecycleBinding

internal class SellerProfileEditFragment : BaseFragment() {

    /**
     * Assigned in onCreateView and read only by the observers registered in observeFromViewModel,
     * which follow the view lifecycle.
     */
    private var binding: SellerProfileEditFragmentBinding
            by viewLifecycleBinding()

    /**
     * Koin's sharedViewModel scopes this to the host activity, so other fragments of the same
     * activity get the same instance and its state.
     */
    private val viewModel: SellerProfileEditViewModel
            by sharedViewModel()

    /**
     * Text edits go into this injected model directly, not through viewModel; save and preview go
     * through viewModel.
     */
    private val model: SellerProfileEditModel by inject()

    /**
     * Set in onAttach, which runs before any widget click can call startGallery or startCamera.
     */
    private lateinit var cameraController: CameraController

    /**
     * Each listener is created once per fragment and passed again with every view state emission,
     * so widgets always get the same instance.
     */
    private val businessNameWidgetListener: BusinessNameWidget.ValueListener = object : BusinessNameWidget.ValueListener {
        override fun onValueSet(value: String) {
            model.setTitle(value)
        }
    }

    private val websiteWidgetListener: WebsiteWidget.Listener = object : WebsiteWidget.Listener {
        override fun onValueSet(value: String) {
            model.setWebsite(value)
        }
    }

    private val missionWidgetListener: MissionWidget.ValueListener = object : MissionWidget.ValueListener {
        override fun onValueSet(value: String) {
            model.setMission(value)
        }
    }

    private val descriptionWidgetListener: com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.BusinessDescriptionWidget.ValueListener
            = object : com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.BusinessDescriptionWidget.ValueListener {
        override fun onValueSet(value: String) {
            model.setDescription(value)
        }
    }

    /**
     * The picked category comes back in onActivityResult under request code 1101, read from the
     * "category" extra.
     */
    private val dominantCategoryWidgetListener: DominantCategoryWidget.ClickListener = object : DominantCategoryWidget.ClickListener {
        override fun onClick() {
            // 1101: dominant category selection
            startActivityForResult(DominantCategoryIntents.openDominantCategorySelection(), 1101)
        }
    }

    private val uspsWidgetListener: UspsWidget.Listener = object : UspsWidget.Listener {
        override fun onUsp1Set(value: String) {
            model.setUsp1(value)
        }
        override fun onUsp2Set(value: String) {
            model.setUsp2(value)
        }
        override fun onUsp3Set(value: String) {
            model.setUsp3(value)
        }
    }

    /**
     * Each image widget uses its own gallery request code (profile 1102, logo 1103, background
     * 1104) so onActivityResult can tell which image the result belongs to.
     */
    private val profileImageWidgetListener: ImageWidget.Listener = object : ImageWidget.Listener {
        override fun onClick() {
            startGallery(1102)
        }

        override fun onRemoveClick() {
            model.removeProfileImage()
        }
    }

    private val logoWidgetListener: ImageWidget.Listener = object : ImageWidget.Listener {
        override fun onClick() {
            startGallery(1103)
        }

        override fun onRemoveClick() {
            model.removeLogo()
        }
    }

    private val backgroundImageWidgetListener: ImageWidget.Listener = object : ImageWidget.Listener {
        override fun onClick() {
            startGallery(1104)
        }

        override fun onRemoveClick() {
            model.removeBackgroundImage()
        }
    }

    /**
     * The payload argument is ignored; the results of save and preview come back as commands on
     * viewModel.cmd.
     */
    private val buttonsWidgetListener: ButtonsPanel.Listener = object : ButtonsPanel.Listener {
        override fun onPrimaryButtonClick(payload: Any?) {
            viewModel.saveClicked()
        }

        override fun onSecondaryButtonClick(payload: Any?) {
            viewModel.previewClicked()
        }
    }

    /**
     * The return type is narrowed to ConstraintLayout, which Kotlin allows on an override, so the
     * binding root must be a ConstraintLayout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        binding = SellerProfileEditFragmentBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Any command subtype not matched here is silently ignored.
     */
    private fun executeCmd(cmd: SellerProfileEditViewModel.SellerProfileEditState) {
        if (cmd is SellerProfileEditViewModel.SellerProfileEditState.ScrollTo) {
            scrollTo(cmd.viewState)
        } else if (cmd is SellerProfileEditViewModel.SellerProfileEditState.Success) {
            showSuccessDialog(cmd.userId)
        } else if (cmd is SellerProfileEditViewModel.SellerProfileEditState.Error) {
            showErrorDialog()
        } else if (cmd is SellerProfileEditViewModel.SellerProfileEditState.Preview) {
            openPreview(cmd.previewData)
        }
    }

    /**
     * Binds each observer to viewLifecycleOwner, so it is removed when the view is destroyed and a
     * recreated view does not keep stale observers.
     */
    private fun <T> LiveData<T>.observe(onNext: (T) -> Unit) {
        observe(viewLifecycleOwner) { onNext(it) }
    }

    /**
     * Called from onActivityCreated only when a user id is present; each LiveData drives exactly
     * one widget or the loading view.
     */
    private fun observeFromViewModel() {
        with(viewModel) {
            loadingViewState.observe {
                binding.sellerProfileLoadView.visibility = if (it) View.VISIBLE else View.GONE
            }
            generalSectionTitleViewState.observe {
                binding.generalSectionWidget.show(it)
            }
            descriptionSectionViewState.observe {
                binding.descriptionSectionWidget.show(it)
            }
            imagesSectionViewState.observe {
                binding.imagesSectionWidget.show(it)
            }
            businessNameViewState.observe {
                binding.businessNameWidget.show(it, businessNameWidgetListener)
            }
            websiteViewState.observe {
                binding.websiteWidget.show(it, websiteWidgetListener)
            }
            missionViewState.observe {
                binding.missionWidget.show(it, missionWidgetListener)
            }
            descriptionViewState.observe {
                binding.descriptionWidget.show(it, descriptionWidgetListener)
            }
            dominantCategoryViewState.observe {
                binding.dominantCategoryWidget.show(it, dominantCategoryWidgetListener)
            }
            uspsViewState.observe {
                binding.uspsWidget.show(it, uspsWidgetListener)
            }
            profileImageViewState.observe {
                binding.profileImageWidget.show(it, profileImageWidgetListener)
            }
            logoViewState.observe {
                binding.logoWidget.show(it, logoWidgetListener)
            }
            backgroundImageViewState.observe {
                binding.backgroundImageWidget.show(it, backgroundImageWidgetListener)
            }
            buttonsViewState.observe {
                binding.sellerProfileEditButtons.show(it, buttonsWidgetListener)
            }
            // The command stream must not emit null, because it!! throws on null.
            cmd.observe {
                executeCmd(it!!)
            }
        }
    }

    private fun openPreview(previewData: SellerProfilePreview) {
        val intent = SellerProfileActivity.showPreview(previewData)
        startActivity(intent)
    }

    /**
     * Only the five text-field view state types map to a view; any other type, such as an image or
     * category state, causes no scroll.
     */
    private fun scrollTo(viewState: WidgetViewState) {
        var viewToScrollTo: View? = null
        if (viewState is BusinessNameWidget.ViewState) {
            viewToScrollTo = binding.businessNameWidget
        } else if (viewState is WebsiteWidget.ViewState) {
            viewToScrollTo = binding.websiteWidget
        } else if (viewState is MissionWidget.ViewState) {
            viewToScrollTo = binding.missionWidget
        } else if (viewState is com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.BusinessDescriptionWidget.ViewState) {
            viewToScrollTo = binding.descriptionWidget
        } else if (viewState is UspsWidget.ViewState) {
            viewToScrollTo = binding.uspsWidget
        }

        viewToScrollTo?.run {
            ViewScrollUtils.smoothScrollIntoView(binding.scrollView, this)
        }
    }

    private fun showErrorDialog() {
        InfoDialogFragment.showWithMessage(
                0,
                getString(ResourceIds.StringIds.somethingWentWrongTryAgain),
                requireActivity()
        )
    }

    /**
     * The dialog cannot be cancelled, so the user must choose a button. Both buttons finish the
     * host activity. The positive button first opens the user's own profile with
     * FLAG_ACTIVITY_CLEAR_TOP, which drops the activities above an existing instance of that
     * screen in the task.
     */
    private fun showSuccessDialog(userId: String) {
        val dialog = BrandedAlertDialog.Builder(requireContext())
                .setTitle(getString(ResourceIds.StringIds.sellerProfileEditSuccessTitle))
                .setMessage(getString(ResourceIds.StringIds.sellerProfileEditSuccessMessage))
                .setCancelable(false)
                .setPositiveButton(getString(ResourceIds.StringIds.sellerProfileEditSuccessViewButton)) { _, _ ->
                    requireActivity().startActivity(SellerProfileIntents.openSellerProfileForSelf(userId).apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) })
                    requireActivity().finish()
                }
                .setNegativeButton(getString(ResourceIds.StringIds.sellerProfileEditSuccessClose)) { _, _ ->
                    requireActivity().finish()
                }
                .create()
        dialog.show()
    }

    /**
     * requestCode is the result code later matched in onActivityResult (1105 to 1107); the first
     * argument is the storage permission request code.
     */
    private fun startCamera(requestCode: Int) {
        cameraController.takePicture(
                MpRequestCode.ExternalStoragePermission.WRITE_EXTERNAL_STORAGE_PERMISSION_IMAGE_SHARING_CAMERA.code,
                requestCode
        )
    }

    private fun startGallery(requestCode: Int) {
        cameraController.launchSellerProfileEditGallery(MpRequestCode.ExternalStoragePermission.WRITE_EXTERNAL_STORAGE_PERMISSION_IMAGE_SHARING_CAMERA.code, requestCode, true)
    }

    /**
     * A null savedInstanceState tells viewLoaded that this is a fresh start rather than a
     * recreation. Without a user id nothing is observed, a breadcrumb is logged and the host
     * activity is finished.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val userId = arguments?.getString(USER_ID)
        if (userId != null) {
            viewModel.viewLoaded(savedInstanceState == null, userId)
            observeFromViewModel()
        } else {
            MpCrashAnalytics.leaveBreadcrumb("SellerProfileEditPage started without userID")
            requireActivity().finish()
        }
    }

    /**
     * True when the gallery returned a GalleryResult under "gallery_result" instead of picked
     * images, and false when data is null.
     */
    private fun isTakePictureResult(data: Intent?): Boolean {
        return data?.getSerializableExtra("gallery_result") is
                SellerProfileEditGalleryActivity.GalleryResult
    }

    // 1101: category selection, 1102-1104: gallery picks, 1105-1107: camera captures
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result other than RESULT_OK returns before the code is checked, so a cancelled pick or
        // capture changes nothing and is not passed to super. Example: clicking the logo starts
        // the gallery with 1103. If the gallery returns a GalleryResult, the camera starts with
        // 1106. That result calls logoCaptured with the latest camera file.
        when {
            resultCode != Activity.RESULT_OK -> return
            // If the "category" extra is missing, the model is left unchanged.
            requestCode == 1101 -> {
                data?.getStringExtra("category")?.let {
                    model.setCategory(it)
                }
            }
            // When data is null and there is no GalleryResult, neither the camera nor
            // profileImageSelected is called.
            requestCode == 1102 -> {
                if (isTakePictureResult(data)) {
                    startCamera(1105)
                } else if (data != null) {
                    viewModel.profileImageSelected(CameraController.getUrisFromGalleryResult(data))
                }
            }
            requestCode == 1103 -> {
                if (isTakePictureResult(data)) {
                    startCamera(1106)
                } else if (data != null) {
                    viewModel.logoSelected(CameraController.getUrisFromGalleryResult(data))
                }
            }
            requestCode == 1104 -> {
                if (isTakePictureResult(data)) {
                    startCamera(1107)
                } else if (data != null) {
                    viewModel.backgroundImageSelected(CameraController.getUrisFromGalleryResult(data))
                }
            }
            requestCode == 1105 -> {
                // The captured image is not read from the result intent. It is taken to be the
                // newest camera file, so a camera that returns no intent still counts.
                viewModel.profileImageCaptured(CameraFiles.getLatestCameraFileNameInFileUriFormat())
            }
            // As with 1105, the logo is the newest camera file and not anything read from data.
            requestCode == 1106 -> {
                viewModel.logoCaptured(CameraFiles.getLatestCameraFileNameInFileUriFormat())
            }
            requestCode == 1107 -> {
                viewModel.backgroundImageCaptured(CameraFiles.getLatestCameraFileNameInFileUriFormat())
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The CameraController is built here because requireActivity is available once the fragment is
     * attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        cameraController = CameraController(this, requireActivity())
    }

    /**
     * USER_ID is the only argument key; onActivityCreated reads it back.
     */
    companion object {
        private const val USER_ID = "userId"

        @JvmStatic
        fun getInstance(userId: String): SellerProfileEditFragment {
            val fragment = SellerProfileEditFragment()
            val bundle = Bundle()
            bundle.putString(USER_ID, userId)
            fragment.arguments = bundle
            return fragment
        }
    }

}
