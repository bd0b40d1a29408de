// Stand-in for the consent-management SDK (com.lorrefen.cmplibrary, a vendor CMP that no registry serves).
// The vendor's message server and web renderer can't be had here, so:
// - loadMessage() reports a decision stored on the device again through onConsentReady (as the SDK does when no
//   message is due); with none stored it hands the privacy manager's view to onUIReady as the first-layer message.
// - loadPrivacyManager() builds a plain local view (one check box per TCF purpose, "Accept all", "Reject all",
//   "Save & exit") and hands it to onUIReady; the user's choice goes through onAction, onUIFinished and
//   onConsentReady, and is written where IAB TCF readers look (IABTCF_* keys in the default preferences),
//   with a TCF v2 core string made on the device.
@file:JvmName("FactoryKt")

package com.lorrefen.cmplibrary.creation

import android.app.Activity
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import com.lorrefen.cmplibrary.SpClient
import com.lorrefen.cmplibrary.SpConsentLib
import com.lorrefen.cmplibrary.exception.CampaignType
import com.lorrefen.cmplibrary.model.ConsentAction
import com.lorrefen.cmplibrary.model.PMTab
import com.lorrefen.cmplibrary.model.exposed.ActionType
import com.lorrefen.cmplibrary.model.exposed.GDPRConsent
import com.lorrefen.cmplibrary.model.exposed.SPConsents
import com.lorrefen.cmplibrary.model.exposed.SPGDPRConsent
import com.lorrefen.cmplibrary.model.exposed.SpConfig
import com.lorrefen.cmplibrary.util.SpUtils
import java.util.Base64

fun makeConsentLib(spConfig: SpConfig, activity: Activity, spClient: SpClient): SpConsentLib =
    LocalConsentLib(spConfig, activity, spClient)

private class LocalConsentLib(
    private val config: SpConfig,
    private val activity: Activity,
    private val client: SpClient,
) : SpConsentLib {

    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.applicationContext)
    private val main = Handler(Looper.getMainLooper())
    private var disposed = false
    private var shown: View? = null

    override fun loadMessage() {
        val stored = storedConsent()
        if (stored != null) post { client.onConsentReady(stored) } else showGdprView(CampaignType.GDPR)
    }

    override fun loadPrivacyManager(pmId: String, pmTab: PMTab, campaignType: CampaignType) = showGdprView(campaignType)

    private fun showGdprView(campaignType: CampaignType) {
        if (CampaignType.GDPR !in config.campaigns) {
            post { client.onError(IllegalStateException("No $campaignType campaign in the config")) }
            return
        }
        post { client.onUIReady(privacyManagerView()) }
    }

    override fun showView(view: View) {
        // One consent view at a time: the privacy manager loaded over a first-layer message replaces it.
        shown?.let { removeView(it) }
        shown = view
        activity.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun removeView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    override fun dispose() {
        disposed = true
        main.removeCallbacksAndMessages(null)
    }

    private fun post(block: () -> Unit) {
        main.post { if (!disposed) block() }
    }

    private fun privacyManagerView(): View {
        val granted = (storedConsent()?.gdpr?.consent?.purposeConsents ?: "").padEnd(PURPOSES, '0')
        val boxes = (1..PURPOSES).map { purpose ->
            CheckBox(activity).apply {
                text = "Purpose $purpose"
                isChecked = granted[purpose - 1] == '1'
            }
        }
        val column = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        val root = ScrollView(activity).apply {
            setBackgroundColor(0xFFFFFFFF.toInt())
            isClickable = true
            addView(column)
        }
        boxes.forEach { column.addView(it) }
        fun button(label: String, type: ActionType) = Button(activity).apply {
            text = label
            setOnClickListener {
                val grants = boxes.indices.filter { boxes[it].isChecked }.map { it + 1 }
                decide(root, ConsentAction(type, CampaignType.GDPR, grants))
            }
        }
        column.addView(button("Accept all", ActionType.ACCEPT_ALL))
        column.addView(button("Reject all", ActionType.REJECT_ALL))
        column.addView(button("Save & exit", ActionType.SAVE_AND_EXIT))
        return root
    }

    private fun decide(view: View, action: ConsentAction) {
        val chosen = client.onAction(view, action)
        val purposes = (1..PURPOSES).joinToString("") { purpose ->
            when (chosen.actionType) {
                ActionType.ACCEPT_ALL -> "1"
                ActionType.REJECT_ALL -> "0"
                else -> if (purpose in chosen.grants) "1" else "0"
            }
        }
        val consent = SPConsents(SPGDPRConsent(GDPRConsent(tcString(purposes), purposes, true)))
        prefs.edit()
            .putString(SpUtils.KEY_TC_STRING, consent.gdpr!!.consent.euconsent)
            .putString(SpUtils.KEY_PURPOSE_CONSENTS, purposes)
            .putInt(SpUtils.KEY_GDPR_APPLIES, 1)
            .putInt(SpUtils.KEY_CMP_SDK_ID, CMP_ID)
            .apply()
        client.onUIFinished(view)
        post { client.onConsentReady(consent) }
    }

    private fun storedConsent(): SPConsents? {
        val tcString = prefs.getString(SpUtils.KEY_TC_STRING, null) ?: return null
        val purposes = prefs.getString(SpUtils.KEY_PURPOSE_CONSENTS, "") ?: ""
        return SPConsents(SPGDPRConsent(GDPRConsent(tcString, purposes, prefs.getInt(SpUtils.KEY_GDPR_APPLIES, 1) == 1)))
    }

    /** The core segment of a TCF v2 consent string (no vendors, no publisher restrictions). */
    private fun tcString(purposes: String): String {
        val bits = StringBuilder()
        fun put(value: Long, width: Int) = bits.append(java.lang.Long.toBinaryString(value).padStart(width, '0').takeLast(width))
        val now = System.currentTimeMillis() / 100
        put(2, 6)
        put(now, 36)
        put(now, 36)
        put(CMP_ID.toLong(), 12)
        put(1, 12)
        put(1, 6)
        "EN".forEach { put((it - 'A').toLong(), 6) }
        put(0, 12)
        put(4, 6)
        put(1, 1)
        put(0, 1)
        put(0, 12)
        bits.append(purposes.padEnd(24, '0'))
        put(0, 24)
        put(0, 1)
        "NL".forEach { put((it - 'A').toLong(), 6) }
        put(0, 16)
        put(0, 1)
        put(0, 16)
        put(0, 1)
        put(0, 12)
        while (bits.length % 8 != 0) bits.append('0')
        val bytes = ByteArray(bits.length / 8) { bits.substring(it * 8, it * 8 + 8).toInt(2).toByte() }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
    }

    companion object {
        private const val PURPOSES = 10
        private const val CMP_ID = 6
    }
}
