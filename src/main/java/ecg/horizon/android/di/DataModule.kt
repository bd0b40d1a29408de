package ecg.horizon.android.di

import nl.brisabex.android.activity.seller.SellerProfileRepo
import nl.brisabex.android.availability.network.AvailabilityApiMapper
import nl.brisabex.android.chat.payment.PaymentRepo
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.features.myprofile.repo.UserRepo
import nl.brisabex.android.features.sellerprofileedit.edit.repo.SellerProfileEditRepo
import nl.brisabex.android.service.useractivitystatus.IUserActivityInfoUseCase
import nl.brisabex.android.service.useractivitystatus.UserActivityInfoRepo
import org.koin.dsl.module

val dataModule = module {
    single { UserRepo(SysUserDataSource()) }

    // Factories build a new object on every injection; consumers never share these.
    factory { SellerProfileRepo() }
    factory { SellerProfileEditRepo() }
    factory { AvailabilityApiMapper() }
    factory { PaymentRepo() }

    single { UserActivityInfoRepo() }
    // Binds the interface to the same UserActivityInfoRepo singleton, so both types resolve to one
    // shared instance.
    single<IUserActivityInfoUseCase> { get<UserActivityInfoRepo>() }

    single { MpDataModel.getInstance() }
}
