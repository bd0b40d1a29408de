/*
 * Shows a full-screen shipping label built from a chat Message passed in the launch intent, or
 * finishes at once if none was passed. onCreate builds the view model, observes its state and,
 * once the barcode view has been laid out, feeds it the message plus that view's size. A Correct
 * state fills the views, applies the theme and wires the links. An Incorrect state or a missing
 * message is reported as a non-fatal and the activity closes.
 */
package nl.brisabex.android.chat.shipping

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import nl.brisabex.android.R
import nl.brisabex.android.datamodel.chat.Message
import nl.brisabex.android.fragment.MpFragmentOverlayActivity
import nl.brisabex.android.login.CustomWebViewActivity
import nl.brisabex.android.utils.MpCrashAnalytics
import nl.brisabex.android.utils.widgets.BarcodeGenerator

class ShippingLabelDetailsActivity : MpFragmentOverlayActivity() {

    /**
     * Assigned only when a message is present; every later use sits inside that branch or in
     * callbacks it registers.
     */
    private lateinit var viewModel: ShippingLabelDetailsViewModel

    /**
     * The root view is made visible here, so it is shown only for a Correct state.
     */
    private fun show() {
        findViewById<View>(R.id.shippingLabelDetailsRoot).visibility = View.VISIBLE
    }

    @Suppress("SENSELESS_COMPARISON")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.shipping_label_details)

        (intent.getSerializableExtra(EXTRA_MESSAGE) as Message?)
                .takeIf { it != null }
                ?.also { message ->
                    ShippingLabelDetailsViewModelFactory(SystemMessageShippingLabelMapper(BarcodeGenerator())).run {
                        // ViewModelProvider returns the same instance after a configuration
                        // change, so the factory and mapper built here are only used on first
                        // creation.
                        viewModel = ViewModelProvider(this@ShippingLabelDetailsActivity, this).get(ShippingLabelDetailsViewModel::class.java)
                    }
                    // The observer is attached before initialize is posted, so the first mapped
                    // state reaches it; the mapping runs only while state has an active observer.
                    viewModel.state.observe(this@ShippingLabelDetailsActivity) { state ->
                        when (state) {
                            is ViewState.Correct -> {
                                show()
                                setupToolbar()
                                handleCompany(state.company)
                                handleName(state.fullName)
                                handleAddress(state.address)
                                handlePackageType(state.packageType)
                                handleBarcode(state.barcode)
                                handleBarcodeText(state.barcodeText)
                                handleMessageText(state.messageText)
                                // A null color or logo leaves that part of the default look
                                // unchanged.
                                applyTheme(this@ShippingLabelDetailsActivity, state.themeColorRes, state.themeLogoRes)
                                setupExplanation()
                                setupQuestion()
                            }
                            is ViewState.Incorrect -> {
                                // The screen is never shown for this state, because show() runs
                                // only in the Correct branch.
                                reportNonFatal(NON_FATAL_INCORRECT_DATA)
                                finish()
                            }
                        }
                    }
                    // The barcode is rendered to the size of its view, which is only known after layout
                    findViewById<ImageView>(R.id.shippingLabelDetailsBarcode).post {
                        val barcodeWidth = findViewById<ImageView>(R.id.shippingLabelDetailsBarcode).width
                        val barcodeHeight = findViewById<ImageView>(R.id.shippingLabelDetailsBarcode).height
                        viewModel.initialize(message, barcodeWidth, barcodeHeight)
                    }
                    // Raises this window's brightness to full while the activity is shown.
                    window.attributes = window.attributes.apply { screenBrightness = 1.0f }
                }
                ?: run {
                    // Reached when the extra is absent or is not a Message, since the cast returns
                    // null for an absent extra.
                    reportNonFatal(NON_FATAL_NO_MESSAGE)
                    finish()
                }
    }

    /**
     * Hides the inherited toolbar and uses the layout's own close button instead.
     */
    private fun setupToolbar() {
        toolbar.visibility = View.GONE

        findViewById<ImageButton>(R.id.close).setOnClickListener { closeSelf() }
    }

    /**
     * A null or blank company hides the row completely instead of leaving an empty line; otherwise
     * the row is filled and made visible.
     */
    private fun handleCompany(company: String?) =
            company
                    .takeIf { !it.isNullOrBlank() }
                    ?.run {
                        findViewById<TextView>(R.id.shippingLabelDetailsCompany).apply {
                            text = this@run
                            visibility = View.VISIBLE
                        }
                    }
                    ?: run {
                        findViewById<TextView>(R.id.shippingLabelDetailsCompany).visibility = View.GONE
                    }

    private fun handleName(name: String?) {
        findViewById<TextView>(R.id.shippingLabelDetailsFullName).text = name
    }

    private fun handleAddress(address: String?) {
        findViewById<TextView>(R.id.shippingLabelDetailsAddress).text = address
    }

    private fun handlePackageType(packageType: String?) {
        findViewById<TextView>(R.id.shippingLabelDetailsPackageType).text = packageType
    }

    private fun handleBarcode(barcode: Bitmap?) {
        findViewById<ImageView>(R.id.shippingLabelDetailsBarcode).setImageBitmap(barcode)
    }

    private fun handleBarcodeText(barcodeText: String?) {
        findViewById<TextView>(R.id.shippingLabelDetailsBarcodeText).text = barcodeText
    }

    /**
     * The divider is shown or hidden together with the text, so it never appears alone.
     */
    private fun handleMessageText(messageText: String?) =
            messageText
                    .takeIf { !it.isNullOrBlank() }
                    ?.run {
                        findViewById<TextView>(R.id.shippingLabelDetailsMessageText).apply {
                            text = this@run
                            visibility = View.VISIBLE
                        }
                        findViewById<View>(R.id.shippingLabelDetailsMessageTextDivider).visibility = View.VISIBLE
                    }
                    ?: run {
                        findViewById<TextView>(R.id.shippingLabelDetailsMessageText).visibility = View.GONE
                        findViewById<View>(R.id.shippingLabelDetailsMessageTextDivider).visibility = View.GONE
                    }

    private fun setupExplanation() {
        findViewById<TextView>(R.id.shippingLabelDetailsPostNlExplanation).setOnClickListener {
            startActivity(ShippingExplanationActivity.getLaunchIntent(this, true))
        }
    }

    private fun setupQuestion() {
        findViewById<TextView>(R.id.shippingLabelDetailsQuestion).setOnClickListener {
            startActivity(CustomWebViewActivity.createLaunchIntentFor(CHAT_URL))
        }
    }

    companion object {

        /**
         * Callers must put a serializable Message under this key.
         */
        const val EXTRA_MESSAGE = "extraMessage"

        const val CHAT_URL = "https://help.shop.example/help/verkopen/i/verzenden-met-postnl/CHAT_ON"

        const val NON_FATAL_INCORRECT_DATA = "shipping label data was incorrect"
        const val NON_FATAL_NO_MESSAGE = "no message"

        /**
         * Declared as a var so tests can swap in their own reporter; by default it logs a new
         * RuntimeException labelled with the given text, and nothing is thrown.
         */
        @VisibleForTesting
        var reportNonFatal: (String) -> Unit = { nonFatal -> MpCrashAnalytics.logException(RuntimeException(), nonFatal) }

        /**
         * Also a replaceable var so tests can check which resources are applied. The color is set
         * on the container and the header, and the logo goes at the start of the title; the zeros
         * mean no drawable on the other three sides.
         */
        @VisibleForTesting
        var applyTheme: (ShippingLabelDetailsActivity, Int?, Int?) -> Unit = { activity, colorRes, logoRes ->
            colorRes?.run {
                activity.findViewById<LinearLayout>(R.id.shippingLabelDetailsContainer).setBackgroundColor(ContextCompat.getColor(activity, colorRes))
                activity.findViewById<LinearLayout>(R.id.shippingLabelDetailsHeaderView).setBackgroundColor(ContextCompat.getColor(activity, colorRes))
            }
            logoRes?.let {
                activity.findViewById<TextView>(R.id.shippingLabelDetailsTitleView).setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0)
            }
        }
    }
}
