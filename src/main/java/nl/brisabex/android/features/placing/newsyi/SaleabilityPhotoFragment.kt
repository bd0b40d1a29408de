/*
 * Wraps a photo picker for ImPhotoActivity and turns the picker's outcome into that activity's
 * result. Successful activity results are handed to an ImPhotoEditingView. The processed pictures
 * then arrive as a PicturesProcessedEvent on the main thread through EventBus. Once the selection
 * changes without errors, the first picture's URI and origin are put into the result and the host
 * finishes. The subscription lives from onCreateView to onDestroyView, so events are handled only
 * while the view and photoEditingView exist.
 */
package nl.brisabex.android.features.placing.newsyi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.evtetec.android.tracking.analytics.GAEventCategory

import de.greenrobot.event.EventBus

import nl.brisabex.android.R
import nl.brisabex.android.event.PicturesProcessedEvent
import nl.brisabex.android.features.placing.syi.syi.PhotoEditingListener
import nl.brisabex.android.features.placing.syi.syi.PhotoEditingView

// Lets the user pick a single photo and returns it to the hosting activity.
class SaleabilityPhotoFragment : Fragment(), PhotoEditingListener {

    private lateinit var photoEditingView: PhotoEditingView
    private lateinit var skipThisStepView: View

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK results reach the editing view. Canceled or failed picks go to the
        // default fragment handling, which leaves the current selection unchanged.
        if (resultCode == Activity.RESULT_OK) {
            photoEditingView.handleActivityResult(requestCode, resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val parentView = inflater.inflate(R.layout.saleability_photo_fragment, container, false)
        photoEditingView = ImPhotoEditingView(parentView.findViewById(R.id.photoEditing), this)
        skipThisStepView = parentView.findViewById(R.id.skip)

        // Skipping sets RESULT_SKIP and closes the host, so the caller can tell a skip from a
        // plain back press.
        skipThisStepView.setOnClickListener {
            activity?.setResult(ImPhotoActivity.RESULT_SKIP)
            activity?.finish()
        }

        // Registers only after photoEditingView is assigned, because the event handler
        // dereferences it.
        EventBus.getDefault().register(this)
        return parentView
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    fun onEventMainThread(processedEvent: PicturesProcessedEvent) {
        photoEditingView.processingFinished(processedEvent)
        // The event is posted sticky, so consume it once handled
        EventBus.getDefault().removeStickyEvent(PicturesProcessedEvent::class.java)
    }

    override fun onPhotoSelectionChanged(selectionErrorsOccurred: Boolean) {
        // With selection errors no result is set and the host stays open, so the user can pick
        // again.
        if (selectionErrorsOccurred) {
            // Nothing to return when the selection had errors
        } else {
            // firstOrNull yields null when no picture is present, and then both extras below are
            // put as null.
            val uri = photoEditingView.currentPictures.firstOrNull()
            activity?.setResult(Activity.RESULT_OK, Intent().apply {
                putExtra(ImPhotoActivity.EXTRA_PROCESSED_FILE_NAME, uri?.uri)
                // True when the original path starts with "content", as content URIs do, false for
                // other paths, and null when there is no picture or path.
                putExtra(ImPhotoActivity.EXTRA_IS_FROM_GALLERY, uri?.originalPath?.startsWith("content"))
            })
            activity?.finish()
        }
    }

    private class ImPhotoEditingView(photoView: View, parentFragment: Fragment): PhotoEditingView(
            photoView,
            1,
            parentFragment,
            GAEventCategory.IM) {
        init {
            // Hides the drag layer and the remaining-photos counter of the shared editing view for
            // this single-photo flow.
            val dragLayer: View = dragLayer
            dragLayer.visibility = View.GONE
            photosRemainingText.visibility = View.GONE
        }

        override fun shouldAutoFinish() = true
    }
}
