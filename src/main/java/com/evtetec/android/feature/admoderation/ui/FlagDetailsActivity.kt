/*
 * Second step of flagging an ad. It takes the main reason passed under SELECTED_MAIN_FLAG_CONFIG,
 * loads its subreasons from the repository and, when the reason has subreasons, lists them as
 * radio buttons. Choosing a subreason stores it and shows the custom text field or a more-info
 * link as that subreason requires. The confirm button validates the choice, then writes the reason
 * id, suggested category and custom text into the intent extras and passes them to sendTip. The
 * suggested category and chosen subreason survive recreation through the saved instance state.
 */
package com.evtetec.android.feature.admoderation.ui

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TableLayout
import android.widget.TextView
import com.evtetec.android.core.appresources.R
import com.evtetec.android.core.ui.dialog.b
import com.evtetec.android.feature.admoderation.api.models.FlagAdConfiguration
import nl.brisabex.android.utils.BrowserUtils
import unnamed.reb

class FlagDetailsActivity : FlagAdActivity() {

    /**
     * Starts at CATEGORY_NOT_FOUND and is filled from saved state or the intent in
     * restoreSuggestedDataIfNeeded. It is sent as extra_ad_category_id.
     */
    private var suggestedCategory = CATEGORY_NOT_FOUND
    private lateinit var selectedMainFlagConfiguration: FlagAdConfiguration
    private var subreasonConfigurations: List<FlagAdConfiguration> = emptyList()

    private lateinit var subreasonView: View
    private lateinit var subreasonItemsContainer: ViewGroup
    /**
     * Stays null until a radio button is checked, and is restored from saved state on recreation.
     */
    private var selectedSubreason: FlagAdConfiguration? = NO_SELECTED_SUBREASON
    private lateinit var subreasonCustom: EditText

    private val adCategoryId: Int
        get() = intent.getIntExtra("extra_ad_category_id", CATEGORY_NOT_FOUND)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(reb.c.flag_details)
        // constructFields must run before initView, because it sets the lateinit fields that
        // initView reads. The confirm listener reads those fields only when clicked, which is
        // after onCreate has finished.
        this.finishActivityIfCategoryIllegal(adCategoryId)
        this.restoreSuggestedDataIfNeeded(savedInstanceState, adCategoryId)
        this.bindListeners()
        this.constructFields()
        this.initView()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putInt(SUGGESTED_CATEGORY, suggestedCategory)
        savedInstanceState.putSerializable(SELECTED_SUBREASON, selectedSubreason)
    }

    private fun finishActivityIfCategoryIllegal(adCategoryId: Int) {
        if (adCategoryId == CATEGORY_NOT_FOUND) {
            finish()
        }
    }

    private fun restoreSuggestedDataIfNeeded(savedInstanceState: Bundle?, adCategoryId: Int) {
        // Example: on a first start with category 42, suggestedCategory is still -1 here, so it
        // becomes 42. After recreation the saved 42 is read back and the intent value is not used.
        savedInstanceState?.apply {
            suggestedCategory = this.getInt(SUGGESTED_CATEGORY, CATEGORY_NOT_FOUND)
            selectedSubreason = this.getSerializable(SELECTED_SUBREASON) as FlagAdConfiguration?
        }

        if (suggestedCategory == CATEGORY_NOT_FOUND) {
            suggestedCategory = adCategoryId
        }
    }

    private fun bindListeners() {
        findViewById<View>(reb.b.confirmButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Nothing is sent when validation fails, since a warning dialog has already been
                // shown.
                if (checkInputAndWarnIfNeeded()) {
                    intent.extras!!.apply {
                        putInt("tipReason", getSelectedConfigurationId())
                        putInt("extra_ad_category_id", suggestedCategory)
                        // The custom text is sent whether or not its field was shown, so it may be
                        // empty.
                        putString("customText", subreasonCustom.text.toString())

                        sendTip(this)
                    }
                }
            }

            private fun getSelectedConfigurationId(): Int {
                return when {
                    // The !! relies on checkInputAndWarnIfNeeded having returned true, which
                    // requires a chosen subreason whenever the main reason has subreasons.
                    selectedMainFlagConfiguration.hasSubreasons() -> selectedSubreason!!.id
                    else -> selectedMainFlagConfiguration.id
                }
            }

        })
    }

    /**
     * Returns true when the input may be sent. Without subreasons nothing is checked. With
     * subreasons, no choice gives a warning and false. A chosen subreason that needs custom text
     * gives a warning and false while the field is empty. Otherwise the result is true.
     */
    private fun checkInputAndWarnIfNeeded(): Boolean {
        return when {
            selectedMainFlagConfiguration.hasSubreasons() -> {
                if (selectedSubreason == null || selectedSubreason == NO_SELECTED_SUBREASON) {
                    showAlertDialogWithMessage(R.string.flagAdNoSubreasonSelectedWarning)
                    false
                } else if (selectedSubreason!!.customTextRequired) {
                    if (TextUtils.isEmpty(subreasonCustom.text.toString())) {
                        showAlertDialogWithMessage(R.string.flagAdNoCustomTextFilledInWarning)
                        false
                    } else {
                        true
                    }
                } else {
                    true
                }
            }
            else -> true
        }
    }

    private fun showAlertDialogWithMessage(messageId: Int) {
        val dialogBuilder = b.a(this)
        dialogBuilder.setMessage(messageId)
                .setPositiveButton(R.string.ok, null)
                .setInverseBackgroundForced(true)
        val dialog = dialogBuilder.create()
        dialog.show()
    }

    private fun constructFields() {
        subreasonView = findViewById<View>(reb.b.flagSubreasonSelection)
        subreasonItemsContainer = subreasonView.findViewById(reb.b.subreasonContainer)
        subreasonCustom = subreasonView.findViewById(reb.b.subreasonCustom)

        intent.extras!!.apply {
            // Note that this object is never null since it always has to be provided in the intent.
            selectedMainFlagConfiguration = this.getSerializable(SELECTED_MAIN_FLAG_CONFIG) as FlagAdConfiguration
            subreasonConfigurations = repo.getSubreasonConfigurationsFor(selectedMainFlagConfiguration.id)
        }
    }

    private fun initView() {
        // Without subreasons, the selection view keeps its layout visibility and confirm sends the
        // main reason id.
        if (selectedMainFlagConfiguration.hasSubreasons()) {
            createSubreasonItems()
            subreasonView.visibility = View.VISIBLE
        }
    }

    private fun createSubreasonItems() {
        setSubtext(reb.b.flagSubtextSubreason)

        val radioGroup = RadioGroup(this)

        // An empty list still adds an empty RadioGroup. With no button to check, confirm always
        // warns that no subreason is chosen.
        if (subreasonConfigurations.isNotEmpty()) {
            subreasonConfigurations.forEach { configurationToAdd ->
                addSubreasonItemToContainer(configurationToAdd, radioGroup)
            }
        }

        subreasonItemsContainer.addView(radioGroup)
    }

    private fun addSubreasonItemToContainer(configurationToAdd: FlagAdConfiguration, container: RadioGroup) {
        val stub = RadioButton(this@FlagDetailsActivity)
        stub.text = configurationToAdd.name
        // The configuration id becomes the view id, which the RadioGroup uses to keep only one
        // button checked.
        stub.id = configurationToAdd.id
        stub.layoutParams = TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // getDimension already returns pixels, so the size is set in px to avoid scaling it a
        // second time.
        stub.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.textSizeTableRow))

        stub.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                selectedSubreason = configurationToAdd
                intent.putExtra(SELECTED_SUBREASON, configurationToAdd)

                if (configurationToAdd.customTextRequired) {
                    subreasonCustom.visibility = View.VISIBLE
                    subreasonCustom.isFocusableInTouchMode = true
                    subreasonCustom.isFocusable = true
                    subreasonCustom.requestFocus()
                } else {
                    subreasonCustom.visibility = View.GONE
                }

                // The more-info link is shown and bound only for a non-empty URL and hidden
                // otherwise, so a link from an earlier choice does not stay visible.
                if (!TextUtils.isEmpty(configurationToAdd.moreInfoUrl)) {
                    val moreInfoView = findViewById<TextView>(reb.b.flagSubReasonMoreInfoUrl)
                    moreInfoView.visibility = View.VISIBLE
                    moreInfoView.setOnClickListener {
                        BrowserUtils.openUrlInBrowser(configurationToAdd.moreInfoUrl)
                    }
                } else {
                    findViewById<View>(reb.b.flagSubReasonMoreInfoUrl).visibility = View.GONE
                }
            }
        }

        container.addView(stub)
    }

    private fun setSubtext(viewId: Int) {
        if (!TextUtils.isEmpty(selectedMainFlagConfiguration.subtext)) {
            findViewById<TextView>(viewId).apply {
                text = selectedMainFlagConfiguration.subtext
                visibility = View.VISIBLE
            }
        }
    }

    companion object {
        private val NO_SELECTED_SUBREASON: FlagAdConfiguration? = null
        private const val CATEGORY_NOT_FOUND = -1

        /**
         * Public key under which FlagAdMainReasonActivity passes the main configuration.
         * constructFields casts the value without a null check.
         */
        const val SELECTED_MAIN_FLAG_CONFIG = "selectedFlagConfig"

        private const val SUGGESTED_CATEGORY = "suggestedCategory"
        private const val SELECTED_SUBREASON = "selectedSubreason"
    }
}
