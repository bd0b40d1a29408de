/*
 * Shows the product details found for a scanned barcode. It reads a ProductInfo from its launching
 * intent and fills in the title, the description, one inflated row per attribute and the category
 * looked up by second-level id. It then shows a single primary button. Pressing that button
 * finishes with RESULT_OK and hands the intent's extras back to the caller.
 */
package com.evtetec.android.features.syi.barcode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.evtetec.android.core.datamodel.ProductInfo
import nl.brisabex.android.utils.FindById.Companion.id
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.ScrollableActivity
import com.evtetec.android.features.syi.di.inject
import com.evtetec.core.designsystem.ButtonsPanel

import nl.brisabex.android.datamodel.MpCategory
import nl.brisabex.android.utils.CategoryCache

internal class ProductInfoActivity : ScrollableActivity(), ButtonsPanel.Listener {

    override fun hasSearchInToolbar() = false

    override fun shouldShowNavigationDrawer() = false

    override fun hasUpNavigation() = true

    private val categoryCache: CategoryCache by inject { categoryCache }

    private val titleView: TextView by id(R.id.title)
    private val descriptionView: TextView by id(R.id.description)
    private val attrsView: ViewGroup by id(R.id.attrs)
    private val catIcon: ImageView by id(R.id.catIcon)
    private val catName: TextView by id(R.id.catName)
    private val parentCatName: TextView by id(R.id.parentCatName)

    /**
     * The extra is read on each access. A missing or wrongly typed extra yields an empty
     * ProductInfo, so onCreate never deals with null.
     */
    private val info: ProductInfo
        get() = intent.getSerializableExtra(EXTRA_INFO) as? ProductInfo
            ?: ProductInfo("", "", null, 0, 0, emptyList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.product_info_activity)

        val i = info
        // An id missing from the cache gives a default MpCategory, so the category fields below
        // read from an object rather than null.
        val category = categoryCache.getCachedCategory(i.l2id) ?: MpCategory()
        titleView.text = i.title
        descriptionView.text = i.description

        attrsView show i.attrs

        // The icon comes from the parent category; with no parent, 0 is passed as the resource.
        catIcon.setImageResource(category.parentCategory?.logoDrawableResource ?: 0)
        catName.text = category.name
        parentCatName.text = category.parentCategory?.name

        buttonsWidget.show(newButtonViewState(), this)
    }

    override fun onPrimaryButtonClick(tag: Any?) {
        finishWithResult(RESULT_OK, intent.extras)
    }

    /**
     * Nothing to do here, because the secondary button is built as GONE.
     */
    override fun onSecondaryButtonClick(tag: Any?) = Unit

    private fun newButtonViewState() = ButtonsPanel.ViewState(
        primaryButton = ButtonsPanel.ViewState.ButtonViewState(
            isVisible = true,
            text = getString(R.string.instantMatchBarcodeInformationPrimaryAction),
            tag = null,
        ),
        secondaryButton = ButtonsPanel.ViewState.ButtonViewState.GONE,
    )

    private infix fun ViewGroup.show(list: List<ProductInfo.Attribute>) {
        // Clearing first keeps repeated calls from stacking rows; an empty list leaves the
        // container empty.
        removeAllViews()
        list.forEach { addView(it.toView(parent = this)) }
    }

    private fun ProductInfo.Attribute.toView(parent: ViewGroup): View {
        // attachToRoot is false because show adds the view itself, while the parent still supplies
        // the layout parameters.
        val view = layoutInflater.inflate(R.layout.barcode_product_attr_item, parent, false)
        view.findViewById<TextView>(R.id.title).text = name
        view.findViewById<TextView>(R.id.value).text = valueName
        return view
    }

    companion object {

        private const val EXTRA_INFO = "horizon.syi.product.info"

        const val REQUEST_CODE = 10

        fun withInfo(context: Context, info: ProductInfo): Intent = Intent(context, ProductInfoActivity::class.java)
            .apply { putExtra(EXTRA_INFO, info) }
    }
}
