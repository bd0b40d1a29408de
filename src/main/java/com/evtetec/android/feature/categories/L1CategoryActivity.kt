/*
 * Shows a single L1 category screen. onCreate sets the layout, takes the title from the cached
 * category's name (empty if it is not cached) and places an L1CategoryBucketFragment in the
 * container.
 */
package com.evtetec.android.feature.categories

import android.os.Bundle
import com.evtetec.android.core.utils.category.CategoryCache
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.inject
import unnamed.BaseActivity

class L1CategoryActivity : BaseActivity() {

    /**
     * The id arrives as a string extra and is parsed to an int. A missing extra gives 0, and a
     * non-numeric string throws on first access.
     */
    private val categoryId: Int by lazy(LazyThreadSafetyMode.NONE) { intent.getStringExtra("keyCategoryId")?.toInt() ?: 0 }

    private val categoryCache by inject<CategoryCache>()

    private fun initViews() {
        setUpHeader()
        setUpCategoryExpandableList()
    }

    private fun setUpCategoryExpandableList() {
        val fm = supportFragmentManager
        val fragmentByTag = fm.findFragmentByTag(L1CategoryBucketFragment.TAG)
        // Reusing the fragment found by tag keeps its state after recreation; replace then re-adds
        // it under the same tag.
        val fragment = fragmentByTag ?: L1CategoryBucketFragment.newInstance(categoryId)
        supportFragmentManager.beginTransaction().replace(ResourceIds.ViewId.categoryBucketContainer, fragment, L1CategoryBucketFragment.TAG).commit()

    }

    private fun setUpHeader() {
        val category = categoryCache.getCachedCategory(categoryId)
        val categoryName: String = category?.name ?: ""
        title = categoryName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResourceIds.LayoutId.activity_l1_category)
        initViews()
    }
}
