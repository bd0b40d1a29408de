package com.evtetec.android.networking.availability
