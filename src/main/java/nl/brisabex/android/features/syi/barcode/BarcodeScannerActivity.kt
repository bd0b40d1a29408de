/*
 * Runs a back-camera barcode scanning screen. On create it wires three LiveData streams from a
 * view model (view state, error text and navigation commands) to the UI. It then starts the camera
 * if camera permission is already held, or asks for it. When the camera provider is ready, it
 * binds a preview and an image analysis use case whose analyzer comes from the view model and runs
 * on one background thread. Commands open a product info or not-found screen for a result, and an
 * OK result from either closes this screen with OK.
 */
package nl.brisabex.android.features.syi.barcode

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
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.google.common.util.concurrent.ListenableFuture
import com.evtetec.core.designsystem.utils.toVisibility
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import nl.brisabex.android.features.syi.di.Syi2Di
import nl.brisabex.android.features.syi.di.inject
import nl.brisabex.android.features.syi.util.textOrGone
import nl.brisabex.android.fragment.MpFragmentActivity
import nl.brisabex.android.syi.R
import nl.brisabex.android.utils.FindById

class BarcodeScannerActivity : MpFragmentActivity() {

    private val previewView: PreviewView by FindById.id(R.id.preview)
    private val loadingView: View by FindById.id(R.id.loading)
    private val headerView: TextView by FindById.id(R.id.header)
    private val messageView: TextView by FindById.id(R.id.message)

    private var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null

    /**
     * Builds the view model only on first read, from the intent's isBook, l1id and l2id, so it
     * must not be read before the activity has its intent; ViewModelProvider then hands back the
     * same instance from the view model store.
     */
    private val viewModel: BarcodeScannerViewModel by object : ReadOnlyProperty<FragmentActivity, BarcodeScannerViewModel> {
        private var cached: BarcodeScannerViewModel? = null

        override fun getValue(thisRef: FragmentActivity, property: KProperty<*>): BarcodeScannerViewModel {
            if (cached == null) {
                val isBook = intent.isBook
                val l1id = intent.l1id
                val l2id = intent.l2id
                val factory = BarcodeScannerViewModel.Factory(isBook, l1id, l2id)
                cached = ViewModelProvider(thisRef.viewModelStore, factory).get(BarcodeScannerViewModel::class.java)
            }
            return cached!!
        }
    }

    private val router by inject { barcodeRouter }

    private val tracker by inject { barcodeTracker }

    /**
     * A single thread, so analysis frames are handled one at a time and in order; it is shut down
     * in onDestroy.
     */
    private val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Runs while the activity is being constructed and sets up Syi2Di only if it is not yet
     * initialized, so a later instance does not set it up again.
     */
    init {
        val di = Syi2Di
        if(!di.isInitialized()) {
            di.initForSyi()
        }
    }

    private val listener = object : Listener {
        override fun onFailure(e: Exception) {
            Toast.makeText(this@BarcodeScannerActivity, R.string.unknownError, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * dialog is a layout id handed to showOrDismissDialog, where null means dismiss any shown
     * dialog.
     */
    data class ViewState(
        val loading: Boolean,
        val dialog: Int?,
        val message: String?,
    ) {

        companion object {
            val SCANNING = ViewState(loading = false, null, null)
            val LOADING = ViewState(loading = true, null, null)
        }
    }

    override fun getCustomLayout(): Int {
        return R.layout.outer_frame_fullscreen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.barcode_scanner_activity)
        val strings = BarcodesStrings.get(intent.isBook)
        headerView.text = strings.scannerMessage
        // Each state sets the spinner's visibility, the message text and the dialog together, and
        // only while the activity's lifecycle allows observers to run.
        viewModel.viewState.observe(this) { state ->
            loadingView.visibility = state.loading.toVisibility()
            messageView.textOrGone(state.message)
            router.showOrDismissDialog(state.dialog, supportFragmentManager)
        }
        viewModel.errorMessage.observe(this) { message ->
            Toast.makeText(this, message ?: "", Toast.LENGTH_SHORT).show()
        }
        viewModel.cmd.observe(this) { cmd ->
            when(cmd) {
                is BarcodeScannerViewModel.Cmd.ShowProductInfo -> {
                    // This uses request code REQUEST_CODE_PERMISSIONS (10), and onActivityResult
                    // matches that code to return this screen's extras to the caller.
                    startActivityForResult(
                        ProductInfoActivity.withInfo(this, cmd.info),
                        REQUEST_CODE_PERMISSIONS
                    )
                    tracker.barcodeFound(cmd.info.l1id, cmd.info.l2id)
                }
                is BarcodeScannerViewModel.Cmd.ShowEmptyProductInfo -> {
                    // Request code 11 marks the not-found screen, and onActivityResult finishes
                    // with OK and no extras when it returns OK.
                    startActivityForResult(
                        ProductNotFoundActivity.withBarcode(this, cmd.barcode),
                        11
                    )
                    tracker.barcodeNotFound(cmd.l1id, cmd.l2id)
                }
            }
        }
        // If permission is missing, the camera starts later from onRequestPermissionsResult.
        if (allPermissionsGranted()) startCamera()
        else ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS)
    }

    override fun shouldShowNavigationDrawer(): Boolean {
        return false
    }

    override fun hasUpNavigation(): Boolean {
        return true
    }

    override fun hasSearchInToolbar(): Boolean {
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.barcode_scanner, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.info -> {
                tracker.infoSelected(intent.l1id, intent.l2id)
                router.showHowto(this, intent.isBook)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun allPermissionsGranted(): Boolean =
        REQUIRED_PERMISSIONS.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }

    private fun startCamera() {
        // The callback runs on the main executor, so binding and the failure toast happen on the
        // main thread.
        cameraProviderFuture = ProcessCameraProvider.getInstance(this).onComplete { cameraProvider ->

            if (cameraProvider == null) {
                // A null provider shows the generic error toast and binds nothing.
                listener.onFailure(IllegalArgumentException("CameraProvider is null"))
                return@onComplete
            }

            val preview = Preview.Builder()
                .build()
                
            val cameraSelector = CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build()

            val imageAnalyzer = ImageAnalysis.Builder().build()

            // The view model is asked for a new analyzer on every camera start, including a start
            // that follows a permission grant.
            val barcodeAnalyzer = viewModel.onCameraCreated()

            imageAnalyzer.setAnalyzer(cameraExecutor, barcodeAnalyzer)

            preview.setSurfaceProvider(previewView.surfaceProvider)

            // bindToLifecycle ties the camera to this activity's lifecycle; any binding exception
            // becomes the generic error toast.
            try {
                // Unbind use cases before rebinding
                cameraProvider.unbindAll()
                // Bind use cases to camera
                cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalyzer)
            } catch(e: Exception) {
                listener.onFailure(e)
            }
        }
    }

    private fun ListenableFuture<ProcessCameraProvider>.onComplete(function: (ProcessCameraProvider?) -> Unit): ListenableFuture<ProcessCameraProvider> {
        // The listener runs only once the future is done, so get() returns at once with the
        // provider.
        addListener({ function(get()) }, ContextCompat.getMainExecutor(this@BarcodeScannerActivity))
        return this@onComplete
    }

    @SuppressLint("MissingSuperCall")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Other request codes are ignored; if the permission is denied, the screen closes.
        when(requestCode) {
            REQUEST_CODE_PERMISSIONS -> {
                if(allPermissionsGranted()) startCamera()
                else finish()
            }
        }
    }

    private interface Listener {

        fun onFailure(e: Exception)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the analysis thread from taking new work; tasks already submitted still run.
        cameraExecutor.shutdown()
    }

    /**
     * For example, info screen returns OK with extras → finishWithResult(OK, extras); not-found
     * returns OK → finishWithResult(OK); a cancel from either goes to super and the scanner stays
     * open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            requestCode == 11 && resultCode == Activity.RESULT_OK -> {
                finishWithResult(Activity.RESULT_OK)
            }
            requestCode == REQUEST_CODE_PERMISSIONS && resultCode == Activity.RESULT_OK -> {
                finishWithResult(Activity.RESULT_OK, data?.extras)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
