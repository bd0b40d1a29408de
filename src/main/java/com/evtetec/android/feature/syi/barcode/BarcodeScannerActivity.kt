/*
 * Runs a camera barcode scan and hands each result to a follow-up screen. onCreate shows a header
 * for the scan mode, subscribes to the view model's state, error and command streams, then starts
 * the camera or asks for permission. When the camera provider future completes on the main
 * executor, onCameraReady binds a back-lens preview and an image analysis use case; the view model
 * supplies the analyzer, which runs on a single-thread executor. A Found or NotFound command opens
 * a screen for result, and an OK result from either one finishes this activity with OK.
 */
package com.evtetec.android.feature.syi.barcode

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.view.PreviewView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.google.common.util.concurrent.ListenableFuture
import com.evtetec.android.feature.syi.R
import com.evtetec.android.feature.syi.barcode.BarcodeScannerViewModel.Command
import com.evtetec.android.feature.syi.di.Syi2Di
import com.evtetec.android.feature.syi.di.inject

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

import unnamed.ActivityCompat
import unnamed.BaseActivity
import unnamed.BaseUiR
import unnamed.CameraSelector
import unnamed.CommonR
import unnamed.ContextCompat
import unnamed.ProcessCameraProvider
import unnamed.ViewById.Companion.id
import unnamed.textOrGone
import unnamed.toVisibility

/**
 * Used only with requestPermissions; it shares the value 10 with REQUEST_CODE_FOUND, but the two
 * codes come back through separate callbacks, onRequestPermissionsResult and onActivityResult.
 */
private const val PERMISSION_REQUEST_CODE = 10
private const val REQUEST_CODE_FOUND = 10
private const val REQUEST_CODE_NOT_FOUND = 11

/**
 * Activity that deals with what is shown whether the device's camera is available or not.
 *
 * It will ask to give Syi permission to use the camera if this was not yet set up.
 * If permission isn't granted the activity is closed.
 *
 * Once permissions are granted, the camera and the analyzer are setup and the activity will
 * be in the page where the scanner is used.
 */
internal class BarcodeScannerActivity : BaseActivity() {

    private val previewView: PreviewView by id(R.id.preview)
    private val loadingView: View by id(R.id.loading)
    private val headerView: TextView by id(R.id.header)
    private val messageView: TextView by id(R.id.message)

    // Created lazily with a factory that gets the book flag and category ids from the intent
    private val viewModel: BarcodeScannerViewModel by object : ReadOnlyProperty<FragmentActivity, BarcodeScannerViewModel> {
        // Keeps the first instance, so the factory and provider lookup run once per activity
        // object; the ViewModelProvider itself returns the store's existing instance after a
        // recreation.
        private var cached: BarcodeScannerViewModel? = null

        override fun getValue(thisRef: FragmentActivity, property: KProperty<*>): BarcodeScannerViewModel {
            if (cached == null) {
                val viewModelStore = thisRef.viewModelStore
                // The intent is read at first access, which in the shown code happens in onCreate.
                val factory = BarcodeScannerViewModel.Factory(intent.isBook(), intent.getL1id(), intent.getL2id())
                cached = ViewModelProvider(viewModelStore, factory).get(BarcodeScannerViewModel::class.java)
            }
            // Non-null here because the branch above assigns it whenever it was null.
            return cached!!
        }
    }
    private val router by inject { barcodeRouter }
    private val tracker by inject { barcodeTracker }

    /**
     * A single thread means analysis frames are processed one at a time, off the main thread;
     * onDestroy shuts it down.
     */
    private val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null

    /**
     * Runs at construction, before any lifecycle callback, and initializes Syi2Di only when it is
     * not already initialized.
     */
    init {
        with(Syi2Di) {
            if (!isInitialized()) {
                initForSyi()
            }
        }
    }

    // Uses the full-screen outer frame layout
    override val customLayout: Int
        get() = BaseUiR.layout.outer_frame_fullscreen

    override fun shouldShowNavigationDrawer() = false

    override fun hasUpNavigation() = true

    override fun hasSearchInToolbar() = false

    /**
     * Every camera setup failure gets the same generic toast; the exception itself is not shown.
     */
    private val listener = object : ErrorListener {
        override fun onFailure(e: Exception) {
            Toast.makeText(this@BarcodeScannerActivity, CommonR.string.unknownError, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.barcode_scanner_activity)

        // The book flag from the intent selects the scan mode, and the mode gives the header text.
        val mode = ScanMode[intent.isBook()]
        headerView.setText(mode.scannerMessage)

        // Observing with this activity as owner ties each subscription to its lifecycle; every
        // state sets the loader visibility, the message and the dialog together.
        viewModel.viewState.observe(this) { viewState ->
            loadingView.setVisibility(viewState.loading.toVisibility())
            messageView.textOrGone(viewState.message)
            router.showOrDismissDialog(viewState.dialog, supportFragmentManager)
        }
        viewModel.errorMessage.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
        viewModel.cmd.observe(this) { command ->
            when (command) {
                is Command.Found -> {
                    // Found takes the tracking ids from the found info, while NotFound takes them
                    // from the command itself.
                    startActivityForResult(ProductInfoActivity.withInfo(this, command.info), REQUEST_CODE_FOUND)
                    tracker.barcodeFound(command.info.l1id, command.info.l2id)
                }
                is Command.NotFound -> {
                    startActivityForResult(ProductNotFoundActivity.withBarcode(this, command.barcode), REQUEST_CODE_NOT_FOUND)
                    tracker.barcodeNotFound(command.l1id, command.l2id)
                }
            }
        }

        // Without permission the camera starts later, from onRequestPermissionsResult.
        if (allPermissionsGranted()) {
            startCamera()
        } else {
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, PERMISSION_REQUEST_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For example, OK from the not-found screen finishes with OK and no data, and OK from the
        // info screen forwards its extras; a cancel from either leaves the scanner open and goes
        // to super.
        if (requestCode == REQUEST_CODE_NOT_FOUND && resultCode == RESULT_OK) {
            finishWithResult(RESULT_OK)
        } else if (requestCode == REQUEST_CODE_FOUND && resultCode == RESULT_OK) {
            finishWithResult(RESULT_OK, data?.extras)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops the analysis thread from taking new frames once the activity is gone.
        cameraExecutor.shutdown()
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        if (item.itemId == R.id.info) {
            tracker.infoSelected(intent.getL1id(), intent.getL2id())
            router.showHowto(this, intent.isBook())
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.barcode_scanner, menu)
        return true
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        // The listener added by onComplete calls onCameraReady when the provider is ready or has
        // failed.
        this.cameraProviderFuture = cameraProviderFuture.onComplete(::onCameraReady)
    }

    private fun onCameraReady(cameraProvider: ProcessCameraProvider?) {
        // Null means the provider future failed, because onComplete turns an exception from get
        // into null.
        if (cameraProvider == null) {
            listener.onFailure(IllegalArgumentException("CameraProvider is null"))
            return
        }

        val preview = Preview.Builder().build()
        val cameraSelector = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
        val imageAnalyzer = ImageAnalysis.Builder().build()
        // The view model creates the analyzer each time the camera becomes ready.
        val analyzer = viewModel.onCameraCreated()

        imageAnalyzer.setAnalyzer(cameraExecutor, analyzer)
        preview.setSurfaceProvider(previewView.surfaceProvider)

        try {
            // Clearing earlier bindings first means a second call does not bind the use cases
            // twice.
            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(
                this,
                cameraSelector,
                preview,
                imageAnalyzer,
            )
        } catch (exception: Exception) {
            listener.onFailure(exception)
        }
    }

    private fun allPermissionsGranted(): Boolean {
        // Returns false at the first permission that is not granted; an empty list gives true.
        REQUIRED_PERMISSIONS.forEach {
            if (ContextCompat.checkSelfPermission(this, it) != PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * Listen for permission request callback
     */
    @SuppressLint("MissingSuperCall")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // Other request codes are ignored; a denial closes the scanner.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (allPermissionsGranted()) {
                startCamera()
            } else {
                finish()
            }
        }
    }

    private fun ListenableFuture<ProcessCameraProvider>.onComplete(
        listener: (ProcessCameraProvider?) -> Unit,
    ): ListenableFuture<ProcessCameraProvider> {

        // The listener runs on the main executor, so the camera is bound on the main thread; get
        // is only called after the future has completed, and runCatching turns its failure into
        // null.
        addListener(Runnable { listener(runCatching { get() }.getOrNull()) }, ContextCompat.getMainExecutor(this@BarcodeScannerActivity))

        return this
    }

    /**
     * The states in which the camera view can move around.
     *
     * @param loading If the view should be showing a loading indicator
     * @param dialog If the view should be showing the given resource id as dialog.
     * @param message If the view should be showing the given message.
     */
    internal data class ViewState(
        val loading: Boolean,
        val dialog: Int?,
        val message: String?,
    ) {
        companion object {
            /**
             * LOADING and SCANNING differ only in the loading flag; neither shows a dialog or a
             * message.
             */
            val LOADING = ViewState(loading = true, dialog = null, message = null)
            val SCANNING = ViewState(loading = false, dialog = null, message = null)
        }
    }

    /**
     * Listener interface that will be used to notify the Activity that something has
     * gone wrong when setting up the camera.
     */
    private interface ErrorListener {
        /**
         * Receives the exception thrown by camera binding, or the one built when the provider is
         * null.
         */
        fun onFailure(exception: Exception)
    }
}
