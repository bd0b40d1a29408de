package unnamed

/**
 * What the compare service answers for a set of ads: the ads (in the order asked) and the
 * attribute sections, whose rows hold one value per ad in that same order.
 */
data class CompareResult(
    val ads: List<CompareAd> = emptyList(),
    val sections: List<CompareSection> = emptyList(),
)

data class CompareAd(
    val urn: String? = null,
    val title: String? = null,
    val price: String? = null,
    val imageUrl: String? = null,
    val sellerName: String? = null,
    val location: String? = null,
    val phoneNumber: String? = null,
    val websiteUrl: String? = null,
    val asqAllowed: Boolean = false,
)

data class CompareSection(
    val title: String? = null,
    val image: CompareImage? = null,
    val attributes: List<CompareAttribute> = emptyList(),
)

data class CompareAttribute(
    val title: String? = null,
    val values: List<CompareAttributeValueJson> = emptyList(),
)

/**
 * One ad's value of an attribute as the service sends it; read into a [CompareAttributeValue].
 */
data class CompareAttributeValueJson(
    val text: String? = null,
    val bullets: List<String>? = null,
    val image: CompareImage? = null,
)
