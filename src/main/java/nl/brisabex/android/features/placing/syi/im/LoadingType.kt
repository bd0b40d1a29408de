/*
 * Separates loading for recognising one image, keyed by its uri, from data processing.
 */
package nl.brisabex.android.features.placing.syi.im

sealed class LoadingType {
    class ImageRecognition(val uri: String) : LoadingType()
    object DataProcessing : LoadingType()
}
