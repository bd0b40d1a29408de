/*
 * Wires the reviews feature into Koin: a Retrofit-created API service feeds one shared BFF
 * wrapper, which backs a repository given to both view models.
 */
package ecg.horizon.android.feature.reviews.detail.di

import ecg.horizon.android.feature.reviews.ReviewsRepo
import ecg.horizon.android.feature.reviews.api.ReviewsApiService
import ecg.horizon.android.feature.reviews.api.ReviewsBffApiImpl
import ecg.horizon.android.feature.reviews.detail.ReviewsViewModel
import ecg.horizon.android.feature.reviews.submit.SubmitReviewViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val reviewsKoinModule = module {
    single<ReviewsApiService> {
        get<Retrofit>().create(ReviewsApiService::class.java)
    }

    single { ReviewsBffApiImpl(get<ReviewsApiService>()) }

    // A factory, so each view model gets its own repository instance.
    factory { ReviewsRepo(get<ReviewsBffApiImpl>()) }

    // The user id must be passed through parametersOf when this view model is requested.
    viewModel { (userId: String) ->
        ReviewsViewModel(get<ReviewsRepo>(), userId)
    }

    viewModel { (conversationId: String) ->
        SubmitReviewViewModel(get<ReviewsRepo>(), conversationId)
    }
}
