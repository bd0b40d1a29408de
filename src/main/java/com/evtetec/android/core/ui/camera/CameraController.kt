/*
 * Starts camera capture and gallery pickers for a fragment or an activity, each only after a
 * camera permission check reports granted. Every launcher passes its work as a lambda to
 * launchCameraAction, which wraps it in PermissionGrantedCallback and hands it to the hosting
 * BaseActivity's camera permission check. Activity results go to parentFragment when one is given,
 * otherwise to the activity, under the caller's request code. Camera capture records the target
 * file's absolute path in HzSettings before building its intent. Gallery results can be read back
 * with getUrisFromGalleryResult.
 */
package com.evtetec.android.core.ui.camera

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.evtetec.android.core.base.BaseApplication
import com.evtetec.android.core.base.settings.HzSettings
import com.evtetec.android.core.ui.dialog.AlertDialogs
import unnamed.AppResourceIds
import unnamed.BaseActivity
import unnamed.CameraFiles
import unnamed.CameraIntents
import unnamed.GalleryIntents
import unnamed.Launcher
import unnamed.PermissionResultListener

/**
 * A controller for everything camera/gallery/takepicture/selectpicture related.
 */
class CameraController(private val parentFragment: Fragment? = null, private var activity: FragmentActivity) {

    @JvmOverloads
    fun takePicture(permissionRequestCode: Int, requestCode: Int = 2) {
        // With no camera of any kind, the call returns at once, with no dialog and no permission
        // prompt.
        if (!deviceSupportsCamera) {
            return
        }

        // Debug builds show a two-item chooser first, and index 0 takes a real picture; release
        // builds go straight to the camera.
        if (BaseApplication.isDebug()) {
            val items = arrayOf<CharSequence>(BaseApplication.getAppContext().getString(AppResourceIds.StringIds.adPhotoTakePictureTitle),
                BaseApplication.getAppContext().getString(AppResourceIds.StringIds.adPhotoAddDummyPictureTitle))
            val builder = AlertDialogs.BrandedAlertDialogBuilder(activity)
            builder.setItems(items) { _: DialogInterface?, index: Int ->
                if (index == 0) {
                    takePictureWithCamera(permissionRequestCode, requestCode)
                } else {
                    insertDummyPicture()
                }
            }
            val dialog = builder.create()
            dialog.show()
        } else {
            takePictureWithCamera(permissionRequestCode, requestCode)
        }
    }

    private fun insertDummyPicture() {
    }

    /**
     * The default request code of 2 matches takePicture's default, and takeSaleabilityPicture
     * relies on it.
     */
    private fun takePictureWithCamera(permissionRequestCode: Int, requestCode: Int = 2) {
        launchCameraAction(permissionRequestCode) {
            // If no camera file can be obtained, the granted callback returns without launching
            // anything.
            val intent = getLaunchCameraIntent() ?: return@launchCameraAction
            // Starting from the fragment delivers the result to the fragment's onActivityResult
            // instead of the activity's.
            if (parentFragment != null) {
                parentFragment.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivityForResult(intent, requestCode)
            }
        }
    }

    /**
     * The path is saved before the camera launches, so it stays updated even if the capture is
     * later cancelled.
     */
    private fun getLaunchCameraIntent(): Intent? {
        val fileName = CameraFiles.getCameraFile()
        if (fileName != null) {
            HzSettings.getInstance()
                .setLatestCameraFileName(fileName.absolutePath)
            return CameraIntents.getLaunchCameraIntent(file = fileName)
        }

        return null
    }

    /**
     * The activity must be a BaseActivity, or the cast throws ClassCastException. requestCode here
     * is the permission request code, not the activity result code.
     */
    private fun launchCameraAction(requestCode: Int, onGranted: () -> Unit) {
        val permissionRequesterCallback = PermissionGrantedCallback(onGranted)
        (activity as BaseActivity).checkPermissionsForCamera(requestCode, permissionRequesterCallback)
    }

    /**
     * This is true for any camera the system reports, front, back or external.
     */
    val deviceSupportsCamera: Boolean
        get() = activity.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

    /**
     * Results come back through the given launcher rather than a request code, and the permission
     * request code is fixed at 33.
     */
    fun launchAlbumSelectionWithCamera(maxImages: Int, launcher: Launcher<Intent>) {
        launchCameraAction(33) {
            val intent: Intent = GalleryIntents.openChatGallery(maxImages, false, true)
            // This clears every flag the gallery intent carried.
            intent.flags = 0
            launcher.launch(intent)
            // The slide-up animation is applied every time here, unlike the other gallery
            // launchers, which apply it only on request.
            activity.overridePendingTransition(AppResourceIds.Anim.slide_up_in, AppResourceIds.Anim.stay)
        }
    }

    fun launchSaleabilityAlbumSelection(
        permissionRequestCode: Int, requestCode: Int, maxPictures: Int,
        shouldAutoFinish: Boolean = false, shouldOpenWithAnimation: Boolean = false,
    ) {
        launchCameraAction(permissionRequestCode) {
            val intent = GalleryIntents.openSaleabilityGallery(maxPictures, shouldAutoFinish,
                shouldOpenWithAnimation)
            if (parentFragment != null) {
                parentFragment.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivityForResult(intent, requestCode)
            }
            if (shouldOpenWithAnimation) {
                activity.overridePendingTransition(AppResourceIds.Anim.slide_up_in, AppResourceIds.Anim.stay)
            }
        }
    }

    fun launchSellerProfileEditGallery(permissionRequestCode: Int, requestCode: Int, shouldOpenWithAnimation: Boolean = false) {
        launchCameraAction(permissionRequestCode) {
            val intent = GalleryIntents.openSellerProfileEditeGallery(shouldOpenWithAnimation)
            if (parentFragment != null) {
                parentFragment.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivityForResult(intent, requestCode)
            }
            if (shouldOpenWithAnimation) {
                activity.overridePendingTransition(AppResourceIds.Anim.slide_up_in, AppResourceIds.Anim.stay)
            }
        }
    }

    fun takeSaleabilityPicture(permissionRequestCode: Int) {
        takePictureWithCamera(permissionRequestCode)
    }

    // Util class to give a PermissionResultListener as argument to launchCameraAction
    class PermissionGrantedCallback(private val launchOnGranted: () -> Unit) : PermissionResultListener {
        /**
         * A denial is dropped silently, and the caller gets no signal.
         */
        override fun onPermissionResult(granted: Boolean) {
            if (granted) {
                launchOnGranted()
            }
        }
    }

    companion object {
        @JvmStatic
        fun getUrisFromGalleryResult(intent: Intent): ArrayList<String> {
            // This returns an empty list, never null, when the "selected_urls" extra is missing.
            return intent.getStringArrayListExtra("selected_urls") ?: ArrayList()
        }
    }
}
