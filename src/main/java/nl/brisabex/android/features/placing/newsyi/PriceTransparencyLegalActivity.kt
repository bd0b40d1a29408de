/*
 * Shows a legal text whose string resource ID arrives as an intent extra, with an optional OK
 * button that returns RESULT_OK. createIntent builds the launch intent for callers that want a
 * result and the button. show starts the screen without the button, so the user can only leave it
 * through up navigation.
 */
package nl.brisabex.android.features.placing.newsyi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import nl.brisabex.android.fragment.MpFragmentActivity

import nl.brisabex.android.R
import nl.brisabex.android.databinding.NewSyiPriceTransparencyLegalBinding
import nl.brisabex.android.features.placing.SyiLegacyUsed

@SyiLegacyUsed
public class PriceTransparencyLegalActivity : MpFragmentActivity() {

    /**
     * Read lazily from the launching intent, and false when the extra is missing.
     */
    private val shouldShowBtn: Boolean by lazy { intent.extras?.getBoolean(EXTRA_SHOW_BTN) ?: false }

    /**
     * Falls back to 0 when the extra is missing. Both factory methods always put a caller-supplied
     * ID, so getText at the end of onCreate relies on it being a real string resource.
     */
    private val textResId: Int by lazy { intent.extras?.getInt(EXTRA_TEXT) ?: 0 }

    private fun onOpenOverviewClicked() {
        // Sets RESULT_OK so the caller knows the user confirmed through the button and did not
        // back out, which leaves the default canceled result.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = NewSyiPriceTransparencyLegalBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.run {
            setTitle(R.string.priceTransparencyLegalLinkText)
            setDisplayHomeAsUpEnabled(true)
        }

        // When the button is hidden it takes no space, and the activity can then only close
        // without setting a result.
        if (shouldShowBtn) {
            binding.okButton.setOnClickListener {
                onOpenOverviewClicked()
            }
        } else {
            binding.okButton.visibility = View.GONE
        }

        binding.legalText.text = this.getText(textResId)
    }

    override fun hasSearchInToolbar(): Boolean = false

    override fun hasUpNavigation(): Boolean = true

    override fun shouldShowNavigationDrawer(): Boolean = false

    companion object {

        private const val EXTRA_SHOW_BTN = "showBtnExtra"

        private const val EXTRA_TEXT = "textExtra"

        @JvmStatic
        fun createIntent(
            context: Context,
            textResId: Int,
            shouldShowBtn: Boolean,
        ): Intent {
            return Intent(context, PriceTransparencyLegalActivity::class.java).apply {
                putExtra(EXTRA_SHOW_BTN, shouldShowBtn)
                putExtra(EXTRA_TEXT, textResId)
            }
        }

        fun show(context: Context, textResId: Int) {
            context.startActivity(createIntent(context, textResId, false))
        }
    }
}
