/*
 * Adds String extensions that digest the string's UTF-8 bytes with SHA-1 or SHA-256. The result is
 * lowercase hex, 40 and 64 characters long.
 */
package com.evtetec.android.core.utils

import java.security.MessageDigest

fun String.sha1(): String {
    return hashString("SHA-1", this)
}

fun String.sha256(): String {
    return hashString("SHA-256", this)
}

private fun hashString(type: String, input: String): String {
    val HEX_CHARS = "0123456789abcdef"
    val bytes = MessageDigest.getInstance(type).digest(input.toByteArray())
    val result = StringBuilder(bytes.size * 2)

    bytes.forEach {
        val i = it.toInt()
        // Masking with 0x0f removes sign bits of negative bytes. For example, byte -1 becomes int
        // -1, and shr 4 then masking gives 15, so both digits are 'f'.
        result.append(HEX_CHARS[i shr 4 and 0x0f])
        result.append(HEX_CHARS[i and 0x0f])
    }

    return result.toString()
}
