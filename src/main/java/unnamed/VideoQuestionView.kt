/*
 * Shows one video-recording question as a LinearLayout. It inflates its layout, fills labels and
 * colours from the VideoQuestionModel, and then switches between ready, countdown and submitted
 * states on request. Each state method sets the same widgets, so the states can follow in any
 * order without leftovers. Button taps come back through onClick and go to the action callback,
 * and setCameraPreview connects a CameraX Preview to the embedded preview view.
 */
package unnamed

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.camera.core.Preview
import androidx.camera.view.PreviewView
import com.userzoom.sdk.customviews.ChronometerView
import com.userzoom.sdk.do_
import com.userzoom.sdk.zn

/**
 * This view is only built in code from an Activity, so the lint warning about missing standard
 * View constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
class VideoQuestionView(activity: Activity, val model: VideoQuestionModel, actionCallback: VideoQuestionActionCallback) : LinearLayout(activity), View.OnClickListener, ReviewItemView {

    val actionCallback: VideoQuestionCallback

    /**
     * Holds the timer started by startCountdown, and is null before the first countdown.
     */
    var countDownTimer: CountDownTimer? = null

    /**
     * Guards animateControlsIn: it is false until the first slide-in and true afterwards.
     */
    var topBarHidden = false


    /**
     * The layout must be added before setupViews, because setupViews finds its children with
     * findViewById on this view.
     */
    init {
        this.actionCallback = actionCallback

        val inflater = activity.layoutInflater

        val contentView = inflater.inflate(R.layout.video_question_view, null)
        this.addView(contentView)

        this.setupViews()
    }

    override fun getView(): View {
        return this
    }

    override fun release() {
    }

    /**
     * Idle state: the record button is enabled, the hint bubble is shown, and the timers,
     * record-again button, max-duration text and success panel are hidden. Skip is shown unless
     * the requirement equals zn.Mandatory.
     */
    fun showReadyState() {
        this.animateControlsIn()

        (this.findViewById<View>(R.id.chronometer_elapsed_time) as ChronometerView).visibility = GONE
        (this.findViewById<View>(R.id.chronometer_count_down) as TextView).visibility = GONE

        (this.findViewById<View>(R.id.text_record_button) as TextView).text = this.model.readyText
        (this.findViewById<View>(R.id.container_record_hint_bubble) as FrameLayout).visibility = VISIBLE
        (this.findViewById<View>(R.id.button_question_record_again) as Button).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        (this.findViewById<View>(R.id.button_question_record_again) as Button).visibility = GONE

        (this.findViewById<View>(R.id.button_question_record_next_action) as Button).isEnabled = true
        (this.findViewById<View>(R.id.button_question_record_next_action) as Button).setBackgroundResource(R.drawable.rec_btn)

        (this.findViewById<View>(R.id.button_question_skip) as Button).visibility = if (this.model.requirement == zn.Mandatory) GONE else VISIBLE

        (this.findViewById<View>(R.id.max_duration_text) as TextView).visibility = GONE
        (this.findViewById<View>(R.id.recorder_success_view) as RelativeLayout).visibility = GONE
    }

    /**
     * Starts the timer that do_ builds from this view, the scale_down animation and
     * durationMillis. The next-action button is disabled, so it sends no taps while the countdown
     * runs.
     */
    fun startCountdown() {
        val animation = AnimationUtils.loadAnimation(this@VideoQuestionView.context, R.anim.scale_down)
        val duration = this.model.durationMillis
        this.countDownTimer = do_(this, animation, duration).start()

        (this.findViewById<View>(R.id.chronometer_elapsed_time) as ChronometerView).visibility = GONE
        (this.findViewById<View>(R.id.chronometer_count_down) as TextView).visibility = VISIBLE
        (this.findViewById<View>(R.id.container_record_hint_bubble) as FrameLayout).visibility = GONE
        (this.findViewById<View>(R.id.text_record_button) as TextView).text = this.model.recordingText

        (this.findViewById<View>(R.id.button_question_record_again) as Button).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        (this.findViewById<View>(R.id.button_question_record_again) as Button).visibility = GONE

        (this.findViewById<View>(R.id.button_question_record_next_action) as Button).isEnabled = false
        (this.findViewById<View>(R.id.button_question_record_next_action) as Button).setBackgroundResource(R.drawable.stop_btn_disable)

        (this.findViewById<View>(R.id.button_question_skip) as Button).visibility = GONE

        (this.findViewById<View>(R.id.max_duration_text) as TextView).visibility = GONE
        (this.findViewById<View>(R.id.recorder_success_view) as RelativeLayout).visibility = GONE
    }

    /**
     * Stops and hides the elapsed chronometer. Shows record-again with a small icon on its right,
     * makes next-action an enabled submit button, and reveals the success panel.
     */
    fun showSubmittedState() {
        this.animateControlsIn()

        (this.findViewById<View>(R.id.chronometer_elapsed_time) as ChronometerView).stop()
        (this.findViewById<View>(R.id.chronometer_elapsed_time) as ChronometerView).visibility = GONE
        (this.findViewById<View>(R.id.chronometer_count_down) as TextView).visibility = GONE
        (this.findViewById<View>(R.id.container_record_hint_bubble) as FrameLayout).visibility = GONE

        (this.findViewById<View>(R.id.text_record_button) as TextView).text = this.model.submittedText
        (this.findViewById<View>(R.id.button_question_record_again) as Button).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rec_btn_small_xml, 0)
        (this.findViewById<View>(R.id.button_question_record_again) as Button).visibility = VISIBLE

        (this.findViewById<View>(R.id.button_question_skip) as Button).visibility = if (this.model.requirement == zn.Mandatory) GONE else VISIBLE

        (this.findViewById<View>(R.id.button_question_record_next_action) as Button).isEnabled = true
        (this.findViewById<View>(R.id.button_question_record_next_action) as Button).setBackgroundResource(R.drawable.submit_btn)

        (this.findViewById<View>(R.id.max_duration_text) as TextView).visibility = GONE
        (this.findViewById<View>(R.id.recorder_success_view) as RelativeLayout).visibility = VISIBLE
    }

    /**
     * Makes this view the click listener of four buttons, then copies the labels, the top-bar
     * colour and the hint text from the model once.
     */
    fun setupViews() {
        (this.findViewById<View>(R.id.button_question_record_next_action) as Button).setOnClickListener(this)
        (this.findViewById<View>(R.id.button_question_skip) as Button).setOnClickListener(this)
        (this.findViewById<View>(R.id.button_question_record_again) as Button).setOnClickListener(this)

        (this.findViewById<View>(R.id.button_question_skip) as Button).text = this.model.skipText
        (this.findViewById<View>(R.id.button_question_record_again) as Button).text = this.model.recordAgainText

        (this.findViewById<View>(R.id.question_top_bar_title) as TextView).text = this.model.topBarTitle
        (this.findViewById<View>(R.id.question_top_bar_left_frame) as FrameLayout).setBackgroundColor(this.model.topBarColor)

        (this.findViewById<View>(R.id.text_record_hint_bubble) as TextView).text = this.model.recordHintText

        (this.findViewById<View>(R.id.chronometer_elapsed_time) as ChronometerView).format = "%s s"

        (this.findViewById<View>(R.id.max_duration_text) as TextView).text = this.model.maxDurationText

        (this.findViewById<View>(R.id.recorder_success_title) as TextView).text = this.model.successTitle
        (this.findViewById<View>(R.id.recorder_success_text) as TextView).text = this.model.successText
        (this.findViewById<View>(R.id.recorder_success_button) as Button).text = this.model.successButtonText
        (this.findViewById<View>(R.id.recorder_success_button) as Button).setOnClickListener(this)
    }

    /**
     * Slides the title container and the record controls from one title-bar height above their
     * place down to zero offset. If the title has not been measured yet, measuredHeight is 0, the
     * start offset is 0, and nothing visibly moves.
     */
    fun animateControlsIn() {
        if (!this.topBarHidden) {
            animateTranslationY(
                -(this.findViewById<View>(R.id.question_top_bar_title_container) as LinearLayout).measuredHeight.toFloat(),
                0.0f,
                this.findViewById<View>(R.id.question_top_bar_title_container) as LinearLayout,
                this.findViewById<View>(R.id.question_bar_record_control_container) as RelativeLayout
            )
            // Later state changes skip the slide-in, so it runs at most once per view.
            this.topBarHidden = true
        }
    }

    /**
     * Routes taps by view id. Record-next-action and the success button share one callback method,
     * and any other id is ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.button_question_record_again -> {
                this.actionCallback.e()
            }

            R.id.button_question_record_next_action, R.id.recorder_success_button -> {
                this.actionCallback.a()
            }

            R.id.button_question_skip -> {
                this.actionCallback.c()
            }
        }
    }

    /**
     * Gives the Preview the surface provider of question_video_preview, so camera frames are drawn
     * there.
     */
    fun setCameraPreview(camera: Preview) {
        camera.setSurfaceProvider((this.findViewById<View>(R.id.question_video_preview) as PreviewView).surfaceProvider)
    }

    companion object {
        /**
         * Applies the animator's current value to every view, so all the views move together. The
         * cast holds because the animator comes from ofFloat.
         */
        private fun applyTranslationY(views: Array<out View>, animation: ValueAnimator) {
            val `val` = animation.animatedValue as Float
            for (view in views) {
                view.translationY = `val`
            }
        }

        @JvmStatic
        fun animateTranslationY(startPosition: Float, endPosition: Float, vararg views: View) {
            val translation = ValueAnimator.ofFloat(startPosition, endPosition)
            translation.addUpdateListener { applyTranslationY(views, it) }
            translation.setDuration(300)
            translation.start()
        }
    }
}
