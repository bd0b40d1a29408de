/*
 * Shows a bottom sheet dialog at full screen height, at most one at a time. showModal does nothing
 * if a dialog with the same tag is already present. The host context receives button events only
 * if it implements Callback; it is captured in onAttach and cleared in onDetach. Each button
 * reports to the callback and then dismisses the sheet. onViewCreated forces the sheet to full
 * height, expands it and disables dragging.
 */
package nl.brisabex.android.activity.search

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import nl.brisabex.android.databinding.FragmentBottomSheetLrpCompareAnnouncementBinding
import unnamed.DesignResources
import unnamed.ResourceIds
import unnamed.TextViewUtils
import unnamed.findDialog
import unnamed.viewLifecycleBinding

class CompareLrpAnnouncementDialog : BottomSheetDialogFragment() {

    companion object {
        /**
         * The same tag is used to show the dialog and to find an existing one, which keeps
         * repeated showModal calls from stacking sheets.
         */
        private const val TAG = "CompareLrpAnnouncementDialogTag"

        @JvmStatic
        fun showModal(activity: AppCompatActivity) {
            val dialogFragment = activity.supportFragmentManager
                .findDialog { it.tag == TAG }

            if (dialogFragment == null) {
                CompareLrpAnnouncementDialog().show(activity.supportFragmentManager, TAG)
            }
        }
    }

    interface Callback {
        fun onPositiveClicked()
        fun onNegativeClicked()
        fun onCloseClicked()
    }

    private var binding: FragmentBottomSheetLrpCompareAnnouncementBinding by viewLifecycleBinding()
    /**
     * This stays null when the host does not implement Callback, so the buttons then only dismiss.
     */
    private var callback: Callback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): LinearLayout {
        // Passing false for attaching matters because the dialog framework adds the returned root
        // view itself.
        return FragmentBottomSheetLrpCompareAnnouncementBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setup fill screen
        setupBottomSheetBehavior()
        setupViews(view)
    }

    private fun setupBottomSheetBehavior() {
        // Set full height of the bottomsheet
        (view?.parent as? View)?.apply {
            // The parent is the sheet container inside the dialog. The height is changed only if
            // it already has layout params. Reassigning them applies the new height.
            layoutParams?.let {
                it.height = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams = it
            }
        }

        // Set peek height to the height of the screen.
        val behavior = (dialog as BottomSheetDialog).behavior
        // These are whole-display metrics from the system resources. A height of 2400 px, for
        // example, becomes the peek height, so even the collapsed state shows the full sheet.
        val displayMetrics: DisplayMetrics = Resources.getSystem().getDisplayMetrics()
        val screenHeight: Int = displayMetrics.heightPixels
        behavior.peekHeight = screenHeight
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // With dragging off, swiping cannot collapse or dismiss the sheet; the buttons below
        // dismiss it.
        behavior.isDraggable = false
    }

    private fun setupViews(view: View) {
        view.findViewById<View>(ResourceIds.Id.closeButton).setOnClickListener {
            callback?.onCloseClicked()
            // The callback runs before dismissal. Allowing state loss avoids an exception if a
            // click arrives after the host saved its state.
            dismissAllowingStateLoss()
        }

        view.findViewById<View>(ResourceIds.Id.positiveButton).setOnClickListener {
            callback?.onPositiveClicked()
            dismissAllowingStateLoss()
        }

        view.findViewById<View>(ResourceIds.Id.negativeButton).setOnClickListener {
            callback?.onNegativeClicked()
            dismissAllowingStateLoss()
        }

        view.findViewById<TextView>(ResourceIds.Id.titleTextView).apply {
            TextViewUtils.highlight(textView = this, colorIdToHighlight = DesignResources.ColorIds.brandPrimary)
        }
    }

    override fun onAttach(context: Context) {
        // The as? cast yields null instead of throwing when the host does not implement Callback.
        callback = context as? Callback
        super.onAttach(context)
    }

    override fun onDetach() {
        // Clearing the callback drops the reference to the host once the fragment is detached.
        callback = null
        super.onDetach()
    }
}
