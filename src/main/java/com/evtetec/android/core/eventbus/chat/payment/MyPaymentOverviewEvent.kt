package com.evtetec.android.core.eventbus.chat.payment

import com.evtetec.android.core.datamodel.MyPaymentOverview
import com.evtetec.android.core.eventbus.MpEvent

/**
 * The answer to MergedApi.getMyPaymentOverview: the user's payments overview, or an error (from MpEvent).
 */
class MyPaymentOverviewEvent(val myPaymentOverview: MyPaymentOverview? = null) : MpEvent()
