/*
 * Shows one image from a URL in a photo view, taking the URL and a transition flag from the
 * fragment arguments. Callers build the bundle with getArguments and attach it through
 * newInstance, and onCreate reads both values before any view exists. onViewCreated then loads the
 * image through the application's image manager. When the fragment is the transition target, the
 * load passes a callback that calls ActivityTransitions.startPostponedEnterTransition on success
 * and on error. Otherwise the image loads through loadBitmapInBackgroundWithoutFit, with no
 * callback.
 */
package nl.brisabex.android.activity.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import nl.brisabex.android.databinding.ImageViewerItemBinding
import unnamed.ActivityTransitions
import unnamed.ImageLoadCallback
import nl.brisabex.android.MpApplication
import unnamed.ResourceIds as R
import unnamed.viewLifecycleBinding

class ImageViewerFragment : Fragment() {
    private var binding: ImageViewerItemBinding by viewLifecycleBinding()

    private var imageUrl: String? = null

    /**
     * Stays false unless the arguments set it, and it alone picks which load call onViewCreated
     * makes.
     */
    private var isTransitionTarget = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws IllegalStateException if the fragment has no arguments, so
        // newInstance must receive a non-null bundle.
        imageUrl = requireArguments().getString(URL)
        isTransitionTarget = requireArguments().getBoolean(TRANSITION_TARGET)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ImageViewerItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            val mainApplication = MpApplication.getInstance()

            // Only the transition-target branch passes a callback, so only that branch reaches
            // ActivityTransitions.
            if (!isTransitionTarget) {
                mainApplication.imageManager.loadBitmapInBackgroundWithoutFit(
                    imageUrl,
                    binding.photoView,
                    R.drawable.imageloading_onblack,
                )
            } else {
                mainApplication.imageManager.loadBitmapInBackground(
                    imageUrl,
                    binding.photoView,
                    R.drawable.imageloading_onblack,
                    object : ImageLoadCallback {
                        override fun onSuccess() {
                            // The callback can run after the fragment has been detached, and
                            // requireActivity would then throw, so the activity is checked first.
                            if (activity != null) {
                                ActivityTransitions.startPostponedEnterTransition(
                                    requireActivity(),
                                )
                            }
                        }

                        // Error takes the same step as success, so a failed image still reaches
                        // startPostponedEnterTransition.
                        override fun onError() {
                            if (activity != null) {
                                ActivityTransitions.startPostponedEnterTransition(
                                    requireActivity(),
                                )
                            }
                        }
                    },
                    false,
                    false,
                )
            }
        } catch (e: Exception) {
            // Image loading failures are ignored
        }
    }

    companion object {
        private const val URL = "url"
        private const val TRANSITION_TARGET = "transitionTarget"

        /**
         * Pairs the two keys that onCreate reads, and a null url is stored as null.
         */
        @JvmStatic
        fun getArguments(
            url: String?,
            transitionTarget: Boolean,
        ): Bundle {
            val bundle = Bundle()
            bundle.putString(URL, url)
            bundle.putBoolean(TRANSITION_TARGET, transitionTarget)
            return bundle
        }

        @JvmStatic
        fun newInstance(bundle: Bundle?) = ImageViewerFragment().apply { arguments = bundle }
    }
}
