/*
 * Registers the data-layer repositories and use cases with Koin. Each is built by a factory
 * function that receives the resolving scope and the call parameters. Types declared with single
 * are created once per container and then shared, while those declared with factory are rebuilt on
 * every request. Where bind adds an interface, a lookup by that interface resolves to the same
 * definition as a lookup by the concrete type.
 */
package ecg.horizon.android.di

import com.evtetec.android.core.datamodel.service.useractivitystatus.IUserActivityInfoUseCase
import nl.brisabex.android.activity.seller.SellerProfileRepo
import nl.brisabex.android.availability.network.AvailabilityApiMapper
import nl.brisabex.android.chat.payment.PaymentRepo
import nl.brisabex.android.chat.payment.PaymentRepoInterface
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.features.myprofile.repo.UserRepo
import com.evtetec.android.features.myprofile.viewmodel.MyProfileUseCase
import com.evtetec.android.networking.IUserRepo
import org.koin.dsl.bind
import nl.brisabex.android.features.sellerprofileedit.edit.repo.SellerProfileEditRepo
import nl.brisabex.android.service.useractivitystatus.UserActivityInfoRepo
import org.koin.dsl.module

val dataModule = module {
    // A lookup of IUserRepo returns this same singleton UserRepo.
    single<UserRepo> { UserRepoFactory(this, it) } bind IUserRepo::class
    // Each request creates a new MyProfileUseCase, and every one of them wraps the shared UserRepo
    // from the line above.
    factory<MyProfileUseCase>(definition = myProfileUseCaseDefinition)

    factory<AvailabilityApiMapper> { AvailabilityApiMapperFactory(this, it) }
    // A request for PaymentRepoInterface also builds a new PaymentRepo each time.
    factory<PaymentRepo> { PaymentRepoFactory(this, it) } bind PaymentRepoInterface::class
    factory<SellerProfileRepo> { SellerProfileRepoFactory(this, it) }
    factory<SellerProfileEditRepo> { SellerProfileEditRepoFactory(this, it) }

    single<UserActivityInfoRepo> { UserActivityInfoRepoFactory(this, it) }
    // The use case gets the UserActivityInfoRepo singleton, so both share one repo instance.
    single<IUserActivityInfoUseCase> { UserActivityInfoUseCaseFactory(this, it) }

    single<MpDataModel> { MpDataModelFactory(this, it) }
}
