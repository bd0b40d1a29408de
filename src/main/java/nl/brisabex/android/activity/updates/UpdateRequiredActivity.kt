/*
 * Shows the update_required layout, whose button opens the intent from
 * PlayStoreUtilProvider.playStoreUtil.goToStoreIntent; the activity supplies a
 * NoOpForcedUpdateDelegate as its forcedUpdateDelegate.
 */
package nl.brisabex.android.activity.updates

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import nl.brisabex.android.R
import nl.brisabex.android.fragment.MpAppCompatActivity
import nl.brisabex.android.updates.NoOpForcedUpdateDelegate
import nl.brisabex.android.updates.PlayStoreUtilProvider

class UpdateRequiredActivity : MpAppCompatActivity() {

    override val forcedUpdateDelegate = NoOpForcedUpdateDelegate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.update_required)
        findViewById<Button>(R.id.updateRequiredButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The intent is read again on each click; when goToStoreIntent is null the click
                // does nothing and no activity is started.
                val intent: Intent? = PlayStoreUtilProvider.playStoreUtil.goToStoreIntent
                if (intent != null) {
                    startActivity(intent)
                }
            }
        })
    }
}
