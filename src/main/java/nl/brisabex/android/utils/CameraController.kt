/*
 * Launches image capture and gallery pickers for a host activity, optionally for a fragment so
 * that results go back to that fragment. Each launch path ends in launchCameraAction, which asks
 * the activity to check camera permissions and runs the launch block only when access is granted.
 * Camera capture builds an ACTION_IMAGE_CAPTURE intent that writes to a FileProvider URI, and it
 * saves that file's path in settings. Gallery launches open one of three picker activities,
 * optionally with a slide-up animation. showPictureMenu offers the camera and gallery choices in a
 * dialog.
 */
package nl.brisabex.android.utils

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.MediaStore
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.evtetec.android.base.settings.HzSettings
import nl.brisabex.android.datamodel.MpRequestCode
import nl.brisabex.android.fragment.MpFragmentActivity
import com.evtetec.android.core.ui.dialog.MpAlertDialog
import com.evtetec.android.core.ui.fragment.PermissionResultCallback
import nl.brisabex.android.utils.CameraFileUtil
import kotlin.jvm.JvmStatic
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import com.evtetec.android.feature.chat.gallery.ChatGalleryAlbumsActivity
import nl.brisabex.android.features.placing.syi.im.activity.ImGalleryAlbumsActivity
import nl.brisabex.android.features.sellerprofileedit.edit.gallery.SellerProfileEditGalleryActivity

@StabilityInferred(parameters = 0)
class CameraController(private val parentFragment: Fragment? = null, private var activity: FragmentActivity) {

    /**
     * Read from the package manager on every access and never cached; true when the device reports
     * any camera.
     */
    val deviceSupportsCamera: Boolean
        get() = activity.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

    @JvmOverloads
    fun takePicture(permissionRequestCode: Int, requestCode: Int = 2) {
        // On a device with no camera this call does nothing at all: there is no permission prompt
        // and no result.
        if (!deviceSupportsCamera) {
            return
        }
        takePictureWithCamera(permissionRequestCode, requestCode)
    }

    fun launchAlbumSelection(
        permissionRequestCode: Int,
        maxPictures: Int,
        shouldAutoFinish: Boolean = false,
        shouldOpenWithAnimation: Boolean = false,
    ) {
        // The intent is built and started only after the permission check reports granted, and a
        // denial drops the request without any feedback.
        launchCameraAction(permissionRequestCode) {
            val intent = getAlbumSelectionIntent(maxPictures, shouldAutoFinish)
            if (shouldOpenWithAnimation) {
                // Tells the picker to animate its own exit, which pairs with the enter transition
                // applied below.
                intent.putExtra("exit_with_animation", true)
            }
            // Starting from the fragment sends the result to that fragment's onActivityResult, and
            // otherwise the activity receives it. The request code here is always
            // SELECT_PICTURES_FROM_GALLERY, while the other launchers take the caller's
            // requestCode.
            if (parentFragment != null) {
                parentFragment.startActivityForResult(intent, MpRequestCode.SELECT_PICTURES_FROM_GALLERY)
            } else {
                activity.startActivityForResult(intent, MpRequestCode.SELECT_PICTURES_FROM_GALLERY)
            }
            if (shouldOpenWithAnimation) {
                // This comes after startActivityForResult so that it applies to the transition
                // that call has just begun.
                activity.overridePendingTransition(R.anim.slide_up_in, R.anim.stay)
            }
        }
    }

    fun launchSaleabilityAlbumSelection(
        permissionRequestCode: Int,
        requestCode: Int,
        maxPictures: Int,
        shouldAutoFinish: Boolean = false,
        shouldOpenWithAnimation: Boolean = false,
    ) {
        launchCameraAction(permissionRequestCode) {
            // Follows the same flow as launchAlbumSelection, but opens a different picker and
            // returns the result under the caller's requestCode.
            val intent = getSaleabilityAlbumSelectionIntent(maxPictures, shouldAutoFinish)
            if (shouldOpenWithAnimation) {
                intent.putExtra("exit_with_animation", true)
            }
            if (parentFragment != null) {
                parentFragment.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivityForResult(intent, requestCode)
            }
            if (shouldOpenWithAnimation) {
                activity.overridePendingTransition(R.anim.slide_up_in, R.anim.stay)
            }
        }
    }

    fun launchSellerProfileEditGallery(
        permissionRequestCode: Int,
        requestCode: Int,
        shouldOpenWithAnimation: Boolean = false,
    ) {
        launchCameraAction(permissionRequestCode) {
            // The intent comes from SellerProfileEditGalleryActivity.getIntent, so no selection
            // limit or auto-finish extras are added here.
            val intent = getSellerProfileEditGalleryIntent()
            if (shouldOpenWithAnimation) {
                intent.putExtra("exit_with_animation", true)
            }
            if (parentFragment != null) {
                parentFragment.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivityForResult(intent, requestCode)
            }
            if (shouldOpenWithAnimation) {
                activity.overridePendingTransition(R.anim.slide_up_in, R.anim.stay)
            }
        }
    }

    private fun getLaunchCameraIntent(): Intent? {
        val context = MpApplication.getAppContext()
        val authority = MpApplication.getAppContext().packageName + ".provider"
        val file = CameraFileUtil.cameraFile
        // Stores the capture target's absolute path in settings before launching, so it can be
        // read back when the camera returns. Nothing is stored when no file is available.
        file?.let {
            HzSettings.getInstance().setLatestCameraFileName(file.absolutePath)
        }
        if (file == null) {
            // Without a target file there is no intent, and takePictureWithCamera returns without
            // starting anything.
            return null
        }
        // The authority is packageName plus ".provider". FileProvider.getUriForFile throws
        // IllegalArgumentException if the file lies outside the paths that provider is set up to
        // serve.
        val outputUri = FileProvider.getUriForFile(context, authority, file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
        intent.putExtra("return-data", true)
        // Grants read and write access on the output URI to every activity that can handle the
        // capture intent, because the camera app writes into this app's file through that content
        // URI.
        val appPackage = context.packageManager.queryIntentActivities(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY,
        )
        appPackage.forEach {
            context.grantUriPermission(it.activityInfo.packageName, outputUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        return intent
    }

    private fun getAlbumSelectionIntent(maxPictures: Int, shouldAutoFinish: Boolean): Intent{
        val intent = Intent(activity, ChatGalleryAlbumsActivity::class.java)
        // The keys "selection_limit" and "auto_finish" must match the ones the picker activity
        // reads.
        intent.putExtra("selection_limit", maxPictures)
        intent.putExtra("auto_finish", shouldAutoFinish)
        return intent
    }

    private fun getSaleabilityAlbumSelectionIntent(maxPictures: Int, shouldAutoFinish: Boolean): Intent {
        val intent = Intent(activity, ImGalleryAlbumsActivity::class.java)
        intent.putExtra("selection_limit", maxPictures)
        intent.putExtra("auto_finish", shouldAutoFinish)
        return intent
    }

    private fun getSellerProfileEditGalleryIntent(): Intent {
        return SellerProfileEditGalleryActivity.getIntent(activity)
    }

    fun takeSaleabilityPicture(permissionRequestCode: Int) {
        takePictureWithCamera(permissionRequestCode)
    }

    /**
     * The activity must be an MpFragmentActivity, or the cast throws. The callback runs the launch
     * block only when granted is true.
     */
    private fun launchCameraAction(permissionRequestCode: Int, launchOnGranted: () -> Unit) {
        (activity as MpFragmentActivity).checkPermissionsForCamera(
            permissionRequestCode,
            object : PermissionResultCallback {
                override fun onPermissionResult(granted: Boolean) {
                    if (granted) {
                        launchOnGranted.invoke()
                    }
                }
            },
        )
    }

    fun showPictureMenu(permissionCameraCode: Int, permissionGalleryCode: Int, maxPictures: Int) {
        val hasCam = deviceSupportsCamera
        val context: Context = MpApplication.getAppContext()
        // Dialog index i maps straight to menuItems[i]. Camera is listed first so that removeFirst
        // drops it on camera-less devices, and index 0 then becomes the gallery.
        val menuItems = mutableListOf(
            R.string.adPhotoTakePictureTitle to { takePictureWithCamera(permissionCameraCode) },
            R.string.adPhotoChoosePictureTitle to { launchAlbumSelection(permissionGalleryCode, maxPictures) },
        )

        if (!hasCam) {
            menuItems.removeFirst()
        }
        val builder: MpAlertDialog.Builder = MpAlertDialog.Builder(
            activity,
        )
        val items = menuItems.map { context.getString(it.first) }.toTypedArray()

        // Labels and actions stay aligned after the removal because both come from the same list.
        builder.setItems(items) { _, i -> menuItems[i].second.invoke() }

        val dialog: Dialog = builder.create()
        dialog.show()
    }

    private fun takePictureChoice(permissionRequestCode: Int, requestCode: Int, di: DialogInterface?, i: Int) {
        if (i == 0) {
            takePictureWithCamera(permissionRequestCode, requestCode)
        } else {
            insertDummyPicture()
        }
    }

    /**
     * The default requestCode of 2 matches the default in takePicture. takeSaleabilityPicture and
     * showPictureMenu rely on it.
     */
    private fun takePictureWithCamera(permissionRequestCode: Int, requestCode: Int = 2) {
        launchCameraAction(permissionRequestCode) {
            // The permission may already be granted here, yet no activity starts when no camera
            // file could be produced.
            val intent = getLaunchCameraIntent() ?: return@launchCameraAction
            if (parentFragment != null) {
                parentFragment.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivityForResult(intent, requestCode)
            }
        }
    }

    private fun insertDummyPicture() {
    }

    companion object {

        @JvmStatic
        fun getUrisFromGalleryResult(intent: Intent): ArrayList<String> {
            // Returns an empty list when the "selected_urls" extra is missing, so callers never
            // receive null.
            return intent.getStringArrayListExtra("selected_urls")
                ?: arrayListOf()
        }
    }
}
