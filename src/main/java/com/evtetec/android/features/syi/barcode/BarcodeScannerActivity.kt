/*
 * Runs a full-screen barcode scanner. It asks for the camera permission if needed, binds a
 * back-facing preview and an image-analysis stage to the activity lifecycle, and passes frames to
 * the analyzer the view model returns. The view model is built from the launching intent's extras
 * and drives the screen through three streams: view state for the spinner, message and dialog;
 * error toasts; and commands that open the product-info or not-found screen. Those screens report
 * back through onActivityResult, where an OK result finishes the scanner and anything else keeps
 * it scanning. Dialogs are shown or dismissed through the injected router.
 */
package com.evtetec.android.features.syi.barcode

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.google.common.util.concurrent.ListenableFuture
import nl.brisabex.android.fragment.MpFragmentActivity
import nl.brisabex.android.utils.FindById
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.di.Syi2Di
import com.evtetec.android.features.syi.di.inject
import com.evtetec.android.features.syi.util.textOrGone
import com.evtetec.core.designsystem.utils.toVisibility
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * This code is only compared in onRequestPermissionsResult. The 10 (ProductInfoActivity.REQUEST_CODE)
 * passed to startActivityForResult arrives through onActivityResult instead.
 */
private const val REQUEST_CODE_PERMISSIONS = 10
private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

internal class BarcodeScannerActivity : MpFragmentActivity() {

    // Runs at construction, before onCreate, so the router and tracker delegates below can resolve
    // even when the scanner is the first screen opened. The check skips setup when it has already
    // happened.
    init {
        if (!Syi2Di.isInitialized()) {
            Syi2Di.initForSyi()
        }
    }

    // One snapshot of the screen. SCANNING and LOADING differ only in the spinner and carry no
    // dialog or message, so emitting either clears any dialog shown before.
    data class ViewState(
        val loading: Boolean,
        @LayoutRes val dialog: Int?,
        val message: String?,
    ) {
        companion object {
            val SCANNING = ViewState(loading = false, dialog = null, message = null)
            val LOADING = ViewState(loading = true, dialog = null, message = null)
        }
    }

    override fun getCustomLayout(): Int = R.layout.outer_frame_fullscreen
    override fun shouldShowNavigationDrawer(): Boolean = false
    override fun hasUpNavigation(): Boolean = true
    override fun hasSearchInToolbar(): Boolean = false

    private val previewView: PreviewView by FindById.id(R.id.preview)
    private val loadingView: View by FindById.id(R.id.loading)
    private val headerView: TextView by FindById.id(R.id.header)
    private val messageView: TextView by FindById.id(R.id.message)

    // Creates the view model once, on first access, from the intent's extras
    private val viewModel: BarcodeScannerViewModel by object : ReadOnlyProperty<FragmentActivity, BarcodeScannerViewModel> {
        private var cached: BarcodeScannerViewModel? = null

        override fun getValue(thisRef: FragmentActivity, property: KProperty<*>): BarcodeScannerViewModel {
            if (cached == null) {
                // The factory gets the intent values as read here, so l1id and l2id are null
                // unless the extras hold positive ids. ViewModelProvider returns the same
                // store-held instance after recreation, so cached only saves the repeated lookup.
                val factory = BarcodeScannerViewModel.Factory(intent.isBook, intent.l1id, intent.l2id)
                cached = ViewModelProvider(thisRef.viewModelStore, factory).get(BarcodeScannerViewModel::class.java)
            }
            return cached!!
        }
    }
    private val router by inject { barcodeRouter }
    private val tracker by inject { barcodeTracker }

    // Keeps the pending provider request referenced. It is assigned only in startCamera.
    private var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null
    // A single thread, so analyzer calls run one at a time and off the main thread. It is shut
    // down in onDestroy.
    private val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    private interface Listener {
        fun onFailure(e: Exception)
    }

    // Every camera failure ends in the same short generic toast. The exception itself is neither
    // shown nor logged here.
    private val listener = object : BarcodeScannerActivity.Listener {
        override fun onFailure(e: Exception) {
            Toast.makeText(this@BarcodeScannerActivity, R.string.unknownError, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.barcode_scanner_activity)

        val strings = BarcodesStrings.get(isBook = intent.isBook)
        headerView.setText(strings.scannerMessage)

        // Every emission sets the spinner, the message and the dialog together. A null message
        // hides the text and a null dialog dismisses any shown one. After recreation the first
        // emission keeps the dialog the fragment manager has already restored.
        var dialogRestored = savedInstanceState != null
        viewModel.viewState.observe(this) {
            loadingView.visibility = it.loading.toVisibility()
            messageView.textOrGone(it.message)
            // Example: after rotation with a dialog open, dialogRestored starts true. If the first
            // state still names a dialog, the router is skipped so no second copy is added, but a
            // null dialog still dismisses. From the second emission on, every state goes to the
            // router.
            if (!dialogRestored || it.dialog == null) {
                router.showOrDismissDialog(it.dialog, supportFragmentManager)
            }
            dialogRestored = false
        }

        // A null message still shows a toast, with empty text.
        viewModel.errorMessage.observe(this) { Toast.makeText(this, it ?: "", Toast.LENGTH_SHORT).show() }
        viewModel.cmd.observe(this) { cmd ->
            when (cmd) {
                is BarcodeScannerViewModel.Cmd.ShowProductInfo -> {
                    // Tracking follows the launch call. The info screen's OK result is handled in
                    // onActivityResult.
                    startActivityForResult(ProductInfoActivity.withInfo(this, cmd.info), ProductInfoActivity.REQUEST_CODE)
                    tracker.barcodeFound(l1id = cmd.info.l1id, l2id = cmd.info.l2id)
                }
                is BarcodeScannerViewModel.Cmd.ShowEmptyProductInfo -> {
                    startActivityForResult(ProductNotFoundActivity.withBarcode(this, cmd.barcode), ProductNotFoundActivity.REQUEST_CODE)
                    tracker.barcodeNotFound(l1id = cmd.l1id, l2id = cmd.l2id)
                }
            }
        }

        // With permission already granted the camera starts at once. Otherwise startCamera waits
        // for onRequestPermissionsResult.
        if (allPermissionsGranted()) {
            startCamera()
        } else {
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.barcode_scanner, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the analyzer thread after the activity's own teardown. Shutdown lets already
        // queued analysis finish but accepts no new work.
        cameraExecutor.shutdown()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.info -> {
            // Ids come from the intent and are null when absent or not positive.
            tracker.infoSelected(l1id = intent.l1id, l2id = intent.l2id)
            router.showHowto(this, intent.isBook)
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    @SuppressLint("MissingSuperCall")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Other request codes are ignored. A denial closes the scanner, because nothing here can
        // run without the camera.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (allPermissionsGranted()) {
                startCamera()
            } else {
                finish()
            }
        }
    }

    // Would be true for an empty array as well. Here it checks only the camera permission.
    private fun allPermissionsGranted() = REQUIRED_PERMISSIONS.all {
        ContextCompat.checkSelfPermission(
            this, it
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun ListenableFuture<ProcessCameraProvider>.onComplete(
        onSuccess: (value: ProcessCameraProvider?) -> Unit
    ): ListenableFuture<ProcessCameraProvider> {
        // The callback runs on the main executor, where onCameraReady binds the use cases.
        // runCatching turns a failed or cancelled future into null, which onCameraReady reports as
        // a failure instead of throwing.
        addListener(Runnable { onSuccess(runCatching { get() }.getOrNull()) }, ContextCompat.getMainExecutor(this@BarcodeScannerActivity))
        return this
    }

    private fun startCamera() {
        cameraProviderFuture = ProcessCameraProvider.getInstance(this).onComplete(this::onCameraReady)
    }


    private fun onCameraReady(cameraProvider: ProcessCameraProvider?) {
        // A missing provider only toasts. The screen stays open without a preview.
        if (cameraProvider == null) {
            listener.onFailure(IllegalArgumentException("CameraProvider is null"))
            return
        }
        val preview = Preview.Builder().build()
        val cameraSelector =
            CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()

        val imageAnalyzer = ImageAnalysis.Builder().build()
        // Each bind asks the view model afresh for the analyzer. Frames then reach it on
        // cameraExecutor, not the main thread.
        val analysis = viewModel.onCameraCreated()
        imageAnalyzer.setAnalyzer(cameraExecutor, analysis)
        preview.setSurfaceProvider(previewView.surfaceProvider)

        try {
            // Unbind use cases before rebinding
            cameraProvider.unbindAll()

            // Binding to the activity lets CameraX start and stop the camera with its lifecycle.
            // If no back camera is found or binding fails, the exception becomes the generic
            // toast.
            cameraProvider.bindToLifecycle(
                this@BarcodeScannerActivity, cameraSelector, preview, imageAnalyzer
            )
        } catch (e: Exception) {
            listener.onFailure(e)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Codes 11 (ProductNotFoundActivity.REQUEST_CODE) and 10 (ProductInfoActivity.REQUEST_CODE)
        // match the requests started for the not-found and product-info screens.
        // Only RESULT_OK closes the scanner; the product-info extras are handed on, while the
        // not-found result carries none. Any other result keeps scanning.
        if (requestCode == ProductNotFoundActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            finishWithResult(Activity.RESULT_OK)
        } else if (requestCode == ProductInfoActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            finishWithResult(Activity.RESULT_OK, data?.extras)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

}

/**
 * Example: a missing extra reads as -1, and a stored 0 stays 0. Both fail takeIf and give null, so
 * only positive ids reach the view model and tracker.
 */
private val Intent.l1id get() = getIntExtra("horizon.syi.l1id", -1).takeIf { it > 0 }
private val Intent.l2id get() = getIntExtra("horizon.syi.l2id", -1).takeIf { it > 0 }
/**
 * A missing flag means not a book. That picks the non-book strings here and in the howto.
 */
private val Intent.isBook get() = getBooleanExtra("horizon.syi.is.book", false)

/**
 * A null layout dismisses the dialog, and any other id shows that layout. The view-state observer
 * relies on this mapping to clear dialogs.
 */
private fun BarcodeRouter.showOrDismissDialog(@LayoutRes layoutId: Int?, fragmentManager: FragmentManager) {
    when (layoutId) {
        null -> dismissDialog(fragmentManager)
        else -> showDialog(layoutId, fragmentManager)
    }
}
