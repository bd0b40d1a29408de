package com.evtetec.android.feature.chat.onboarding
