package com.evtetec.android.feature.categories.adapter
