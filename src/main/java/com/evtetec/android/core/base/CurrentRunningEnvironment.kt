package com.evtetec.android.core.base

import com.evtetec.android.base.BaseApplication
import com.evtetec.android.base.RunningEnvironment

object CurrentRunningEnvironment {

    /**
     * Running environment of the app. Debug builds start on DEMO, all other builds on PRODUCTION.
     *
     * NOTE: BE VERY MINDFUL OF WHICH ENVIRONMENT YOU ARE USING AND ITS PROPERTIES
     */
    var environment: RunningEnvironment = if (BaseApplication.isDebug()) {
        // Chosen once, when this object is first used; later changes go through the setter.
        RunningEnvironment.DEMO
    } else {
        RunningEnvironment.PRODUCTION
    }
}
