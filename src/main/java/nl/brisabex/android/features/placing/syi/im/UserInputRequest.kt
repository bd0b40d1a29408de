/*
 * A sealed Serializable family of six immutable data classes, each holding the fields for one kind
 * of user input request: car data, tags, categories or barcodes.
 */
package nl.brisabex.android.features.placing.syi.im

import java.io.Serializable

import nl.brisabex.android.datamodel.MpCategory

/**
 * Being sealed, a when over these subclasses can be exhaustive without an else branch.
 */
sealed class UserInputRequest : Serializable {
	data class CarInfo(val lp: String?, val mileage: Int?) : UserInputRequest()
	data class Tags(val attribute: SupportedAttribute?, val tagsContent: Content?, val tags: String?) : UserInputRequest()
	data class SuggestedCategory(val categories: List<Pair<MpCategory, String>>, val selectedCategory: Int?) : UserInputRequest()
	data class Category(val suggestedCategories: List<Int>, val selectedCategory: Int?) : UserInputRequest()
	data class BarcodePrompt(val isBook: Boolean, val l1Id: Int?, val l2Id: Int?) : UserInputRequest()
	data class Barcode(val isBook: Boolean, val l1id: Int?, val l2id: Int?) : UserInputRequest()
}
