/*
 * Converts a protobuf ByteString to and from Base64 text using the DEFAULT flag, which line-wraps
 * the output. Null input gives null.
 */
package com.ixdevex.uplive.utils

import android.util.Base64

import com.google.protobuf.ByteString

object ByteStringUtils {

    fun byteStringToString(byteString: ByteString?): String? {
        return byteString?.let {
            Base64.encodeToString(it.toByteArray(), Base64.DEFAULT)
        }
    }

    fun stringToByteString(string: String?): ByteString? {
        return string?.let {
            // Malformed Base64 makes decode throw, and that exception is not caught here.
            ByteString.copyFrom(Base64.decode(it, Base64.DEFAULT))
        }
    }
}
