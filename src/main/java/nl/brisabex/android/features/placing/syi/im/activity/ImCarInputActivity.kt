/*
 * Collects a license plate and an optional mileage for a car ad and returns a CarInputResult to
 * ImActivity. The intent may carry an earlier CarInfo, used to prefill the fields, and the partial
 * ad id. The plate is reformatted as it is typed. Back, "not a car" and done each return a result,
 * while the skip menu starts the SYI wizard for the ad itself and closes.
 */
package nl.brisabex.android.features.placing.syi.im.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.material.snackbar.Snackbar
import nl.brisabex.android.fragment.MpFragmentOverlayActivity
import com.evtetec.android.core.utils.KeyboardUtils
import com.evtetec.android.core.utils.SimpleTextWatcher
import nl.brisabex.android.R
import nl.brisabex.android.databinding.SaleabilityCarInputActivityBinding
import nl.brisabex.android.datamodel.SyiWizardController
import nl.brisabex.android.features.placing.syi.im.ImTracker
import nl.brisabex.android.features.placing.syi.im.UserInputRequest
import nl.brisabex.android.features.placing.syi.syi.LicensePlateInputController

@StabilityInferred(parameters = 0)
class ImCarInputActivity : MpFragmentOverlayActivity() {
    private lateinit var binding: SaleabilityCarInputActivityBinding

    private val adId by lazy { intent.getLongExtra(EXTRA_PARTIAL_AD_ID, -1) }
    /**
     * null when the intent carries no earlier request, which also decides the back and toolbar
     * behaviour.
     */
    private val carInfo by lazy { intent.getSerializableExtra(EXTRA_CAR_INFO) as UserInputRequest.CarInfo? }
    private val licensePlateController = LicensePlateInputController.createInstance(true)
    private val tracker = ImTracker()

    /**
     * Only valid plates are reformatted. Text is set only when the format differs, so the
     * watcher's second pass sees equal text and stops. The cursor is then moved to the end.
     */
    private fun formatLicensePlate(s: Editable) {
        val licensePlate = s.toString()
        if (licensePlateController.isValidLicensePlate(licensePlate)) {
            licensePlateController.formatLicensePlate(licensePlate).also { formatted ->
                if (formatted != licensePlate) {
                    binding.editTextLicensePlate.setText(formatted)
                    binding.editTextLicensePlate.setSelection(binding.editTextLicensePlate.text.length)
                }
            }
        }
    }

    private fun handleLicensePlateFormatting() {
        binding.editTextLicensePlate.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                formatLicensePlate(s)
            }
        })
    }

    private fun onUserDone() {
        // Dashes are removed, so "AB-12-CD" is returned as "AB12CD". A mileage that does not parse
        // as Int, such as "" or "12.5", becomes null.
        val licensePlate = binding.editTextLicensePlate.text.toString().replace("-", "")
        val mileage = binding.editTextMileage.text.toString()
        // Only emptiness is checked here; a non-empty plate is returned even if it is not valid.
        if (licensePlate.isEmpty()) {
            Snackbar.make(binding.calculateValueButton, R.string.licensePlateInvalid, Snackbar.LENGTH_SHORT).show()
        } else {
            returnAsResult(CarInputResult.Input(licensePlate, mileage.toIntOrNull()))
        }
    }

    private fun returnAsResult(result: CarInputResult) {
        val returnIntent = Bundle()
        // The key is the one ImActivity reads, and every CarInputResult goes back with RESULT_OK.
        returnIntent.putSerializable(EXTRA_CAR_INPUT_RESULT, result)
        finishWithResult(Activity.RESULT_OK, returnIntent)
    }

    private fun setPreviousValuesIfPresent() {
        carInfo?.let {
            binding.editTextLicensePlate.setText(it.lp)
            it.mileage?.also { mileage ->
                binding.editTextMileage.setText(mileage.toInt().toString())
            }
            // Formatted explicitly because the text watcher is only attached later in onCreate.
            formatLicensePlate(binding.editTextLicensePlate.editableText)
        }
    }

    // Without a previously entered license plate the screen is simply cancelled
    override fun onBackPressed() {
        // RESULT_CANCELED makes ImActivity track the cancel and run its own back handling.
        val carInputResult = if (carInfo?.lp.isNullOrEmpty()) {
            finishWithResult(Activity.RESULT_CANCELED)
            return
        } else CarInputResult.CancelWithoutClosing
        returnAsResult(carInputResult)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SaleabilityCarInputActivityBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        // Runs before handleLicensePlateFormatting, so prefilling does not trigger the watcher.
        setPreviousValuesIfPresent()
        binding.editTextMileage.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                KeyboardUtils.hideSoftKeyboard(this, true)
                onUserDone()
                true
            } else false
        }
        binding.calculateValueButton.setOnClickListener { onUserDone() }
        handleLicensePlateFormatting()

        binding.notCarLink.setOnClickListener {
            tracker.trackNotACarClick()
            returnAsResult(CarInputResult.ChangeCategory)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.skip_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow behaves exactly like the back key.
            android.R.id.home -> onBackPressed().let { true }
            R.id.skip -> {
                // Starts the wizard for the partial ad directly instead of sending a Skip result
                // back to ImActivity.
                SyiWizardController.startSyi(this, adId)
                tracker.trackSkipSaleability()
                closeSelf()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun setToolBar() {
        // Without an earlier plate the default toolbar is used; with one, the toolbar shows an up
        // arrow.
        if (carInfo?.lp == null) {
            super.setToolBar()
        } else if (supportActionBar != null) {
            toolbar = findViewById<Toolbar>(R.id.toolbar)
            toolbar?.let { toolbar ->
                setSupportActionBar(toolbar)
                supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    companion object {
        const val EXTRA_CAR_INPUT_RESULT = "carInputResult"

        const val EXTRA_PARTIAL_AD_ID = "partialAdId"
        private const val EXTRA_CAR_INFO = "extraCarInfo"

        fun getIntent(context: Context, carInfo: UserInputRequest.CarInfo?, partialAdId: Long?): Intent {
            return Intent(context, ImCarInputActivity::class.java).apply {
                putExtra(EXTRA_CAR_INFO, carInfo)
                putExtra(EXTRA_PARTIAL_AD_ID, partialAdId)
            }
        }
    }
}
