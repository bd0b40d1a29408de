package com.evtetec.android.feature.mympvertical

import com.evtetec.android.networking.IUserRepo
import nl.brisabex.android.config.AppConfig

/** The hub's service over the user's data and the app's switches (see [MyMpVerticalService]). */
class MyMpVerticalServiceImpl(
    private val userRepository: IUserRepo,
    private val appConfig: AppConfig,
) : MyMpVerticalService
