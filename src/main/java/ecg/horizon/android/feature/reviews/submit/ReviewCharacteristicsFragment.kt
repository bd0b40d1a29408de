/*
 * Shows a review question as wrapping rows of selectable characteristics and hides the score views
 * of the shared layout. initViews builds the adapter and, on recreation, restores the selected
 * indices from the saved bundle. Each selection change goes to the view model as a characteristic
 * answer. onSaveInstanceState writes the adapter's selected indices back under one key.
 * newInstance stores the question in the arguments under "ReviewQuestion".
 */
package ecg.horizon.android.feature.reviews.submit

import android.os.Bundle
import android.view.View
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import ecg.horizon.android.feature.reviews.model.ReviewCharacteristic
import ecg.horizon.android.feature.reviews.model.ReviewQuestion

class ReviewCharacteristicsFragment : ReviewQuestionFragment(),
                                      ReviewCharacteristicsAdapter.ReviewCharacteristicClickListener {
    
    /**
     * Stays null until initViews finds characteristics; saving and restoring both do nothing while
     * it is null.
     */
    private var reviewCharacteristicsAdapter: ReviewCharacteristicsAdapter? = null
    
    override fun initViews(reviewQuestion: ReviewQuestion, savedInstanceState: Bundle?) {
        
        val comment = reviewQuestion.comment
        
        binding.reviewScoreExplanationView.visibility = View.GONE
        // A null or empty comment hides the explanation instead of leaving it blank.
        binding.reviewCharacteristicsExplanationView.visibility = if (comment.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.reviewCharacteristicsExplanationView.text = comment
        binding.overallScoreView.root.visibility = View.GONE
        binding.characteristicsView.root.visibility = View.VISIBLE
        
        // With no characteristics the adapter is never created, so nothing is restored now or
        // saved later.
        val characteristics = reviewQuestion.characteristics ?: return
        
        // Row direction with wrapping and centering lets items flow like tags onto new, centered
        // lines.
        val flexboxLayoutManager = FlexboxLayoutManager(context)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        flexboxLayoutManager.justifyContent = JustifyContent.CENTER
        reviewCharacteristicsAdapter = ReviewCharacteristicsAdapter(characteristics, this)
        binding.characteristicsView.reviewsCharacteristicsView.layoutManager = flexboxLayoutManager
        binding.characteristicsView.reviewsCharacteristicsView.adapter = reviewCharacteristicsAdapter
        
        // Returns early on a fresh start or when no indices were saved, which leaves every item
        // unselected.
        val selectedCharacteristicIndices = savedInstanceState?.getIntegerArrayList(
            PREVIOUS_SELECTED_CHARACTERISTIC_INDICES) ?: return
        
        // Restoring sends each selection through the listener again, so the view model receives
        // the answers again after recreation.
        reviewCharacteristicsAdapter?.selectCharacteristics(selectedCharacteristicIndices)
    }
    
    override fun onReviewCharacteristicClicked(reviewCharacteristic: ReviewCharacteristic, selected: Boolean) {
        // A null id skips the update; otherwise the converted id and the new state are passed to
        // the view model.
        reviewCharacteristic.id?.toInt()?.let { viewModel.setCharacteristicAnswer(it, selected) }
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
        
        // The list is copied into an ArrayList because putIntegerArrayList takes that type.
        reviewCharacteristicsAdapter?.let {
            outState.putIntegerArrayList(
                PREVIOUS_SELECTED_CHARACTERISTIC_INDICES,
                ArrayList(it.getSelectedCharacteristicIndices())
            )
        }
        
        super.onSaveInstanceState(outState)
    }
    
    companion object {
        private const val PREVIOUS_SELECTED_CHARACTERISTIC_INDICES = "PreviouslySelectedCharacteristicIndices"
        
        /**
         * The question may be null and is stored as a Serializable argument.
         */
        fun newInstance(reviewQuestion: ReviewQuestion?): ReviewCharacteristicsFragment {
            val fragment = ReviewCharacteristicsFragment()
            val args = Bundle()
            args.putSerializable("ReviewQuestion", reviewQuestion)
            fragment.arguments = args
            return fragment
        }
    }
}
