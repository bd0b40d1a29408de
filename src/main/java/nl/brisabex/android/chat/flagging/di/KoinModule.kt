/*
 * Declares the Koin definitions for reporting a user and blocking a conversation: the flagging
 * API, the report repository, the form UI mappers and the two view models. Every non-view-model
 * entry is a factory, so each injection builds a fresh instance rather than sharing one.
 */
package nl.brisabex.android.chat.flagging.di

import com.evtetec.android.feature.flagging.form.BlockConversationViewModel
import nl.brisabex.android.chat.ConversationRepo
import nl.brisabex.android.chat.flagging.api.UserFlaggingApiFactory
import nl.brisabex.android.chat.flagging.api.UserFlaggingServiceApi
import nl.brisabex.android.chat.flagging.form.ReportUserViewModel
import nl.brisabex.android.chat.flagging.form.widget.FeedbackUiMapper
import nl.brisabex.android.chat.flagging.form.widget.FormStatusUiMapper
import nl.brisabex.android.chat.flagging.form.widget.ReasonCategoriesUiMapper
import nl.brisabex.android.chat.flagging.form.widget.ReasonSubCategoriesUiMapper
import nl.brisabex.android.chat.flagging.form.widget.ReportButtonUiMapper
import nl.brisabex.android.chat.flagging.form.widget.Validator
import nl.brisabex.android.chat.flagging.repository.ReportUserRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val userReportKoinModule = module {

    // Each resolution calls UserFlaggingApiFactory again, so the API is never cached here.
    factory<UserFlaggingServiceApi> { UserFlaggingApiFactory().getApi() }
    factory { ReportUserRepository(userFlaggingServiceApi = get()) }
    factory { FormStatusUiMapper(get()) }
    factory { ReasonCategoriesUiMapper(get()) }
    factory { ReasonSubCategoriesUiMapper(get()) }
    factory { FeedbackUiMapper() }
    factory { Validator() }
    // Both arguments are resolved by type, so matching definitions must be loaded alongside this
    // module.
    factory { ReportButtonUiMapper(get(), get()) }

    // Callers must pass the conversation id as a parameter when requesting this view model.
    viewModel { (conversationId: String) ->
        ReportUserViewModel(
            get<FormStatusUiMapper>(),
            get<ReasonCategoriesUiMapper>(),
            get<ReasonSubCategoriesUiMapper>(),
            get<FeedbackUiMapper>(),
            get<ReportButtonUiMapper>(),
            conversationId,
            get<ReportUserRepository>()
        )
    }

    // The repository comes from ConversationRepo.create() on each creation instead of from Koin.
    viewModel { (conversationId: String) -> BlockConversationViewModel(conversationId, ConversationRepo.create()) }
}
