/*
 * Shows a survey dialog in which the user picks one emoji from a row, may type a comment, and
 * sends both to the survey API before a thank-you panel appears. The dialog has three view states:
 * nothing picked (close button), emoji picked but not sent (send button and comment field), and
 * sent (thanks panel). selectedEmoji and scoreHasBeenSent decide which state onViewCreated
 * rebuilds. The survey id and the analytics label come from the Source argument set in
 * newInstance. Every dismissal reports to the target fragment and posts a CesDialogCancelled
 * event.
 */
package nl.brisabex.android.ces

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import com.evtetec.android.core.utils.KeyboardUtils
import com.evtetec.android.tracking.analytics.GAEventCategory
import de.greenrobot.event.EventBus
import nl.brisabex.android.R
import nl.brisabex.android.bffapi.ces.CesBffApi
import nl.brisabex.android.databinding.CesDialogBinding
import nl.brisabex.android.datamodel.MpRequestCode
import nl.brisabex.android.fragment.MpDialogFragment
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

@Deprecated(message = "Use the CesDialog from feature/ces")
class CesDialogFragment : MpDialogFragment() {

    private lateinit var binding: CesDialogBinding
    /**
     * Set only by trackScore and saved in onSaveInstanceState, so a recreated dialog reopens on
     * the thanks panel.
     */
    var scoreHasBeenSent: Boolean = false

    val description: String by lazy { requireArguments().getString(DESCRIPTION_ARG, "") }
    val source: Source by lazy { requireArguments().get(SOURCE_ARG) as Source }
    /**
     * Zero-based index of the chosen emoji child, one less than selectedScore; handleEmojiClicks
     * and onViewCreated use it to rebuild the view.
     */
    var selectedEmoji: Int = INVALID_EMOJI_POSITION
    private val analyticsTracker: AnalyticsTracker by inject()

    // 1-based position of the activated emoji, or -1 when none is activated
    private val selectedScore: Int
        get() = binding.emojiContainer.children.indexOfFirst { it.isActivated }.plus(1).takeIf { it > 0 } ?: -1

    /**
     * Restores the activated look from selectedEmoji and gives every emoji one shared listener, so
     * it must run after selectedEmoji is restored.
     */
    private fun handleEmojiClicks() {
        val onClickListener = View.OnClickListener { v ->
            binding.emojiContainer.children.forEach { it.isActivated = v?.id == it.id }
            selectedEmoji = selectedScore - 1
            showCESQuestionDialog()
            binding.inputCesCommentsView.visibility = View.VISIBLE
            KeyboardUtils.showSoftKeyboard(activity, binding.inputCesCommentEditText)
        }

        binding.emojiContainer.children.forEach {
            // With no saved choice every emoji starts activated; otherwise only the child at the
            // saved index is.
            it.isActivated = when (selectedEmoji) {
                INVALID_EMOJI_POSITION -> true
                else -> binding.emojiContainer.getChildAt(selectedEmoji)?.id?.equals(it.id) ?: false
            }
            it.setOnClickListener(onClickListener)
        }
    }

    private fun hideSoftKeyboard() {
        val systemService = binding.inputCesCommentEditText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        systemService
                .hideSoftInputFromWindow(binding.inputCesCommentEditText.windowToken, 0)
    }

    /**
     * True when any emoji child is activated; this gates the send button.
     */
    private fun isScoreSelected(): Boolean {
        return binding.emojiContainer.children.find { it.isActivated } != null
    }

    private fun setScoreLabelView() {
        binding.lowScoreLabelView.apply {
            text = getString(R.string.cesDifficult)
            visibility = View.VISIBLE
        }
        binding.highScoreLabelView.let {
            it.text = getString(R.string.cesEasy)
            it.visibility = View.VISIBLE
        }
        binding.emojiPaddingBottomView.visibility = View.GONE
    }

    private fun showCESQuestionDialog() {
        showCesQuestionButtons(false)
        binding.sendScoreBtn.visibility = View.VISIBLE
    }

    /**
     * Both branches hide notNowButton; only the close button differs.
     */
    private fun showCesQuestionButtons(show: Boolean) = when {
        show -> {
            binding.closeBtn.visibility = View.VISIBLE
            binding.notNowButton.visibility = View.GONE
        }
        else -> {
            binding.closeBtn.visibility = View.GONE
            binding.notNowButton.visibility = View.GONE
        }
    }

    /**
     * Thank-you state: hides the score row, the comment field and the send button, leaving the
     * thanks close button to dismiss.
     */
    private fun showThanksForFeedbackDialog() {
        binding.sendScoreBtn.visibility = View.GONE
        showCesQuestionButtons(show = false)
        binding.thanksCloseBtn.visibility = View.VISIBLE
        binding.scoreContainer.visibility = View.GONE
        binding.thanksContainer.visibility = View.VISIBLE
        binding.inputCesCommentsView.visibility = View.GONE
    }

    private fun submitSurvey() {
        val score = selectedScore
        // Nothing is posted when no emoji is activated, but the keyboard is hidden either way.
        if (score != -1) {
            get<CesBffApi>().postCesSurvey(
                    source.surveyId,
                    Survey(score, binding.inputCesCommentEditText.text.toString()))
        }
        hideSoftKeyboard()
    }

    private fun trackDismiss() {
        analyticsTracker.sendEvent(GAEventCategory.CES, EVENT_ACTION_DISMISS, source.gaLabel)
    }

    private fun trackScore() {
        // The event action is the score as text, for example "4" for the fourth emoji.
        analyticsTracker.sendEvent(GAEventCategory.CES, selectedScore.toString(), source.gaLabel)
        scoreHasBeenSent = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CesDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The thanks panel is visible only after sending, so only dismissals before sending are
        // tracked as a close.
        if (binding.thanksContainer.visibility == View.GONE)
            trackDismiss()

        // Reports request code 95 (MpRequestCode.CES_DIALOG_DISMISSED) with RESULT_OK on every
        // dismissal, submitted or not.
        targetFragment?.onActivityResult(MpRequestCode.CES_DIALOG_DISMISSED, Activity.RESULT_OK, null)

        // Posted on every dismissal, including after a score was sent.
        EventBus.getDefault().post(CesDialogCancelled(source = source))
        super.onDismiss(dialog)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SELECTED_EMOJI, selectedEmoji)
        outState.putBoolean(SCORE_HAS_BEEN_SEND, scoreHasBeenSent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saved state overrides the fields; on a first creation the fields keep their current
        // values.
        selectedEmoji = savedInstanceState?.getInt(SELECTED_EMOJI, INVALID_EMOJI_POSITION)
                ?: selectedEmoji
        scoreHasBeenSent = savedInstanceState?.getBoolean(SCORE_HAS_BEEN_SEND) ?: scoreHasBeenSent

        setScoreLabelView()
        handleEmojiClicks()
        binding.cesDescription.text = description
        // No emoji picked shows the close button, a sent score shows the thanks panel, and
        // otherwise the send button shows.
        when (selectedEmoji) {
            INVALID_EMOJI_POSITION -> showCesQuestionButtons(show = true)
            else ->
                when (scoreHasBeenSent) {
                    true -> showThanksForFeedbackDialog()
                    false -> showCESQuestionDialog()
                }
        }

        binding.sendScoreBtn.setOnClickListener {
            // The survey is posted before trackScore sets scoreHasBeenSent, and only then does the
            // thanks panel replace the score row.
            if (isScoreSelected()) {
                selectedEmoji = selectedScore - 1
                submitSurvey()
                trackScore()
                showThanksForFeedbackDialog()
            }
        }

        binding.notNowButton.setOnClickListener { dismiss() }
        binding.closeBtn.setOnClickListener { dismiss() }
        binding.thanksCloseBtn.setOnClickListener { dismiss() }
    }

    /**
     * gaLabel is the analytics event label, and surveyId is the id passed to postCesSurvey.
     */
    enum class Source(val gaLabel: String, val surveyId: String) {
        AFTER_AD_PLACED("AdPlaced", "AD_PLACED_SURVEY"),
        AFTER_AD_REMOVED("AdRemoved", "AD_SOLD_SURVEY"),
        PAYMENT_DONE("PaymentDone", "PAYMENT_COMPLETED_SURVEY"),
        ASQ_DONE("AsqDone", "ASQ_COMPLETED_SURVEY"),
        SMB_PACKAGE_SOLD("PackageSold", "PACKAGE_SOLD_SURVEY"),
        FEATURE_SOLD("FeatureSold", "FEATURE_SOLD")
    }

    companion object {

        private const val INVALID_EMOJI_POSITION = -1
        private const val SELECTED_EMOJI = "selectedEmoji"
        private const val SCORE_HAS_BEEN_SEND = "scoreHasBeenSent"
        private const val DESCRIPTION_ARG = "description_arg"
        private const val SOURCE_ARG = "source_arg"
        private const val EVENT_ACTION_DISMISS = "Close"

        /**
         * Puts the source and the description into the arguments bundle, from which the lazy
         * properties read them.
         */
        @JvmStatic
        fun newInstance(description: String, source: Source): DialogFragment = CesDialogFragment().apply {
            val args = Bundle()
            args.putSerializable(SOURCE_ARG, source)
            args.putSerializable(DESCRIPTION_ARG, description)
            this.arguments = args
        }
    }
}
