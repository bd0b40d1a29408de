/*
 * Builds a full-size, centered layout with a progress bar in the middle, a bold title above it and
 * a subtitle below it. The bar moves either at once or through an ObjectAnimator. The title and
 * subtitle position themselves against id 483920, so the bar must keep that id. Progress is a
 * float where 1 means done, and it is held in progressValue. When its rounded percentage reaches
 * 100, the registered AnimationCallback receives onComplete. Before that, if autoUpdateTitle is
 * set, the title is rewritten as the label plus the percentage.
 */
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.animation.BounceInterpolator
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import android.widget.TextView

@SuppressLint("ViewConstructor")
class LoadingProgressView(context: Context, val templateStyleModel: TemplateStyleModel, val dataModel: ProgressDataModel) : RelativeLayout(context) {

    /**
     * Set directly when not animating and on every animation frame otherwise; it is the start
     * value of the next animation.
     */
    private var progressValue: Float = 0f

    /**
     * When true, each update below 100% rewrites the title with the label and percentage.
     */
    var autoUpdateTitle: Boolean = false

    lateinit var progressBar: ProgressBar2
    lateinit var titleText: TextView
    lateinit var subtitleText: TextView

    /**
     * Stays null until setAnimationCallback runs, and completion goes unreported until then.
     */
    private var animationCallback: AnimationCallback? = null

    /**
     * The children must be created before addView, since the lateinit fields would otherwise
     * throw.
     */
    init {
        configureLayout()
        createProgressBar()
        createTitleText()
        createSubtitleText()

        addView(progressBar)
        addView(titleText)
        addView(subtitleText)
    }

    private fun configureLayout() {
        this.id = 483921
        this.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ).apply {
            addRule(CENTER_IN_PARENT)
        }
    }

    private fun createProgressBar() {

        val progressColor = dataModel.progressColor

        val trackColor = dataModel.trackColor

        progressBar = ProgressBar2(context, progressColor, trackColor)
        progressBar.id = 483920
        progressBar.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            DimensionUtils.dpToPx(20)
        ).apply {
            // The bar is 20dp tall, inset 8dp on each side and centered vertically in the layout.
            setMargins(DimensionUtils.dpToPx(8), 0, DimensionUtils.dpToPx(8), 0)
            addRule(CENTER_IN_PARENT)
        }
    }

    private fun createTitleText() {
        titleText = TextView(context)
        titleText.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            // Anchors the title above the bar through the id that createProgressBar assigns,
            // leaving 32dp between them.
            addRule(ABOVE, 483920)
            setMargins(DimensionUtils.dpToPx(8), 0, DimensionUtils.dpToPx(8), DimensionUtils.dpToPx(32))
        }

        titleText.gravity = Gravity.CENTER_HORIZONTAL
        titleText.setTextAppearance(AppResources3.Styles.UZDefaultFont)
        // Adds bold to the typeface that the text appearance has just set, so this call must
        // follow setTextAppearance.
        titleText.setTypeface(titleText.typeface, Typeface.BOLD)
        titleText.textSize = 18f

        titleText.setTextColor(templateStyleModel.textColor)

        titleText.id = 612
    }

    private fun createSubtitleText() {
        subtitleText = TextView(context)
        subtitleText.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            // Anchors the subtitle below the bar, leaving a 32dp gap.
            addRule(BELOW, 483920)
            setMargins(DimensionUtils.dpToPx(8), DimensionUtils.dpToPx(32), DimensionUtils.dpToPx(8), 0)
        }

        subtitleText.gravity = Gravity.CENTER_HORIZONTAL
        subtitleText.textSize = 18f
        subtitleText.setTextAppearance(AppResources3.Styles.UZDefaultFont)
        subtitleText.setTextColor(templateStyleModel.textColor)
        subtitleText.id = 613
    }

    fun isComplete(): Boolean {
        // Rounds to the nearest percent. For example, 0.996 gives 100 and is complete, while 0.994
        // gives 99 and is not. A value such as 1.01 rounds to 101, so it does not count either.
        return Math.round(progressValue * 100) == 100
    }

    /*This simulates a progress bar jump effect*/
    fun playScaleBounce() {
        // ObjectAnimator looks up a setter for the property named scale on ProgressBar2 and
        // bounces it from 0.9 to 1 over 700 ms.
        val objectAnimator = ObjectAnimator.ofFloat(progressBar, "scale", 0.9f, 1f)
        objectAnimator.interpolator = BounceInterpolator()
        objectAnimator.duration = 700
        objectAnimator.start()
    }

    /**
     * Caps the width at 380dp, or at the offered width if that is smaller, in AT_MOST mode; the
     * height spec passes through unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                kotlin.math.min(
                    DimensionUtils.dpToPx(380),
                    MeasureSpec.getSize(widthMeasureSpec)
                ), MeasureSpec.AT_MOST
            ), heightMeasureSpec
        )
    }

    fun setAnimationCallback(animationCallback: AnimationCallback) {
        this.animationCallback = animationCallback
    }

    fun setPrimaryText(primaryText: String) {
        titleText.text = primaryText
    }

    fun setProgressText(progressValue: Float) {
        // For example, 0.456 with the label Loading shows "Loading 46%".
        val percentage = Math.round(progressValue * 100)
        titleText.text = buildString {
            append(dataModel.label)
            append(" ")
            append(percentage)
            append("%")
        }
    }

    fun setSecondaryText(secondaryText: String) {
        subtitleText.text = secondaryText
    }

    /**
     * Runs on the UI thread through the hosting Activity, so the view's context must be an
     * Activity or the cast throws.
     */
    fun animateProgress(progress: Float, animate: Boolean) {
        (context as Activity).runOnUiThread {
            applyProgress(animate, this, progress)
        }
    }

    /**
     * Passes the integer straight to the bar, which leaves progressValue unchanged, so isComplete
     * and the callback do not see this update.
     */
    fun setProgress(progress: Int, animate: Boolean) {
        progressBar.updateProgress(progress, animate)
    }

    companion object {
        /**
         * Takes the view as a parameter because the companion has no instance of its own.
         */
        private fun applyProgress(animate: Boolean, view: LoadingProgressView, progress: Float) {
            if (animate) {
                val oldProgress = view.progressValue
                val objectAnimator = ObjectAnimator.ofFloat(
                    view.progressBar, "progress",
                    oldProgress,
                    progress
                )
                objectAnimator.interpolator = LinearInterpolator()
                // Allows 15 ms per percentage point moved. Going from 0.2 to 0.5 is 30 points, or
                // 450 ms, and equal values give 0 ms.
                objectAnimator.duration = (Math.round(Math.abs(progress - oldProgress) * 100) * 15).toLong()
                // Every frame copies the animated value into progressValue, so isComplete follows
                // the animation as it runs.
                objectAnimator.addUpdateListener { animation ->
                    updateProgressFromAnimation(
                        view,
                        animation
                    )
                }
                objectAnimator.addListener(
                    object : AnimatorEndListener() {
                        // A cancel also reports completion when progressValue had already rounded
                        // to 100%.
                        override fun onAnimationCancel(animation: Animator) {
                            if (view.isComplete()) {
                                view.animationCallback?.onComplete()
                            }
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            if (view.isComplete()) {
                                view.animationCallback?.onComplete()
                            }
                        }
                    })
                objectAnimator.start()
            } else {
                // Without animation, the title only changes when autoUpdateTitle is on and the
                // progress is not yet complete.
                view.progressValue = progress
                view.progressBar.setProgress(progress)
                if (view.isComplete()) {
                    view.animationCallback?.onComplete()
                } else if (view.autoUpdateTitle) {
                    view.setProgressText(progress)
                }
            }
        }

        private fun updateProgressFromAnimation(
            view: LoadingProgressView,
            animation: ValueAnimator,
        ) {
            // Show the progress percentage in the titleText
            val progressFloat = animation.animatedValue as Float
            view.progressValue = progressFloat
            // Once the value is complete, the title keeps its last text and is no longer
            // rewritten.
            if (!view.isComplete() && view.autoUpdateTitle) {
                view.setProgressText(progressFloat)
            }
        }
    }
}
