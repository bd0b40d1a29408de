package com.evtetec.android.core.datamodel.mymp.reviews

import androidx.annotation.DrawableRes
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * The last message of a conversation as the buyer list shows it: its state icon (sent, synced,
 * read), its text and when it came.
 */
@Parcelize
data class LastMessage(
    @DrawableRes val stateIcon: Int,
    val messagePreview: String,
    val responseDate: String,
) : Serializable, Parcelable
