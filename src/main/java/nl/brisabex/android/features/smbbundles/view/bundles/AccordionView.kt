/*
 * A ConstraintLayout that shows a title above a description, which collapses and expands when its
 * icon is tapped. The title, description and starting state come from XML attributes that init
 * reads once. After that the state lives in one field, and applyState pushes it to the
 * description's visibility and the icon image. Taps flip the state through toggleState, and
 * SavedState carries the state's int value across view recreation.
 */
package nl.brisabex.android.features.smbbundles.view.bundles

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import nl.brisabex.android.features.smbbundles.R
import nl.brisabex.android.features.smbbundles.databinding.AccordionBinding

internal class AccordionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This is inflated with this view as parent before init runs, because init writes into the
     * bound children.
     */
    val binding = AccordionBinding.inflate(LayoutInflater.from(context), this)

    private var titleText: String? = null
    private var descriptionText: String? = null
    /**
     * This is initialised before init, which passes its value as the fallback when the XML
     * attribute is absent.
     */
    private var state: State = DEFAULT_STATE

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.AccordionView,
            0, 0
        )
        try {
            titleText = typedArray.getString(R.styleable.AccordionView_titleText)
            descriptionText = typedArray.getString(R.styleable.AccordionView_descriptionText)
            // For example, an attribute of 1 gives EXPANDED, while a missing attribute or a value
            // of 5 gives COLLAPSED through toState.
            state = typedArray.getInt(R.styleable.AccordionView_state, state.value).toState()
        } finally {
            typedArray.recycle()
        }

        binding.accordionTitle.text = titleText
        binding.accordionDescription.text = descriptionText
        binding.accordionIcon.setOnClickListener {
            toggleState()
            applyState()
        }
        // Without this call the views would show their layout defaults rather than the state read
        // from XML.
        applyState()
    }

    private fun applyState() {
        binding.accordionDescription.visibility = state.descriptionVisibility
        binding.accordionIcon.setImageResource(state.icon)
    }

    // Unknown values fall back to the default state
    private fun Int.toState() = State.values().find { it.value == this@toState } ?: DEFAULT_STATE

    private fun toggleState() {
        state = when (state) {
            State.EXPANDED -> State.COLLAPSED
            State.COLLAPSED -> State.EXPANDED
        }
    }

    /**
     * value is the int used both by the XML attribute and by SavedState, so changing it changes
     * what stored values mean.
     */
    private enum class State(
        val value: Int,
        @DrawableRes
        val icon: Int,
        val descriptionVisibility: Int
    ) {
        COLLAPSED(0, R.drawable.arrow_down, View.GONE),
        EXPANDED(1, R.drawable.arrow_up_small, View.VISIBLE)
    }

    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        if (parcelable !is SavedState) {
            super.onRestoreInstanceState(parcelable)
            return
        }
        super.onRestoreInstanceState(parcelable.superState)
        // A null saved value leaves the state read from XML in place.
        parcelable.stateState?.let {
            state = it.toState()
            applyState()
        }
    }

    /**
     * If the superclass returns null, no SavedState is made and the accordion state is not kept.
     */
    override fun onSaveInstanceState(): Parcelable? = super.onSaveInstanceState()?.let {
        SavedState(it).apply {
            stateState = state.value
        }
    }

    class SavedState : BaseSavedState {
        var stateState: Int? = null

        constructor(superState: Parcelable) : super(superState)
        constructor(parcelIn: Parcel) : super(parcelIn) {
            stateState = parcelIn.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            stateState?.let { out.writeInt(it) }
        }

        companion object {
            // Required under this name for the Parcelable framework to recreate SavedState.
            @JvmField val CREATOR: Parcelable.Creator<SavedState> =
            object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        private val DEFAULT_STATE = State.COLLAPSED
    }
}
