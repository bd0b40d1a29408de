/*
 * Adds a camera shortcut to the gallery album picker used in chat. When the device supports a
 * camera, the floating button asks CameraController to take a picture with request code 2.
 * onActivityResult then ends the activity with that request's result code and a flag marking the
 * result as a camera capture.
 */
package com.evtetec.android.feature.chat.gallery

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.evtetec.android.base.settings.HzUserSettings
import nl.brisabex.android.datamodel.MpRequestCode
import nl.brisabex.android.utils.CameraController
import com.evtetec.android.core.ui.gallery.GalleryAlbumsActivity
import nl.brisabex.android.R
import org.koin.android.ext.android.inject

class ChatGalleryAlbumsActivity : GalleryAlbumsActivity() {

    val analyticsTracker: HzUserSettings by inject()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        toolbar?.setTitle(R.string.choosePicturesTitle)

        val cameraController = CameraController(null, this)
        if (cameraController.deviceSupportsCamera) {
            binding.cameraFab.apply {
                show()
                setOnClickListener {
                    // 2 is the request code that onActivityResult handles for the captured image
                    cameraController.takePicture(
                        MpRequestCode.ExternalStoragePermission.WRITE_EXTERNAL_STORAGE_PERMISSION_IMAGE_SHARING_CAMERA.code,
                        2,
                    )
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            2 -> {
                // Every result code for request 2, including a cancel, is passed on unchanged, so
                // the caller must check it together with extra_camera_image_captured.
                finishWithResult(resultCode, bundleOf("extra_camera_image_captured" to true))
            }
        }
    }
}
