package nl.brisabex.android.chat.tips

import android.content.Context
import com.evtetec.android.feature.chat.tips.BehaviouralTipsCheckStore
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The behavioural tips screen's view model, with the stored acknowledgement time (also the conversation's tips
 * check store) and its analytics.
 */
val behaviouralTipsModule = module {
    factory {
        BehaviouralTipsScheduler(androidContext().getSharedPreferences("behavioural_tips", Context.MODE_PRIVATE))
    } bind BehaviouralTipsCheckStore::class
    factory { BehaviouralTipsAnalytics() }
    viewModel { BehaviouralTipsViewModel(get(), get()) }
}
