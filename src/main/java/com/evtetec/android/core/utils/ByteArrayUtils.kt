package com.evtetec.android.core.utils

import java.nio.ByteBuffer
import java.util.UUID

object ByteArrayUtils {

    /** The 16 bytes of the UUID: its most significant long, then its least significant long. */
    fun getBytes(uuid: UUID): ByteArray =
        ByteBuffer.allocate(16).putLong(uuid.mostSignificantBits).putLong(uuid.leastSignificantBits).array()
}
