package me.didit.sdk.features.idmethods

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

/** Turns the lookup selfie into the base64 JPEG the lookup request carries. */
object SelfieEncoder {
    private const val QUALITY = 90

    fun encode(bitmap: Bitmap): String {
        val bytes = ByteArrayOutputStream().use { stream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)
            stream.toByteArray()
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }
}
