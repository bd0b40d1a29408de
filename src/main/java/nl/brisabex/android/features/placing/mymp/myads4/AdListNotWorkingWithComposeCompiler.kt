/*
 * Holds the ads loaded so far as a mutable list, together with the total number of ads the source
 * reports, so callers can tell whether more pages remain. Equality and the hash code take both the
 * list contents and totalCount into account.
 */
package nl.brisabex.android.features.placing.mymp.myads4

/**
 * Loaded ads together with the total number of ads that are available.
 */
class AdListNotWorkingWithComposeCompiler(
    ads: List<MyAds4Repo.Ad> = emptyList(),
    val totalCount: Int = SIZE_UNKNOWN,
) : ArrayList<MyAds4Repo.Ad>(ads) {

    override val size: Int
        get() = super.size

    override fun equals(other: Any?) = other is AdListNotWorkingWithComposeCompiler &&
        super.equals(other) &&
        this.totalCount == other.totalCount

    /**
     * Compares the reported total with the ads held now: 10 loaded out of a totalCount of 25 gives
     * true. With the default SIZE_UNKNOWN, the result stays true for any real list size.
     */
    fun hasNextPage(): Boolean {
        return totalCount > super.size
    }

    override fun hashCode(): Int =
        31 * super.hashCode() + totalCount

    override fun removeAt(index: Int): MyAds4Repo.Ad {
        return super.removeAt(index)
    }

    override fun contains(element: MyAds4Repo.Ad) = super.contains(element)
    override fun indexOf(element: MyAds4Repo.Ad): Int = super.indexOf(element)
    override fun lastIndexOf(element: MyAds4Repo.Ad): Int = super.lastIndexOf(element)
    override fun remove(element: MyAds4Repo.Ad): Boolean = super.remove(element)

    companion object {
        const val SIZE_UNKNOWN = Int.MAX_VALUE
    }
}
