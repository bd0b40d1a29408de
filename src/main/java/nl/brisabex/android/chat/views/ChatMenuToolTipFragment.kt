/*
 * Shows a full-screen dialog whose body text is the message given to showToolTip, which stores it
 * in the arguments bundle. Tapping the close control or anywhere on the root marks the report-user
 * action discovered in MpSettings and dismisses the dialog.
 */
package nl.brisabex.android.chat.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import kotlin.jvm.JvmStatic
import nl.brisabex.android.databinding.FragmentTooltipChatActionsBinding
import nl.brisabex.android.datamodel.MpSettings

class ChatMenuToolTipFragment : DialogFragment(), View.OnClickListener {

    private lateinit var binding: FragmentTooltipChatActionsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Single-argument inflate uses the fragment's own layoutInflater and does not attach the
        // root to container.
        binding = FragmentTooltipChatActionsBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun onResume() {
        // The window only exists once the dialog is built, so sizing happens here; a null
        // background drops the default dialog frame.
        dialog?.window?.let {
            // Set dialog window to full screen
            val layoutParams = it.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes = layoutParams
            it.setBackgroundDrawable(null)
        }

        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolTipClose.setOnClickListener(this)
        binding.toolTipReportUserBody.text = arguments?.getString(ARGS_TOOL_TIP_MESSAGE)
        binding.root.setOnClickListener(this)

        isCancelable = true
    }

    override fun onClick(v: View?) {
        MpSettings.setReportUserActionDiscovered(true)
        dismissAllowingStateLoss()
    }

    companion object {
        private const val ARGS_TOOL_TIP_MESSAGE = "ARGS_TOOL_TIP_MESSAGE"
        @JvmStatic
        fun showToolTip(fragmentManager: FragmentManager, message: String) {
            // The tag lookup stops a second tooltip stacking when this is called again before the
            // first is dismissed.
            val existingDialog = fragmentManager.findFragmentByTag(ChatMenuToolTipFragment::class.java.simpleName)
            if (existingDialog == null) {
                ChatMenuToolTipFragment().apply {
                    arguments = bundleOf(ARGS_TOOL_TIP_MESSAGE to message)
                }.show(fragmentManager, ChatMenuToolTipFragment::class.java.simpleName)
            }
        }
    }
}
