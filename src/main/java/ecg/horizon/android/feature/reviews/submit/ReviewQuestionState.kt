/*
 * Collects the answers for a fixed list of review questions: a score and selected characteristic
 * ids per category, plus the ids selected on each question index. The constructor creates an empty
 * id list for every question index and one ReviewCategory per distinct non-null category. Setters
 * ignore categories not created there. isReviewQuestionAnswered reads the category map for score
 * questions and the per-index map for characteristics questions.
 */
package ecg.horizon.android.feature.reviews.submit

import ecg.horizon.android.feature.reviews.model.ReviewCategory
import ecg.horizon.android.feature.reviews.model.ReviewQuestion

class ReviewQuestionState(reviewQuestions: List<ReviewQuestion>) {
    /**
     * Keyed by question index 0 until the question count; each list holds unique ids because
     * additions go through addIfAbsent.
     */
    private var questionToCharacteristicIdsMap = mutableMapOf<Int, ArrayList<Int>>()
    /**
     * Questions sharing a category share one entry, so their score and characteristic ids are
     * pooled.
     */
    private var categoryNameToReviewCategoryMap = mutableMapOf<String, ReviewCategory>()

    private fun ArrayList<Int>.addIfAbsent(item: Int) {
        if (!this.contains(item)) {
            this.add(item)
        }
    }

    init {
        questionToCharacteristicIdsMap.run {
            //populate the map so it is in order of relevant questions
            for (i in 0 until reviewQuestions.size) {
                put(i, arrayListOf())
            }
        }
        // The sequence is lazy, so toList is what actually runs the map step that fills the
        // category map.
        reviewQuestions.asSequence().mapNotNull { it.category }
            .map { categoryNameToReviewCategoryMap[it] = ReviewCategory(category = it)}.toList()
    }

    /**
     * Returns the sorted (by question) contents of [categoryNameToReviewCategoryMap]
     */
    fun getReviewAnswers(): List<ReviewCategory> {
        // mutableMapOf keeps insertion order, so categories come out in the order they first
        // appear in the question list.
        return categoryNameToReviewCategoryMap.values.toList()
    }

    fun getScore(category: String): Int? {
        return categoryNameToReviewCategoryMap[category]?.score
    }

    fun isReviewQuestionAnswered(category: String, questionType: String, questionIndex: Int): Boolean {
        val reviewCategory = categoryNameToReviewCategoryMap[category] ?: return false
        // An index at or past the question count is unanswered; with 3 questions, index 3 returns
        // false.
        return if (questionToCharacteristicIdsMap.size > questionIndex) {
            when (questionType) {
                // A score question counts only with a score from 1 to 5, and a characteristics
                // question only with at least one id on that index.
                ReviewQuestion.SupportedQuestionTypes.SCORE.type -> reviewCategory.score in 1..5
                ReviewQuestion.SupportedQuestionTypes.CHARACTERISTICS.type ->
                    questionToCharacteristicIdsMap[questionIndex]?.isNotEmpty() ?: false
                else -> false
            }
        } else {
            false
        }
    }

    fun setCharacteristicId(characteristicId: Int, questionIndex: Int, category: String, select: Boolean) {
        if (!categoryNameToReviewCategoryMap.containsKey(category)) return
        // When the category has no id list yet, a new one is used and stored back on the category
        // below.
        val existingIdsInCategoriesMap = categoryNameToReviewCategoryMap[category]?.characteristicIds ?: arrayListOf()
        // An index missing from the map gets a new list, which is then stored under that index
        // below.
        val existingIdsInQuestionsMap = questionToCharacteristicIdsMap[questionIndex] ?: arrayListOf()
        if(select) {
            existingIdsInCategoriesMap.addIfAbsent(characteristicId)
            existingIdsInQuestionsMap.addIfAbsent(characteristicId)
        } else {
            existingIdsInCategoriesMap.remove(characteristicId)
            existingIdsInQuestionsMap.remove(characteristicId)
        }
        categoryNameToReviewCategoryMap[category]?.characteristicIds = existingIdsInCategoriesMap
        questionToCharacteristicIdsMap[questionIndex] = existingIdsInQuestionsMap
    }

    fun setScore(category: String, score: Int) {
        if (categoryNameToReviewCategoryMap.containsKey(category)) {
            // Scores outside 1 to 5, such as 0 or 6, are ignored and the previous score stays.
            if (score in 1..5) {
                categoryNameToReviewCategoryMap[category]?.score = score
            }
        }
    }
}
