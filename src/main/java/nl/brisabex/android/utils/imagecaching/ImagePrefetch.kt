package nl.brisabex.android.utils.imagecaching

import nl.brisabex.android.utils.imagecaching.ImageManager
import nl.brisabex.android.MpApplication

/**
 * Prefetches images into [imageManager]'s cache.
 *
 * If [isImagePrefetchPos] returns true for [currentPos], for each adapter position up to and including [getPosUpToCache] the image will be
 * prefetched into the [ImageManager]'s cache if it's present.
 */
fun <T> prefetchNextImages(
    currentPos: Int,
    items: List<T>,
    imageManager: ImageManager =  MpApplication.getInstance().imageManager,
    isImagePrefetchPos: (Int) -> Boolean = { _ -> (currentPos % 10 == 0) && (currentPos < items.size) },
    getPosUpToCache: (Int) -> Int = { _ -> (currentPos + 15).coerceAtMost(items.size - 1) },
    getImageUrl: (T) -> String?
) {
    // Defaults fire every 10th position: at 20 of 30 items, positions 20..29 are prefetched, the
    // end clamped to the last index.
    if(isImagePrefetchPos(currentPos)) {
        for (pos in currentPos..getPosUpToCache(currentPos)) {
            // Out-of-range positions and null URLs are skipped.
            items.getOrNull(pos)?.let(getImageUrl)?.let { imageUrl ->
                imageManager.prefetchImage(imageUrl)
            }
        }
    }
}
