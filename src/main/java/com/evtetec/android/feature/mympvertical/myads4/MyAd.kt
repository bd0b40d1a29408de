package com.evtetec.android.feature.mympvertical.myads4

import nl.brisabex.android.features.placing.mymp.myads4.MyAds4Repo

/** One of my ads as the my-ads page lists it. */
typealias MyAd = MyAds4Repo.Ad
