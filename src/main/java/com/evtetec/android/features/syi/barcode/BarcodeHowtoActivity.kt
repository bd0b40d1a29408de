/*
 * Screen that explains how to scan a barcode. Its texts and images come from one of two
 * BarcodesStrings sets, chosen by whether the item is a book. The companion create builds the
 * launching Intent carrying that flag, and onCreate reads it back to fill the views.
 */
package com.evtetec.android.features.syi.barcode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import nl.brisabex.android.utils.FindById
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.ScrollableActivity

class BarcodeHowtoActivity : ScrollableActivity() {

    private val message1View: TextView by FindById.id(R.id.message1)

    private val message2View: TextView by FindById.id(R.id.message2)

    private val header2View: TextView by FindById.id(R.id.header2)

    private val imageView: ImageView by FindById.id(R.id.image)

    private val exampleView: ImageView by FindById.id(R.id.example)

    /**
     * An Intent without the extra counts as not a book.
     */
    private val Intent.isBook: Boolean
        get() = this.getBooleanExtra(EXTRA_IS_BOOK, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before any view property is read, since those properties refer to ids
        // in it.
        setContentView(R.layout.barcode_howto_activity)

        // One lookup supplies all five resources, so the texts and images always come from the
        // same set.
        val strings = BarcodesStrings.get(intent.isBook)
        message1View.setText(strings.howtoMessage1)
        message2View.setText(strings.howtoMessage2)
        header2View.setText(strings.howtoHeader2)
        imageView.setImageResource(strings.howtoImage)
        exampleView.setImageResource(strings.barcodeExample)
    }

    /**
     * Hides the navigation drawer and toolbar search and shows an up arrow, because this is a help
     * screen opened from elsewhere.
     */
    override fun shouldShowNavigationDrawer() = false
    override fun hasUpNavigation() = true
    override fun hasSearchInToolbar() = false

    companion object {
        private const val EXTRA_IS_BOOK = "is_book"

        /**
         * The only place the book flag is written, so start this activity through this method.
         */
        fun create(context: Context, isBook: Boolean): Intent {
            return Intent(context, BarcodeHowtoActivity::class.java).apply {
                putExtra(EXTRA_IS_BOOK, isBook)
            }
        }
    }
}
