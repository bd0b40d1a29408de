/*
 * Screen that explains how to scan a barcode. It picks its texts and images from BarcodesStrings
 * depending on whether the item is a book. Callers build the launch intent with create, which sets
 * the flag that onCreate reads back through the isBook extension.
 */
package nl.brisabex.android.features.syi.barcode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import nl.brisabex.android.features.syi.ScrollableActivity
import nl.brisabex.android.syi.R
import nl.brisabex.android.utils.FindById

class BarcodeHowtoActivity : ScrollableActivity() {
    companion object {
        private const val EXTRA_IS_BOOK = "is_book"

        fun create(context: Context, isBook: Boolean): Intent = Intent(context, BarcodeHowtoActivity::class.java).apply {
            putExtra(EXTRA_IS_BOOK, isBook)
        }
    }


    /**
     * These delegated views are first read in onCreate, after setContentView has set the layout
     * that contains them.
     */
    private val exampleView: ImageView by FindById.id(R.id.example)

    private val header2View: TextView by FindById.id(R.id.header2)

    private val imageView: ImageView by FindById.id(R.id.image)

    private val message1View: TextView by FindById.id(R.id.message1)

    private val message2View: TextView by FindById.id(R.id.message2)

    private val Intent.isBook: Boolean
        get() = getBooleanExtra(EXTRA_IS_BOOK, false)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.barcode_howto_activity)

        // The same flag selects all five resources, so the texts and images always come from one
        // variant.
        val strings = BarcodesStrings[intent.isBook]
        message1View.setText(strings.howtoMessage1)
        message2View.setText(strings.howtoMessage2)
        header2View.setText(strings.howtoHeader2)
        imageView.setImageResource(strings.howtoImage)
        exampleView.setImageResource(strings.barcodeExample)
    }

    /**
     * Enables up navigation and hides the drawer and toolbar search.
     */
    override fun hasUpNavigation(): Boolean = true

    override fun shouldShowNavigationDrawer(): Boolean = false

    override fun hasSearchInToolbar(): Boolean = false
}
