/*
 * Open activity whose onCreate only delegates to the parent, for tests to extend.
 */
package nl.brisabex.android.activity

import android.os.Bundle
import com.evtetec.android.core.ui.activity.MpFragmentActivity

open class AndroidTestActivity : MpFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
