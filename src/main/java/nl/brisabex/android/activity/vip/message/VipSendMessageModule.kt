package nl.brisabex.android.activity.vip.message

import nl.brisabex.android.activity.vip.message.model.VipAsqTradeInValidator
import nl.brisabex.android.features.placing.syi.syi.LicensePlateInputController

import org.koin.dsl.module

/**
 * What the message form of an ad needs: the check of the car a buyer offers in trade-in.
 */
val vipSendMessageModule = module {
    factory { VipAsqTradeInValidator(LicensePlateInputController.createInstance(true), get()) }
}
