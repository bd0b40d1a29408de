/*
 * Feeds camera frames to barcode detection only while started, and reports the results to a
 * listener. An atomic flag, switched by start and stop, gates analyze. Frames that arrive while
 * stopped are closed at once. Otherwise the frame and the current listener go to the Scanner. The
 * Scanner then owns closing the frame. RealScanner wraps the ML Kit client and maps each detected
 * barcode to the serializable HzBarcode.
 */
package com.evtetec.android.features.syi.barcode

import androidx.annotation.VisibleForTesting
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import com.evtetec.android.base.OpenForTesting
import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean

@OpenForTesting
class BarcodeAnalyzer(private val scanner: Scanner) : ImageAnalysis.Analyzer {

    /**
     * Read at each analyze call, so a listener set later applies to the following frames.
     */
    var listener: Listener? = null

    private var started = AtomicBoolean(false)

    override fun analyze(imageProxy: ImageProxy) {
        // CameraX delivers no further frames until the current one is closed, so dropped frames
        // must be released here.
        if (!started.get()) {
            imageProxy.close()
            return
        }
        scanner.process(imageProxy, listener)
    }

    @VisibleForTesting
    val isStarted: Boolean
        get() = started.get()

    fun start() {
        started.set(true)
    }

    fun stop() {
        started.set(false)
    }

    class RealScanner : Scanner {
        private val realScanner: BarcodeScanner = BarcodeScanning.getClient()

        @ExperimentalGetImage
        override fun process(imageProxy: ImageProxy, listener: Listener?) {
            val mediaImage = imageProxy.image ?: return
            val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)

            realScanner.process(image)
                .addOnSuccessListener { barcodes ->
                    val hzBarcodes = barcodes.map { it.toHzBarcode() }
                    // A frame with no detected barcodes produces no callback at all.
                    if (hzBarcodes.isNotEmpty()) {
                        listener?.onBarcodeAnalysisSuccess(hzBarcodes)
                    }
                }
                .addOnFailureListener { listener?.onBarcodeAnalysisFail(it) }
                .addOnCompleteListener {
                    // Runs after either success or failure, so the frame is released in both
                    // cases.
                    imageProxy.close()
                }
        }
    }

    interface Scanner {
        fun process(imageProxy: ImageProxy, listener: Listener?)
    }

    interface Listener {
        fun onBarcodeAnalysisSuccess(barcodes: List<HzBarcode>)
        fun onBarcodeAnalysisFail(e: Exception)
    }

    data class HzBarcode(val value: String, val format: Int) : Serializable
}

@Suppress("NestedBlockDepth")
private fun Barcode.toHzBarcode(): BarcodeAnalyzer.HzBarcode {
    // A missing display value becomes an empty string.
    return BarcodeAnalyzer.HzBarcode(displayValue ?: "", format)
}
