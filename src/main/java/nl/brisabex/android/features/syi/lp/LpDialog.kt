/*
 * Shows a license-plate entry dialog that formats the plate while it is typed and passes the
 * unformatted plate to LpViewModel. The view model's progress, error, car title and attribute rows
 * are shown in the dialog's views. The views are inflated and bound in onCreateDialog. onCreate
 * subscribes to the view model's LiveData, and each update writes into those views. The hosting
 * activity, if it implements Callback, is told about a skip or receives the accepted Values. The
 * positive button's action is replaced on each button state update, so a click accepts the latest
 * values.
 */
package nl.brisabex.android.features.syi.lp

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.core.ui.dialog.MpAlertDialog
import nl.brisabex.android.features.placing.syi.syi.LicensePlateInputController
import nl.brisabex.android.features.syi.Values
import nl.brisabex.android.features.syi.util.textOrGone
import nl.brisabex.android.features.syi.util.toVisibility
import nl.brisabex.android.fragment.MpDialogFragment
import nl.brisabex.android.syi.R

class LpDialog : MpDialogFragment() {

    companion object {
        /**
         * Argument key holding the initial plate text.
         */
        private const val EXTRA_LP = "lp"

        /**
         * lp may be null; the dialog is added under the tag LP_DIALOG.
         */
        fun show(fm: FragmentManager, lp: String?) {
            LpDialog().also {
                it.arguments = Bundle().apply {
                    putString(EXTRA_LP, lp)
                }
            }.show(fm, "LP_DIALOG")
        }
    }

    /**
     * Lazy, because the fragment's context is only available once it is attached.
     */
    private val localLayoutInflater: LayoutInflater by lazy {
        LayoutInflater.from(context)
    }

    private lateinit var lpView: EditText
    private lateinit var errorView: TextView
    private lateinit var titleView: TextView
    private lateinit var progressView: View
    private lateinit var attrsView: ViewGroup

    private lateinit var viewModel: LpViewModel
    /**
     * A no-op until the first positiveButtonViewState arrives, so an earlier click does nothing.
     */
    private var onPositiveButtonClick: () -> Unit = {}

    interface Callback {
        fun onLpCancelled()
        fun onLpDataAccepted(values: Values)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, LpViewModel.Factory())[LpViewModel::class.java]
        viewModel.networkViewState.observe(this) { networkViewState ->
            progressView.visibility = networkViewState.isProgressBarVisible.toVisibility()
            errorView.textOrGone(networkViewState.errorMessage)
        }
        viewModel.carInfoViewState.observe(this) { carInfoViewState ->
            titleView.textOrGone(carInfoViewState.title)
            attrsView.show(carInfoViewState.attrs)
        }
        viewModel.positiveButtonViewState.observe(this) { positiveButtonViewState ->
            getPositiveButton()!!.also {
                it.isEnabled = positiveButtonViewState.isEnabled
                // The lambda captures the values of this particular state, so a click sends what
                // the view model last published.
                onPositiveButtonClick = { getCallback()?.onLpDataAccepted(positiveButtonViewState.values) }
            }
        }
    }

    /**
     * Null when the hosting activity does not implement Callback; both buttons then notify nobody.
     */
    internal fun getCallback(): Callback? = activity as? Callback

    private fun getPositiveButton(): Button? = (dialog as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)

    /**
     * Rebuilds all rows on each update instead of diffing; an empty map leaves the container empty
     * and hidden.
     */
    private fun ViewGroup.show(attrs: Map<String, String>) {
        removeAllViews()
        for (entry in attrs) {
            addView(entry.toView(this))
        }
        visibility = attrs.isNotEmpty().toVisibility()
    }

    /**
     * Inflates one row against parent without attaching it, so the caller's addView does the
     * attaching.
     */
    private fun Map.Entry<String, String>.toView(parent: ViewGroup): View {
        val attrView = localLayoutInflater.inflate(R.layout.lp_attribute_row, parent, false)
        attrView.findViewById<TextView>(R.id.keyText)?.text = key
        attrView.findViewById<TextView>(R.id.valueText).text = value
        return attrView
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated without a root because the AlertDialog supplies the parent for the view passed
        // to setView.
        val view = localLayoutInflater.inflate(R.layout.lp_dialog, null)
        lpView = view.findViewById(R.id.lp)
        errorView = view.findViewById(R.id.error)
        titleView = view.findViewById(R.id.title)
        progressView = view.findViewById(R.id.progress)
        attrsView = view.findViewById(R.id.attrs)

        // Plain text with upper-case letters and no suggestions, so the keyboard does not alter
        // the plate.
        lpView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or
            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS

        lpView.addTextChangedListener(
            object : TextWatcher {
                private val lpInputController: LicensePlateInputController =
                    LicensePlateInputController.createInstance(true)

                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

                // If formatting changes the text, setText runs this method again with the
                // formatted text, and the cursor is moved to the end. That second pass finds the
                // text unchanged and only then calls setLp with the formatting removed. Each edit
                // therefore reaches the view model once, as the raw plate.
                override fun afterTextChanged(editable: Editable?) {
                    val current = editable.toString()
                    val formatted = lpInputController.formatLicensePlate(editable.toString())
                    if (formatted != current) {
                        lpView.setText(formatted)
                        lpView.setSelection(formatted.length)
                    } else {
                        viewModel.setLp(lpInputController.removeFormatting(current))
                    }
                }
            },
        )

        // Goes through the watcher above, so the initial plate is formatted and sent to the view
        // model like typed input.
        lpView.setText(arguments?.getString(EXTRA_LP))

        // Skip reports onLpCancelled; the positive button calls whatever onPositiveButtonClick
        // holds at click time.
        return MpAlertDialog.Builder(activity)
            .setView(view)
            .setTitle(R.string.licensePlaceDialogTitle)
            .setNegativeButton(R.string.skip) { _, _ -> getCallback()?.onLpCancelled() }
            .setPositiveButton(R.string.useData) { _, _ -> onPositiveButtonClick() }
            .create()
    }
}
