package nl.brisabex.android.chat.tips

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.evtetec.android.feature.chat.tips.BehaviouralTipsCheckStore
import org.koin.android.ext.android.inject

/**
 * The conversation's safety tips check, in the chat box's behaviourTipsCheckFragment container: when a conversation
 * opens, the tips open if the store says they are due (never acknowledged, or a month since then).
 */
class BehaviouralTipsCheckFragment : Fragment() {

    private val behaviouralTipsCheckStore: BehaviouralTipsCheckStore by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null && behaviouralTipsCheckStore.shouldCheckForBehaviouralTips(System.currentTimeMillis())) {
            startActivity(Intent(requireContext(), BehaviouralTipsActivity::class.java))
        }
    }
}
