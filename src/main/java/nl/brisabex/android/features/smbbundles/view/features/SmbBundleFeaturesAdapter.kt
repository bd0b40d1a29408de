/*
 * Binds bundle feature UI models to rows inflated from smb_bundle_feature_item, with one holder
 * per row. updateData empties and refills the same mutable list the adapter was built with, so the
 * caller's list changes too, and then every row is redrawn.
 */
package nl.brisabex.android.features.smbbundles.view.features

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.R
import nl.brisabex.android.features.smbbundles.view.model.SmbBundleFeatureUiModel

/**
 * The features of a bundle, one row each: picture, title and description; a feature the bundle
 * does not hold is dimmed, and one that only the larger bundle holds is marked.
 */
class SmbBundleFeaturesAdapter(
    private val features: MutableList<SmbBundleFeatureUiModel>,
) : RecyclerView.Adapter<SmbBundleFeaturesAdapter.FeatureViewHolder>() {

    fun updateData(newFeatures: List<SmbBundleFeatureUiModel>) {
        features.clear()
        features.addAll(newFeatures)
        notifyDataSetChanged()
    }

    override fun getItemCount() = features.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FeatureViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.smb_bundle_feature_item, parent, false))

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) = holder.bind(features[position])

    /**
     * Not inner, because binding needs nothing from the adapter.
     */
    class FeatureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.findViewById(R.id.smbBundleFeatureImage)
        private val title: TextView = view.findViewById(R.id.smbBundleFeatureTitle)
        private val description: TextView = view.findViewById(R.id.smbBundleFeatureDescription)
        private val plus: View = view.findViewById(R.id.smbBundleFeaturePlus)

        fun bind(feature: SmbBundleFeatureUiModel) {
            image.setImageResource(feature.detailImage)
            title.text = feature.detailTitle
            description.text = feature.detailDescription
            // Visibility and alpha are set both ways on every bind, since a recycled row keeps
            // whatever the previous feature left. An unavailable feature is drawn at 0.4 opacity.
            plus.visibility = if (feature.plus) View.VISIBLE else View.GONE
            itemView.alpha = if (feature.available) 1f else DISABLED_ALPHA
        }
    }

    private companion object {
        const val DISABLED_ALPHA = 0.4f
    }
}
