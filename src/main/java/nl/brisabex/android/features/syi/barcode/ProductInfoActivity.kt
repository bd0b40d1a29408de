/*
 * Shows the ProductInfo passed in the intent: its title, description, one inflated row per
 * attribute, and the category found in the cache by l2id, with the parent's icon and name. The
 * only visible button finishes with RESULT_OK. It hands back the intent's extras as they came, so
 * the caller receives the same product info. withInfo writes the extra under the same key that
 * info reads.
 */
package nl.brisabex.android.features.syi.barcode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.evtetec.android.core.datamodel.ProductInfo
import com.evtetec.core.designsystem.ButtonsPanel

import nl.brisabex.android.datamodel.MpCategory
import nl.brisabex.android.features.syi.ScrollableActivity
import nl.brisabex.android.features.syi.di.inject
import nl.brisabex.android.syi.R
import nl.brisabex.android.utils.CategoryCache
import nl.brisabex.android.utils.FindById.Companion.id

class ProductInfoActivity : ScrollableActivity(), ButtonsPanel.Listener {
    private val titleView: TextView by id(R.id.title)
    private val descriptionView: TextView by id(R.id.description)
    private val attrsView: ViewGroup by id(R.id.attrs)
    private val catIcon: ImageView by id(R.id.catIcon)
    private val catName: TextView by id(R.id.catName)
    private val parentCatName: TextView by id(R.id.parentCatName)
    private val categoryCache: CategoryCache by inject { categoryCache }

    /**
     * Re-reads the intent on every access. A missing or wrong-typed extra gives an empty
     * placeholder whose l1id and l2id are 0.
     */
    private val info: ProductInfo get() =
        (getIntent().getSerializableExtra("horizon.syi.product.info") as? ProductInfo) ?:
                ProductInfo("", "", null, 0, 0, emptyList())

    private fun newButtonViewState() =
        ButtonsPanel.ViewState(
            ButtonsPanel.ViewState.ButtonViewState(true, getString(R.string.instantMatchBarcodeInformationPrimaryAction), null),
            ButtonsPanel.ViewState.ButtonViewState.GONE)

    private fun show(container: ViewGroup, attrs: List<ProductInfo.Attribute>) {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        container.removeAllViews()
        attrs.forEach { container.addView(it.toView(container)) }
    }

    private fun ProductInfo.Attribute.toView(parent: ViewGroup) =
        layoutInflater.inflate(R.layout.barcode_product_attr_item, parent, false).apply {
            val title = findViewById<TextView>(R.id.title)
            val value = findViewById<TextView>(R.id.value)

            title.text = name
            value.text = valueName
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.product_info_activity)

        // A local copy avoids deserializing the extra again on every use below.
        val info = info
        // An id missing from the cache falls back to a default MpCategory, so the name fields may
        // be empty.
        val category = categoryCache.getCachedCategory(info.l2id) ?: MpCategory()

        titleView.text = info.title
        descriptionView.text = info.description

        show(attrsView, info.attrs)
        // Passes 0 when there is no parent category, leaving the icon without an image.
        catIcon.setImageResource(category.parentCategory?.logoDrawableResource ?: 0)
        catName.text = category.name
        parentCatName.text = category.parentCategory?.name

        buttonsWidget.show(newButtonViewState(), this)
    }

    override fun onPrimaryButtonClick(tag: Any?) {
        finishWithResult(Activity.RESULT_OK, getIntent().extras)
    }

    override fun onSecondaryButtonClick(tag: Any?) {}

    override fun shouldShowNavigationDrawer() = false
    override fun hasSearchInToolbar() = false
    override fun hasUpNavigation() = true

    companion object {
        fun withInfo(context: Context, info: ProductInfo) =
            Intent(context, ProductInfoActivity::class.java).apply {
                putExtra("horizon.syi.product.info", info)
            }

        /**
         * Request code a caller can use to recognise this screen's result.
         */
        const val REQUEST_CODE = 10
    }
}
