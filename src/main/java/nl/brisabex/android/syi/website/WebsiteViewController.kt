/*
 * Drives the website section of the ad form: the explanation text, the on/off switch, the label
 * and the URL field inside the given view. Toggling the switch after show() notifies the listener
 * and shows or hides the URL field.
 */
package nl.brisabex.android.syi.website

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat

import com.tolstykh.textviewrichdrawable.VectorTextView

import nl.brisabex.android.R
import nl.brisabex.android.utils.MultiScreenHelper

open class WebsiteViewController(val view: View, val listener: Listener?) {

    /**
     * These views are looked up once, when the controller is built.
     */
    private val explanation = view.findViewById<TextView>(R.id.syiWebsiteExplanation)
    private val featureSwitch = view.findViewById<SwitchCompat>(R.id.websiteSwitch)
    private val label = view.findViewById<VectorTextView>(R.id.websiteLabel)
    private val editUrl = view.findViewById<EditText>(R.id.userInfoUrl)

    /**
     * Forwards the new state to the listener, if there is one, before changing the URL field:
     * VISIBLE when on, GONE when off.
     */
    private val onCheckedChangeListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            listener?.onCheckedChanged(isChecked)
            MultiScreenHelper.changeVisibility(editUrl, if (isChecked) View.VISIBLE else View.GONE)
        }
    }

    val editedUrl: String
        get() = editUrl.text.toString()

    fun hideExplanation() {
        explanation.visibility = View.GONE
    }

    fun isFeatureSwitchedOn() =
            featureSwitch.isChecked

    @JvmOverloads
    fun setExplanationText(@StringRes stringRes: Int, @ColorRes colorRes: Int = R.color.text03) {
        explanation.setText(stringRes)
        explanation.setTextColor(ContextCompat.getColor(view.context, colorRes))
        explanation.visibility = View.VISIBLE
    }

    fun setWebsiteLabel(text: String) {
        label.setText(text)
    }

    fun show() {
        showUrlBlock()
        setExplanationText(R.string.syiContactOptionWebsiteFound)
    }

    /**
     * After show() has attached the listener, unchecking a switch that was on notifies the
     * listener with false and hides the URL field.
     */
    fun turnFeatureOff() {
        featureSwitch.isChecked = false
    }

    /**
     * A null url leaves the field empty.
     */
    fun updateWebsite(url: String?) {
        editUrl.setText(url)
    }

    /**
     * The switch is checked before the listener is attached, so this programmatic change is not
     * reported to the listener.
     */
    private fun showUrlBlock() {
        featureSwitch.isChecked = true
        view.visibility = View.VISIBLE
        featureSwitch.setOnCheckedChangeListener(onCheckedChangeListener)
    }

    interface Listener {
        fun onCheckedChanged(isChecked: Boolean)
    }
}
