/*
 * Deletes an image's database row, then its local file if present, on a background thread. The
 * task returns no result.
 */
package nl.brisabex.android.datamodel

import android.os.AsyncTask

import java.io.File

class DeleteImageEntryTask(val imageId: String, private val localFilePath: String) :
    AsyncTask<Void?, Void?, Void?>() {
    override fun doInBackground(vararg params: Void?): Void? {
        MpDataModel.getInstance().dbAdapter.deleteImageEntry(imageId)
        val localImageFile = File(localFilePath)
        if (localImageFile.exists()) {
            localImageFile.delete()
        }
        return null
    }
}
