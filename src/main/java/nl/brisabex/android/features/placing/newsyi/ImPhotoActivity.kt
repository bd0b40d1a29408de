/*
 * Hosts SaleabilityPhotoFragment in an overlay activity that callers open through startForResult.
 * The fragment, not this activity, sets the result. It returns RESULT_OK with the processed file
 * name and gallery flag declared here, or RESULT_SKIP when the user skips the step. The fragment
 * is looked up by FRAGMENT_TAG before a new one is created.
 */
package nl.brisabex.android.features.placing.newsyi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.evtetec.android.core.ui.activity.MpFragmentOverlayActivity

public class ImPhotoActivity : MpFragmentOverlayActivity() {

    private val photoFragment: SaleabilityPhotoFragment
        get() {
            val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
            // Reuses the fragment already registered under FRAGMENT_TAG, for example after the
            // activity is recreated, and builds a new one only when none exists.
            return (fragment as SaleabilityPhotoFragment? ?: SaleabilityPhotoFragment())
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(
            savedInstanceState,
            { photoFragment },
            FRAGMENT_TAG,
        )
    }

    companion object {

        public const val EXTRA_PROCESSED_FILE_NAME : String = "processed_file_name"
        public const val EXTRA_IS_FROM_GALLERY: String = "is_from_gallery"
        /**
         * RESULT_FIRST_USER is the first result code Android leaves for app-defined results, so
         * skipping can be told apart from RESULT_OK and RESULT_CANCELED.
         */
        public const val RESULT_SKIP: Int = Activity.RESULT_FIRST_USER
        private const val FRAGMENT_TAG = "photo_fragment"

        fun startForResult(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, ImPhotoActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
