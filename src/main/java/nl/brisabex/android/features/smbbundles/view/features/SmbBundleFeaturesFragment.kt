/*
 * A fragment that lists the features of one bundle type under a title. getInstance stores the
 * type's string and the feature list in the arguments. onViewCreated reads them back, sets up an
 * empty adapter, then asks a view model for the title and list and observes both. If either
 * argument is missing, it only leaves a crash-analytics breadcrumb, and the list stays empty with
 * no title.
 */
package nl.brisabex.android.features.smbbundles.view.features

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import nl.brisabex.android.utils.MpCrashAnalytics
import nl.brisabex.android.features.smbbundles.R
import nl.brisabex.android.features.smbbundles.databinding.SmbBundleFeaturesBinding
import nl.brisabex.android.features.smbbundles.view.model.SmbBundleFeatureUiModel
import nl.brisabex.android.features.smbbundles.view.model.SmbBundleType
import unnamed.SmbBundleViewModel as SmbBundleFeaturesViewModel

class SmbBundleFeaturesFragment : Fragment() {

    private lateinit var binding: SmbBundleFeaturesBinding
    private var adapter: SmbBundleFeaturesAdapter? = null
    private var viewModel: SmbBundleFeaturesViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_smb_bundle_features, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = SmbBundleFeaturesBinding.bind(view)

        with(binding.smbBundleFeaturesRecyclerView) {
            // The adapter starts empty and is also kept in a field, so the list observer can push
            // data into it later.
            adapter = SmbBundleFeaturesAdapter(mutableListOf()).also { this@SmbBundleFeaturesFragment.adapter = it }
            layoutManager = LinearLayoutManager(context)
        }

        val bundleFeatures = arguments?.getParcelableArrayList<SmbBundleFeatureUiModel>(FEATURES)
        // A missing string gives null, and a string that matches no constant name makes valueOf
        // throw.
        val bundleType = arguments?.getString(BUNDLE_TYPE)?.let { SmbBundleType.valueOf(it) }

        if (bundleFeatures != null && bundleType != null) {
            // The view model is scoped to this fragment's viewModelStore, and viewLoaded runs on
            // every view creation with the current arguments.
            viewModel = ViewModelProvider(this.viewModelStore, SmbBundleViewModelFactory()).get(SmbBundleFeaturesViewModel::class.java).also { viewModel ->
                viewModel.viewLoaded(bundleType, bundleFeatures)
                // Observing with viewLifecycleOwner ties each observer to this view's lifetime, so
                // a recreated view does not leave stale observers writing to an old binding.
                viewModel.titleText.observe(this.viewLifecycleOwner) { title ->
                    binding.smbBundleFeaturesTitle.text = title
                }
                viewModel.featuresList.observe(this.viewLifecycleOwner) { featuresList ->
                    adapter?.updateData(featuresList)
                }
            }
        } else {
            MpCrashAnalytics.leaveBreadcrumb("SmbBundleFeaturesFragment started without proper arguments")
        }
    }

    companion object {
        private const val BUNDLE_TYPE = "bundleType"
        private const val FEATURES = "features"

        @JvmStatic
        fun getInstance(bundleType: SmbBundleType, features: List<SmbBundleFeatureUiModel>): SmbBundleFeaturesFragment {
            return SmbBundleFeaturesFragment().apply {
                arguments = Bundle().apply {
                    putString(BUNDLE_TYPE, bundleType.type)
                    // ArrayList required here vs. List for putParcelableArrayList
                    putParcelableArrayList(FEATURES, ArrayList(features))
                }
            }
        }
    }
}
