/*
 * Shows one L1 category, whose id arrives as a string extra built by getIntent and is parsed back
 * to an Int. The title comes from the cached category's name, and the body is an
 * L1CategoryBucketFragment placed in the bucket container.
 */
package nl.brisabex.android.features.category

import android.content.Context
import android.content.Intent
import android.os.Bundle

import nl.brisabex.android.fragment.MpFragmentActivity

import nl.brisabex.android.MpApplication
import nl.brisabex.android.R

import kotlin.jvm.JvmStatic

class L1CategoryActivity : MpFragmentActivity() {

    /**
     * A missing extra gives id 0. The value is read lazily from onCreate's path, with no
     * synchronization.
     */
    private val categoryId by lazy(LazyThreadSafetyMode.NONE) { intent.getStringExtra(CATEGORY_ID_KEY)?.toInt() ?: 0 }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_l1_category)

        initViews()
    }

    private fun initViews() {
        setUpHeader()
        setUpCategoryExpandableList()
    }

    private fun setUpHeader() {
        val category = MpApplication.categoryCache.getCachedCategory(categoryId)
        // The title is empty when the category is not in the cache.
        title = category?.name ?: ""
    }

    private fun setUpCategoryExpandableList() {
        // A fragment already registered under the tag, such as one kept across recreation, is
        // reused instead of creating a new instance.
        val categoryBucketFragment = supportFragmentManager.findFragmentByTag(L1CategoryBucketFragment.TAG)
                ?: L1CategoryBucketFragment.newInstance(categoryId)
        supportFragmentManager.beginTransaction().replace(R.id.categoryBucketContainer, categoryBucketFragment, L1CategoryBucketFragment.TAG).commit()
    }

    companion object {
        private const val CATEGORY_ID_KEY = "keyCategoryId"

        @JvmStatic
        fun getIntent(context: Context, categoryId: String): Intent = Intent(context, L1CategoryActivity::class.java).apply {
            putExtra(CATEGORY_ID_KEY, categoryId)
            }
    }
}
