/*
 * Shows a license plate entry dialog. Typed text is formatted in place, stripped of formatting and
 * passed to a view model. The view model's network, car info and button states drive the progress
 * bar, error text, title, attribute rows and positive button. The accepted values or a skip are
 * reported to the hosting activity if it implements Callback.
 */
package com.evtetec.android.features.syi.lp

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
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.Values
import com.evtetec.android.features.syi.util.textOrGone
import com.evtetec.android.features.syi.util.toVisibility
import nl.brisabex.android.features.placing.syi.syi.LicensePlateInputController
import nl.brisabex.android.fragment.MpDialogFragment

internal class LpDialog : MpDialogFragment() {
    internal interface Callback {
        fun onLpDataAccepted(values: Values)
        fun onLpCancelled()
    }

    private val localLayoutInflater: LayoutInflater by lazy { LayoutInflater.from(context) }

    // to ensure we have non-null values when we click.
    private var onPositiveButtonClick: () -> Unit = { /* no op */ }

    /**
     * Null when the hosting activity does not implement Callback; button clicks then report
     * nothing.
     */
    internal val callback: Callback? get() = activity as? Callback

    private lateinit var viewModel: LpViewModel

    private val positiveButton: Button? get() = (dialog as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)

    private lateinit var lpView: EditText
    private lateinit var errorView: TextView
    private lateinit var titleView: TextView
    private lateinit var progressView: View
    private lateinit var attrsView: ViewGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, LpViewModel.Factory()).get(LpViewModel::class.java)
        // These observers touch views assigned in onCreateDialog, which runs after onCreate.
        // LiveData delivers only once the fragment is started, after those views exist.
        viewModel.networkViewState.observe(this) {
            progressView.visibility = it.isProgressBarVisible.toVisibility()
            errorView.textOrGone(it.errorMessage)
        }
        viewModel.carInfoViewState.observe(this) {
            titleView.textOrGone(it.title)

            attrsView.show(it.attrs)
        }
        viewModel.positiveButtonViewState.observe(this) {
            positiveButton!!.isEnabled = it.isEnabled
            // Captures the latest values, so accepting reports what the view model last exposed
            // rather than re-reading the field.
            onPositiveButtonClick = { callback?.onLpDataAccepted(it.values) }
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = localLayoutInflater
        val view = inflater.inflate(R.layout.lp_dialog, null)

        lpView = view.findViewById(R.id.lp)
        errorView = view.findViewById(R.id.error)
        titleView = view.findViewById(R.id.title)
        progressView = view.findViewById(R.id.progress)
        attrsView = view.findViewById(R.id.attrs)

        // Upper-case characters without suggestions, which leaves formatting to the input
        // controller.
        lpView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or
            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        // The watcher is attached before setText, so the plate passed in arguments is also
        // formatted and forwarded to the view model.
        lpView.addTextChangedListener(asTextWatcher(viewModel))
        lpView.setText(arguments?.getString(EXTRA_LP))

        return MpAlertDialog.Builder(activity)
            .setView(view)
            .setTitle(R.string.licensePlaceDialogTitle)
            .setNegativeButton(R.string.skip) { _, _ -> callback?.onLpCancelled() }
            .setPositiveButton(R.string.useData) { _, _ -> onPositiveButtonClick() }
            .create()
    }

    private fun asTextWatcher(viewModel: LpViewModel) = object : TextWatcher {
        val lpInputController = LicensePlateInputController.createInstance(true)
        override fun afterTextChanged(s: Editable?) {
            val old = s.toString()
            val formatted = lpInputController.formatLicensePlate(s.toString())
            // Replacing the text re-enters afterTextChanged. On that second pass the formatted
            // text equals the old text, so only then is the unformatted plate forwarded, once per
            // settled edit.
            if (formatted != old) {
                lpView.setText(formatted)
                // Puts the cursor at the end, because setText would otherwise leave it at the
                // start.
                lpView.setSelection(formatted.length)
            } else {
                val lp = lpInputController.removeFormatting(old)
                viewModel.setLp(lp)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /* no op */ }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { /* no op */ }
    }

    companion object {
        /**
         * Argument key for the initial plate, which onCreateDialog reads back. A null plate leaves
         * the field empty.
         */
        private const val EXTRA_LP = "lp"
        fun show(fm: FragmentManager, lp: String?) {
            LpDialog().apply {
                arguments = Bundle().apply { putString(EXTRA_LP, lp) }
            }.show(fm, "LP_DIALOG")
        }
    }

    private fun ViewGroup.show(attrs: Map<String, String>) {
        // Rebuilds every row on each car info update, and an empty map hides the container.
        removeAllViews()
        attrs.forEach {
            addView(it.toView(this))
        }
        visibility = attrs.isNotEmpty().toVisibility()
    }

    /**
     * Inflates the row with attachToRoot set to false, so it gets the parent's layout params while
     * the caller adds it.
     */
    private fun Map.Entry<String, String>.toView(parent: ViewGroup): View = localLayoutInflater.inflate(
        R.layout.lp_attribute_row,
        parent,
        false,
    ).apply {
        // The key view is optional in the row layout, but the value view is required.
        findViewById<TextView?>(R.id.keyText)?.text = key
        findViewById<TextView>(R.id.valueText).text = value
    }
}
