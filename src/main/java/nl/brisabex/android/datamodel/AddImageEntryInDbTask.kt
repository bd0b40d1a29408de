/*
 * Inserts the given shared image into the data model's database on a background thread and returns
 * the adapter's Long result.
 */
package nl.brisabex.android.datamodel

import android.os.AsyncTask

import com.evtetec.android.core.datamodel.SharedImage

class AddImageEntryInDbTask(val sharedImage: SharedImage) : AsyncTask<Void?, Void?, Long?>() {
    override fun doInBackground(vararg params: Void?): Long? {
        return MpDataModel.getInstance().dbAdapter.insertImageEntry(sharedImage)
    }
}
