/*
 * Confirms that a report was sent. It shows two bullet-styled paragraphs and a close button, and
 * the close button finishes the hosting activity. The companion show() puts this screen in the
 * report container in place of whatever fragment was there, fading it in.
 */
package nl.brisabex.android.chat.flagging.form

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import nl.brisabex.android.fragment.MpFragment
import com.evtetec.core.designsystem.ButtonsPanel
import nl.brisabex.android.R
import nl.brisabex.android.databinding.FragmentUserReportedSuccessBinding

class ReportUserSuccessfulFragment : MpFragment() {
    private lateinit var binding: FragmentUserReportedSuccessBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUserReportedSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The gap in pixels between each bullet and its text.
        val gapAfterBullet = resources.getDimensionPixelSize(R.dimen.spacingXxxs)

        binding.reportUserAckInformationOneBody.apply {
            val spanned = SpannableString(getString(R.string.reportUserAckInformationOneBody))
            // The span covers the whole string, so one bullet is drawn at the start of the
            // paragraph.
            spanned.setSpan(BulletSpan(gapAfterBullet), 0, spanned.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = spanned
        }

        binding.reportUserAckInformationTwoBody.apply {
            val spanned = SpannableString(getString(R.string.reportUserAckInformationTwoBody))
            spanned.setSpan(BulletSpan(gapAfterBullet), 0, spanned.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = spanned
        }

        binding.closeFeedbackForm.show(
            ButtonsPanel.ViewState(
                primaryButton = ButtonsPanel.ViewState.ButtonViewState(
                    isVisible = true,
                    text = getString(R.string.reportUserAckActionClose)
                )
            ),
            object : ButtonsPanel.Listener {
                override fun onPrimaryButtonClick(tag: Any?) {
                    // Finishes the whole activity, which ends the report flow rather than
                    // returning to the form.
                    requireActivity().finish()
                }

                override fun onSecondaryButtonClick(tag: Any?) {
                    // not applicable
                }
            }
        )
    }

    companion object {
        fun show(activity: FragmentActivity) {
            // The animation slots are enter, exit, popEnter and popExit. Only the new screen fades
            // in, and it fades out if popped. The commit is asynchronous, so the swap happens on a
            // later frame.
            activity.supportFragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, 0, 0, android.R.anim.fade_out)
                .replace(
                    R.id.reportUserFragmentContainer,
                    ReportUserSuccessfulFragment(),
                    ReportUserSuccessfulFragment::class.java.simpleName
                )
                .commit()
        }
    }
}
