/*
 * Sends camera frames to a Scanner only while the analyzer is started, and reports found barcodes
 * to a listener. CameraX calls analyze for each frame. Before start is called, or after stop, each
 * frame is closed at once; otherwise the Scanner receives the frame and is responsible for closing
 * it. RealScanner passes the frame to ML Kit, maps the results to HzBarcode and closes the frame
 * when the task completes.
 */
package nl.brisabex.android.features.syi.barcode

import androidx.annotation.VisibleForTesting
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean
import nl.brisabex.android.OpenForTesting

@OpenForTesting
class BarcodeAnalyzer(private val scanner: Scanner) : ImageAnalysis.Analyzer {

    var listener: Listener? = null
    /**
     * Read on every analyze call and toggled by start and stop; the atomic keeps these reads and
     * writes visible across threads.
     */
    private var started = AtomicBoolean(false)

    override fun analyze(imageProxy: ImageProxy) {
        if (!started.get()) {
            // The frame must be closed so that ImageAnalysis can deliver the next one.
            imageProxy.close()
            return
        }
        scanner.process(imageProxy, listener)
    }

    @VisibleForTesting
    val isStarted: Boolean
        get() = started.get()

    fun start() {
        this.started.set(true)
    }

    fun stop() {
        this.started.set(false)
    }

    data class HzBarcode(val value: String, val format: Int) : Serializable

    interface Listener {
        fun onBarcodeAnalysisFail(e: Exception)
        fun onBarcodeAnalysisSuccess(barcodes: List<HzBarcode>)
    }

    interface Scanner {
        fun process(imageProxy: ImageProxy, listener: Listener?)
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
                    // A frame with no barcodes triggers no callback, so the listener hears only
                    // about actual hits.
                    if (hzBarcodes.isNotEmpty()) {
                        listener?.onBarcodeAnalysisSuccess(hzBarcodes)
                    }
                }
                .addOnFailureListener { e ->
                    listener?.onBarcodeAnalysisFail(e)
                }
                .addOnCompleteListener {
                    // Runs after both success and failure, so the frame is released once ML Kit
                    // has finished with it.
                    imageProxy.close()
                }
        }
    }
}

/**
 * A barcode with no display value maps to an empty string.
 */
private fun Barcode.toHzBarcode() = BarcodeAnalyzer.HzBarcode(
    value = this.displayValue ?: "",
    format = format
)
