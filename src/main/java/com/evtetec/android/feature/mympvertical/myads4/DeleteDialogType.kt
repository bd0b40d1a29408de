package com.evtetec.android.feature.mympvertical.myads4

/** Which confirmation the my-ads page asks before deleting the selected ads. */
sealed class DeleteDialogType {
    class DraftsDelete(val draftsCount: Int) : DeleteDialogType()
    class OneAdDelete(val adTitle: String) : DeleteDialogType()
    object ManyAdsDelete : DeleteDialogType()
    class InactiveAdsDelete(val count: Int) : DeleteDialogType()
}
