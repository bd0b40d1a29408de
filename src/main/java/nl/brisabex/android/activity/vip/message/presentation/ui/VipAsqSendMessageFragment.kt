/*
 * A message form screen whose widgets each render a LiveData view state from a fragment-scoped
 * view model, and whose widget edits go back to that view model as Actions. Pressing send
 * dispatches SendMessage there, and the reply arrives on viewEvent as Submit, ValidationFailed or
 * Failure. Submit and Failure are handed on to the activity-shared view model, while validation
 * errors only scroll the form. Pictures come from an album picker or the camera through
 * onActivityResult and are added as URIs. Every observer is bound to viewLifecycleOwner, so it is
 * removed when the view is destroyed.
 */
package nl.brisabex.android.activity.vip.message.presentation.ui

import android.app.Activity
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.libraries.places.api.net.PlacesClient
import com.evtetec.android.core.tracking.analytics.AnalyticsPageType
import com.evtetec.android.core.ui.camera.CameraController
import com.evtetec.android.core.ui.gallery.GalleryAlbumsWithCameraActivity
import com.evtetec.android.core.utils.location.PlacesAutocompleteAdapter

import nl.brisabex.android.activity.vip.message.presentation.viewmodel.VipAsqSendMessageFragmentViewModel
import nl.brisabex.android.activity.vip.message.presentation.viewmodel.VipSendMessageActivityViewModel
import nl.brisabex.android.activity.vip.message.presentation.widget.TradeInWidget
import nl.brisabex.android.activity.vip.message.presentation.widget.VipAsqCannedMessageWidget
import nl.brisabex.android.activity.vip.message.presentation.widget.VipAsqCarWidget
import nl.brisabex.android.activity.vip.message.presentation.widget.VipAsqPhotoGalleryWidget
import nl.brisabex.android.activity.vip.message.presentation.widget.VipAsqTermsAndConditionsShortWidget
import nl.brisabex.android.activity.vip.message.presentation.widget.VipMessageBodyWidget

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import unnamed.AnalyticsTracker
import unnamed.CameraFiles
import unnamed.FormValidation
import unnamed.FragmentVipAsqSendMessageBinding
import nl.brisabex.android.MpApplication
import unnamed.R
import unnamed.getTrackPageViewCommandForVipAd
import unnamed.smoothScrollIntoView
import unnamed.viewLifecycleBinding

internal class VipAsqSendMessageFragment : VipMessageBaseFragment(), KoinComponent {

    /**
     * Shared with the host activity, so Submit and ShowError reach the activity-level flow, while
     * the view model on the next line belongs to this fragment alone.
     */
    private val activityViewModel by sharedViewModel<VipSendMessageActivityViewModel>()
    private val viewModel by viewModel<VipAsqSendMessageFragmentViewModel>()
    private val placesClient: PlacesClient by inject()

    private val analyticsTracker: AnalyticsTracker by inject()

    /**
     * Lazy because requireActivity throws while the fragment is detached; the controller is first
     * built when the picker or camera is used, which happens after attachment.
     */
    private val cameraController: CameraController by lazy {
        CameraController(
            this,
            requireActivity()
        )
    }

    /**
     * Assigned in onCreateView; the widget setup in onViewCreated reads it, so it must be set
     * before that runs.
     */
    private var binding by viewLifecycleBinding<FragmentVipAsqSendMessageBinding>()

    /**
     * The 102 passed here is the request code that onActivityResult matches for gallery results,
     * and the selection is capped at the view model's numMaxOfImages.
     */
    private fun launchPicturePicker() {
        cameraController.launchSaleabilityAlbumSelection(
            33,
            102,
            viewModel.numMaxOfImages,
            false,
            false
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes other than 2 and 102 fall through to the base fragment. Any result code
        // other than OK or CANCELED is ignored.
        when (requestCode) {
            // result of taking a picture with the camera
            2 -> when (resultCode) {
                Activity.RESULT_OK -> onPictureSelectedFromCamera()
                // Cancelling the camera reopens the album picker, so the user returns to choosing
                // pictures instead of leaving the flow.
                Activity.RESULT_CANCELED -> launchPicturePicker()
            }

            // result of picking pictures from the gallery
            102 -> when (resultCode) {
                // An OK result with null data adds nothing.
                Activity.RESULT_OK -> data?.let { onPictureSelectedFromGallery(it) }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun onPictureSelectedFromCamera() {
        // The same latest camera file is read twice: once as a file URI for the form, and once as
        // a plain path for the media scanner.
        viewModel.perform(
            VipAsqSendMessageFragmentViewModel.Action.AddPictures(
                listOf(CameraFiles.getLatestCameraFileNameInFileUriFormat())
            )
        )
        // Asks the system to index the new photo so it appears in the device gallery. The null
        // arguments mean no MIME types and no completion callback.
        MediaScannerConnection.scanFile(
            MpApplication.getAppContext(),
            arrayOf(CameraFiles.getLatestCameraFileName()),
            null,
            null
        )
    }

    private fun onPictureSelectedFromGallery(data: Intent) {
        // The result is typed by class, so any extra value that is not TakePicture skips the
        // camera launch.
        val galleryResult = data.getSerializableExtra("gallery_result")

        if (galleryResult is GalleryAlbumsWithCameraActivity.GalleryResult.TakePicture)
            // Opens the camera when the user chose to shoot from inside the gallery. The
            // AddPictures below still runs with whatever URIs the same result carries.
            cameraController.takeSaleabilityPicture(33)

        viewModel.perform(
            VipAsqSendMessageFragmentViewModel.Action.AddPictures(
                CameraController.getUrisFromGalleryResult(data)
            )
        )
    }

    /**
     * Reached only through Event.Submit, after the fragment view model has handled SendMessage for
     * the same source.
     */
    private fun onSubmit(source: String) {
        activityViewModel.perform(VipSendMessageActivityViewModel.Action.Submit(source))
    }

    private fun onValidationError(errors: List<FormValidation.Error>) {

        // Only the first error decides where to scroll. For example, [CarError, MessageError]
        // scrolls to the car widget. An empty list or any other error type gives null, so the form
        // does not move.
        val view = when (errors.firstOrNull()) {
            is FormValidation.Error.MessageError -> binding.editMessage
            is FormValidation.Error.CarError -> binding.vipAsqCarWidget
            is FormValidation.Error.TradeInError -> binding.vipAsqTradeInWidget
            else -> null
        }

        view?.let {
            val scrollView = binding.scrollView
            scrollView.smoothScrollIntoView(it)
        }
    }

    private fun trackPageView() {
        // Sends nothing when the view model has no value yet or that value has no ad.
        viewModel.liveData.value?.mpAd?.let { ad ->
            analyticsTracker.sendPageView(
                getTrackPageViewCommandForVipAd(
                    "/ASQ/FORM",
                    ad,
                    AnalyticsPageType.VIP_ASQ
                )
            )
        }
    }

    override fun onBtnSendClicked(source: String) {
        viewModel.perform(VipAsqSendMessageFragmentViewModel.Action.SendMessage(source))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Tracks only on first creation. A view rebuilt from saved state, such as after rotation,
        // does not count the page again.
        if (savedInstanceState == null) trackPageView()

        binding = FragmentVipAsqSendMessageBinding.inflate(inflater, container, false)

        return binding
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each new view state re-renders its widget and passes a fresh listener that feeds edits
        // back as Actions.
        viewModel.sellerInfoHeaderWidgetViewState.observe(
            viewLifecycleOwner,
            { viewState -> binding.vipAsqSellerInfoHeaderWidget.show(viewState) }
        )

        // The free-text body and the canned-message widget both send UpdateMessage, so typing and
        // picking a canned text write the same value.
        viewModel.messageWidgetViewState.observe(
            viewLifecycleOwner,
            { viewState ->
                binding.editMessage.show(
                    viewState,
                    object : VipMessageBodyWidget.ValueListener {
                        override fun onValueChanged(value: String) {
                            viewModel.perform(
                                VipAsqSendMessageFragmentViewModel.Action.UpdateMessage(
                                    value
                                )
                            )
                        }
                    }
                )
            }
        )

        viewModel.progressBarWidgetViewState.observe(
            viewLifecycleOwner,
            { viewState -> binding.vipAsqProgressBarWidget.show(viewState) }
        )

        viewModel.cannedMessageWidgetViewState.observe(
            viewLifecycleOwner,
            { viewState ->
                binding.vipAsqCannedMessageWidget.show(
                    viewState,
                    object : VipAsqCannedMessageWidget.ValueListener {
                        override fun onValueChanged(value: String) {
                            viewModel.perform(
                                VipAsqSendMessageFragmentViewModel.Action.UpdateMessage(
                                    value
                                )
                            )
                        }
                    }
                )
            }
        )

        viewModel.termsAndConditionsWidgetViewState.observe(
            viewLifecycleOwner,
            { viewState ->
                binding.vipAsqTermsAndConditionsShortWidget.show(
                    viewState,
                    object : VipAsqTermsAndConditionsShortWidget.ValueListener {
                        override fun onValueChanged(value: Boolean) {
                            viewModel.perform(
                                VipAsqSendMessageFragmentViewModel.Action.UpdateTermsAccepted(
                                    value
                                )
                            )
                        }
                    }
                )
            }
        )

        // Set once per view, outside the car observer, so repeated car view states reuse one
        // autocomplete adapter backed by the injected PlacesClient.
        binding.vipAsqCarWidget.setLocationAutoCompleteAdapter(
            PlacesAutocompleteAdapter(
                requireContext(),
                placesClient,
                R.layout.suggestion_item
            )
        )

        viewModel.carWidgetViewState.observe(
            viewLifecycleOwner,
            { viewState ->
                binding.vipAsqCarWidget.show(
                    viewState,
                    object : VipAsqCarWidget.ValueListener {
                        override fun onValueChanged(value: VipAsqCarWidget.Value) {
                            viewModel.perform(
                                VipAsqSendMessageFragmentViewModel.Action.UpdateCar(
                                    value
                                )
                            )
                        }
                    }
                )
            }
        )

        viewModel.tradeInWidgetViewState.observe(
            viewLifecycleOwner,
            { viewState ->
                binding.vipAsqTradeInWidget.show(
                    viewState,
                    object : TradeInWidget.ValueListener {
                        override fun onValueChanged(value: TradeInWidget.Value) {
                            viewModel.perform(
                                VipAsqSendMessageFragmentViewModel.Action.UpdateTradeIn(
                                    value
                                )
                            )
                        }
                    }
                )
            }
        )

        viewModel.photoGalleryWidgetViewState.observe(
            viewLifecycleOwner,
            { viewState ->
                binding.vipAsqPhotoGalleryWidget.show(
                    viewState,
                    object : VipAsqPhotoGalleryWidget.ValueListener {
                        // Uses the same picker launch as a cancelled camera shot, so the image cap
                        // from the view model applies here too.
                        override fun onAddPictureClicked() {
                            launchPicturePicker()
                        }
                    }
                )
            }
        )

        // Routes the view model's events: Submit and Failure go to the activity view model, while
        // ValidationFailed stays in this fragment to scroll to the offending widget.
        viewModel.viewEvent.observe(viewLifecycleOwner, {
            when (it) {
                is VipAsqSendMessageFragmentViewModel.Event.Submit -> onSubmit(it.source)
                is VipAsqSendMessageFragmentViewModel.Event.ValidationFailed -> onValidationError(it.errors)
                is VipAsqSendMessageFragmentViewModel.Event.Failure -> activityViewModel.perform(
                    VipSendMessageActivityViewModel.Action.ShowError(it.error)
                )
            }
        })
    }
}
